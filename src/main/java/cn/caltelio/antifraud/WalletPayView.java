/*
 * Screen contract for the wallet pay flow, covering order and product details, repayment plans,
 * coupons, bank cards, balance, agreements, activation, the payment password dialog and the
 * pending, success, failure or retry states. Most methods take plain strings, flags or beans and
 * return nothing; the last three instead take and return a PayResultBuilder. It extends BaseView
 * and BaseActivityView, so implementers supply those contracts too.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.bean.AgreementBean;
import cn.caltelio.mmd.common.model.bean.BankCardDetail;
import cn.caltelio.mmd.common.model.bean.WalletBankCardBean;
import cn.caltelio.mmd.wallet.activation.model.bean.WalletActiveProcessStatusBean;
import cn.caltelio.mmd.wallet.order.model.bean.CouponBean;
import cn.caltelio.mmd.wallet.order.model.bean.OrderStatus;
import cn.caltelio.mmd.wallet.order.model.bean.RepaymentPlan;
import cn.caltelio.mmd.wallet.pay.model.bean.PatchBoltListBean;
import cn.caltelio.mmd.wallet.pay.model.bean.PayConfirmBean;
import cn.caltelio.mmd.wallet.pay.model.bean.PayResultBuilder;
import cn.caltelio.mmd.wallet.pay.model.bean.ResultOfPayBean;

import java.util.List;

/**
 * Screen contract for the pay flow. The methods named after one view, dialog or screen
 * (showOrderDate, showSupplementDialog, dismissPasswordDialog, ...) take at most a string, and
 * the implementing screen decides what each one shows.
 */
public interface WalletPayView extends BaseView, BaseActivityView {

    /**
     * All three values arrive as text, in the order description, amount, detail.
     */
    void showPayDetail(String description, String amount, String detail);

    /**
     * The show flag travels with the list of order statuses in one call.
     */
    void showPayOrders(boolean show, List<OrderStatus> orderStatusList);

    void showSignedAgreement(String key);

    void showCouponName(String couponName);

    void showProductImage(String imageUrl);

    void showMerchandiseName(String merchandiseName);

    void showProductAmountTitle(String amountTitle);

    void showFeeDialog(String amount);

    /**
     * count and amount are ints here, unlike the text amounts elsewhere in this contract; desc is
     * text.
     */
    void showPayCount(int count, int amount, String desc);

    /**
     * Pairs the repayment plan list with the isFullPayBefore flag, passed as given.
     */
    void showPayItems(List<RepaymentPlan> repaymentPlanList, boolean isFullPayBefore);

    void setMerchantName(String merchantName);

    void showInsufficientLimitDialog();

    void showSupplementDialog();

    void showVerifyFace();

    void showPaySuccess();

    void showPayContent();

    void showNoCoupon();

    void showSupplementLayout();

    void showSupplementButton();

    void showAuthAgreement();

    void showOrderCancelDialog();

    void showActivateWalletDialog();

    void hideInstalmentDetail();

    void resetStatusViews();

    void showStageDetailImage();

    void showOrderId();

    void showShadow();

    void showPayAction13();

    /**
     * These three only fold, show or hide their views; they do not trigger any request.
     */
    void setOrderStatusFolded(boolean folded);

    void setCouponSelectVisible(boolean visible);

    void showBottomButtons(boolean isConfirm);

    void showPayChannel(PayConfirmBean payConfirmBean);

    /**
     * Single-plan counterpart of showPayItems, with its own isEnLargeBalance flag.
     */
    void showPayOrder(RepaymentPlan repaymentPlan, boolean isEnLargeBalance);

    void showPayRecords(List<CouponBean> couponBeanList);

    void showPayResult(ResultOfPayBean resultOfPayBean);

    /**
     * The url and scene strings are passed together with the card bean being shown.
     */
    void showPayBankCard(String url, String scene, WalletBankCardBean walletBankCardBean);

    void showPayAgreements(List<AgreementBean> agreementBeanList);

    void showPayHint(String orderAmount);

    void showPayEmpty();

    void showCanNotActivate();

    /**
     * This call, showPasswordDialog, dismissPasswordDialog and the two password-loading calls
     * cover the password-entry step; showPasswordErrorDialog below carries the message to show.
     */
    void showNoPasswordDialog();

    void showPasswordDialog();

    void dismissPasswordDialog();

    void hidePasswordLoading();

    void showPasswordLoading();

    void setPayFailed();

    /**
     * The activation flag comes with the full process status bean.
     */
    void showActivationStatus(boolean isActivated, WalletActiveProcessStatusBean statusBean);

    void showAgreement(AgreementBean agreementBean);

    void showAgreementDetail(AgreementBean agreementBean);

    /**
     * privilegeAmount is text; addSign is a flag handed straight to the screen.
     */
    void showPayNotice(String privilegeAmount, boolean addSign);

    /**
     * Paired with showPayPending below for the pending state.
     */
    void showPayPendingEnd();

    void showPayPending();

    void showPayPatch(PatchBoltListBean patchBoltListBean, String orderNo);

    void showPayBalance(BankCardDetail bankCardDetail);

    void showPayRetry();

    void backToHome();

    void showPasswordErrorDialog(String message);

    void showProductAmount(String productAmount);

    void showOrderDate(String orderDate);

    void showActuallyPayAmount(String actuallyPayAmount);

    void showPayBankCards(List<WalletBankCardBean> bankCardBeanList);

    /**
     * Each of these three takes a PayResultBuilder and returns one, so they can be applied in
     * sequence, each given the previous result.
     */
    PayResultBuilder updatePayInfo(PayResultBuilder payResultBuilder);

    PayResultBuilder updatePayFee(PayResultBuilder payResultBuilder);

    PayResultBuilder updatePayAmount(PayResultBuilder payResultBuilder);
}
