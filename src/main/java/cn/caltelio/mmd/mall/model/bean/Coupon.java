/*
 * Holds one coupon's display and validity data as plain mutable fields with getters and setters,
 * and no logic. Times, amount, discount and validity are kept as strings exactly as set; nothing
 * here parses or checks them. The fields status, couponScope, couponRemark and couponImgUrl have
 * setters but no getters in this class; because they are protected, subclasses and code in the
 * same package can read them directly.
 */
package cn.caltelio.mmd.mall.model.bean;

public class Coupon {

    protected String couponStartTime;
    protected String couponEndTime;
    private String couponUseInstruction;
    protected String validityPeriod;
    /**
     * Starts at 1, so getCouponStyle returns 1 for a coupon whose style was never set.
     */
    private int couponStyle = 1;
    protected String couponCode;
    protected String couponId;
    protected String couponName;
    private String discount;
    protected String couponScope;
    protected String couponRemark;
    protected String couponImgUrl;
    private String couponUseCondition;
    /**
     * Kept as a string and returned unchanged; no arithmetic is done on it here.
     */
    private String amount;
    /**
     * An int status. Any value is stored as given, and it defaults to 0 when never set.
     */
    protected int status;
    /**
     * Starts as an empty string rather than null, so getMerchantLogo returns non-null until
     * setMerchantLogo is called with null.
     */
    protected String merchantLogo = "";
    /**
     * An int type code. It is stored as given and defaults to 0.
     */
    protected int type;

    public String getCouponUseInstruction() {
        return couponUseInstruction;
    }

    public void setCouponUseInstruction(String couponUseInstruction) {
        this.couponUseInstruction = couponUseInstruction;
    }

    public String getCouponStartTime() {
        return couponStartTime;
    }

    public void setCouponStartTime(String couponStartTime) {
        this.couponStartTime = couponStartTime;
    }

    public String getCouponEndTime() {
        return couponEndTime;
    }

    public void setCouponEndTime(String couponEndTime) {
        this.couponEndTime = couponEndTime;
    }

    public String getValidityPeriod() {
        return validityPeriod;
    }

    public void setValidityPeriod(String validityPeriod) {
        this.validityPeriod = validityPeriod;
    }

    public void setCouponScope(String couponScope) {
        this.couponScope = couponScope;
    }

    public int getCouponStyle() {
        return couponStyle;
    }

    public void setCouponRemark(String couponRemark) {
        this.couponRemark = couponRemark;
    }

    public void setCouponImgUrl(String couponImgUrl) {
        this.couponImgUrl = couponImgUrl;
    }

    public String getCouponUseCondition() {
        return couponUseCondition;
    }

    public void setCouponUseCondition(String couponUseCondition) {
        this.couponUseCondition = couponUseCondition;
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

    public String getMerchantLogo() {
        return merchantLogo;
    }

    public int getType() {
        return type;
    }

    public void setCouponStyle(int couponStyle) {
        this.couponStyle = couponStyle;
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
