/*
 * Callbacks reporting that an order was selected or cancelled, keyed by order number.
 */
package cn.caltelio.antifraud;

public interface OrderActionListener {
    void onOrderSelected(String orderNo);

    void onOrderCancelled(String orderNo);
}
