/*
 * Registers an account in three steps: it requests an SMS verification code, fetches an RSA public
 * key, then submits the signed registration. handleGetCode sends the code request. On success it
 * hands the returned serial number to the view and starts a 61-second countdown that keeps the
 * code button disabled. getPublicKey's callback passes the key and its flag to handleLoginSubmit,
 * which encrypts the password and registers. Success fills the shared AppConfig user with the
 * returned tokens, saves the session and the last phone, and starts wallet status queries. clear
 * cancels the timer and the helper's pending requests.
 */
package cn.caltelio.antifraud;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.HashMap;

import cn.caltelio.mmd.common.AppConfig;
import cn.caltelio.mmd.common.model.bean.LabelValue;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.SessionDbHelper;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.model.bean.UserSessionBean;
import cn.caltelio.utillib.CryptoUtil;
import cn.caltelio.utillib.StringUtils;

public class RegisterAccountPresenter implements PresenterContract {
    private final RepayView mWalletRegisterAccountView;
    private final RegisterHelper mWalletRegisterAccountModel;

    private static final int CODE_WAIT_TIME_LENGTH = 61000;
    private static final int CODE_WAIT_REFRESH_LENGTH = 1000;
    private static final String VERIFY_CODE_TEXT_TYPE_RESEND = "0x02";
    private static final String VERIFY_CODE_TEXT_TYPE_NUMBER = "0x01";

    /**
     * Ticks about once a second over 61000 ms and passes the raw remaining milliseconds with the
     * number tag. onFinish enables the code button again and switches to the resend tag with 0.
     */
    private CountDownTimer mCountDownTimer = new CountDownTimer(CODE_WAIT_TIME_LENGTH, CODE_WAIT_REFRESH_LENGTH) {
        @Override
        public void onTick(long millisUntilFinished) {
            mWalletRegisterAccountView.showCountdown(VERIFY_CODE_TEXT_TYPE_NUMBER, millisUntilFinished);
        }
        @Override
        public void onFinish() {
            mWalletRegisterAccountView.setCodeEnabled(true);
            mWalletRegisterAccountView.showCountdown(VERIFY_CODE_TEXT_TYPE_RESEND, 0);
        }
    };

    public RegisterAccountPresenter(RepayView view) {
        mWalletRegisterAccountView = view;
        mWalletRegisterAccountModel = new RegisterHelper();
    }

    /**
     * One watcher is attached to all three fields, so an edit in any of them re-checks all three.
     * The button is enabled only when the phone has at least 11 characters,
     * StringUtils.isVerifyCode accepts the code and the password has at least 8 characters; a
     * 7-character password such as "abc1234" keeps it disabled.
     */
    public void addClickWatcher(final EditText editTextPhoneNumber, final EditText verifyCodeTextView, final EditText editTextPassword) {
        TextWatcher textWatcherPhoneNumberChange = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                String phoneNumberContent = editTextPhoneNumber.getText().toString();
                String verifyCodeContent = verifyCodeTextView.getText().toString();
                String passwordContent = editTextPassword.getText().toString();
                boolean loginButtonEnabled = true;
                if (TextUtils.isEmpty(phoneNumberContent) || phoneNumberContent.length() < 11) {
                    loginButtonEnabled = false;
                }
                if (!StringUtils.isVerifyCode(verifyCodeContent)) {
                    loginButtonEnabled = false;
                }
                if (TextUtils.isEmpty(passwordContent) || passwordContent.length() < 8) {
                    loginButtonEnabled = false;
                }
                mWalletRegisterAccountView.setButtonEnabled(loginButtonEnabled);
            }
        };
        editTextPhoneNumber.addTextChangedListener(textWatcherPhoneNumberChange);
        verifyCodeTextView.addTextChangedListener(textWatcherPhoneNumberChange);
        editTextPassword.addTextChangedListener(textWatcherPhoneNumberChange);
    }

    @Override
    public void clear() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        mWalletRegisterAccountModel.cancelRequests();
    }

    public String getLastPhone() {
        return LoginModel.getLastPhone();
    }

    /**
     * Fetching the key is asynchronous. The registration is sent only from the success callback,
     * which passes on the four arguments unchanged.
     */
    public void getPublicKey(final String phone, final String password, final String verifyCode, final String serialNo) {
        PusherStatusCallback requestCallback = new PusherStatusCallback() {

            public void onPublicKeyReceived(LabelValue labelValue, String msg) {
                // The LabelValue's value is used as the key flag and its key as the public key,
                // matching the parameter order of handleLoginSubmit.
                handleLoginSubmit(phone, password, verifyCode, serialNo, labelValue.getValue(), labelValue.getKey());
            }

            @Override
            public void onSuccess(Object object, String msg) {
                onPublicKeyReceived((LabelValue) object, msg);
            }

            @Override
            public void onFailure(String msg) {
                mWalletRegisterAccountView.showErrorNetworkToast(msg);
            }

            @Override
            public void onError(String errorMessage, String errorCode) {
                if (errorCode.equals("111")) {
                    mWalletRegisterAccountView.startToLoginTransToMainActivity();
                } else {
                    mWalletRegisterAccountView.showToast(errorMessage);
                }
            }

            @Override
            public void onStart() {
                mWalletRegisterAccountView.showLoadView();
            }

            @Override
            public void onFinish() {
                mWalletRegisterAccountView.finishLoadView();
            }

            @Override
            public void onStatusChecked() {
                mWalletRegisterAccountView.showErrorResponseSignToast();
            }

        };

        PublicKeyApi.requestPublicKey(requestCallback);
    }

    private void handleLoginSubmit(final String phone, final String password, final String verifyCode, final String serialNo, final String keyFlag, final String publicKey) {
        HashMap<String, Object> params = new HashMap<>();
        // The timestamp is the current epoch time in milliseconds as a string. It is set before
        // signing, so the signature covers it.
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("phone", phone);
        // Only the password is RSA-encrypted with the received public key; the other values go in
        // as given.
        params.put("password", CryptoUtil.rsaEncrypt(publicKey, password));
        params.put("verifyCode", verifyCode);
        params.put("serialNo", serialNo);
        params.put("appId", "YOUR_APP_ID");
        params.put("deviceId", AdvertCacheHelper.getImei());
        params.put("keyFlag", keyFlag);

        // 增加签名
        String signStr = SignUtil.signParams(params);
        // The signature is computed over every entry put so far and then stored under "sign", so
        // it does not cover itself, and any entry added after this line would fall outside it.
        params.put("sign", signStr);

        PusherStatusCallback requestCallback = new PusherStatusCallback() {

            public void onLoginSuccess(UserSessionBean user, String msg) {
                AppConfig.getInstance().getUser().setAccessToken(user.getAccessToken());
                // The phone comes from the submitted argument, not the response; every other field
                // is copied from the returned UserSessionBean.
                AppConfig.getInstance().getUser().setPhone(phone);
                AppConfig.getInstance().getUser().setRefreshToken(user.getRefreshToken());
                AppConfig.getInstance().getUser().setOpenId(user.getOpenId());
                AppConfig.getInstance().getUser().setNickName(user.getNickName());
                AppConfig.getInstance().getUser().setExpireTime(user.getExpireTime());
                AppConfig.getInstance().getUser().setLoginToken(user.getToken());

                // The last phone and the session are saved only after all user fields are set, so
                // the stored session holds the new tokens.
                LoginModel.saveLastPhone(phone);
                SessionDbHelper.getInstance().saveSession(AppConfig.getInstance().getUser());
                // All three queries get a null callback, so their results are not handled here.
                WalletApi.queryOrderOrWalletStatus(null);
                WalletApi.queryWallet(null);
                WalletApi.queryCashLoanStatus(null);

                mWalletRegisterAccountView.showSuccess();
                mWalletRegisterAccountView.notifyLoginCompleted();
            }

            @Override
            public void onSuccess(Object object, String msg) {
                // The success payload must be a UserSessionBean; any other type throws
                // ClassCastException here.
                onLoginSuccess((UserSessionBean)object, msg);
            }

            @Override
            public void onFailure(String msg) {
                mWalletRegisterAccountView.showErrorNetworkToast(msg);
            }

            @Override
            public void onError(String errorMessage, String errorCode) {
                // Unlike the other error handlers in this class, this one also calls hideProgress
                // before it handles the error code.
                mWalletRegisterAccountView.hideProgress();
                if (errorCode.equals("111")) {
                    mWalletRegisterAccountView.startToLoginTransToMainActivity();
                } else {
                    mWalletRegisterAccountView.showToast(errorMessage);
                }
            }

            @Override
            public void onStart() {
                mWalletRegisterAccountView.showLoadView();
            }

            @Override
            public void onFinish() {
                mWalletRegisterAccountView.finishLoadView();
            }

            @Override
            public void onStatusChecked() {
                mWalletRegisterAccountView.showErrorResponseSignToast();
            }

        };

        mWalletRegisterAccountModel.register(params, requestCallback);
    }

    public void handleGetCode(String phone) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("mobilePhone", phone);
        // The "model" value is "100" here and "500" in SetLoginPasswordPresenter.handleGetCode.
        params.put("model", "100");
        // 增加签名
        String signStr = SignUtil.signParams(params);
        params.put("sign", signStr);

        PusherStatusCallback verifyCodeRequestCallback = new PusherStatusCallback() {

            public void onCodeSent(String data, String msg) {
                // 验证码发送成功，调用倒计时器
                mWalletRegisterAccountView.setCodeEnabled(false);
                // The returned data goes to setSerialNo. The countdown starts only after a
                // successful send, so a failed request leaves the code button's state unchanged.
                mWalletRegisterAccountView.setSerialNo(data);
                mCountDownTimer.start();
            }

            @Override
            public void onSuccess(Object object, String msg) {
                // The success payload is cast to String before it is handed to onCodeSent.
                onCodeSent((String)object, msg);
            }

            @Override
            public void onFailure(String msg) {
                mWalletRegisterAccountView.showErrorNetworkToast(msg);
            }

            @Override
            public void onError(String errorMessage, String errorCode) {
                if (errorCode.equals("111")) {
                    mWalletRegisterAccountView.startToLoginTransToMainActivity();
                } else {
                    mWalletRegisterAccountView.showToast(errorMessage);
                }
            }

            @Override
            public void onStart() {
                mWalletRegisterAccountView.showLoadView();
            }
            @Override
            public void onFinish() {
                mWalletRegisterAccountView.finishLoadView();
            }

            @Override
            public void onStatusChecked() {
                mWalletRegisterAccountView.showErrorResponseSignToast();
            }

        };

        mWalletRegisterAccountModel.sendVerifyCode(params, verifyCodeRequestCallback);
    }
}
