package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.bean.AddressBean;
import cn.caltelio.mmd.mall.model.bean.SubmitOrderQueryBean;

/**
 * View for order submission: name and ID checks, address, order amounts, the checkout page and
 * the net-error state.
 */
public interface SubmitOrderView extends BaseActivityView {
    void showCouponSelectError();

    void showAbroadMerchantDialog();

    void createOrder();

    void showNameIllegalTip();

    void showNameNotMatchTip();

    void showIdNoTooShortTip();

    void openOrderCheckout(String checkoutOrderId, String orderAmount);

    void showItemCount(String merchandiseTotalNum, int totalAmountActuallyPaid);

    void postOrderSubmitEvent();

    void showAddress(AddressBean addressBean);

    void showOrderDetail(SubmitOrderQueryBean bean);

    void showOrderId(String orderId);

    void showOrder(SubmitOrderQueryBean bean);

    void showIdNoIllegalTip();

    void showNetError();

    void showAddressEmpty();
}
