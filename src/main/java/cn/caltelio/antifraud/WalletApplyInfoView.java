/*
 * Screen contract for the wallet apply info page. It covers the loading, offline, timeout, empty
 * and retry states, the bank and apply details, and one message method for each status kind. It
 * also covers the service contact details, the current step index and the next button.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.bean.ApplyInfoBean;

public interface WalletApplyInfoView extends BaseActivityView {
    void showProgress();

    void hideProgress();

    void showOffline();

    void showTimeout();

    void showEmpty();

    void showRetry();

    void showBankName(String bankName, String phoneNum);

    void showBankCard(String name, String bankTip);

    void showApplyInfo(ApplyInfoBean bean);

    void showApplyResult(String content, String memo, boolean isAgree, boolean isMoneyId);

    void setNextEnabled(boolean enable);

    void showErrorMessage(String msg);

    void showWarning(String msg);

    void showSuccessMessage(String msg);

    void showInfoMessage(String msg);

    void showPendingMessage(String msg);

    void showRejectMessage(String msg);

    void showExpiredMessage(String msg);

    void showCancelMessage(String msg);

    void showContactInfo(String processServiceTel, String serviceTime, String processResult);

    void showStepIndex(int step);
}
