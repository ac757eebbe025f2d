package cn.caltelio.antifraud;

/**
 * Certify result screen with success, loading, button state and a result message.
 */
public interface CertifyResultView extends BaseActivityView {
    void onCertifySuccess();

    void displayLoading();

    void setButtonEnabled(boolean enabled);

    void showResultMessage(String message);
}
