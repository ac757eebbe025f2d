/*
 * Immutable gift order record that keeps the creation time as text alongside a separate numeric
 * sortTime.
 */
package cn.caltelio.mmd.talent.model.bean;

public class GiftOrderBean {

    private String orderId;

    private String orderNumber;

    private String productName;

    private long sortTime;

    private String createTime;

    private int status;

    private String statusDesc;

    /**
     * Parameters are id, number, product name, status text, creation time, numeric status and sort
     * time. status and statusDesc are passed independently and are not checked against each other.
     */
    public GiftOrderBean(String orderId, String orderNumber, String productName, String statusDesc, String createTime, int status, long sortTime) {
        this.orderId = orderId;
        this.orderNumber = orderNumber;
        this.productName = productName;
        this.statusDesc = statusDesc;
        this.createTime = createTime;
        this.status = status;
        this.sortTime = sortTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getProductName() {
        return productName;
    }

    public long getSortTime() {
        return sortTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusDesc() {
        return statusDesc;
    }
}
