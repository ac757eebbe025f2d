package cn.caltelio.antifraud;

import cn.caltelio.mmd.wallet.pay.model.bean.PayConfirmBean;
import cn.caltelio.mmd.wallet.pay.model.bean.PayResultBuilder;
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

    PayResultBuilder calculateAmount(PayResultBuilder payResultBuilder);

    void showPayOutcome(ResultOfPayBean resultBean);

    void showPayChannel(PayConfirmBean payConfirmBean);

    PayResultBuilder computeFee(PayResultBuilder payResultBuilder);

    PayResultBuilder computeTotal(PayResultBuilder payResultBuilder);

    void setSubmitEnabled(boolean flag);

    void showTitle(String title);

    void showSubtitle(String subtitle);

    void showTip(String orderNo);
}
