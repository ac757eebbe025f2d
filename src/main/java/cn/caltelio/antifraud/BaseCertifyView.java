package cn.caltelio.antifraud;

/**
 * Certify screen with success, the code rule error, next step, submit dialog and the states of the
 * confirm button and the get-code button.
 */
public interface BaseCertifyView extends BaseActivityView {
    void onCertifySuccess();
    void showCodeRuleError();

    void setButtonEnabled(boolean b);

    void showNextStep();

    void showSubmitDialog();

    void setGetCodeEnabled(boolean enabled);
}
