/*
 * Carries an order status as a string code, an integer code and a description.
 */
package cn.caltelio.mmd.wallet.order.model.bean;

/**
 * 定义订单状态相关逻辑
 */

public class OrderStatus {
    /**
     * 订单状态码
     */
    private String status;

    /**
     * 订单状态码
     */
    private int statusCode;

    /**
     * 状态描述
     */
    private String statusDesc;

    /**
     * The accessor names cross over: getStatusCode and setStatusCode use the String field status,
     * while getStatus and setStatus use the int field statusCode.
     */
    public String getStatusCode() {
        return status;
    }

    public int getStatus() {
        return statusCode;
    }

    public void setStatusCode(String status) {
        this.status = status;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatus(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }
}
