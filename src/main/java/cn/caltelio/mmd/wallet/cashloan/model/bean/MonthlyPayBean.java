/*
 * One monthly payment entry: a pay date, a monthly pay int, a pay amount string and a list of
 * LoanApplyInfo.Coupon entries. monthPay and payAmount are set separately; neither is derived from
 * the other.
 */
package cn.caltelio.mmd.wallet.cashloan.model.bean;

import java.util.List;

public class MonthlyPayBean {
    private String payDate;
    private int monthPay;
    private String payAmount;
    private List<LoanApplyInfo.Coupon> couponList;

    public String getPayDate() {
        return payDate;
    }

    public int getMonthPay() {
        return monthPay;
    }

    public void setPayDate(String payDate) {
        this.payDate = payDate;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public void setCouponList(List<LoanApplyInfo.Coupon> couponList) {
        this.couponList = couponList;
    }

    public void setMonthPay(int monthPay) {
        this.monthPay = monthPay;
    }
}
