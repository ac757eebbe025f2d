/*
 * Describes one installment option: the number of terms, the amount per term, a fee and an extra
 * description, each a plain field with a getter and setter.
 */
package cn.caltelio.mmd.wallet.order.model.bean;

public class InstallmentBean {

    /**
     * Named mFee while its accessors are getFee and setFee; the other fields match their accessor
     * names.
     */
    private int mFee;
    private String extraDesc;
    private int term;
    private int termAmt;

    public int getFee() {
        return mFee;
    }

    public String getExtraDesc() {
        return extraDesc;
    }

    public int getTerm() {
        return term;
    }

    public int getTermAmt() {
        return termAmt;
    }

    public void setFee(int mFee) {
        this.mFee = mFee;
    }

    public void setExtraDesc(String extraDesc) {
        this.extraDesc = extraDesc;
    }

    public void setTerm(int term) {
        this.term = term;
    }

    public void setTermAmt(int termAmt) {
        this.termAmt = termAmt;
    }
}
