/*
 * Mutable detail record for one share group and the order behind it. It covers expiry and pay
 * times, group, order and sku ids, card and share-card names, brand and merchant details, amount
 * and times counters, people counts and member avatars. Every field has a setter, but nine have no
 * getter: orderId, shareCardType, brandName, brandId, remark, merchantId, merchantPicUrl,
 * shareSkuId and payType can be set but not read back through this class. Unlike the list and join
 * beans, it does not implement Serializable.
 */
package cn.caltelio.mmd.pincard.model.bean;

import java.util.List;

public class ShareGroupDetailBean {

    /**
     * expireTime and payTime are longs, wide enough for epoch milliseconds; nothing here fixes
     * their unit.
     */
    private long expireTime;
    private String orderId;
    /**
     * shareGroupId and shareSkuId are Strings here. PinCardJoinBean holds shareGroupId as an int
     * and PinCardSponsorBean holds shareSkuId as an int, so values moving between them need a
     * conversion.
     */
    private String shareGroupId;
    private String shareCardName;
    private String shareCardType;
    /**
     * The int counters below start at 0 when unset, so a missing value reads the same as a real
     * zero.
     */
    private int acquireAmount;
    private int peopleNumber;
    private String brandName;
    private String brandImgUrl;
    private String brandId;
    /**
     * totalAmount, shareAmount and acquireAmount are set independently, and no getter derives one
     * from another. Any sum or difference between them has to be computed by the caller.
     */
    private int totalAmount;
    private int shareAmount;
    /**
     * remainTimes and totalTimes have no check that the remaining count stays at or below the
     * total.
     */
    private int remainTimes;
    private int totalTimes;
    private int shareCount;
    /**
     * remainPeopleNumber is set apart from peopleNumber, and nothing keeps it at or below that
     * figure.
     */
    private int remainPeopleNumber;
    private String remark;
    private String cardId;
    private String cardPicture;
    private String cardName;
    private long payTime;
    private String merchantName;
    private String merchantId;
    private String merchantPicUrl;
    private String orderNo;
    private String shareSkuId;
    private String payType;

    /**
     * Package-private, unlike the other fields, so classes in this package can reach it without
     * going through the accessors.
     */
    List<String> userHeadPicList;

    public String getShareGroupId() {
        return shareGroupId;
    }

    public String getCardName() {
        return cardName;
    }

    public long getExpireTime() {
        return expireTime;
    }

    /**
     * Returns the stored list object itself, so a caller changing it also changes this bean's
     * list.
     */
    public List<String> getUserHeadPicList() {
        return userHeadPicList;
    }

    public int getRemainPeopleNumber() {
        return remainPeopleNumber;
    }

    public String getCardId() {
        return cardId;
    }

    public int getTotalAmount() {
        return totalAmount;
    }

    public String getCardPicture() {
        return cardPicture;
    }

    public long getPayTime() {
        return payTime;
    }

    public int getShareAmount() {
        return shareAmount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public String getShareCardName() {
        return shareCardName;
    }

    public int getAcquireAmount() {
        return acquireAmount;
    }

    public int getPeopleNumber() {
        return peopleNumber;
    }

    public String getBrandImgUrl() {
        return brandImgUrl;
    }

    public int getRemainTimes() {
        return remainTimes;
    }

    public int getTotalTimes() {
        return totalTimes;
    }

    public void setUserHeadPicList(List<String> userHeadPicList) {
        this.userHeadPicList = userHeadPicList;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setShareGroupId(String shareGroupId) {
        this.shareGroupId = shareGroupId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setCardPicture(String cardPicture) {
        this.cardPicture = cardPicture;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setMerchantPicUrl(String merchantPicUrl) {
        this.merchantPicUrl = merchantPicUrl;
    }

    public void setShareCardName(String shareCardName) {
        this.shareCardName = shareCardName;
    }

    public void setShareCardType(String shareCardType) {
        this.shareCardType = shareCardType;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setBrandImgUrl(String brandImgUrl) {
        this.brandImgUrl = brandImgUrl;
    }

    public void setShareSkuId(String shareSkuId) {
        this.shareSkuId = shareSkuId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTotalAmount(int totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setShareAmount(int shareAmount) {
        this.shareAmount = shareAmount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public void setAcquireAmount(int acquireAmount) {
        this.acquireAmount = acquireAmount;
    }

    public void setPeopleNumber(int peopleNumber) {
        this.peopleNumber = peopleNumber;
    }

    public void setRemainTimes(int remainTimes) {
        this.remainTimes = remainTimes;
    }

    public void setTotalTimes(int totalTimes) {
        this.totalTimes = totalTimes;
    }

    public void setRemainPeopleNumber(int remainPeopleNumber) {
        this.remainPeopleNumber = remainPeopleNumber;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

}
