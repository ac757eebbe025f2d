/*
 * Screen contract PhoneVerifyPresenter reports to: certify success and the submit button state.
 */
package cn.caltelio.antifraud;

public interface WalletJdAccountNumberCodeView extends BaseActivityView {
    void onCertifySuccess();

    void setButtonEnabled(boolean want);
}
