/*
 * Summarises an order being submitted: its totals, instalment terms, the buyer's reserved phone
 * number, and a merchantList that nests down to coupons and item lines through
 * SubmitOrderMerchantItemBean. Every amount is an int with a matching FormatSeparator getter that
 * returns the display string from StringUtils.formatWithSeparator. orderFlag records whether the
 * order came straight from a merchandise page or from the cart. All values are stored as set, and
 * the class computes and checks nothing.
 */
package cn.caltelio.mmd.mall.model.bean;

import cn.caltelio.utillib.StringUtils;

import java.io.Serializable;
import java.util.List;

public class SubmitOrderQueryBean implements Serializable {

    /**
     * 直接从商品页购买该商品
     */
    public static final int ORDER_FLAG_MERCHANDISE = 1;

    /**
     * 从购物车购买商品
     */
    public static final int ORDER_FLAG_CART = 2;

    private static final long serialVersionUID = 8801501982771444893L;

    /**
     * Stored independently of orderAmount, discountAmount and logisticsAmount, and nothing here
     * derives it from them, so callers that change one total must reset this one as well.
     */
    private int actualAmount;

    /**
     * Another total kept beside orderAmount and actualAmount, with no relation between them
     * enforced.
     */
    private int amount;

    /**
     * 总折扣金额
     */
    private int discountAmount;

    /**
     * 总物流金额
     */
    private int logisticsAmount;

    /**
     * 订单中各商户下商品列表
     */
    private List<SubmitOrderMerchantItemBean> merchantList;

    /**
     * 每月还款金额
     */
    private int monthlyAmount;

    /**
     * 每月利息
     */
    private int monthlyInterest;

    /**
     * 订单总金额
     */
    private int orderAmount;

    /**
     * {@link #ORDER_FLAG_MERCHANDISE}表明为直接购买的商品，
     * {@link #ORDER_FLAG_CART} 表明为从购物车购买的商品
     */
    private int orderFlag;

    /**
     * 分期描述
     */
    private String periodDesc;

    /**
     * 分期期数
     */
    private int periods;

    /**
     * 预留手机号
     */
    private String phoneNo;

    public int getActualAmount() {
        return actualAmount;
    }

    /**
     * Each FormatSeparator getter formats its field's current value on every call, so the string
     * never lags behind a setter.
     */
    public String getActualAmountFormatSeparator() {
        return StringUtils.formatWithSeparator(actualAmount);
    }

    public int getAmount() {
        return amount;
    }

    public String getAmountFormatSeparator() {
        return StringUtils.formatWithSeparator(amount);
    }

    public int getDiscountAmount() {
        return discountAmount;
    }

    public String getDiscountAmountFormatSeparator() {
        return StringUtils.formatWithSeparator(discountAmount);
    }

    public int getLogisticsAmount() {
        return logisticsAmount;
    }

    public String getLogisticsAmountFormatSeparator() {
        return StringUtils.formatWithSeparator(logisticsAmount);
    }

    /**
     * Returns the stored reference, which is null if setMerchantList was never called.
     */
    public List<SubmitOrderMerchantItemBean> getMerchantList() {
        return merchantList;
    }

    public int getMonthlyAmount() {
        return monthlyAmount;
    }

    public String getMonthlyAmountFormatSeparator() {
        return StringUtils.formatWithSeparator(monthlyAmount);
    }

    public int getMonthlyInterest() {
        return monthlyInterest;
    }

    public String getMonthlyInterestFormatSeparator() {
        return StringUtils.formatWithSeparator(monthlyInterest);
    }

    public int getOrderAmount() {
        return orderAmount;
    }

    public String getOrderAmountFormatSeparator() {
        return StringUtils.formatWithSeparator(orderAmount);
    }

    public int getOrderFlag() {
        return orderFlag;
    }

    public String getPeriodDesc() {
        return periodDesc;
    }

    public int getPeriods() {
        return periods;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setActualAmount(int actualAmount) {
        this.actualAmount = actualAmount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setDiscountAmount(int discountAmount) {
        this.discountAmount = discountAmount;
    }

    public void setLogisticsAmount(int logisticsAmount) {
        this.logisticsAmount = logisticsAmount;
    }

    public void setMerchantList(List<SubmitOrderMerchantItemBean> merchantList) {
        this.merchantList = merchantList;
    }

    public void setMonthlyAmount(int monthlyAmount) {
        this.monthlyAmount = monthlyAmount;
    }

    public void setMonthlyInterest(int monthlyInterest) {
        this.monthlyInterest = monthlyInterest;
    }

    public void setOrderAmount(int orderAmount) {
        this.orderAmount = orderAmount;
    }

    /**
     * Accepts any int; a new instance starts at 0, which is neither ORDER_FLAG_MERCHANDISE nor
     * ORDER_FLAG_CART, until this is called.
     */
    public void setOrderFlag(int orderFlag) {
        this.orderFlag = orderFlag;
    }

    public void setPeriodDesc(String periodDesc) {
        this.periodDesc = periodDesc;
    }

    /**
     * periods and periodDesc are separate fields, so the description text is not rebuilt when the
     * count changes.
     */
    public void setPeriods(int periods) {
        this.periods = periods;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }
}
