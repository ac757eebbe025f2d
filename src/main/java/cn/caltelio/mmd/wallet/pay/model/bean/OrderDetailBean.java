/*
 * Carries the details of one order: merchant, product, payment method, instalment terms, fees,
 * discounts and goods. Each field is filled through its setter and read through its getter.
 * Nothing is derived except the success check, which tests the raw status code. Lists are held by
 * reference, so a caller changing a list it passed in or got back also changes this bean's
 * contents.
 */
package cn.caltelio.mmd.wallet.pay.model.bean;

import cn.caltelio.mmd.wallet.order.model.bean.CouponBean;
import cn.caltelio.mmd.wallet.order.model.bean.MerchandiseInfoBean;

import java.util.List;

public class OrderDetailBean {

    private String merchantName;
    private String merchantClType;
    private String orderId;
    private String productName;
    /**
     * Raw status code; it is read only by isStatusSuccess, which treats 2 as success.
     */
    private int status;
    private int payMode;
    private String bankDesc;
    private String payTypeDesc;
    private double serviceFee;
    private int term;
    private int termAmt;
    /**
     * term, termAmt and installmentNum are set independently; nothing here keeps them consistent
     * with each other.
     */
    private int installmentNum;
    private String instalmentTip; //分期订单备注
    private String extraDesc;

    private List<MerchandiseInfoBean> mMerchandiseList;
    private String mMerchantId;//商户信息
    private double discountAmount;//优惠信息
    private List<CouponBean> discountList;//优惠信息

    public int getInstallmentNum() {
        return installmentNum;
    }

    public String getPayTypeDesc() {
        return payTypeDesc;
    }

    public int getPayMode() {
        return payMode;
    }

    public String getInstalmentTip() {
        return instalmentTip;
    }

    public double getServiceFee() {
        return serviceFee;
    }

    /**
     * Null until setDiscountList is called, and returned without copying, the same as the goods
     * list.
     */
    public List<CouponBean> getDiscountList() {
        return discountList;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public String getBankDesc() {
        return bankDesc;
    }

    /**
     * True only when status is exactly 2; any other code, including the default 0 when setStatus
     * was never called, gives false, so pending and failed orders are not told apart here.
     */
    public boolean isStatusSuccess() {
        return this.status == 2;
    }

    public void setDiscountList(List<CouponBean> discountList) {
        this.discountList = discountList;
    }

    public void setPayTypeDesc(String payTypeDesc) {
        this.payTypeDesc = payTypeDesc;
    }

    public String getExtraDesc() {
        return extraDesc;
    }

    /**
     * Returns the stored list itself, or null if setMerchandiseList was never called, so check for
     * null before iterating.
     */
    public List<MerchandiseInfoBean> getMerchandiseList() {
        return mMerchandiseList;
    }

    public String getMerchantId() {
        return mMerchantId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getOrderId() {
        return orderId;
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

    public void setInstallmentNum(int installmentNum) {
        this.installmentNum = installmentNum;
    }

    public void setPayMode(int payMode) {
        this.payMode = payMode;
    }

    public void setServiceFee(double serviceFee) {
        this.serviceFee = serviceFee;
    }

    public void setInstalmentTip(String instalmentTip) {
        this.instalmentTip = instalmentTip;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setBankDesc(String bankType) {
        this.bankDesc = bankType;
    }

    public void setDiscountAmount(double discountAmount) {
        this.discountAmount = discountAmount;
    }

    public void setExtraDesc(String extraDesc) {
        this.extraDesc = extraDesc;
    }

    /**
     * Stores the caller's list reference without copying; later changes to that list show through
     * getMerchandiseList.
     */
    public void setMerchandiseList(List<MerchandiseInfoBean> merchandiseList) {
        this.mMerchandiseList = merchandiseList;
    }

    public void setMerchantClType(String merchantClType) {
        this.merchantClType = merchantClType;
    }

    public void setMerchantId(String merchantId) {
        this.mMerchantId = merchantId;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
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
}
