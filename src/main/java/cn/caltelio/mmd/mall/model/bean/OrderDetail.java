/*
 * Mutable aggregate for one order's detail, holding nested MerchandiseInfo, ReceiverInfo and
 * MerchandiseParamItem objects plus lists of attributes and sub-merchandise ids. Money figures
 * (payAmount, discountAmount, couponAmount) are ints and expireTime is a long, while orderTime
 * stays a string, so the two times use different forms. Nested objects and lists are stored and
 * returned by reference: changing a list after passing it in changes this order as well. Every
 * object field starts null and every number starts 0 or false until set.
 */
package cn.caltelio.mmd.mall.model.bean;

import cn.caltelio.mmd.mall.model.bean.merchandisedetail.MerchandiseParamItem;
import java.util.List;

public class OrderDetail {
    public String getMerchantName() {
        return merchantName;
    }

    public String getOrderTime() {
        return orderTime;
    }

    /**
     * paid is a boolean separate from orderStatus. The setters do not keep the two consistent, so
     * whoever changes one must update the other.
     */
    public boolean isPaid() {
        return paid;
    }

    public MerchandiseParamItem getMerchandiseDetail() {
        return merchandiseDetail;
    }

    /**
     * A long, unlike orderTime, which is a string, so the two cannot be compared without first
     * converting one of them.
     */
    public long getExpireTime() {
        return expireTime;
    }

    private int totalCount;

    public MerchandiseInfo getMerchandiseInfo() {
        return merchandiseInfo;
    }

    private String merchantName;

    public ReceiverInfo getReceiverInfo() {
        return receiverInfo;
    }

    /**
     * payAmount, discountAmount and couponAmount are independent ints. Nothing here derives one
     * from the others or checks that they add up.
     */
    public int getPayAmount() {
        return payAmount;
    }

    public int getDiscountAmount() {
        return discountAmount;
    }

    public int getCouponAmount() {
        return couponAmount;
    }

    public String getDeliveryMethod() {
        return deliveryMethod;
    }

    /**
     * periodCount and installmentPeriod are separate fields with separate setters, and neither is
     * derived from the other.
     */
    public int getPeriodCount() {
        return periodCount;
    }

    public String getPaymentChannel() {
        return paymentChannel;
    }

    /**
     * Returns the stored list itself, or null if setAttributeList was never called.
     */
    public List<MerchandiseAttribute> getAttributeList() {
        return attributeList;
    }

    public List<String> getSubMerchandiseIds() {
        return subMerchandiseIds;
    }

    public int getInstallmentPeriod() {
        return installmentPeriod;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    /**
     * Stores the long exactly as given, with no unit conversion or check.
     */
    public void setExpireTime(long expireTime) {this.expireTime = expireTime;}

    public void setMerchandiseInfo(MerchandiseInfo merchandiseInfo) {
        this.merchandiseInfo = merchandiseInfo;
    }

    /**
     * Keeps the caller's list instance, not a copy, so later changes to that list show through
     * getAttributeList.
     */
    public void setAttributeList(List<MerchandiseAttribute> attributeList) {
        this.attributeList = attributeList;
    }

    /**
     * Stored by reference, like the attribute list, and null until set.
     */
    public void setSubMerchandiseIds(List<String> subMerchandiseIds) {
        this.subMerchandiseIds = subMerchandiseIds;
    }

    public void setMerchandiseDetail(MerchandiseParamItem merchandiseDetail) {
        this.merchandiseDetail = merchandiseDetail;
    }

    public void setReceiverInfo(ReceiverInfo receiverInfo) {
        this.receiverInfo = receiverInfo;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public void setDeliveryMethod(String deliveryMethod) {
        this.deliveryMethod = deliveryMethod;
    }

    public void setPaymentChannel(String paymentChannel) {
        this.paymentChannel = paymentChannel;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setPayAmount(int payAmount) {
        this.payAmount = payAmount;
    }

    public void setDiscountAmount(int discountAmount) {
        this.discountAmount = discountAmount;
    }

    public void setCouponAmount(int couponAmount) {
        this.couponAmount = couponAmount;
    }

    public void setPeriodCount(int periodCount) {
        this.periodCount = periodCount;
    }

    public void setInstallmentPeriod(int installmentPeriod) {
        this.installmentPeriod = installmentPeriod;
    }

    /**
     * Any int is accepted; paid is not updated to match.
     */
    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    private MerchandiseInfo merchandiseInfo;

    private ReceiverInfo receiverInfo;

    private int payAmount;

    private int discountAmount;

    private int couponAmount;

    private String deliveryMethod;

    private int periodCount;

    private String paymentChannel;

    private String remark;

    private String orderTime;

    private int orderStatus;

    private int installmentPeriod;

    private boolean paid;

    private List<MerchandiseAttribute> attributeList;

    private List<String> subMerchandiseIds;

    private MerchandiseParamItem merchandiseDetail;

    private long expireTime;

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    private String orderNo;
}
