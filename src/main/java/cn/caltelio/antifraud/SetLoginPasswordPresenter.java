/*
 * Sets a login password after SMS verification: handleGetCode requests a code and starts a
 * 61-second countdown, getPublicKey fetches an RSA key, and handleSubmitRequest sends the
 * encrypted new password. getPublicKey writes mWhereFromType, and the submit and its success
 * callback read it later, so they see the latest getPublicKey call. The loading view opened when
 * the key request starts stays up through the submit. It closes on a key failure or error, or in
 * the submit's onFinish. Two text watchers keep the confirm button and the clear icon in step with
 * the inputs.
 */
package cn.caltelio.antifraud;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.HashMap;
import java.util.Map;

import cn.caltelio.mmd.common.model.bean.LabelValue;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.RequestCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.utillib.CryptoUtil;
import cn.caltelio.utillib.StringUtils;

public class SetLoginPasswordPresenter implements PresenterContract {
    private final LoanDetailView mWalletSetLoginPwdView;
    private final PasswordApi mWalletSetLoginPwdModel;

    public static final String VERIFY_CODE_TEXT_TYPE_NUMBER = "0x01";
    private static final int CODE_WAIT_TIME_LENGTH = 61000;
    private static final int CODE_WAIT_REFRESH_LENGTH = 1000;
    private static final String VERIFY_CODE_TEXT_TYPE_RESEND = "0x02";
    private int mWhereFromType;

    /**
     * Uses the same 61000 ms window and one-second ticks as registration. onFinish enables the
     * code button again and shows the resend tag with 0.
     */
    private CountDownTimer mCountDownTimer = new CountDownTimer(CODE_WAIT_TIME_LENGTH, CODE_WAIT_REFRESH_LENGTH) {
        @Override
        public void onTick(long millisUntilFinished) {
            mWalletSetLoginPwdView.showCountdown(VERIFY_CODE_TEXT_TYPE_NUMBER, millisUntilFinished);
        }
        @Override
        public void onFinish() {
            mWalletSetLoginPwdView.setCodeEnabled(true);
            mWalletSetLoginPwdView.showCountdown(VERIFY_CODE_TEXT_TYPE_RESEND, 0);
        }
    };

    public SetLoginPasswordPresenter(LoanDetailView view) {
        mWalletSetLoginPwdView = view;
        mWalletSetLoginPwdModel = new PasswordApi();
    }

    /**
     * The code field and the password field get separate watchers, but each one applies the same
     * rule to both fields. Confirm is enabled only when isVerifyCode accepts the code and the
     * password has at least 8 characters.
     */
    public void addClickWatcher(final EditText editTextVerifyCode, final EditText editTextNewPassWord) {
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //do nothing
            }
            @Override
            public void afterTextChanged(Editable s) {
                String verifyCodeContent = editTextVerifyCode.getText().toString();
                String passwordContent = editTextNewPassWord.getText().toString();
                boolean setButtonLoginEnabled = true;
                if (!StringUtils.isVerifyCode(verifyCodeContent)) {
                    setButtonLoginEnabled = false;
                }
                if (TextUtils.isEmpty(passwordContent) || passwordContent.length() < 8) {
                    setButtonLoginEnabled = false;
                }
                mWalletSetLoginPwdView.setConfirmEnabled(setButtonLoginEnabled);
                mWalletSetLoginPwdView.updatePwdClearIcon();
            }
        };

        TextWatcher passwordTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //do nothing
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps only the characters that appear in the view's getPasswordDigits string;
                // with "abc123" allowed, the input "ab!1" becomes "ab1".
                String ableString = mWalletSetLoginPwdView.getPasswordDigits();
                char[] string = s.toString().toCharArray();
                StringBuilder stringBuilder = new StringBuilder("");
                for (char charc : string) {
                    if (ableString.contains(charc+"")) {
                        stringBuilder.append(charc);
                    }
                }

                // setText runs only when something was removed. It fires this watcher again, but
                // the nested pass removes nothing, so it goes only one level deep. The cursor is
                // then moved to the end of the filtered text.
                if (stringBuilder.length() != string.length) {
                    editTextNewPassWord.setText(stringBuilder.toString());
                    Editable etable = editTextNewPassWord.getEditableText();
                    Selection.setSelection(etable, etable.length());
                }
                // Reads the fields again after any setText, so the checks below use the filtered
                // password.
                String verifyCodeContent = editTextVerifyCode.getText().toString();
                String passwordContent = editTextNewPassWord.getText().toString();
                boolean setButtonLoginEnabled = true;
                if (!StringUtils.isVerifyCode(verifyCodeContent)) {
                    setButtonLoginEnabled = false;
                }
                if (TextUtils.isEmpty(passwordContent) || passwordContent.length() < 8) {
                    setButtonLoginEnabled = false;
                }
                mWalletSetLoginPwdView.setConfirmEnabled(setButtonLoginEnabled);
                mWalletSetLoginPwdView.updatePwdClearIcon();
            }
        };

        editTextVerifyCode.addTextChangedListener(textWatcher);
        editTextNewPassWord.addTextChangedListener(passwordTextWatcher);

    }

    @Override
    public void clear() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        mWalletSetLoginPwdModel.cancelRequests();
    }

    public void getPublicKey(int whereFrom, final String mobilePhone, final String serialNo, final String verificationCode, final String password) {
        // 16 maps to type 0 and every other value maps to 1. The result is sent as "type" and
        // later passed to onPasswordSaved; for example, whereFrom 16 gives 0 and whereFrom 3 gives 1.
        mWhereFromType = (16 == whereFrom) ? 0 : 1;

        // onFinish is left empty, so the loading view opened in onStart stays up while
        // handleSubmitRequest runs; onFailure and onError close it themselves.
        RequestCallback requestCallback = new RequestCallback() {

            public void onPublicKeyReceived(LabelValue labelValue, String msg) {
                //请求成功，则处理获取的publickey和flag到设置登录密码后的网络请求
                handleSubmitRequest(mobilePhone, serialNo, verificationCode, password, labelValue.getKey(), labelValue.getValue());
            }

            @Override
            public void onSuccess(Object object, String msg) {
                onPublicKeyReceived((LabelValue)object, msg);
            }

            @Override
            public void onFailure(String msg) {
                mWalletSetLoginPwdView.showErrorNetworkToast(msg);
                mWalletSetLoginPwdView.finishLoadView();
            }

            @Override
            public void onError(String errorMessage, String errorCode) {
                if (errorCode.equals("111")) {
                    mWalletSetLoginPwdView.startToLoginTransToMainActivity();
                } else {
                    mWalletSetLoginPwdView.showToast(errorMessage);
                }
                mWalletSetLoginPwdView.finishLoadView();
            }

            @Override
            public void onStart() {
                mWalletSetLoginPwdView.showLoadView();
            }

            @Override
            public void onFinish() {}

        };

        PublicKeyApi.requestPublicKey(requestCallback);
    }

    /**
     * 获取公钥及获取验证码处理结束后才能进行设置最终密码的参数准备,然后，发送网络请求
     */
    private void handleSubmitRequest(final String mobilePhone, final String serialNo, final String verificationCode, final String password, final String publicKey, final String keyFlag) {
        Map<String, Object> params = new HashMap<>();
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("mobilePhone", mobilePhone);
        params.put("serialNo", serialNo);
        params.put("verificationCode", verificationCode);
        // Only the new password is RSA-encrypted with the fetched key.
        params.put("newPwd", CryptoUtil.rsaEncrypt(publicKey, password));
        params.put("keyFlag", keyFlag);
        // mWhereFromType is put as an Integer, whereas the timestamp is put as a String.
        params.put("type", mWhereFromType);

        // 增加签名
        String signStr = SignUtil.signParams(params);
        // The signature covers every entry added above and is put last under "sign", so it does
        // not cover itself.
        params.put("sign", signStr);

        PusherStatusCallback requestCallback = new PusherStatusCallback() {

            public void onPasswordSet(String data, String msg) {
                //根据位置标记，决定下一步操作
                mWalletSetLoginPwdView.onPasswordSaved(mWhereFromType);
            }

            @Override
            public void onSuccess(Object object, String msg) {
                onPasswordSet((String)object, msg);
            }

            @Override
            public void onFailure(String msg) {
                mWalletSetLoginPwdView.showErrorNetworkToast(msg);
            }

            @Override
            public void onError(String errorMessage, String errorCode) {
                if (errorCode.equals("111")) {
                    mWalletSetLoginPwdView.startToLoginTransToMainActivity();
                } else {
                    mWalletSetLoginPwdView.showToast(errorMessage);
                }
            }

            @Override
            public void onStart() {}

            @Override
            public void onFinish() {
                mWalletSetLoginPwdView.finishLoadView();
            }

            @Override
            public void onStatusChecked() {
                mWalletSetLoginPwdView.showErrorResponseSignToast();
            }

        };

        PasswordApi.updateLoginPassword(params, requestCallback);
    }

    public void handleGetCode(String mobile) {
        Map<String, Object> params = new HashMap<>();
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("mobilePhone", mobile);
        // "500" is the model value for this flow; registration uses "100".
        params.put("model", "500");
        // 增加签名
        String signStr = SignUtil.signParams(params);
        params.put("sign", signStr);

        PusherStatusCallback verifyCodeRequestCallback = new PusherStatusCallback() {

            // setCodeEnabled(false) pairs with the timer's setCodeEnabled(true) in onFinish. The countdown
            // starts only once the code was sent.
            public void onCodeSent(String data, String msg) {
                // 验证码发送成功，调用倒计时器
                mWalletSetLoginPwdView.setCodeEnabled(false);
                mWalletSetLoginPwdView.setSerialNo(data);
                mCountDownTimer.start();
            }

            @Override
            public void onSuccess(Object object, String msg) {
                // The success payload is cast to String and becomes the serial number stored by
                // the view.
                onCodeSent((String)object, msg);
            }

            @Override
            public void onFailure(String msg) {
                mWalletSetLoginPwdView.showErrorNetworkToast(msg);
            }

            @Override
            public void onError(String errorMessage, String errorCode) {
                if (errorCode.equals("111")) {
                    mWalletSetLoginPwdView.startToLoginTransToMainActivity();
                } else {
                    mWalletSetLoginPwdView.showToast(errorMessage);
                }
            }

            @Override
            public void onStart() {
                mWalletSetLoginPwdView.showLoadView();
            }

            @Override
            public void onFinish() {
                mWalletSetLoginPwdView.finishLoadView();
            }

            @Override
            public void onStatusChecked() {
                mWalletSetLoginPwdView.showErrorResponseSignToast();
            }

        };

        mWalletSetLoginPwdModel.sendPhoneVerifyCode(params, verifyCodeRequestCallback);
    }

}
