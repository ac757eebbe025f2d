/*
 * Screen contract for the checkout page: a presenter calls it to show wallet state, WeChat tips,
 * empty or network-error states and payment options. It also routes into wallet flows such as
 * applying, activating, face or ID steps and pay confirmation.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.bean.WalletBean;
import cn.caltelio.mmd.wallet.activation.model.bean.WalletActiveProcessStatusBean;
import cn.caltelio.mmd.wallet.apply.model.bean.WalletWelcomeBean;

import java.util.ArrayList;

public interface OrderCheckoutView extends BaseActivityView
{
    void showNoWechatTip();

    void showUpdateWechatTip();

    void showEmptyView();

    void showNetError();

    void showApplyWalletDialog();

    void showActivateWalletDialog();

    void showAuditingTip();

    void showCannotActivateTip();

    void openWalletFace();

    void showWalletInfo(WalletBean walletBean);

    void showMemePayment(cn.caltelio.mmd.wallet.pay.model.bean.MerchandiseItemBean itemBean);

    void openWalletIdCard(WalletActiveProcessStatusBean statusBean);

    void showWxPayment(cn.caltelio.mmd.wallet.pay.model.bean.MerchandiseItemBean itemBean);

    /**
     * selIndex is a plain int passed beside the list; this contract sets no range for it and does
     * not say what a value outside the list means.
     */
    void showPaymentList(int selIndex, ArrayList<cn.caltelio.mmd.wallet.pay.model.bean.PayDetailItem> payments);

    void openWalletApplyOcr(WalletWelcomeBean walletWelcomeBean);

    void openWalletEntry(WalletWelcomeBean walletWelcomeBean);

    void showPayConfirm(String orderId);

    void openWxPayResult(String wxOrderId);

    void selectWxPayment();
}
