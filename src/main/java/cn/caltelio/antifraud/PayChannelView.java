package cn.caltelio.antifraud;

import cn.caltelio.mmd.wallet.pay.model.bean.PayConfirmBean;
import cn.caltelio.mmd.wallet.pay.model.bean.PayResultBuilder;
import cn.caltelio.mmd.wallet.pay.model.bean.ResultOfPayBean;

/**
 * Like PayView, the three build*Result methods return a builder that callers should use in place
 * of the one passed in.
 */
public interface PayChannelView extends BaseActivityView
{
    void startPayProgress();

    void hidePayProgress();

    void backToConfirmDialog();

    PayResultBuilder buildLimitFailResult(PayResultBuilder payResultBuilder);

    void showPayOutcome(ResultOfPayBean resultBean);

    void paySuccess(PayConfirmBean payConfirmBean);

    PayResultBuilder buildPayFailResult(PayResultBuilder payResultBuilder);

    PayResultBuilder buildSystemBusyResult(PayResultBuilder payResultBuilder);

    void setSubmitEnabled(boolean flag);

    void openPaySuccessPage(String url);

    void showPasswordErrorDialog(String message);

    void showTip(String orderNo);
}
