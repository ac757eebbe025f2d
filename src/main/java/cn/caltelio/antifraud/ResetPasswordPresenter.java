/*
 * Runs the password-reset screen in three chained network steps. checkPhoneNumberRule or
 * handleGetCode requests a code of type "501" and gives the returned serial number to the view.
 * checkAllInputRules then validates the phone and a serial number and fetches a public key. The
 * key's success callback submits the reset with the new password RSA-encrypted under that key. The
 * load view shown when the key request starts stays up across the chained submit, and is hidden by
 * the submit's onFinish or by the key request's own error paths. Error code "111" in any onError
 * sends the user to login.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.bean.LabelValue;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.RequestCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.utillib.CryptoUtil;
import cn.caltelio.utillib.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class ResetPasswordPresenter implements PresenterContract {
    /**
     * Sent as the "model" value of the code request.
     */
    private static final String GET_CODE_TYPE_FORGET_PWD = "501";

    private final LoanApplyView mWalletDynamicLoginView;
    private final RegisterHelper mWalletRegisterAccountModel;

    public ResetPasswordPresenter(LoanApplyView walletDynamicLoginView) {
        mWalletDynamicLoginView = walletDynamicLoginView;
        mWalletRegisterAccountModel = new RegisterHelper();
    }

    /**
     * Enables the submit button only when all three fields are non-empty; format is checked later,
     * in checkAllInputRules.
     */
    public void checkAllInput(final String phoneNumber, String code, String newPassword) {
        if (StringUtils.isNull(phoneNumber) || StringUtils.isNull(code) || StringUtils.isNull(newPassword)) {
            mWalletDynamicLoginView.setButtonEnabled(false);
        } else {
            mWalletDynamicLoginView.setButtonEnabled(true);
        }
    }

    /**
     * An empty serialNo is reported as a code error before any network call. The view receives
     * serial numbers from handleGetCode through setSerialNo.
     */
    public void checkAllInputRules(final String phoneNumber, final String code, final String serialNo, final String newPassword) {
        if (!ValidateUtils.isPhoneNumber(phoneNumber)) {
            mWalletDynamicLoginView.showPhoneRuleError();
            return;
        }
        if (StringUtils.isNull(serialNo)) {
            mWalletDynamicLoginView.showCodeRuleError();
            return;
        }
        if (mWalletDynamicLoginView.checkNetworkOrShowError()) {
            getPublicKey(phoneNumber, serialNo, code, newPassword);
        }
    }

    private void getPublicKey(final String phoneNumber, final String serialNo, final String code, final String newPassword) {
        PublicKeyApi.requestPublicKey(new RequestCallback<LabelValue>() {

            @Override
            public void onStart() {
                mWalletDynamicLoginView.showLoadView();
            }

            // Left empty so the load view stays visible while handleSubmitRequest runs; the error
            // and failure paths here hide it themselves.
            @Override
            public void onFinish() {

            }

            @Override
            public void onError(String message, String errCode) {
                if (errCode.equals("111")) {
                    mWalletDynamicLoginView.startToLoginTransToMainActivity();
                } else {
                    mWalletDynamicLoginView.showToast(message);
                }
                mWalletDynamicLoginView.finishLoadView();
            }

            @Override
            public void onSuccess(LabelValue data, String message) {
                handleSuccess(data, message);
            }

            public void handleSuccess(LabelValue data, String message) {
                // The LabelValue's key encrypts the password and its value travels as keyFlag,
                // matching the parameter order of handleSubmitRequest.
                handleSubmitRequest(phoneNumber, serialNo, code, newPassword, data.getKey(), data.getValue());
            }

            @Override
            public void onFailure(String message) {
                mWalletDynamicLoginView.showErrorNetworkToast(message);
                mWalletDynamicLoginView.finishLoadView();
            }
        });
    }

    private void handleSubmitRequest(final String phoneNumber, final String serialNo, final String code,
                                     String newPassword, String publicKey, String keyFlag) {
        Map<String, Object> params = new HashMap<>();
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("mobilePhone", phoneNumber);
        params.put("serialNo", serialNo);
        params.put("verificationCode", code);
        // Only the encrypted password goes into params; the plain text is never put in the map.
        params.put("newPwd", CryptoUtil.rsaEncrypt(publicKey, newPassword));
        params.put("keyFlag", keyFlag);
        params.put("type", 1);
        // sign must be added last: signParams only covers the fields already in the map, so
        // anything added afterwards would fall outside the signature.
        params.put("sign", SignUtil.signParams(params));

        PasswordApi.updateLoginPassword(params, new PusherStatusCallback<String>() {
            // Empty because the load view was already shown by the public-key request.
            @Override
            public void onStart() {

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

            // The returned data is not used; the view is only told that the reset succeeded.
            public void handleSuccess(String data, String message) {
                mWalletDynamicLoginView.onPasswordResetSuccess();
            }

            @Override
            public void onFailure(String message) {
                mWalletDynamicLoginView.showErrorNetworkToast(message);
            }
        });
    }

    public String getLastPhone() {
        // Returns "" whenever StringUtils.isNull reports the stored phone, so callers get an empty
        // string rather than the raw stored value.
        return StringUtils.isNull(LoginModel.getLastPhone()) ?
                "" : LoginModel.getLastPhone();
    }

    public void handleGetCode(String phoneNumber) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("mobilePhone", phoneNumber);
        params.put("model", GET_CODE_TYPE_FORGET_PWD);
        // Signed after the timestamp, phone and type are in place, for the same reason as in
        // handleSubmitRequest.
        params.put("sign", SignUtil.signParams(params));
        mWalletRegisterAccountModel.sendVerifyCode(params, new PusherStatusCallback<String>() {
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
                // The returned data is the serial number that a later submit sends as serialNo;
                // the countdown starts only after a code was actually sent.
                mWalletDynamicLoginView.setSerialNo(data);
                mWalletDynamicLoginView.startCountdown();
            }

            @Override
            public void onFailure(String message) {
                mWalletDynamicLoginView.showErrorNetworkToast(message);
            }
        });
    }

    public void checkPhoneNumberRule(String phoneNumber) {
        // A malformed phone stops here with a phone-rule error, and no network check is made.
        if (!ValidateUtils.isPhoneNumber(phoneNumber)) {
            mWalletDynamicLoginView.showPhoneRuleError();
            return;
        }
        if (mWalletDynamicLoginView.checkNetworkOrShowError()) {
            handleGetCode(phoneNumber);
        }
    }

    @Override
    public void clear() {
        // Only RegisterHelper requests are cancelled; the public-key and password calls go through
        // static APIs and are not cancelled here.
        mWalletRegisterAccountModel.cancelRequests();
    }
}
