/*
 * Mutable coupon record: code, name, validity text and price figures, plus an int type.
 * originalPrice, amount and discount are Strings, so any arithmetic on them needs parsing first.
 */
package cn.caltelio.mmd.pincard.model.bean;

public class CouponInfoBean {

    /**
     * Protected rather than private, so subclasses and classes in this package can read and write
     * it directly. It stays 0 until setType runs.
     */
    protected int type;
    private String couponCode;
    private String couponName;

    private String validTime;

    private String originalPrice;
    private String amount;
    private String discount;


    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public String getValidTime() {
        return validTime;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getAmount() {
        return amount;
    }

    public String getCouponName() {
        return couponName;
    }

    public String getDiscount() {
        return discount;
    }

    public int getType(){
        return type;
    }

    public void setValidTime(String validTime) {
        this.validTime = validTime;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setType(int type) {
        this.type = type;
    }
}
