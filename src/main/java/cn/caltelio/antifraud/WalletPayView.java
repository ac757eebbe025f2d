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
 * Screen contract for the pay flow. The numbered message, tip, action and step methods take at
 * most a string, and the implementing screen decides what each one shows.
 */
public interface WalletPayView extends BaseView, BaseActivityView {

    void showPayDetail(String string1, String string2, String string3);

    void showPayOrders(boolean show, List<OrderStatus> repaymentPlanList);

    void showSignedAgreement(String str);

    void showCouponName(String str);

    void showProductImage(String str);

    void showMerchandiseName(String str);

    void showProductAmountTitle(String str);

    void showPayError(String str);

    /**
     * Amounts are ints, like the amounts the presenters put in repay requests.
     */
    void showPayCount(int totalAmount, int waitPayAmount, String str);

    void showPayItems(List<RepaymentPlan> repaymentPlanList, boolean b);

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
     * These three toggles only enable or disable their controls; they do not trigger any request.
     */
    void setPayEnabled(boolean enabled);

    void setCheckEnabled(boolean enabled);

    void setConfirmEnabled(boolean enabled);

    void showPayChannel(PayConfirmBean payConfirmBean);

    void showPayOrder(RepaymentPlan repaymentPlan, boolean b);

    void showPayRecords(List<CouponBean> couponBeanList);

    void showPayResult(ResultOfPayBean resultOfPayBean);

    void showPayBankCard(String s, String s1, WalletBankCardBean walletBankCardBean);

    void showPayAgreements(List<AgreementBean> agreementBeanList);

    void showPayHint(String string);

    void showPayEmpty();

    void hidePayEmpty();

    void showNoPasswordDialog();

    void showPasswordDialog();

    void dismissPasswordDialog();

    void hidePasswordLoading();

    void showPasswordLoading();

    void setPayFailed();

    void showActivationStatus(boolean result, WalletActiveProcessStatusBean statusBean);

    void showAgreement(AgreementBean agreementBean);

    void showAgreementDetail(AgreementBean agreementBean);

    void showPayNotice(String warnText, boolean hasTip);

    void showPayPendingEnd();

    void showPayPending();

    void showPayPatch(PatchBoltListBean patchBoltListBean, String orderNo);

    void showPayBalance(BankCardDetail bankCardDetail);

    void showPayRetry();

    void backToHome();

    void showPasswordErrorDialog(String str);

    void showProductAmount(String str);

    void showOrderDate(String str);

    void showActuallyPayAmount(String str);

    void showPayBankCards(List<WalletBankCardBean> bankCardBeanList);

    /**
     * Each of these takes and returns a PayResultBuilder, so they can be chained, for example
     * updatePayAmount(updatePayFee(updatePayInfo(b))).
     */
    PayResultBuilder updatePayInfo(PayResultBuilder payResultBuilder);

    PayResultBuilder updatePayFee(PayResultBuilder payResultBuilder);

    PayResultBuilder updatePayAmount(PayResultBuilder payResultBuilder);
}
