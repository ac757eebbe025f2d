package cn.caltelio.mmd.wallet.order.model.bean;

/**
 * One term of a repayment plan.
 */
public class RepayPlanItem {
    private int term;
    private int totalTerms;
    private String dueDate;
    private double principal;
    private double interest;
    private double repaidAmount;
    private double remainingAmount;
    private int repayStatus;

    public void setTerm(int term) {
        this.term = term;
    }

    public void setTotalTerms(int totalTerms) {
        this.totalTerms = totalTerms;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public void setPrincipal(double principal) {
        this.principal = principal;
    }

    public void setInterest(double interest) {
        this.interest = interest;
    }

    public void setRepaidAmount(double repaidAmount) {
        this.repaidAmount = repaidAmount;
    }

    public void setRemainingAmount(double remainingAmount) {
        this.remainingAmount = remainingAmount;
    }

    public void setRepayStatus(int repayStatus) {
        this.repayStatus = repayStatus;
    }
}
