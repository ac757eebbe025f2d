/*
 * Handles SMS-code login. checkPhoneNumberRule validates the phone and requests a code, and the
 * serial number it returns is kept in mSerialNo; checkAllInputRule then submits the phone, the
 * code and that serial. A successful login copies the tokens, phone and nickname into the
 * AppConfig user, saves the session and the last phone, and starts three wallet queries. Only the
 * cash-loan query has a listener, and its onFinish hides the load view and reports login
 * completion, so the loader shown at submit stays up until that query ends.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.AppConfig;
import cn.caltelio.mmd.common.model.bean.CashLoanStatusBean;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.SessionDbHelper;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.model.bean.UserSessionBean;
import cn.caltelio.utillib.StringUtils;

import java.util.HashMap;

public class WalletDynamicLoginPresenter implements PresenterContract {
    private final WalletDynamicLoginView mWalletDynamicLoginView;
    private final SmsLoginHelper mWalletDynamicLoginModel;

    /**
     * Serial number from the last successful SMS code request. It stays null until one succeeds,
     * and checkAllInputRule refuses to submit while it is empty.
     */
    private String mSerialNo;

    public WalletDynamicLoginPresenter(WalletDynamicLoginView walletDynamicLoginView) {
        mWalletDynamicLoginView = walletDynamicLoginView;
        mWalletDynamicLoginModel = new SmsLoginHelper();
    }

    public String getLastPhone() {
        return StringUtils.isNull(LoginModel.getLastPhone()) ? "" : LoginModel.getLastPhone();
    }

    /**
     * Enables login only when both fields are non-empty; format is checked on submit.
     */
    public void checkPhoneAndCodeRules(String phone, String verifyCode) {
        if (StringUtils.isNull(phone) || StringUtils.isNull(verifyCode)) {
            mWalletDynamicLoginView.setButtonEnabled(false);
        } else {
            mWalletDynamicLoginView.setButtonEnabled(true);
        }
    }

    public void checkPhoneNumberRule(String phoneNumber) {

        if (!ValidateUtils.isPhoneNumber(phoneNumber)) {
            mWalletDynamicLoginView.showPhoneRuleError();
            return;
        }
        if (mWalletDynamicLoginView.checkNetworkOrShowError()) {
            handleGetCode(phoneNumber);
        }
    }

    private void handleGetCode(String phoneNumber) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("phone", phoneNumber);
        params.put("sourceFlag", "1");
        // sign is computed once the other three fields are in the map, so it must stay the last
        // entry added.
        params.put("sign", SignUtil.signParams(params));
        mWalletDynamicLoginModel.sendSmsCode(params, new PusherStatusCallback<String>() {
            @Override
            public void onStart() {
                mWalletDynamicLoginView.showLoadView();
            }

            @Override
            public void onFinish() {
                mWalletDynamicLoginView.finishLoadView();
            }

            @Override
            public void onError(String message, String errCode) {
                if (errCode.equals("111")) {
                    mWalletDynamicLoginView.startToLoginTransToMainActivity();
                } else {
                    mWalletDynamicLoginView.showToast(message);
                }
            }

            @Override
            public void onStatusChecked() {
                mWalletDynamicLoginView.showErrorResponseSignToast();
            }

            @Override
            public void onSuccess(String data, String message) {
                handleSuccess(data, message);
            }

            public void handleSuccess(String data, String message) {
                // A newer code request replaces the stored serial, so the submit uses the most
                // recent one.
                mSerialNo = data;
                mWalletDynamicLoginView.startCodeCountdown();
            }

            @Override
            public void onFailure(String message) {
                mWalletDynamicLoginView.showErrorNetworkToast(message);
            }
        });
    }

    @Override
    public void clear() {
        mWalletDynamicLoginModel.cancelRequests();
    }

    public void checkAllInputRule(final String phone, final String code) {
        if (!ValidateUtils.isPhoneNumber(phone)) {
            mWalletDynamicLoginView.showPhoneRuleError();
            return;
        }
        // A missing mSerialNo is reported as a code error, so login waits until a code request has
        // succeeded in this presenter.
        if (StringUtils.isNull(mSerialNo)) {
            mWalletDynamicLoginView.showCodeRuleError();
            return;
        }
        if (mWalletDynamicLoginView.checkNetworkOrShowError()) {
            handleLoginSubmit(phone, code);
        }
    }

    private void handleLoginSubmit(final String phone, String code) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("phone", phone);
        params.put("verifyCode", code);
        params.put("smsSerialNo", mSerialNo);
        params.put("sign", SignUtil.signParams(params));
        mWalletDynamicLoginModel.loginByPhone(params, new PusherStatusCallback<UserSessionBean>() {

            @Override
            public void onStart() {
                mWalletDynamicLoginView.showLoadView();
            }

            // Left empty so the load view stays up while the wallet queries run; mCashLoanListener
            // hides it.
            @Override
            public void onFinish() {

            }

            @Override
            public void onError(String message, String errCode) {
                mWalletDynamicLoginView.showLoadingDialog();
                mWalletDynamicLoginView.finishLoadView();
                if (errCode.equals("111")) {
                    mWalletDynamicLoginView.startToLoginTransToMainActivity();
                } else {
                    mWalletDynamicLoginView.showToast(message);
                }
            }

            @Override
            public void onStatusChecked() {
                mWalletDynamicLoginView.finishLoadView();
                mWalletDynamicLoginView.showErrorResponseSignToast();
            }

            @Override
            public void onSuccess(UserSessionBean data, String message) {
                handleSuccess(data, message);
            }

            public void handleSuccess(UserSessionBean data, String message) {
                // The AppConfig user is filled before saveSession, so the saved session holds the
                // new tokens, phone and nickname.
                AppConfig.getInstance().getUser().setAccessToken(data.getAccessToken());
                AppConfig.getInstance().getUser().setPhone(phone);
                AppConfig.getInstance().getUser().setRefreshToken(data.getRefreshToken());
                AppConfig.getInstance().getUser().setNickName(data.getNickName());
                SessionDbHelper.getInstance().saveSession(AppConfig.getInstance().getUser());
                LoginModel.saveLastPhone(phone);

                // Only the cash-loan query reports back here; the other two run without a
                // callback.
                WalletApi.queryWallet(null);
                WalletApi.queryCashLoanStatus(mCashLoanListener);
                WalletApi.queryOrderOrWalletStatus(null);
            }

            @Override
            public void onFailure(String message) {
                mWalletDynamicLoginView.finishLoadView();
                mWalletDynamicLoginView.showErrorNetworkToast(message);
            }
        });
    }

    /**
     * Ends the login flow after the cash-loan query. Its error, failure and sign callbacks do
     * nothing, so onFinish alone hides the loader and reports completion.
     */
    private PusherStatusCallback<CashLoanStatusBean> mCashLoanListener = new PusherStatusCallback<CashLoanStatusBean>() {
        @Override
        public void onStart() {

        }

        @Override
        public void onFinish() {
            mWalletDynamicLoginView.finishLoadView();
            mWalletDynamicLoginView.notifyLoginCompleted();
        }

        @Override
        public void onError(String message, String errCode) {

        }

        @Override
        public void onStatusChecked() {

        }

        @Override
        public void onSuccess(CashLoanStatusBean data, String message) {
            handleSuccess(data, message);
        }

        public void handleSuccess(CashLoanStatusBean data, String message) {
            // Only status 90 opens the cash-loan apply home; any other status adds nothing beyond
            // onFinish.
            if (data.getStatus() == 90) {
                mWalletDynamicLoginView.openCashLoanApplyHome(data);
            }
        }

        @Override
        public void onFailure(String message) {

        }
    };
}
