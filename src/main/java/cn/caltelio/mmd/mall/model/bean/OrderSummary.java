/*
 * Mutable list-row summary of an order: merchant and merchandise display fields, an int amount, an
 * order number and an int status. mOrderType is the only field with a non-default initial value;
 * status and amount start at 0 and all strings start null.
 */
package cn.caltelio.mmd.mall.model.bean;

public class OrderSummary {
    public int getOrderType() {
        return mOrderType;
    }

    public void setOrderType(int orderType) {
        mOrderType = orderType;
    }

    /**
     * Starts at 1, not 0, so a summary whose type was never set reports type 1. Code that branches
     * on getOrderType sees 1 by default.
     */
    private int mOrderType = 1;

    public String getMerchandiseImgUrl() {
        return merchandiseImgUrl;
    }

    public String getMerchandiseName() {
        return mMerchandiseName;
    }

    public String getMerchantId() {
        return mMerchantId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public int getOrderAmount() {
        return orderAmount;
    }

    public String getOrderNo() {
        return mOrderNo;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setMerchandiseImgUrl(String merchandiseImgUrl) {
        this.merchandiseImgUrl = merchandiseImgUrl;
    }

    public void setMerchandiseName(String merchandiseName) {
        mMerchandiseName = merchandiseName;
    }

    public void setMerchantId(String merchantId) {
        mMerchantId = merchantId;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setOrderAmount(int orderAmount) {
        this.orderAmount = orderAmount;
    }

    public void setOrderNo(String orderNo) {
        mOrderNo = orderNo;
    }

    public void setStatus(int status) {
        mStatus = status;
    }

    public String getMerchantLogo() {
        return merchantLogo;
    }

    public void setMerchantLogo(String merchantLogo) {
        this.merchantLogo = merchantLogo;
    }

    private String merchandiseImgUrl;

    private String mMerchandiseName;

    private String mMerchantId;

    private String merchantName;

    /**
     * Has no initializer, unlike the merchantLogo field in the coupon classes, so getMerchantLogo
     * returns null until setMerchantLogo is called.
     */
    private String merchantLogo;

    /**
     * An int stored as given, with no unit conversion or range check.
     */
    private int orderAmount;

    private String mOrderNo;

    /**
     * Defaults to 0 until setStatus is called.
     */
    private int mStatus;
}
