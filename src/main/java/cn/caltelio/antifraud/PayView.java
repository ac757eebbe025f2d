package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.bean.AddressBean;
import cn.caltelio.mmd.common.model.bean.AgreementBean;
import cn.caltelio.mmd.wallet.order.model.bean.DrawRecordBean;
import cn.caltelio.mmd.wallet.order.model.bean.OrderBean;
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
    void showAgreementPage();

    void showBankList();

    void showLoading();

    void showPasswordDialog();

    void clearInput();

    void hideKeyboard();

    void showAgreements(List<AgreementBean> hotelAgreement);

    void showAddressList();

    void showOrderList();

    void showConfirmDialog();

    void enableSubmitButton();

    void showBalance();

    void showLimit();

    void showRepayPlan();

    void showCoupon();

    void showFee2();

    void showDiscount();

    /**
     * Callers should keep the returned builder, because nothing here promises it is the same
     * instance that was passed in.
     */
    PayResultBuilder calculateAmount(PayResultBuilder payResultBuilder);

    /**
     * The amount is a double, so values such as 0.1 are inexact. Round or format before showing
     * it.
     */
    void showAmount(int resId, double amount, String remark);

    void showPayOutcome(ResultOfPayBean resultBean);

    void showPayChannel(PayConfirmBean payConfirmBean);

    PayResultBuilder computeFee(PayResultBuilder payResultBuilder);

    void showOrders(List<DrawRecordBean> drawRecordBeans);

    void showOrderDetails(List<OrderBean> orders);

    PayResultBuilder computeTotal(PayResultBuilder payResultBuilder);

    void showAddress(AddressBean addressBean);

    void showDefaultAddress(AddressBean addressBean);

    void setAgreementChecked(String name, boolean value);

    void showAgreementText(String str);

    /**
     * The count is a plain int; no range is declared.
     */
    void setRetryCount(int count);

    void showTitle(String title);

    void showSubtitle(String subtitle);

    void showNotice(String str);

    void showBankName(String bankName);

    void showCardNumber(String str);

    void showExpiry(String str);

    void showPhone(String str);

    void showEmail(String str);

    void showIdNumber(String str);

    void showRemark(String str);

    void showHint(String str);

    void showWarning(String str);

    void showError(String str);

    void showMessage(String str);

    void setMerchantName(String merchantName);

    void showEmptyState();
}
