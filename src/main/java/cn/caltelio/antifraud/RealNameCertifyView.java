/*
 * Screen contract that WalletRealNameCertifyPresenter drives for the account and password certify
 * step.
 */
package cn.caltelio.antifraud;

public interface RealNameCertifyView extends BaseActivityView {
    void openAccountCodePage(String website);

    void setSubmitEnabled(boolean enable);

    void finishWithCertifyResult(boolean result);

    void refreshClearIcons();
}
