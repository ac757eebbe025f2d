/*
 * Loan limit display data: title, subtitle, description and tip texts, an int minimum and maximum,
 * a list of integers, and a string-to-string map. The class does not check that minLimit is at
 * most maxLimit, or that the list values fall between them.
 */
package cn.caltelio.mmd.wallet.cashloan.model.bean;

import java.util.List;
import java.util.Map;

public class LoanLimitBean {
    private String title;
    private String subtitle;
    private String desc;
    private String tip;
    private int maxLimit;
    private int minLimit;
    private List<Integer> integerList;
    private Map<String, String> stringMap;

    /**
     * Returns the stored list itself, so a caller that changes it changes this bean's state.
     */
    public List<Integer> getIntegerList() {
        return integerList;
    }

    public Map<String, String> getStringMap() {
        return stringMap;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getDesc() {
        return desc;
    }

    public String getTip() {
        return tip;
    }

    public void setIntegerList(List<Integer> integerList) {
        this.integerList = integerList;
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

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setMinLimit(int minLimit) {
        this.minLimit = minLimit;
    }
}
