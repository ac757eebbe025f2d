/*
 * Submits a phone verification in two network round trips. handlePreSubmit stores the entered code
 * and asks PublicKeyHelper for a key pair. Only when that succeeds does submitRequest RSA-encrypt
 * the stored password, sign the form and post it through PhoneVerifyModel. The phone value and
 * password come from the launching Intent via loadPhoneNumberValue, so that call must come before
 * handlePreSubmit or the request carries nulls. A separate text watcher keeps the button enabled
 * only while the input passes StringUtils.isValidInput, and clear cancels the pending certify
 * request.
 */
package cn.caltelio.antifraud;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.HashMap;
import java.util.Map;

import cn.caltelio.mmd.common.model.bean.LabelValue;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.utillib.CryptoUtil;
import cn.caltelio.utillib.StringUtils;

/**
 * Runs the phone verification submit in two steps: it fetches an RSA public key, then posts the
 * signed certify request. Results go to WalletJdAccountNumberCodeView.
 */
public class PhoneVerifyPresenter implements PresenterContract {

    private final WalletJdAccountNumberCodeView mView;

    private final PhoneVerifyModel mModel;

    /**
     * Filled by handlePreSubmit and read later inside submitRequest, once the key fetch has
     * returned.
     */
    private String mCode;
    /**
     * Set from the Intent extras in loadPhoneNumberValue; the password stays plain text here and
     * is encrypted only when a request is built.
     */
    private String mPhoneValue;
    private String mPwd;

    public PhoneVerifyPresenter(WalletJdAccountNumberCodeView view) {
        mView = view;
        mModel = new PhoneVerifyModel();
    }

    /**
     * pubKey and keyFlag are the key and value of the LabelValue returned by the key fetch; only
     * the password is encrypted, and the other fields go as plain strings.
     */
    private void submitRequest(String pubKey, String keyFlag) {
        Map<String, Object> params = new HashMap<>();
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("phoneNo", mModel.getSessionKey());
        params.put("account", mPhoneValue);
        params.put("password", CryptoUtil.rsaEncrypt(pubKey, mPwd));
        params.put("type", "1");
        params.put("verifyCode", mCode);
        params.put("keyFlag", keyFlag);
        // The signature is computed last, over every field already in the map, so a field put
        // after this line would not be covered by it.
        params.put("sign", SignUtil.signParams(params));

        mModel.submitRealNameCertify(params, new PusherStatusCallback<String>() {
            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onFinish() {
                // This is where the loading view opened by the key fetch is finally closed, since
                // that fetch's onFinish leaves it open.
                mView.finishLoadView();
            }

            @Override
            public void onStatusChecked() {
                mView.showErrorResponseSignToast();
            }

            @Override
            public void onError(String msg, String code) {
                // Error code "111" sends the user back to login instead of showing the message.
                if (code.equals("111")) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(msg);
                }
            }

            @Override
            public void onSuccess(String data, String msg) {
                mView.showToast(R.string.real_name_certify_bind_success_tip);
                mView.onCertifySuccess();
            }

            @Override
            public void onFailure(String msg) {
                mView.showErrorNetworkToast(msg);
            }
        });
    }

    public void addClickWatcher(final EditText contentEdit) {
        contentEdit.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Re-evaluated on every edit, so clearing the field disables the button again at once.
            public void afterTextChanged(Editable s) {
                if (StringUtils.isValidInput(contentEdit.getText().toString())) {
                    mView.setButtonEnabled(true);
                } else {
                    mView.setButtonEnabled(false);
                }
            }
        });
    }

    @Override
    public void clear() {
        mModel.cancelRealNameRequest();
    }

    public void getPublicKey() {
        Map<String, Object> params = new HashMap<>();
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("sign", SignUtil.signParams(params));
        PublicKeyHelper.fetchPublicKeyAlt(new PusherStatusCallback<LabelValue>() {
            @Override
            public void onStart() {
                mView.showLoadView();
            }

            // Does not close the loading view, so it stays up until submitRequest's callbacks take
            // over; the error and failure paths below close it themselves.
            @Override
            public void onFinish() {

            }

            @Override
            public void onStatusChecked() {
                mView.showToast(R.string.sign_error);
            }

            @Override
            public void onError(String msg, String code) {
                mView.showToast(msg);
                mView.finishLoadView();
            }

            @Override
            public void onSuccess(LabelValue data, String msg) {
                onPublicKeyLoaded(data, msg);
            }

            public void onPublicKeyLoaded(LabelValue data, String msg) {
                // Chains straight into the second request; the stored code, phone value and
                // password are read at this moment, not when the key fetch started.
                submitRequest(data.getKey(), data.getValue());
            }

            @Override
            public void onFailure(String msg) {
                mView.showErrorNetworkToast(msg);
                mView.finishLoadView();
            }
        });
    }

    public void handlePreSubmit(String code) {
        mCode = code;
        getPublicKey();
    }

    /**
     * Only the phone and password extras are read; the code arrives later through handlePreSubmit.
     */
    public void loadPhoneNumberValue(Intent intent, String PHONE_NUMBER_VALUE, String CODE, String PWD) {
        mPhoneValue = intent.getStringExtra(PHONE_NUMBER_VALUE);
        mPwd = intent.getStringExtra(PWD);
    }

}
