package cn.caltelio.antifraud;

/**
 * Certify screen with success, loading, next step, submit dialog and button state.
 */
public interface BaseCertifyView extends BaseActivityView {
    void onCertifySuccess();
    void displayLoading();

    void setButtonEnabled(boolean b);

    void showNextStep();

    void showSubmitDialog();

    void setSubmitVisible(boolean b);
}
