/*
 * Payment state of one order: paid, cancelable and the order number. The fields are
 * package-private, so classes in this package can read and write them without the accessors.
 */
package cn.caltelio.mmd.wallet.cashloan.model.bean;

public class OrderStatusBean {
    boolean paid;
    boolean cancelable;
    String orderNo;

    public boolean isPaid() {
        return paid;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
