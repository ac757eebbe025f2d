/*
 * Holds one order's details as plain mutable fields with getters and setters, and no logic.
 * Money-like values are ints and times are strings, both stored exactly as set. Nothing here
 * derives one value from another, for example periods, monthlyAmount and monthlyInterest are
 * independent. The list fields hold ExpressInfo, SubOrderItem and OrderStatus objects by
 * reference, so changing a list returned by a getter changes the order.
 */
package cn.caltelio.mmd.mall.model.bean;

import java.util.List;

public class Order {
    /**
     * Separate from actualAmount, orderAmount and amountOfMerchant. Each is set and read on its
     * own, with no relation enforced here.
     */
    private int amount;
    private int actualAmount;
    private String orderNo;
    private int orderType;

    private String remark;
    private String createTime;
    private String payTime;
    private String paymentMethod;
    private String payNo;
    /**
     * Express entries, each giving a company and a tracking number. The list is null until
     * setExpressList is called.
     */
    private List<ExpressInfo> expressList;
    /**
     * An int status code, stored as given. It defaults to 0 when never set.
     */
    private int status;
    private String merchantName;
    private String mMerchantId;
    /**
     * The only field with a non-zero default, so getPayable returns 1 until setPayable stores
     * another value.
     */
    private int payable = 1;

    private int amountOfMerchant;
    /**
     * Holds SubOrderItem entries, not Merchandise, even though its accessors are named
     * getMerchandiseList and setMerchandiseList.
     */
    private List<SubOrderItem> mMerchandiseList;

    private int orderAmount;
    private int discountAmount;
    /**
     * The logistics amount is kept apart from discountAmount and orderAmount. No total is computed
     * from them here.
     */
    private int logisticsAmount;
    private String couponName;
    /**
     * An installment count, with its text form in periodDesc. Both are stored independently of
     * monthlyAmount and monthlyInterest.
     */
    private int periods;
    private String periodDesc;
    private String deliverDetail;
    private int monthlyAmount;
    private int monthlyInterest;
    private String area;

    /**
     * OrderStatus entries, returned by getOrderItems. The list is null until it is set.
     */
    private List<OrderStatus> orderItems;

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public int getPayable() {
        return payable;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getPayNo() {
        return payNo;
    }

    public List<ExpressInfo> getExpressList() {
        return expressList;
    }

    public List<OrderStatus> getOrderItems() {
        return orderItems;
    }

    public String getRemark() {
        return remark;
    }

    public void setOrderItems(List<OrderStatus> orderItems) {
        this.orderItems = orderItems;
    }

    public void setExpressList(List<ExpressInfo> expressList) {
        this.expressList = expressList;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public void setPayNo(String payNo) {
        this.payNo = payNo;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getActualAmount() {
        return actualAmount;
    }

    public int getAmount() {
        return amount;
    }

    public int getAmountOfMerchant() {
        return amountOfMerchant;
    }

    public String getArea() {
        return area;
    }

    public String getCouponName() {
        return couponName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDeliverDetail() {
        return deliverDetail;
    }

    public int getDiscountAmount() {
        return discountAmount;
    }

    public int getLogisticsAmount() {
        return logisticsAmount;
    }

    public List<SubOrderItem> getMerchandiseList() {
        return mMerchandiseList;
    }

    public String getMerchantId() {
        return mMerchantId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public int getMonthlyAmount() {
        return monthlyAmount;
    }

    public int getMonthlyInterest() {
        return monthlyInterest;
    }

    public int getOrderAmount() {
        return orderAmount;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getOrderType() {
        return orderType;
    }

    public String getPeriodDesc() {
        return periodDesc;
    }

    public int getPeriods() {
        return periods;
    }

    public int getStatus() {
        return status;
    }

    public void setPayable(int payable) {
        this.payable = payable;
    }

    public void setActualAmount(int actualAmount) {
        this.actualAmount = actualAmount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setAmountOfMerchant(int amountOfMerchant) {
        this.amountOfMerchant = amountOfMerchant;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDeliverDetail(String deliverDetail) {
        this.deliverDetail = deliverDetail;
    }

    public void setDiscountAmount(int discountAmount) {
        this.discountAmount = discountAmount;
    }

    public void setLogisticsAmount(int logisticsAmount) {
        this.logisticsAmount = logisticsAmount;
    }

    public void setMerchandiseList(List<SubOrderItem> merchandiseList) {
        mMerchandiseList = merchandiseList;
    }

    public void setMerchantId(String merchantId) {
        mMerchantId = merchantId;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setMonthlyAmount(int monthlyAmount) {
        this.monthlyAmount = monthlyAmount;
    }

    public void setMonthlyInterest(int monthlyInterest) {
        this.monthlyInterest = monthlyInterest;
    }

    public void setOrderAmount(int orderAmount) {
        this.orderAmount = orderAmount;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setPeriodDesc(String periodDesc) {
        this.periodDesc = periodDesc;
    }

    public void setPeriods(int periods) {
        this.periods = periods;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
