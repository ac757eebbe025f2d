/*
 * Mutable fee entry pairing a double interest rate with a day count and a description; each getter
 * returns what its setter stored, or 0 or null if it was never set.
 */
package cn.caltelio.mmd.wallet.cashloan.model.bean;

/**
 * 贷款费用费用项
 */
public class FeeItem {

    private double interestRate;
    private int days;
    private String desc;

    public double getInterestRate() {
        return interestRate;
    }

    public int getDays() {
        return days;
    }

    public String getDesc() {
        return desc;
    }

    public void setInterestRate(double interestRate) {
        this.interestRate = interestRate;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

}
