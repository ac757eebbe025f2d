/*
 * Serializable summary of the bills in use: the remaining amount to repay as a double, plus the
 * number of periods still to repay, the coupon and bank card counts, and the repayment day as
 * ints.
 */
package cn.caltelio.mmd.wallet.common.model.bean;

import java.io.Serializable;

/**
 * 钱包主页轮播图 “在用账单概况”实体类
 */
public class WalletOutlineInfoBean implements Serializable {
    /**
     * Fixed id keeps serialized forms readable for as long as it is unchanged.
     */
    private static final long serialVersionUID = 8005470334875890968L;

    /**
     * Leaves every number at 0 for callers that fill the bean through setters.
     */
    public WalletOutlineInfoBean() {
    }

    /**
     * Arguments are positional, and the four ints share a type, so swapping two of them compiles
     * without error. Example: new WalletOutlineInfoBean(120.5, 3, 2, 1, 15) gives orderCount 3,
     * couponCount 2, backCardCount 1 and repaymentDay 15.
     */
    public WalletOutlineInfoBean(double repaymentAmount, int orderCount, int couponCount, int backCardCount, int repaymentDay) {
        this.repaymentAmount = repaymentAmount;
        this.orderCount = orderCount;
        this.couponCount = couponCount;
        this.backCardCount = backCardCount;
        this.repaymentDay = repaymentDay;
    }

    /**
     * 账单待还剩余金额
     */
    private double repaymentAmount;

    /**
     * 账单待还期数
     */
    private int orderCount;

    /**
     * 优惠券个数
     */
    private int couponCount;

    /**
     * 银行卡数
     */
    private int backCardCount;

    /**
     * 还款日
     */
    private int repaymentDay;

    public int getBackCardCount() {
        return backCardCount;
    }

    public int getCouponCount() {
        return couponCount;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public double getRepaymentAmount() {
        return repaymentAmount;
    }

    public int getRepaymentDay() {
        return repaymentDay;
    }

    public void setBackCardCount(int backCardCount) {
        this.backCardCount = backCardCount;
    }

    public void setCouponCount(int couponCount) {
        this.couponCount = couponCount;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    public void setRepaymentAmount(double repaymentAmount) {
        this.repaymentAmount = repaymentAmount;
    }

    public void setRepaymentDay(int repaymentDay) {
        this.repaymentDay = repaymentDay;
    }
}
