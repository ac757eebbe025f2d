package cn.caltelio.antifraud;

import cn.caltelio.mmd.wallet.apply.model.bean.StatusFlagBean;

/**
 * View for the wallet apply screen: apply status, the result page, links, the ZhiMa state and the
 * bd phone row.
 */
public interface WalletApplyView extends BaseActivityView {
    void showApplyInfo(StatusFlagBean data);

    void openApplyResultStatus(String statusDesc,String statusTipDesc);

    void showEmptyState();

    void openUrl(String url);

    void setZmCertifyState(boolean flag);

    void setBdPhoneVisible(boolean visible);

}
