/*
 * Two independent strings held by position, both null until set.
 */
package cn.caltelio.mmd.wallet.apply.model.bean;

public class StringPairBean {

    private String firstValue;
    private String secondValue;

    public String getFirstValue() {
        return firstValue;
    }

    public String getSecondValue() {
        return secondValue;
    }

    public void setFirstValue(String firstValue) {
        this.firstValue = firstValue;
    }

    public void setSecondValue(String secondValue) {
        this.secondValue = secondValue;
    }
}
