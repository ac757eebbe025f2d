/*
 * Serializable record of a wallet's limits, order and repayment state, together with the code sets
 * its fields are compared against. The int fields default to 0, the value of STATUS_NEW_USER,
 * TYPE_ORDER_OFFLINE, REPAY_STATUS_NORMAL and SPECIAL_STATUS_NEW, so an unset field reads as one
 * of those states. Description strings sit beside the numeric limits and statuses and are stored
 * as given; nothing here derives one from the other.
 */
package cn.caltelio.mmd.common.model.bean;

import java.io.Serializable;

public class WalletBean implements Serializable {

    /**
     * Merchant codes are the Strings "1" to "4", unlike the int codes below, so they compare as
     * text.
     */
    public static final String MERCHANT_NORMAL = "1";

    public static final String MERCHANT_CASH = "2";

    public static final String MERCHANT_GREEN_CARD_1 = "3";

    public static final String MERCHANT_GREEN_CARD_2 = "4";

    private static final long serialVersionUID = 8084265783524852490L;

    /**
     * STATUS_* codes are declared out of numeric order. Sorted, they run 0, 10, 20, 21, 23, 30,
     * 31, 32, 33, 40, 50, 60, 70, so a range such as 20 to 29 spans 20, 21 and 23.
     */
    public static final int STATUS_NEW_USER = 0;                    // 没有授信认证信息

    public static final int STATUS_HAS_STAGE_APPLY = 20;

    public static final int STATUS_TO_ACTIVATE = 30;                // 待激活（审核通过）

    public static final int STATUS_ACTIVATED = 31;                  // 已经激活（新用户）

    public static final int STATUS_NEW_USER_NO_WALLET = 10;         // 新用户，直接拒绝

    public static final int STATUS_WALLET_REJECT_TO_APPLY = 50;     // 拒绝用户可以等到开放时间再次授信申请

    public static final int STATUS_WALLET_REJECT_NO_APPLY = 70;     // 拒绝用户在非开放时间不让申请

    public static final int STATUS_TO_ACTIVE_OUT_DATE = 40;         // 待激活额度已经过期

    public static final int STATUS_WALLET_APPLIED_INVALID = 60;     // 申请待审核，额度已经失效

    public static final int STATUS_AUDITING = 21;                   // 审核中

    public static final int STATUS_ORDER_AUDITING = 23;

    public static final int STATUS_HAS_UNFINISHED_ORDER = 32;

    public static final int STATUS_ACTIVATING = 33;


    /**
     * Only 0 and 3 are defined, and 0 is also orderType's default.
     */
    public static final int TYPE_ORDER_OFFLINE = 0;                 // 用户可实际查看的订单

    public static final int TYPE_ORDER_RETAILING = 3;               // 零售

    /**
     * REPAY_STATUS_* run from 0 to 2 and SPECIAL_STATUS_* from 0 to 5. Both overlap the order type
     * values 0 and 3, so a code only has meaning against its own group.
     */
    public static final int REPAY_STATUS_NORMAL = 0;

    public static final int REPAY_STATUS_NEAR = 1;

    public static final int REPAY_STATUS_OVERDUE = 2;

    public static final int SPECIAL_STATUS_NEW = 0;

    public static final int SPECIAL_STATUS_APPLY_AUDITING = 1;

    public static final int SPECIAL_STATUS_TO_ACTIVATE = 2;

    public static final int SPECIAL_STATUS_TO_PAY = 3;

    public static final int SPECIAL_STATUS_TO_PATCH = 4;

    public static final int SPECIAL_STATUS_ORDER_AUDITING = 5;

    /**
     * Numeric limits are ints, kept apart from their *Desc display strings; setting one does not
     * update the other.
     */
    private int availableLimit;

    private String availableLimitDesc;

    private int creditLimit;

    private String creditLimitDesc;

    private String limitDesc;

    private int orderType;

    private String transactionsDesc;

    /**
     * Defaults to 0, which is STATUS_NEW_USER.
     */
    private int walletStatus;

    private String orderNo;

    private String repayDesc;

    private int repayStatus;

    private String specialBelowDesc;

    private String specialRightDesc;

    /**
     * Defaults to 0, which is SPECIAL_STATUS_NEW.
     */
    private int specialStatus;

    private String statusDesc;

    private int cardStatus;  // 当前card的状态，用于确定card的状态

    public int getAvailableLimit() {
        return availableLimit;
    }

    public String getAvailableLimitDesc() {
        return availableLimitDesc;
    }

    public int getCardStatus() {
        return cardStatus;
    }

    public int getCreditLimit() {
        return creditLimit;
    }

    public String getCreditLimitDesc() {
        return creditLimitDesc;
    }

    public String getLimitDesc() {
        return limitDesc;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getOrderType() {
        return orderType;
    }

    public String getRepayDesc() {
        return repayDesc;
    }

    public int getRepayStatus() {
        return repayStatus;
    }

    public String getSpecialBelowDesc() {
        return specialBelowDesc;
    }

    public String getSpecialRightDesc() {
        return specialRightDesc;
    }

    public int getSpecialStatus() {
        return specialStatus;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public String getTransactionsDesc() {
        return transactionsDesc;
    }

    public int getWalletStatus() {
        return walletStatus;
    }

    public void setAvailableLimit(int availableLimit) {
        this.availableLimit = availableLimit;
    }

    public void setAvailableLimitDesc(String availableLimitDesc) {
        this.availableLimitDesc = availableLimitDesc;
    }

    public void setCardStatus(int cardStatus) {
        this.cardStatus = cardStatus;
    }

    public void setCreditLimit(int creditLimit) {
        this.creditLimit = creditLimit;
    }

    public void setCreditLimitDesc(String creditLimitDesc) {
        this.creditLimitDesc = creditLimitDesc;
    }

    public void setLimitDesc(String limitDesc) {
        this.limitDesc = limitDesc;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setRepayDesc(String repayDesc) {
        this.repayDesc = repayDesc;
    }

    public void setRepayStatus(int repayStatus) {
        this.repayStatus = repayStatus;
    }

    public void setSpecialBelowDesc(String specialBelowDesc) {
        this.specialBelowDesc = specialBelowDesc;
    }

    public void setSpecialRightDesc(String specialRightDesc) {
        this.specialRightDesc = specialRightDesc;
    }

    public void setSpecialStatus(int specialStatus) {
        this.specialStatus = specialStatus;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public void setTransactionsDesc(String transactionsDesc) {
        this.transactionsDesc = transactionsDesc;
    }

    /**
     * Accepts any int; nothing limits it to the STATUS_* codes.
     */
    public void setWalletStatus(int walletStatus) {
        this.walletStatus = walletStatus;
    }

}
