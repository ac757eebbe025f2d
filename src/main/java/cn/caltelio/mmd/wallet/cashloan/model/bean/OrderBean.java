/*
 * Summary of one order for list display: pay type, amount, pay time, image link, order number,
 * order type, product name and a status description. Setters accept any value, including null
 * strings and negative ints.
 */
package cn.caltelio.mmd.wallet.cashloan.model.bean;

public class OrderBean {
    private int payType;
    /**
     * Stored as an int, so a fractional amount cannot be held here.
     */
    private int amount;
    private String payTime;
    private String imgUrl;
    private String orderNo;
    private int orderType;
    private String productName;
    private String statusDesc;

    public String getPayTime() {
        return payTime;
    }

    public int getPayType() {
        return payType;
    }

    public int getAmount() {
        return amount;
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

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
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

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }
}
