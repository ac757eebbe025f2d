/*
 * Handles phone-and-password login. checkAllInput enables the button only when both fields are
 * non-empty. checkAllInputRules validates the phone format and network, then fetches a public key.
 * The key callback calls handleSubmitLoginRequest, which encrypts the password with that key and
 * sends a signed login through mLoginMainModel. On success the tokens go into the AppConfig user,
 * the wallet queries start, and the session and last phone are saved. The load view opened by the
 * key request stays up until a failure handler or mCashLoanListener.onFinish closes it.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.AppConfig;
import cn.caltelio.mmd.common.model.bean.CashLoanStatusBean;
import cn.caltelio.mmd.common.model.bean.LabelValue;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.RequestCallback;
import cn.caltelio.mmd.common.model.helper.SessionDbHelper;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.model.bean.UserSessionBean;
import cn.caltelio.utillib.CryptoUtil;
import cn.caltelio.utillib.StringUtils;

import java.util.HashMap;

public class LoginMainPresenter implements PresenterContract {
    /**
     * Receives the post-login cash-loan status. Only status 90 opens the apply home, and onFinish
     * ends the load view and signals that login is complete.
     */
    private PusherStatusCallback<CashLoanStatusBean> mCashLoanListener = new PusherStatusCallback<CashLoanStatusBean>() {
        public void onCashLoanStatus(CashLoanStatusBean bean, String msg) {
            if (bean.getStatus() == 90) {
                LoginMainPresenter.this.mLoginMainView.openCashLoanApplyHome(bean);
            }
        }

        @Override
        public void onSuccess(CashLoanStatusBean data, String msg) {
            onCashLoanStatus(data, msg);
        }

        @Override
        public void onFailure(String msg) {
        }

        @Override
        public void onError(String msg, String code) {
        }

        @Override
        public void onStatusChecked() {
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onFinish() {
            LoginMainPresenter.this.mLoginMainView.finishLoadView();
            LoginMainPresenter.this.mLoginMainView.notifyLoginCompleted();
        }
    };
    private final LoginModel mLoginMainModel;
    private final CashLoanView mLoginMainView;

    public LoginMainPresenter(CashLoanView loginMainView) {
        this.mLoginMainView = loginMainView;
        this.mLoginMainModel = new LoginModel();
    }

    public void checkAllInput(String phone, String pass) {
        // StringUtils.isNull is applied to both inputs, so the button is enabled only when both
        // checks pass.
        this.mLoginMainView.setButtonEnabled(!StringUtils.isNull(phone) && !StringUtils.isNull(pass));
    }

    public void checkAllInputRules(String phone, String pass) {
        if (!ValidateUtils.isPhoneNumber(phone)) {
            this.mLoginMainView.showPhoneRuleError();
        } else if (this.mLoginMainView.checkNetworkOrShowError()) {
            getPublicKey(phone, pass);
        }
    }

    @Override
    public void clear() {
        // Cancels requests made through mLoginMainModel. The public key request goes through the
        // static PublicKeyApi instead.
        this.mLoginMainModel.cancelRequest();
    }

    /**
     * First of two chained requests. Only a successful key response continues to the login,
     * carrying the phone and plain password forward.
     */
    private void getPublicKey(String phone, String pass) {
        PublicKeyApi.requestPublicKeyV2(new RequestCallback<LabelValue>() {
            public void onPublicKey(LabelValue labelValue, String msg) {
                // The key pair's key is the encryption key, and its value is forwarded for the
                // keyFlag field.
                LoginMainPresenter.this.handleSubmitLoginRequest(phone, pass, labelValue.getKey(), labelValue.getValue());
            }

            @Override
            public void onSuccess(LabelValue data, String msg) {
                onPublicKey(data, msg);
            }

            @Override
            public void onFailure(String msg) {
                LoginMainPresenter.this.mLoginMainView.showErrorNetworkToast(msg);
                // Key failures close the load view that this request's onStart opened, because no
                // login request follows.
                LoginMainPresenter.this.mLoginMainView.finishLoadView();
            }

            @Override
            public void onError(String msg, String code) {
                if (code.equals("111")) {
                    LoginMainPresenter.this.mLoginMainView.startToLoginTransToMainActivity();
                } else {
                    LoginMainPresenter.this.mLoginMainView.showToast(msg);
                }
                LoginMainPresenter.this.mLoginMainView.finishLoadView();
            }

            @Override
            public void onStart() {
                LoginMainPresenter.this.mLoginMainView.showLoadView();
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * The key from the key response encrypts the password, and its value is sent as keyFlag. sign
     * must stay the last entry so that it covers every field. deviceId is read from
     * AdvertCacheHelper.getImei.
     */
    private void handleSubmitLoginRequest(final String phone, String pass, String labelValueKey, String labelValueValue) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("mobilePhone", phone);
        params.put("password", CryptoUtil.rsaEncrypt(labelValueKey, pass));
        params.put("keyFlag", labelValueValue);
        params.put("appId", "YOUR_APP_ID");
        params.put("deviceId", AdvertCacheHelper.getImei());
        params.put("sign", SignUtil.signParams(params));
        // The login callback's onStart and onFinish are empty, so the load view from the key
        // request simply stays open through this request.
        this.mLoginMainModel.login(params, new PusherStatusCallback<UserSessionBean>() {
            public void onLoginSuccess(UserSessionBean userSessionBean, String msg) {
                AppConfig.getInstance().getUser().setAccessToken(userSessionBean.getAccessToken());
                AppConfig.getInstance().getUser().setPhone(phone);
                AppConfig.getInstance().getUser().setRefreshToken(userSessionBean.getRefreshToken());
                AppConfig.getInstance().getUser().setNickName(userSessionBean.getNickName());
                // Unlike the SMS login, the wallet queries start before the last phone and session
                // are saved. Only the cash-loan query has a listener.
                WalletApi.queryOrderOrWalletStatus(null);
                WalletApi.queryWallet(null);
                WalletApi.queryCashLoanStatus(LoginMainPresenter.this.mCashLoanListener);
                LoginModel.saveLastPhone(phone);
                SessionDbHelper.getInstance().saveSession(AppConfig.getInstance().getUser());
            }

            @Override
            public void onSuccess(UserSessionBean data, String msg) {
                onLoginSuccess(data, msg);
            }

            @Override
            public void onFailure(String msg) {
                LoginMainPresenter.this.mLoginMainView.finishLoadView();
                LoginMainPresenter.this.mLoginMainView.showErrorNetworkToast(msg);
            }

            @Override
            public void onError(String msg, String code) {
                // showLoading is immediately followed by finishLoadView, so the view ends closed
                // before the redirect or toast.
                LoginMainPresenter.this.mLoginMainView.showLoading();
                LoginMainPresenter.this.mLoginMainView.finishLoadView();
                // The error code "111" opens the main screen through the view, and any other code
                // shows the message.
                if (code.equals("111")) {
                    LoginMainPresenter.this.mLoginMainView.startToLoginTransToMainActivity();
                } else {
                    LoginMainPresenter.this.mLoginMainView.showToast(msg);
                }
            }

            @Override
            public void onStatusChecked() {
                LoginMainPresenter.this.mLoginMainView.finishLoadView();
                LoginMainPresenter.this.mLoginMainView.showErrorResponseSignToast();
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    public String getLastPhone() {
        // Returns "" rather than null when no last phone is stored, so callers can set it into a
        // field directly.
        return StringUtils.isNull(LoginModel.getLastPhone()) ? "" : LoginModel.getLastPhone();
    }
}
