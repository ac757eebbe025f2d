/*
 * Mutable pair of an order number and its description, read and written through plain getters and
 * setters without validation.
 */
package cn.caltelio.mmd.wallet.newretailing.model.bean;

public class RetailingOrderInfo {
    private String desc;
    private String orderNo;

    public String getDesc() {
        return desc;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
