/*
 * Drives the SMS-code login screen. saveLoginInfo stores the phone number and SMS serial number,
 * and both must be set before a submit, because every request reads them from the fields.
 * handleGetCode sends a new code and replaces the stored serial number. handleLoginSubmit and
 * handThirdleLoginSubmit each send a signed phone login. On success they copy the returned tokens
 * into the AppConfig user, persist the session and last phone, and start the wallet queries.
 * mCashLoanListener is shared by both submits: it reacts to the cash-loan status result and ends
 * the loading state.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.AppConfig;
import cn.caltelio.mmd.common.model.bean.CashLoanStatusBean;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.SessionDbHelper;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.model.bean.UserSessionBean;

import java.util.HashMap;

public class LoginCodePresenter implements PresenterContract {
    /**
     * Shared by both login paths and passed to WalletApi.queryCashLoanStatus after a successful
     * login. Its onFinish, not the login callback, closes the load view that the login request
     * opened, so the spinner stays until the cash-loan query ends.
     */
    private PusherStatusCallback<CashLoanStatusBean> mCashLoanListener = new PusherStatusCallback<CashLoanStatusBean>() {
        // Not an override: onSuccess forwards here.
        public void onCashLoanStatus(CashLoanStatusBean bean, String msg) {
            // Only a status of exactly 90 opens the cash-loan home. Any other status leaves the
            // screen as it is, and onFinish still runs.
            if (bean.getStatus() == 90) {
                LoginCodePresenter.this.mLoginCodeView.openCashLoanHome(bean);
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
            // Closing the load view and notifying completion both happen here, after the
            // post-login cash-loan query, because neither login success handler calls
            // finishLoadView.
            LoginCodePresenter.this.mLoginCodeView.finishLoadView();
            LoginCodePresenter.this.mLoginCodeView.notifyLoginCompleted();
        }
    };
    /**
     * Null until saveLoginInfo runs. A HashMap accepts null values, so a submit made earlier would
     * send a null phone.
     */
    private String mPhoneNum;
    /**
     * Set by saveLoginInfo and overwritten by each successful handleGetCode, so the latest code
     * request decides which serial number later submits send.
     */
    private String mSerialNo;
    AuthView mLoginCodeView;
    SmsLoginHelper mWalletDynamicLoginModel = new SmsLoginHelper();

    public LoginCodePresenter(AuthView loginCodeView) {
        this.mLoginCodeView = loginCodeView;
    }

    @Override
    public void clear() {
    }

    public String getPhoneNum() {
        return this.mPhoneNum;
    }

    /**
     * Same flow as handleLoginSubmit, plus a loginType entry and an optional keySuffix entry.
     */
    public void handThirdleLoginSubmit(String openId, String uniIdSuffix, String type) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("phone", this.mPhoneNum);
        // The type argument is sent as verifyCode and openId as loginType, exactly as the
        // parameters are passed.
        params.put("verifyCode", type);
        params.put("smsSerialNo", this.mSerialNo);
        params.put("loginType", openId);
        // keySuffix is added only for a non-null suffix, so the signature covers it only when it
        // is present.
        if (uniIdSuffix != null) {
            params.put("keySuffix", uniIdSuffix);
        }
        // The sign is computed over the map as it stands at this point, so any entry added after
        // this line would not be signed.
        params.put("sign", SignUtil.signParams(params));
        this.mWalletDynamicLoginModel.loginByPhone(params, new PusherStatusCallback<UserSessionBean>() {
            public void onLoginSuccess(UserSessionBean userSessionBean, String msg) {
                // Each setter goes through the AppConfig singleton user, and saveSession then
                // persists that same user object with the new tokens, phone and nickname.
                AppConfig.getInstance().getUser().setAccessToken(userSessionBean.getAccessToken());
                AppConfig.getInstance().getUser().setPhone(LoginCodePresenter.this.mPhoneNum);
                AppConfig.getInstance().getUser().setRefreshToken(userSessionBean.getRefreshToken());
                AppConfig.getInstance().getUser().setNickName(userSessionBean.getNickName());
                SessionDbHelper.getInstance().saveSession(AppConfig.getInstance().getUser());
                LoginModel.saveLastPhone(LoginCodePresenter.this.mPhoneNum);
                // The wallet status and wallet queries pass null callbacks, so only the cash-loan
                // query reports back, through mCashLoanListener.
                WalletApi.queryCashLoanStatus(LoginCodePresenter.this.mCashLoanListener);
                WalletApi.queryOrderOrWalletStatus(null);
                WalletApi.queryWallet(null);
            }

            @Override
            public void onSuccess(UserSessionBean data, String msg) {
                onLoginSuccess(data, msg);
            }

            @Override
            public void onFailure(String msg) {
                // Failure and error close the load view here, because the success path leaves that
                // to mCashLoanListener.
                LoginCodePresenter.this.mLoginCodeView.finishLoadView();
                LoginCodePresenter.this.mLoginCodeView.showErrorNetworkToast(msg);
            }

            @Override
            public void onError(String msg, String code) {
                LoginCodePresenter.this.mLoginCodeView.finishLoadView();
                // The error code "111" sends the user to the main screen through the view. Every
                // other code shows the server message as a toast.
                if (code.equals("111")) {
                    LoginCodePresenter.this.mLoginCodeView.startToLoginTransToMainActivity();
                } else {
                    LoginCodePresenter.this.mLoginCodeView.showToast(msg);
                }
            }

            @Override
            public void onStatusChecked() {
                LoginCodePresenter.this.mLoginCodeView.finishLoadView();
                // onStatusChecked is reported separately from network failure and shows the
                // response-sign error toast.
                LoginCodePresenter.this.mLoginCodeView.showErrorResponseSignToast();
            }

            @Override
            public void onStart() {
                LoginCodePresenter.this.mLoginCodeView.showLoadView();
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Resends the SMS code for the stored phone number. Only timestamp, phone, sourceFlag "1" and
     * the sign computed over those three are sent.
     */
    public void handleGetCode() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("phone", this.mPhoneNum);
        params.put("sourceFlag", "1");
        params.put("sign", SignUtil.signParams(params));
        this.mWalletDynamicLoginModel.sendSmsCode(params, new PusherStatusCallback<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                onSmsSent(data, msg);
            }

            public void onSmsSent(String serialNo, String msg) {
                // Storing the new serial number means a following submit pairs the entered code
                // with the latest SMS that was sent.
                LoginCodePresenter.this.mSerialNo = serialNo;
                LoginCodePresenter.this.mLoginCodeView.restartCountdown();
            }

            @Override
            public void onFailure(String msg) {
                LoginCodePresenter.this.mLoginCodeView.showErrorNetworkToast(msg);
            }

            @Override
            public void onError(String msg, String code) {
                if (code.equals("111")) {
                    LoginCodePresenter.this.mLoginCodeView.startToLoginTransToMainActivity();
                } else {
                    LoginCodePresenter.this.mLoginCodeView.showToast(msg);
                }
            }

            @Override
            public void onStatusChecked() {
                LoginCodePresenter.this.mLoginCodeView.showErrorResponseSignToast();
            }

            @Override
            public void onStart() {
                LoginCodePresenter.this.mLoginCodeView.showLoadView();
            }

            @Override
            public void onFinish() {
                // Unlike the login callbacks, this request closes its own load view in onFinish.
                LoginCodePresenter.this.mLoginCodeView.finishLoadView();
            }
        });
    }

    /**
     * The loginType argument is sent as verifyCode, alongside the stored phone and serial number.
     */
    public void handleLoginSubmit(String loginType) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("phone", this.mPhoneNum);
        params.put("verifyCode", loginType);
        params.put("smsSerialNo", this.mSerialNo);
        params.put("sign", SignUtil.signParams(params));
        this.mWalletDynamicLoginModel.loginByPhone(params, new PusherStatusCallback<UserSessionBean>() {
            public void onLoginSuccess(UserSessionBean userSessionBean, String msg) {
                AppConfig.getInstance().getUser().setAccessToken(userSessionBean.getAccessToken());
                AppConfig.getInstance().getUser().setPhone(LoginCodePresenter.this.mPhoneNum);
                AppConfig.getInstance().getUser().setRefreshToken(userSessionBean.getRefreshToken());
                AppConfig.getInstance().getUser().setNickName(userSessionBean.getNickName());
                SessionDbHelper.getInstance().saveSession(AppConfig.getInstance().getUser());
                LoginModel.saveLastPhone(LoginCodePresenter.this.mPhoneNum);
                WalletApi.queryWallet(null);
                WalletApi.queryCashLoanStatus(LoginCodePresenter.this.mCashLoanListener);
                WalletApi.queryOrderOrWalletStatus(null);
            }

            @Override
            public void onSuccess(UserSessionBean data, String msg) {
                onLoginSuccess(data, msg);
            }

            @Override
            public void onFailure(String msg) {
                LoginCodePresenter.this.mLoginCodeView.finishLoadView();
                LoginCodePresenter.this.mLoginCodeView.showErrorNetworkToast(msg);
            }

            @Override
            public void onError(String msg, String code) {
                // showLoading is called before finishLoadView, so the load view ends closed,
                // followed by the redirect or toast below.
                LoginCodePresenter.this.mLoginCodeView.showLoading();
                LoginCodePresenter.this.mLoginCodeView.finishLoadView();
                if (code.equals("111")) {
                    LoginCodePresenter.this.mLoginCodeView.startToLoginTransToMainActivity();
                } else {
                    LoginCodePresenter.this.mLoginCodeView.showToast(msg);
                }
            }

            @Override
            public void onStatusChecked() {
                LoginCodePresenter.this.mLoginCodeView.finishLoadView();
                LoginCodePresenter.this.mLoginCodeView.showErrorResponseSignToast();
            }

            @Override
            public void onStart() {
                LoginCodePresenter.this.mLoginCodeView.showLoadView();
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Must be called before handleGetCode or either submit, since all three read these fields.
     */
    public void saveLoginInfo(String phoneNum, String serialNo) {
        this.mPhoneNum = phoneNum;
        this.mSerialNo = serialNo;
    }
}
