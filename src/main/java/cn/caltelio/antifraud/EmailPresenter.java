/*
 * Checks a typed email against a character and length pattern, then tells the bound EmailView to
 * show it or show an error.
 */
package cn.caltelio.antifraud;

public class EmailPresenter implements PresenterContract {
    private EmailView mView;

    public EmailPresenter(EmailView emailView) {
        mView = emailView;
    }

    public void confirmEmail(String emailText) {
        // Only allowed characters and a length of 4 to 60 are checked, not the shape of an
        // address: "a@b" fails on length while "abcd" passes.
        if (emailText.matches("^[0-9a-zA-Z_@.-]{4,60}$")) {
            mView.showEmail(emailText);
        } else {
            mView.showEmailError();
        }
    }

    public void handleSendProof(String str) {
    }

    @Override
    public void clear() {
    }
}
