/*
 * Read-only coupon model. Its fields are protected and the class declares only getters, so values
 * reach it from subclasses, from code in the same package, or from reflection-based
 * deserialization. Times and descriptions stay strings as received. The ints validDays, status and
 * type default to 0 when never assigned.
 */
package cn.caltelio.mmd.mall.model.bean;

public class CouponBase {
    protected String startTime;

    protected String endTime;

    protected String useRule;

    protected String useDesc;

    protected String discountDesc;

    protected int validDays;

    protected String remark;

    protected String jumpUrl;

    protected String subtitle;

    protected String couponCode;

    protected String couponId;

    protected String couponName;

    protected int status;

    protected int type;

    /**
     * Starts as an empty string, not null, so getMerchantLogo returns a non-null value when no
     * logo was ever assigned.
     */
    protected String merchantLogo = "";

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getUseRule() {
        return useRule;
    }

    public int getValidDays() {
        return validDays;
    }

    public String getDiscountDesc() {
        return discountDesc;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public String getCouponName() {
        return couponName;
    }

    public String getMerchantLogo() {
        return merchantLogo;
    }

    public int getType() {
        return type;
    }
}
