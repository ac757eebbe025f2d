/*
 * Immutable coupon record. Every value, including amount, discount and the start and end times, is
 * kept as the string passed in, so any parsing or formatting is left to callers.
 */
package cn.caltelio.mmd.talent.model.bean;

public class CouponBean {

    private String couponId;

    private String couponCode;

    private String amount;

    private String startTime;

    private String endTime;

    private String activityName;

    private String displayName;

    private String useCondition;

    private String discount;

    private String couponName;

    /**
     * Ten String parameters in an order unlike the field order: id, activity name, start, end,
     * display name, use condition, coupon name, code, amount, discount. Since all are String, a
     * misplaced argument still compiles.
     */
    public CouponBean(String couponId, String activityName, String startTime, String endTime, String displayName, String useCondition, String couponName, String couponCode, String amount, String discount) {
        this.couponId = couponId;
        this.activityName = activityName;
        this.startTime = startTime;
        this.endTime = endTime;
        this.displayName = displayName;
        this.useCondition = useCondition;
        this.couponName = couponName;
        this.couponCode = couponCode;
        this.amount = amount;
        this.discount = discount;
    }

    public String getCouponCode() {
        return this.couponCode;
    }

    public String getCouponId() {
        return this.couponId;
    }

    public String getStartTime() {
        return this.startTime;
    }

    public String getEndTime() {
        return this.endTime;
    }

    public String getUseCondition() {
        return this.useCondition;
    }

    public String getActivityName() {
        return this.activityName;
    }

    public String getAmount() {
        return this.amount;
    }

    public String getCouponName() {
        return this.couponName;
    }

    public String getDiscount() {
        return this.discount;
    }

    public String getDisplayName() {
        return this.displayName;
    }
}
