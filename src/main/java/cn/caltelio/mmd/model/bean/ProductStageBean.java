/*
 * Describes one instalment option: the term length in days, the number of terms, total and
 * per-term amounts as ints, and two rate values kept as strings.
 */
package cn.caltelio.mmd.model.bean;

public class ProductStageBean {
    private int termDays;
    private int termCount;
    /**
     * totalAmount can be set but has no getter here.
     */
    private int totalAmount;
    private int periodAmount;
    /**
     * The rates stay strings, so any arithmetic needs the reader to parse them; no format is
     * enforced here.
     */
    private String productApr;
    private String productLoanFeeApr;

    public int getTermDays() {
        return termDays;
    }

    public int getTermCount() {
        return termCount;
    }

    public int getPeriodAmount() {
        return periodAmount;
    }

    public String getProductApr() {
        return productApr;
    }

    public String getProductLoanFeeApr() {
        return productLoanFeeApr;
    }

    public void setTermDays(int termDays) {
        this.termDays = termDays;
    }

    public void setTermCount(int termCount) {
        this.termCount = termCount;
    }

    public void setPeriodAmount(int periodAmount) {
        this.periodAmount = periodAmount;
    }

    public void setTotalAmount(int totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setProductApr(String productApr) {
        this.productApr = productApr;
    }

    public void setProductLoanFeeApr(String productLoanFeeApr) {
        this.productLoanFeeApr = productLoanFeeApr;
    }
}
