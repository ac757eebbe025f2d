package cn.caltelio.antifraud;

import cn.caltelio.mmd.wallet.pay.model.bean.ResultOfPayBean;

public interface PayResultView extends BaseActivityView
{
    /**
     * Both the order id and the status arrive as plain strings, so this contract defines no
     * allowed status values.
     */
    void updateStatus(String orderId, String status);

    void showPasswordDialog();

    void hideKeyboard();

    void showConfirmDialog();

    void enableSubmitButton();

    void showFailure();

    void showSuccess();

    void showCancel();

    void showPayOutcome(ResultOfPayBean resultBean);

    void setSubmitEnabled(boolean flag);

    /**
     * Returns text, so any caller doing arithmetic has to parse it.
     */
    String getPoundage();

    void showTip(String str);

    void submitStatusCheck();

    void startCountdown();
}
