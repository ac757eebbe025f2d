/*
 * Mutable record of one coupon: identifiers, name, description, an int discount amount, a list
 * position and a selected flag, all stored without validation.
 */
package cn.caltelio.mmd.wallet.order.model.bean;

public class CouponBean {

    private int discountAmount;

    private int position;

    private String couponCode;

    private String couponId;

    private String couponName;

    private String discountDesc;

    private boolean selected;

    /**
     * Leaves every field at its default: 0 for the ints, null for the strings, false for selected.
     */
    public CouponBean(){

    }

    /**
     * Sets only position and selected; couponId, couponCode, couponName and discountDesc stay null
     * and discountAmount stays 0, so such an entry carries selection state but no coupon data
     * until the setters fill it.
     */
    public CouponBean(int position, boolean selected) {
        this.position = position;
        this.selected = selected;
    }

    public int getDiscountAmount() {
        return discountAmount;
    }

    public int getPosition() {
        return position;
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

    public String getDiscountDesc() {
        return discountDesc;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setDiscountAmount(int discountAmount) {
        this.discountAmount = discountAmount;
    }

    public void setPosition(int position) {
        this.position = position;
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

    public void setDiscountDesc(String discountDesc) {
        this.discountDesc = discountDesc;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
