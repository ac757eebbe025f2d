package cn.caltelio.antifraud;

import cn.caltelio.mmd.wallet.apply.model.bean.StatusFlagBean;

/**
 * View for the wallet apply screen: apply status, bank info, tips and submit state.
 */
public interface WalletApplyView extends BaseActivityView {
    void showApplyInfo(StatusFlagBean data);

    void showBankInfo(String bankName,String cardNo);

    void showEmptyState();

    void showTips(String content);

    void setAgreementChecked(boolean isCheck);

    void setSubmitEnabled(boolean enable);

}
