/*
 * Holds one term of a repayment plan: term number, repayment status, due date, and principal,
 * interest, repaid and remaining amounts stored as doubles. Two derived views turn the stored
 * fields into a term label and a repaid flag.
 */
package cn.caltelio.mmd.wallet.order.model.bean;

public class RepaymentPlan {

    /**
     * term has no getter and is read only through getTermText.
     */
    private int term;

    private int repayStatus;

    private String dueDate;

    /**
     * 本期应还款本金
     */
    private double principal;

    /**
     * 本期应还款利息
     */
    private double interest;

    /**
     * 总期数
     */
    private int totalTerms;

    /**
     * 已还款金额
     */
    private double repaidAmount;

    /**
     * 剩余应还款金额
     */
    private double remainingAmount;

    public double getPrincipal() {
        return principal;
    }

    public double getInterest() {
        return interest;
    }

    public String getDueDate() {
        return dueDate;
    }


    public double getRepaidAmount() {
        return repaidAmount;
    }

    public double getRemainingAmount() {
        return remainingAmount;
    }

    /**
     * Builds "term/total期". For example, term 3 of 12 gives "3/12期", and if neither field is set
     * both stay 0 and the result is "0/0期".
     */
    public String getTermText() {
        return String.format("%1$s/%2$s期", term, totalTerms);
    }

    /**
     * Only repayStatus 2 counts as repaid; any other value, including the default 0, reads as not
     * repaid.
     */
    public boolean isRepaid() {
        return repayStatus == 2;
    }

    public void setPrincipal(double principal) {
        this.principal = principal;
    }

    public void setInterest(double interest) {
        this.interest = interest;
    }

    public void setTotalTerms(int totalTerms) {
        this.totalTerms = totalTerms;
    }

    public void setRepaidAmount(double repaidAmount) {
        this.repaidAmount = repaidAmount;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public void setRemainingAmount(double remainingAmount) {
        this.remainingAmount = remainingAmount;
    }

    public void setRepayStatus(int repayStatus) {
        this.repayStatus = repayStatus;
    }

    public void setTerm(int term) {
        this.term = term;
    }
}
