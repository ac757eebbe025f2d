/*
 * Quota data holding a statement text, minimum and maximum limits and a string map, stored as
 * given with no range check. getStringMap returns the stored map itself, not a copy, so a caller's
 * edits change this bean.
 */
package cn.caltelio.mmd.wallet.cashloan.model.bean;

import java.util.Map;

public class LoanQuotaBean {
    private String statement;
    private int maxLimit;
    private int minLimit;
    private Map<String, String> stringMap;

    public Map<String, String> getStringMap() {
        return stringMap;
    }

    public String getStatement() {
        return statement;
    }

    public int getMaxLimit() {
        return maxLimit;
    }

    public int getMinLimit() {
        return minLimit;
    }

    public void setStringMap(Map<String, String> stringMap) {
        this.stringMap = stringMap;
    }

    public void setMaxLimit(int maxLimit) {
        this.maxLimit = maxLimit;
    }

    public void setStatement(String statement) {
        this.statement = statement;
    }

    public void setMinLimit(int minLimit) {
        this.minLimit = minLimit;
    }
}
