/*
 * A presenter drives the payment page through these calls. They show or hide loading, password and
 * error states, fill in order details such as amount, freight, coupons, address, products and
 * merchant, and route to face verification, address picking or the main activity. Outcomes arrive
 * as a ResultOfPayBean, as an order number, or as a PayConfirmBean on success.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.bean.AddressBean;
import cn.caltelio.mmd.common.model.bean.AgreementBean;
import cn.caltelio.mmd.wallet.order.model.bean.CouponBean;
import cn.caltelio.mmd.wallet.order.model.bean.MerchandiseInfoBean;
import cn.caltelio.mmd.wallet.pay.model.bean.PayConfirmBean;
import cn.caltelio.mmd.wallet.pay.model.bean.PayResultBuilder;
import cn.caltelio.mmd.wallet.pay.model.bean.ResultOfPayBean;

import java.util.List;

/**
 * Screen contract for the payment page. Three methods hand a PayResultBuilder in and get one back;
 * the rest only display.
 */
public interface PayView extends BaseActivityView
{
    void showPasswordLoading();

    void hidePasswordLoading();

    void markPayFailed();

    void paymentDialogShow();

    void showCancelOrderDialog();

    void openVerifyFace();

    void showAgreements(List<AgreementBean> agreementBeanList);

    void hideNetError();

    void dismissPasswordDialog();

    void useQuotaNotEnough();

    void showSetPayPwdDialog();

    void showAddressEmptyState();

    void showAddressLayout();

    void showCancelDialog();

    void showNoAddressTip();

    void showMerchantLayout();

    void showGuideLayout();

    /**
     * Callers continue with the returned builder, not the argument; the contract does not say
     * whether the same instance comes back.
     */
    PayResultBuilder buildLimitFailResult(PayResultBuilder builder);

    PayResultBuilder buildPayFailResult(PayResultBuilder builder);

    PayResultBuilder buildSystemBusyResult(PayResultBuilder builder);

    /**
     * period is a plain int and amount a double, with showText passed beside them; the contract
     * fixes no range or rounding for either number.
     */
    void showAmount(int period, double amount, String showText);

    /**
     * This overloads the String version below, so a bare null argument cannot choose between them
     * without a cast.
     */
    void result(ResultOfPayBean resultOfPayBean);

    void result(String orderNo);

    void paySuccess(PayConfirmBean payConfirmBean);

    void showCoupons(List<CouponBean> list);

    void orderItemShow(List<MerchandiseInfoBean> merchandiseInfoBeanList);

    void openAddressPicker(AddressBean addressBean);

    void addressDefaultShow(AddressBean addressBean);

    /**
     * isZero comes as a separate flag instead of being worked out from the amount string.
     */
    void showPrivilegeAmount(String amount, boolean isZero);

    void showFeeDialog(String amount);

    void showFreight(int freight);

    void showFreightText(String freightText);

    void showOrderNumber(String orderNumber);

    void showPassTipDialog(String tipMessage);

    void payAmountShow(String amount);

    void showProductImage(String imageUrl);

    void showProductName(String productName);

    void showProductAmountTitle(String title);

    void showProductAmount(String amount);

    void showRemainLimit(String remainLimit);

    void selectCouponSuccess(String couponName);

    void showReplenishDatumDialog(String orderNo);

    void showGuideOrderId(String orderId);

    void showGuideMerchantName(String merchantName);

    void setMerchantName(String merchantName);

    void showNetError();

    void backToMainActivity();
}
