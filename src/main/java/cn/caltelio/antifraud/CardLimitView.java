/*
 * Screen callbacks for a repayment flow: WeChat tips, repay outcome, confirm button state, and
 * opening repay pages, details or channel choices.
 */
package cn.caltelio.antifraud;

public interface CardLimitView extends BaseActivityView {
    void showNoWechatTip();

    void showUpdateWechatTip();

    void showRepayFail();

    void openRepaySuccess();

    void showRepayListError();

    void setConfirmEnabled(boolean enabled);

    void openRepayWebPage(String repayUrl);

    void openRepayDetail(int repayAmount, String repayOrderNo);

    void showRepayChannelDialog(int repayAmount, String repayOrderNo);
}
