/*
 * Full detail of one loan order: principal, interest and fee as ints, repayment dates and counts,
 * status and payment texts, a contract link, a notice, and two lists, one of OrderStatus items and
 * one of LoanQuote plan entries. It also carries order summary fields like those in OrderBean,
 * such as order number, order type, product name and image link, plus a numeric status and a term.
 * Each field is set and read on its own, and nothing is computed from the other fields.
 */
package cn.caltelio.mmd.wallet.cashloan.model.bean;

import java.util.List;

public class OrderDetailBean {
    /**
     * The money fields are ints, so each holds a whole number. No total of principal, interest and
     * fee is computed here.
     */
    private int principal;
    private int interest;
    private int fee;
    private String repayDate;
    private String repayStartDate;
    /**
     * repaidCount and remainingCount are stored separately. The class does not keep their sum
     * equal to term: setting repaidCount to 3 leaves remainingCount unchanged.
     */
    private int repaidCount;
    private int remainingCount;
    private String memo;
    private String desc;
    private List<OrderStatus> itemList;
    private List<LoanQuote> planList;
    private String statusText;
    private String payStatusText;
    /**
     * Starts as false, so an order whose overdue value is never set reads as not overdue.
     */
    private boolean overdue = false;
    private String contractUrl;
    private String noticeText;
    private int payType;
    private String tradeNo;
    private String imgUrl;
    private String orderNo;
    private int orderType;
    private String productName;
    /**
     * The numeric status sits beside statusText and payStatusText, and setting one never changes
     * the others.
     */
    private int status;
    private int term;

    public int getPrincipal() {
        return principal;
    }

    public int getInterest() {
        return interest;
    }

    public int getFee() {
        return fee;
    }

    public String getRepayDate() {
        return repayDate;
    }

    public String getRepayStartDate() {
        return repayStartDate;
    }

    public int getRepaidCount() {
        return repaidCount;
    }

    public int getRemainingCount() {
        return remainingCount;
    }

    /**
     * The list getters return the stored lists, not copies, so a caller's edits change this bean.
     */
    public List<OrderStatus> getItemList() {
        return itemList;
    }

    public List<LoanQuote> getPlanList() {
        return planList;
    }

    public boolean isOverdue() {
        return overdue;
    }

    public String getStatusText() {
        return statusText;
    }

    public String getPayStatusText() {
        return payStatusText;
    }

    public String getContractUrl() {
        return contractUrl;
    }

    public String getNoticeText() {
        return noticeText;
    }

    public int getPayType() {
        return payType;
    }

    public void setItemList(List<OrderStatus> itemList) {
        this.itemList = itemList;
    }

    public void setPlanList(List<LoanQuote> planList) {
        this.planList = planList;
    }

    public void setOverdue(boolean overdue) {
        this.overdue = overdue;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getOrderType() {
        return orderType;
    }

    public String getProductName() {
        return productName;
    }

    public int getStatus() {
        return status;
    }

    public int getTerm() {
        return term;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setPrincipal(int principal) {
        this.principal = principal;
    }

    public void setInterest(int interest) {
        this.interest = interest;
    }

    public void setFee(int fee) {
        this.fee = fee;
    }

    public void setRepaidCount(int repaidCount) {
        this.repaidCount = repaidCount;
    }

    public void setRemainingCount(int remainingCount) {
        this.remainingCount = remainingCount;
    }

    public void setRepayDate(String repayDate) {
        this.repayDate = repayDate;
    }

    public void setRepayStartDate(String repayStartDate) {
        this.repayStartDate = repayStartDate;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public void setPayStatusText(String payStatusText) {
        this.payStatusText = payStatusText;
    }

    public void setContractUrl(String contractUrl) {
        this.contractUrl = contractUrl;
    }

    public void setNoticeText(String noticeText) {
        this.noticeText = noticeText;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTerm(int term) {
        this.term = term;
    }
}
