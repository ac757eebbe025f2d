/*
 * Turns a status code from the forgot-pay-password result page into view calls: 0 and 1 open the
 * main page, 2 closes the page, 3 closes it and then posts the finish event, and any other value
 * does nothing; clear does nothing.
 */
package cn.caltelio.antifraud;

public class ForgotPayPwdResultPresenter implements BasePresenter {
    private final WelcomeView mWalletForgotPayPwdResultView;

    public ForgotPayPwdResultPresenter(WelcomeView view) {
        this.mWalletForgotPayPwdResultView = view;
    }

    @Override
    public void clear() {
    }

    public void clickStatusBtn(int status) {
        switch (status) {
            case 0:
                this.mWalletForgotPayPwdResultView.openMainPage();
                return;
            case 1:
                this.mWalletForgotPayPwdResultView.openMainPage();
                return;
            case 2:
                this.mWalletForgotPayPwdResultView.closeSelf();
                return;
            case 3:
                this.mWalletForgotPayPwdResultView.closeSelf();
                this.mWalletForgotPayPwdResultView.postForgetPayPwdFinishEvent();
                return;
            default:
                return;
        }
    }
}
