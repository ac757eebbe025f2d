/*
 * Runs the first step of SMS login: it validates the phone, checks the network, asks
 * SmsLoginHelper to send a code, and on success hands the phone and the returned serial number to
 * the view's openLoginCodePage. The presenter keeps no state of its own between calls.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.utillib.StringUtils;

import java.util.HashMap;

public class LoginPhonePresenter implements PresenterContract {
    AuthPageView mLoginPhoneView;
    SmsLoginHelper mWalletDynamicLoginModel;

    public LoginPhonePresenter(AuthPageView loginPhoneView) {
        this.mLoginPhoneView = loginPhoneView;
        this.mWalletDynamicLoginModel = new SmsLoginHelper();
    }

    @Override
    public void clear() {
    }

    public void checkIfThirdLoginBind(boolean isBind) {
        if (!isBind) {
            // The change-login option is hidden only when isBind is false. A true value leaves the
            // view unchanged.
            this.mLoginPhoneView.hideChangeLogin();
        }
    }

    public void checkPhoneNumberRule(String phone) {
        if (!ValidateUtils.isPhoneNumber(phone)) {
            this.mLoginPhoneView.showError();
        } else if (this.mLoginPhoneView.checkNetworkOrShowError()) {
            handleGetCode(phone);
        }
    }

    /**
     * phone is final so the callback can hand it to openLoginCodePage along with the serial number.
     */
    private void handleGetCode(final String phone) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("phone", phone);
        // Same signed fields as the resend in the code screen: timestamp, phone, sourceFlag "1",
        // then sign.
        params.put("sourceFlag", "1");
        params.put("sign", SignUtil.signParams(params));
        this.mWalletDynamicLoginModel.sendSmsCode(params, new PusherStatusCallback<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                onSmsSent(data, msg);
            }

            // Not an override: onSuccess forwards the response data here as the serial number.
            public void onSmsSent(String serialNo, String msg) {
                LoginPhonePresenter.this.mLoginPhoneView.openLoginCodePage(phone, serialNo);
            }

            @Override
            public void onFailure(String msg) {
                LoginPhonePresenter.this.mLoginPhoneView.showErrorNetworkToast(msg);
            }

            @Override
            public void onError(String msg, String code) {
                if (code.equals("111")) {
                    LoginPhonePresenter.this.mLoginPhoneView.startToLoginTransToMainActivity();
                } else {
                    LoginPhonePresenter.this.mLoginPhoneView.showToast(msg);
                }
            }

            @Override
            public void onStatusChecked() {
                LoginPhonePresenter.this.mLoginPhoneView.showErrorResponseSignToast();
            }

            @Override
            public void onStart() {
                LoginPhonePresenter.this.mLoginPhoneView.showLoadView();
            }

            @Override
            public void onFinish() {
                // The load view opened in onStart is closed here, after every outcome.
                LoginPhonePresenter.this.mLoginPhoneView.finishLoadView();
            }
        });
    }

    public String getLastPhone() {
        return StringUtils.isNull(LoginModel.getLastPhone()) ? "" : LoginModel.getLastPhone();
    }
}
