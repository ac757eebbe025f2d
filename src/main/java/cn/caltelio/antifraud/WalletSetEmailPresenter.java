/*
 * Validates an email address and sends it as a personal-data update, reporting through the
 * PhoneVerifyView; clear cancels the EmailConfirmHelper's requests.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.utillib.StringUtils;

public class WalletSetEmailPresenter implements PresenterContract {
    public static final String KEY_EMAIL = "email";
    private PhoneVerifyView mView;
    private EmailConfirmHelper mModel;

    public WalletSetEmailPresenter(PhoneVerifyView view) {
        mView = view;
        mModel = new EmailConfirmHelper();
    }

    @Override
    public void clear() {
        mModel.cancelRequests();
    }

    public void confirmEmail(final String email) {
        if(email.matches("^[0-9a-zA-Z_@.-]{4,60}$")) {
            PusherStatusCallback requestCallback = new PusherStatusCallback() {

                public void onUpdated(String data, String msg) {
                    // On success the view gets back the validated input, not the response data.
                    mView.finishWithEmail(email);
                }

                @Override
                public void onSuccess(Object object, String msg) {
                    onUpdated((String) object, msg);
                }

                @Override
                public void onFailure(String msg) {
                    mView.showErrorNetworkToast(msg);
                }

                @Override
                public void onError(String errorMessage, String errorCode) {
                    if (errorCode.equals("111")) {
                        mView.startToLoginTransToMainActivity();
                    } else {
                        mView.showToast(errorMessage);
                    }
                }

                @Override
                public void onStart() {
                    mView.showLoadView();
                }

                @Override
                public void onFinish() {
                    mView.finishLoadView();
                }

                @Override
                public void onStatusChecked() {
                    mView.showErrorResponseSignToast();
                }

            };

            // 1 is the field code used for the email; the nickname uses 0 and the QQ value uses 2.
            PersonalDataApi.updatePersonalData(1, email, requestCallback);
        } else {
            mView.showEmailError();
        }
    }

    /**
     * Pre-fills the field only when StringUtils.isNull reports a value.
     */
    public void getOrgEmail(String email) {
        if(!StringUtils.isNull(email)) {
            mView.setEmail(email);
        }
    }

}
