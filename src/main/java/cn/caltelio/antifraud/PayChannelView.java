package cn.caltelio.antifraud;

import cn.caltelio.mmd.wallet.pay.model.bean.ConfirmPaymentResultBean;
import cn.caltelio.mmd.wallet.pay.model.bean.PaySubmitBuilder;
import cn.caltelio.mmd.wallet.pay.model.bean.ResultOfPayBean;

/**
 * Like PayView, the amount, fee and total steps return a builder that callers should use in place
 * of the one passed in.
 */
public interface PayChannelView extends BaseActivityView
{
    void showChannels();

    void showLoading();

    void showSubmitting();

    PaySubmitBuilder calculateAmount(PaySubmitBuilder paySubmitBuilder);

    void showPayOutcome(ResultOfPayBean resultBean);

    void showPayChannel(ConfirmPaymentResultBean confirmPaymentResultBean);

    PaySubmitBuilder computeFee(PaySubmitBuilder paySubmitBuilder);

    PaySubmitBuilder computeTotal(PaySubmitBuilder paySubmitBuilder);

    void setSubmitEnabled(boolean flag);

    void showTitle(String title);

    void showSubtitle(String subtitle);

    void showTip(String str);
}
