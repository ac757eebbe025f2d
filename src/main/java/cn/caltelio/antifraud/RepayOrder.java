/*
 * Holds a repayment order returned by RepaymentApi.createRepayOrder: its amount, its order number
 * and the keys of its payment channels.
 */
package cn.caltelio.antifraud;

import java.util.List;

public class RepayOrder {
    /**
     * Stays null when the reply has no payChannel array or an empty one, so callers must check it
     * before iterating.
     */
    private List<Integer> payChannels;
    private int repayAmount;
    private String repayOrderNo;

    public List<Integer> getPayChannels() {
        return payChannels;
    }

    public String getRepayOrderNo() {
        return repayOrderNo;
    }

    public void setPayChannels(List<Integer> payChannels) {
        this.payChannels = payChannels;
    }

    public int getRepayAmount() {
        return repayAmount;
    }

    public void setRepayOrderNo(String repayOrderNo) {
        this.repayOrderNo = repayOrderNo;
    }

    public void setRepayAmount(int repayAmount) {
        this.repayAmount = repayAmount;
    }
}
