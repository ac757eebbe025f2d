/*
 * Holds one repayment period with int amounts for principal, interest, fees and the total due,
 * plus overdue days, due date, description, status and term. The Text getters pass the stored int
 * to StringUtils.formatAmount, and the total due is the only amount also readable as a raw int.
 */
package cn.caltelio.mmd.wallet.order.model.bean;

import cn.caltelio.utillib.StringUtils;

public class RepayPlanBean {

    /**
     * None of these codes is 0, so repayStatus on a bean whose setter never ran matches no listed
     * status.
     */
    public static int REPAY_STATUS_PENDING      = 50;
    public static int REPAY_STATUS_OVERDUE      = 60;
    public static int REPAY_STATUS_PARTIAL      = 70;
    public static int REPAY_STATUS_SETTLED      = 99;
    public static int REPAY_STATUS_CLOSED       = 111;

    //每期的序号
    private int period;

    //每期本金
    private int principalAmount;

    //每期利息
    private int interestAmount;

    //每期费用
    private int feeAmount;

    //每期应还总额
    private int repayAmount;

    //逾期天数
    private int overdueDays;

    //还款日
    private String repayDate;


    private String desc;

    //还款状态
    private int repayStatus;

    private int term;

    /**
     * Formats from the stored int on each call, so a setter change shows up on the next read.
     */
    public String getPrincipalAmountText() {
        return StringUtils.formatAmount(principalAmount);
    }

    public String getInterestAmountText() {
        return StringUtils.formatAmount(interestAmount);
    }

    public String getFeeAmountText() {
        return StringUtils.formatAmount(feeAmount);
    }

    /**
     * The one amount available as a number; the others can only be read as formatted text.
     */
    public int getRepayAmount(){
        return repayAmount;
    }

    public String getRepayAmountText() {
        return StringUtils.formatAmount(repayAmount);
    }

    public int getOverdueDays() {
        return overdueDays;
    }

    public String getDesc() {
        return desc;
    }

    public int getRepayStatus() {
        return repayStatus;
    }

    public int getTerm() {
        return term;
    }

    public void setPrincipalAmount(int principalAmount) {
        this.principalAmount = principalAmount;
    }

    public void setInterestAmount(int interestAmount) {
        this.interestAmount = interestAmount;
    }

    public void setFeeAmount(int feeAmount) {
        this.feeAmount = feeAmount;
    }

    public void setRepayAmount(int repayAmount) {
        this.repayAmount = repayAmount;
    }

    /**
     * Stored as given; it is not derived from repayDate or repayStatus.
     */
    public void setOverdueDays(int overdueDays) {
        this.overdueDays = overdueDays;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public void setRepayDate(String repayDate) {
        this.repayDate = repayDate;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setRepayStatus(int repayStatus) {
        this.repayStatus = repayStatus;
    }

    public void setTerm(int term) {
        this.term = term;
    }
}
