/*
 * Mutable pair of display strings for an order's status, a description and a hint, both null until
 * set and never validated.
 */
package cn.caltelio.mmd.mall.model.bean;

public class OrderStatus {

    private String statusDesc;

    private String statusHint;

    public String getStatusHint() {
        return statusHint;
    }

    public void setStatusHint(String statusHint) {
        this.statusHint = statusHint;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }
}
