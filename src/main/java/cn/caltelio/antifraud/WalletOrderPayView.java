/*
 * Screen contract that WalletOrderPayPresenter drives: loading and password loading states, order
 * detail, agreement lists, wallet and activation prompts, the can-pay dialogs and pay results.
 * Three create methods take a PayResultBuilder and return the builder the presenter then builds
 * and hands to showPayResult. Loading, toast, login and network-check calls used by the presenter
 * come from BaseActivityView.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.bean.AgreementBean;
import cn.caltelio.mmd.wallet.activation.model.bean.WalletActiveProcessStatusBean;
import cn.caltelio.mmd.wallet.newretailing.model.bean.RetailingOrderDetail;
import cn.caltelio.mmd.wallet.pay.model.bean.PayConfirmBean;
import cn.caltelio.mmd.wallet.pay.model.bean.PayResultBuilder;
import cn.caltelio.mmd.wallet.pay.model.bean.ResultOfPayBean;

import java.util.List;

public interface WalletOrderPayView extends BaseActivityView {
    void onPayFailed();
    void showPasswordLoading();
    void hidePasswordLoading();
    void showNoPasswordDialog();
    void showPasswordDialog();
    void openWalletEntry();
    void showAuditingTip();
    void showActivateWalletDialog();
    void showInsufficientLimitDialog();
    void showSupplementDialog();
    void showForgetPwdDialog();
    void showWithholdCardBind();
    void onPayPasswordErrorConfirmed();
    void showPayPasswordReset();
    void showPayResult(ResultOfPayBean builder);
    void showOrderDetail(RetailingOrderDetail name);
    /**
     * The presenter passes true for mapped activation status 18 and false for 19.
     */
    void showActivateStatus(boolean isSuccess, WalletActiveProcessStatusBean bean);
    void showPayResultBean(PayConfirmBean result);
    PayResultBuilder createSuccessResultView(PayResultBuilder builder);
    PayResultBuilder createFailResultView(PayResultBuilder builder);
    void showBottomProtocols(List<AgreementBean> protocols);
    void showTopProtocols(List<AgreementBean> protocols);
    void showNetError();
    PayResultBuilder createPendingResultView(PayResultBuilder builder);
    void setOrderStatusListVisible(boolean isVisible);
    void showPasswordError(String msg);
    void showActivateInProgress();
    void showActivateFailed();
 }
