/*
 * Describes an allowed amount range, with min and max as ints, a list of term values, and a raw
 * JSON array of extra data.
 */
package cn.caltelio.mmd.model.bean;

import java.util.List;

import org.json.JSONArray;

public class TermInfoBean {
    /**
     * Nothing checks that minAmount is no greater than maxAmount.
     */
    private int maxAmount;
    private int minAmount;
    private List<Integer> termList;
    /**
     * Has a setter but no getter here, so the array is held but never read through this class.
     */
    private JSONArray extraJson;

    public int getMinAmount() {
        return minAmount;
    }

    public int getMaxAmount() {
        return maxAmount;
    }

    public List<Integer> getTermList() {
        return termList;
    }

    public void setTermList(List<Integer> termList) {
        this.termList = termList;
    }

    public void setExtraJson(JSONArray extraJson) {
        this.extraJson = extraJson;
    }

    public void setMinAmount(int minAmount) {
        this.minAmount = minAmount;
    }

    public void setMaxAmount(int maxAmount) {
        this.maxAmount = maxAmount;
    }
}
