/*
 * Serializable record of one stage choice: a term amount and a value as ints, two rate strings and
 * an extra description, all through plain accessors.
 */
package cn.caltelio.mmd.model.bean;

import java.io.Serializable;

public class StageInfoBean implements Serializable {

    private static final long serialVersionUID = -7823861024808111182L;

    /**
     * Both ints default to 0, so a bean whose setters never ran reads as zero rather than as
     * absent.
     */
    private int termAmt;
    private String productLoanFeeApr;
    private String extraDesc;
    private String productApr;
    private int value;

    public String getExtraDesc() {
        return extraDesc;
    }

    public String getProductApr() {
        return productApr;
    }

    public String getProductLoanFeeApr() {
        return productLoanFeeApr;
    }

    public int getTermAmt() {
        return termAmt;
    }

    public int getValue() {
        return value;
    }

    public void setExtraDesc(String extraDesc) {
        this.extraDesc = extraDesc;
    }

    public void setProductApr(String productApr) {
        this.productApr = productApr;
    }

    public void setProductLoanFeeApr(String productLoanFeeApr) {
        this.productLoanFeeApr = productLoanFeeApr;
    }

    public void setTermAmt(int termAmt) {
        this.termAmt = termAmt;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
