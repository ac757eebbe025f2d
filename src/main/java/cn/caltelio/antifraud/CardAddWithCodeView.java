package cn.caltelio.antifraud;

/**
 * Card add screen with a verify code, covering field fill-ins, the bind protocol, the network tips,
 * and the code button and countdown.
 */
public interface CardAddWithCodeView extends BaseActivityView {

    void setName(String name);

    void setIdNo(String idNo);

    void setPhoneNo(String phoneNo);

    void fillCardNo(String cardNo);

    void showNameError();

    void showBindProtocol();

    void showNetWarning();

    void hideNetError();

    void setCodeButtonEnabled(boolean enabled);

    void showSubmitSuccess();

    void updateCountdown(String verifyCodeTextTypeNumber, long millisUntilFinished);

}
