package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.bean.ApplyInfoBean;
import cn.caltelio.mmd.wallet.apply.model.bean.ResultStatusBean;

/**
 * View of the trade password page that ends wallet activation.
 */
public interface TradePasswordSetView extends BaseActivityView {

    void submitTradePwd(String inputPwd, String publicKey);

    void onSetPasswordSuccess();

    void onVerifyFailed();

    void onRequestFinished();

    void onOpenMedicalBeautyPage();

    void openApplyMerchandise(ApplyInfoBean applyInfoBean);

    void openResultStatus(ResultStatusBean resultStatusBean);

    void showAwaitResult(ResultStatusBean resultStatusBean, int applyCode);

    void showOkResult(ResultStatusBean resultStatusBean, int applyCode, boolean isOpenApply);

    void showErrorResult(ResultStatusBean resultStatusBean);
}
