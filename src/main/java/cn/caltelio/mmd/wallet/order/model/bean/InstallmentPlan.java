package cn.caltelio.mmd.wallet.order.model.bean;

/**
 * One instalment choice: terms, amount per term (fen), fee and a note.
 */
public class InstallmentPlan {
    private int term;
    private int termAmt;
    private int fee;
    private String extraDesc;

    public void setTerm(int term) {
        this.term = term;
    }

    public void setTermAmt(int termAmt) {
        this.termAmt = termAmt;
    }

    public void setFee(int fee) {
        this.fee = fee;
    }

    public void setExtraDesc(String extraDesc) {
        this.extraDesc = extraDesc;
    }
}
