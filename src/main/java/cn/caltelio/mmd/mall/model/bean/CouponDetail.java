/*
 * Mutable coupon record that is filled through setters and read through getters. It does not
 * extend CouponBase, although it repeats many of the same field names; it adds expireTime,
 * useStatus, amount and discount. Amount and discount are strings, so any arithmetic on them needs
 * parsing first. The ints useStatus, validDays, status and type are separate values that default
 * to 0, and no setter checks a range or keeps them consistent with each other.
 */
package cn.caltelio.mmd.mall.model.bean;

public class CouponDetail {
    protected String expireTime;

    protected String startTime;

    protected String endTime;

    /**
     * Kept apart from status; setting one leaves the other unchanged.
     */
    protected int useStatus;

    protected int validDays;

    protected String remark;

    protected String useRule;

    /**
     * Held as a string exactly as supplied; nothing here parses it or checks its format.
     */
    protected String amount;

    protected String couponCode;

    protected String couponId;

    protected String couponName;

    /**
     * Also a string, unrelated to amount by any code here; setting discount does not update
     * amount.
     */
    protected String discount;

    protected String jumpUrl;

    protected int status;

    protected int type;

    /**
     * Defaults to an empty string, so a record never given a logo still holds a non-null value;
     * setMerchantLogo can still replace it with null.
     */
    protected String merchantLogo = "";

    public String getExpireTime() {
        return expireTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getUseRule() {
        return useRule;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setUseRule(String useRule) {
        this.useRule = useRule;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAmount() {
        return amount;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public String getCouponId() {
        return couponId;
    }

    public String getCouponName() {
        return couponName;
    }

    public String getDiscount() {
        return discount;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public void setUseStatus(int useStatus) {
        this.useStatus = useStatus;
    }

    public void setValidDays(int validDays) {
        this.validDays = validDays;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setMerchantLogo(String merchantLogo) {
        this.merchantLogo = merchantLogo;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }
}
