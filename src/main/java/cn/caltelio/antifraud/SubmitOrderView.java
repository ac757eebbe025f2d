package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.bean.AddressBean;
import cn.caltelio.mmd.mall.model.bean.SubmitOrderQueryBean;

/**
 * View for order submission: delivery, payment, address, contact, item count, coupons and the
 * submit button's enabled state.
 */
public interface SubmitOrderView extends BaseActivityView {
    void showDeliveryChanged();

    void showPaymentMethod();

    void showInvoice();

    void showRemarkInput();

    void showBalance();

    void showPriceDetail();

    void showContact(String receiverName, String receiverPhone);

    void showItemCount(String merchandiseTotalNum, int totalAmountActuallyPaid);

    void showAddressEmpty();

    void showAddress(AddressBean addressBean);

    void showOrderDetail(SubmitOrderQueryBean bean);

    void showOrderId(String orderId);

    void showOrder(SubmitOrderQueryBean bean);

    void showSubmitEnabled();

    void showSubmitDisabled();

    void showCouponEmpty();
}
