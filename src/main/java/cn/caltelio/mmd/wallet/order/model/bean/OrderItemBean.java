/*
 * Summary of one order, and the element type the list fragment receives in showPatchItems: amount,
 * status code and its text, merchandise and merchant names, order type, image URL and order
 * number.
 */
package cn.caltelio.mmd.wallet.order.model.bean;

public class OrderItemBean {

    /**
     * An int, unlike the double amounts in OrderDetailBean, so values moved between the two need
     * an explicit conversion.
     */
    private int orderAmount;
    /**
     * The numeric status and statusDesc are set separately; nothing here keeps the text in step
     * with the code.
     */
    private int mStatus;
    private String statusDesc;
    private String mMerchandiseName;
    private String merchantName;

    private String orderType;
    private String merchandiseImgUrl;

    /**
     * Read and written as getOrderNo and setOrderNo, with the m prefix dropped as for mStatus and
     * mMerchandiseName.
     */
    private String mOrderNo;

    public String getStatusDesc() {
        return statusDesc;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public String getMerchandiseImgUrl() {
        return merchandiseImgUrl;
    }

    public String getMerchandiseName() {
        return mMerchandiseName;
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

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setMerchandiseImgUrl(String merchandiseImgUrl) {
        this.merchandiseImgUrl = merchandiseImgUrl;
    }

    public void setMerchandiseName(String mMerchandiseName) {
        this.mMerchandiseName = mMerchandiseName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setOrderAmount(int orderAmount) {
        this.orderAmount = orderAmount;
    }

    public void setOrderNo(String mOrderNo) {
        this.mOrderNo = mOrderNo;
    }

    public void setStatus(int mStatus) {
        this.mStatus = mStatus;
    }
}
