package cn.caltelio.antifraud;

/**
 * Security verify screen: verify info with button text, pending and done states, and input reset.
 */
public interface SecurityVerifyView extends BaseActivityView {
    void showVerifyInfo(String content, String btnStr);

    void showVerifyPending();

    void showVerifyDone();

    void clearInput();
}
