/*
 * Describes one coupon offered on an order. A coupon is identified by couponId and couponCode, and
 * it carries its amount and discount as strings. couponType separates a real coupon from the
 * choice not to use a coupon.
 */
package cn.caltelio.mmd.mall.model.bean;

import java.io.Serializable;

public class SubmitOrderCouponBean implements Serializable {

    /**
     * 正常的优惠券
     */
    public static int COUPON_TYPE_NORMAL = 1;

    /**
     * 不使用优惠券
     */
    public static int COUPON_TYPE_NO_USE = 2;

    private static final long serialVersionUID = 6797714482996300801L;

    /**
     * 优惠券面额
     */
    private String amount;

    /**
     * 优惠券码
     */
    private String couponCode;

    /**
     * 优惠券id
     */
    private String couponId;

    /**
     * 优惠券名称
     */
    private String couponName;

    /**
     * 优惠券类型，定义为本对象中的{@link #COUPON_TYPE_NORMAL},{@link #COUPON_TYPE_NO_USE}；为{@link #COUPON_TYPE_NO_USE}时，则不使用优惠券
     */
    private int couponType = COUPON_TYPE_NORMAL;

    /**
     * A string like amount, stored as given with no parsing or formatting in this class.
     */
    private String discount;

    /**
     * 商品id
     */
    private String merchandiseId;

    /**
     * 商户id
     */
    private String merchantId;

    /**
     * 应用范围
     */
    private int rangeType;

    /**
     * Separate from couponType; setting one does not change the other.
     */
    private int type;

    /**
     * 是否选择
     */
    private boolean isSelect;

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

    public int getCouponType() {
        return couponType;
    }

    public String getDiscount() {
        return discount;
    }

    public String getMerchandiseId() {
        return merchandiseId;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public int getRangeType() {
        return rangeType;
    }

    public int getType() {
        return type;
    }

    /**
     * Named isSelect and paired with setSelect, so JavaBeans introspection sees a boolean property
     * called select.
     */
    public boolean isSelect() {
        return isSelect;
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

    /**
     * Accepts any int; nothing limits it to COUPON_TYPE_NORMAL or COUPON_TYPE_NO_USE, so other
     * values are stored as they are.
     */
    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setMerchandiseId(String merchandiseId) {
        this.merchandiseId = merchandiseId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setRangeType(int rangeType) {
        this.rangeType = rangeType;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public void setType(int type) {
        this.type = type;
    }
}
