package cn.caltelio.antifraud;

import cn.caltelio.mmd.wallet.pay.model.bean.ResultOfPayBean;

public interface PayResultView extends BaseActivityView
{
    /**
     * Both the fragment tag and the direction arrive as plain strings, so this contract defines no
     * allowed direction values.
     */
    void updateStatus(String tag, String direction);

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

    void showTip(String orderNo);

    void submitStatusCheck();

    void startCountdown();
}
