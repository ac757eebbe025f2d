/*
 * Mutable holder for one order detail: amounts, term data, status codes, three nested lists and
 * contact, merchant and product text. Each field is written by its own setter with no checks and
 * read by a plain getter, and nothing here derives one value from another, so totalAmount,
 * paidAmount and totalDiscount are independent. Lists and strings stay null and numbers 0 until
 * set.
 */
package cn.caltelio.mmd.wallet.order.model.bean;

import java.util.List;

public class OrderDetailBean {

    /**
     * orderId, pointCount, couponCount, repaid, payStatus and several text fields
     * have setters but no getters here.
     */
    private String orderId;

    /**
     * term, termAmt and termCount are ints while the amount fields below are doubles, so mixing
     * them in arithmetic widens to double; termAmt 100 plus paidAmount 50.5 gives 150.5.
     */
    private int term;

    private int termAmt;

    /**
     * Kept separately from term; nothing here keeps the two consistent.
     */
    private int termCount;

    //总金额
    private double totalAmount;

    //已还本金
    private double paidAmount;

    //总折扣
    private double totalDiscount;

    //返利
    private double rebateAmount;

    //积分
    private int pointCount;

    /**
     * enabled and visible default to false, so a detail built without their setters reads as
     * disabled and hidden.
     */
    private boolean enabled;

    private boolean visible;

    /**
     * An int with no allowed values defined in this class; the setter stores anything.
     */
    private int status;

    //支付方式
    private String payType;

    //优惠券数目
    private int couponCount;

    //还款计划
    private List<RepaymentPlan> repayPlanList;

    //商品列表

    private List<OrderStatus> merchandiseList;

    //优惠列表
    private List<CouponBean> couponList;

    //是否已还款
    private boolean repaid;

    private int payStatus;

    /**
     * A raw int code; the getter returns whatever the setter stored, 0 if none.
     */
    private int orderSource;

    /**
     * Stored as a plain string with no URL parsing or checks.
     */
    private String contractUrl;

    private String productId;

    private String consignee;

    private String consigneePhone;

    private String shippingAddress;

    private String contactPhone;

    private String merchantId;

    /**
     * payTime and createTime are strings, so no date parsing or time zone handling happens in this
     * class.
     */
    private String payTime;

    private String remark;

    private String extraDesc;

    private String merchantClType;

    private String merchantName;

    private String productName;

    private String createTime;

    public double getTotalAmount() {
        return totalAmount;
    }

    public int getStatus() {
        return status;
    }

    public int getTermCount() {
        return termCount;
    }

    public int getOrderSource() {
        return orderSource;
    }

    public String getConsignee() {
        return consignee;
    }

    public double getPaidAmount() {
        return paidAmount;
    }

    /**
     * Returns the stored list itself, not a copy, as do the merchandise and coupon list getters,
     * so a caller's changes show up in this bean; each is null until its setter runs.
     */
    public List<RepaymentPlan> getRepayPlanList() {
        return repayPlanList;
    }

    public List<OrderStatus> getMerchandiseList() {
        return merchandiseList;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getPayType() {
        return payType;
    }

    public double getRebateAmount() {
        return rebateAmount;
    }

    public List<CouponBean> getCouponList() {
        return couponList;
    }

    public String getRemark() {
        return remark;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list are visible through
     * getRepayPlanList.
     */
    public void setRepayPlanList(List<RepaymentPlan> repayPlanList) {
        this.repayPlanList = repayPlanList;
    }

    public void setMerchandiseList(List<OrderStatus> merchandiseList) {
        this.merchandiseList = merchandiseList;
    }

    public void setCouponList(List<CouponBean> couponList) {
        this.couponList = couponList;
    }

    /**
     * No check ties this to paidAmount or totalDiscount; a total of 100.0 alongside a paidAmount
     * of 150.0 is stored as given.
     */
    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setRepaid(boolean repaid) {
        this.repaid = repaid;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setTotalDiscount(double totalDiscount) {
        this.totalDiscount = totalDiscount;
    }

    public void setPaidAmount(double paidAmount) {
        this.paidAmount = paidAmount;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setRebateAmount(double rebateAmount) {
        this.rebateAmount = rebateAmount;
    }

    public void setTermCount(int termCount) {
        this.termCount = termCount;
    }

    public void setCouponCount(int couponCount) {
        this.couponCount = couponCount;
    }

    public void setPointCount(int pointCount) {
        this.pointCount = pointCount;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public void setOrderSource(int orderSource) {
        this.orderSource = orderSource;
    }

    public void setContractUrl(String contractUrl) {
        this.contractUrl = contractUrl;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public void setConsigneePhone(String consigneePhone) {
        this.consigneePhone = consigneePhone;
    }

    public void setShippingAddress(String shippingAddress) {
        this.shippingAddress = shippingAddress;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getExtraDesc() {
        return extraDesc;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getProductName() {
        return productName;
    }

    public int getTerm() {
        return term;
    }

    public int getTermAmt() {
        return termAmt;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setExtraDesc(String extraDesc) {
        this.extraDesc = extraDesc;
    }

    public void setMerchantClType(String merchantClType) {
        this.merchantClType = merchantClType;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setTerm(int term) {
        this.term = term;
    }

    public void setTermAmt(int termAmt) {
        this.termAmt = termAmt;
    }

    public double getTotalDiscount() {
        return totalDiscount;
    }

    public String getProductId() {
        return productId;
    }
}
