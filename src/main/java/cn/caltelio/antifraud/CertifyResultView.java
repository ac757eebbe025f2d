package cn.caltelio.antifraud;

/**
 * Certify result screen with success, captcha rule error, button state and the captcha image.
 */
public interface CertifyResultView extends BaseActivityView {
    void onCertifySuccess();

    void showCaptchaRuleError();

    void setButtonEnabled(boolean enabled);

    void showCaptchaImage(String imageBase64);
}
