package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.bean.WalletBean;
import cn.caltelio.mmd.wallet.activation.model.bean.WalletActiveProcessStatusBean;
import cn.caltelio.mmd.wallet.apply.model.bean.WalletWelcomeBean;

import java.util.ArrayList;

/**
 * Screen contract for the wallet page. Implementers must also meet everything BaseActivityView
 * declares.
 */
public interface OrderCheckoutView extends BaseActivityView
{
    void showLoadingDialog();

    void dismissLoadingDialog();

    void showEmptyView();

    void refreshData();

    void showWelcomePage();

    void showPaymentMethods();

    void showRechargeNotice();

    void showPayResult();

    void showBindCard();

    void showWalletInfo(WalletBean walletBean);

    void showPayInfo(cn.caltelio.mmd.wallet.pay.model.bean.MerchandiseItemBean payResultBean);

    void showActivationStatus(WalletActiveProcessStatusBean walletActiveProcessStatusBean);

    void showPayStatus(cn.caltelio.mmd.wallet.pay.model.bean.MerchandiseItemBean payResultBean);

    /**
     * The parameter is a concrete ArrayList, so callers holding any other List must copy into one
     * first.
     */
    void showPaymentList(int paymentChannel, ArrayList<cn.caltelio.mmd.wallet.pay.model.bean.PayDetailItem> paymentRelationItems);

    void showWelcomeInfo(WalletWelcomeBean walletWelcomeBean);

    void showWelcomeDetail(WalletWelcomeBean walletWelcomeBean);

    void showPayConfirm(String orderId);

    void showAlert(String orderId);

    void selectWxPayment();
}
