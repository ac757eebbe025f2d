/*
 * Drives a captcha-guarded login step that ends in a certification result. loadPhoneNumberValue
 * stores the account, password and requestId handed over by the previous screen and shows the
 * first captcha; handleGetCode asks for a fresh captcha under that same requestId.
 * checkAllInputRules starts submission, which is two chained requests: a public key fetch, then
 * submitRequest sending the password RSA-encrypted with that key together with the captcha.
 * loadPhoneNumberValue has to run before either request, because both read the fields it sets. The
 * loading view opened by the key fetch stays up after a successful fetch and is closed by the
 * submit's onFinish, or by the key fetch's own failure handlers.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.bean.LabelValue;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.wallet.apply.model.bean.RequestResultBean;
import cn.caltelio.utillib.CryptoUtil;
import cn.caltelio.utillib.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class CaptchaLoginPresenter implements PresenterContract {

    private final CertifyResultView mView;
    private final ChsiApi mModel;

    /**
     * Account, password and requestId are set only by loadPhoneNumberValue and stay null until it
     * runs; mCode is set only by handlePreSubmit just before the key fetch.
     */
    private String mAccount;
    private String mPwd;
    private String mCode;
    private String mRequestId;

    public CaptchaLoginPresenter(CertifyResultView view) {
        mView = view;
        mModel = new ChsiApi();
    }

    /**
     * Called as the user types: the button is enabled exactly when StringUtils.isNull says the
     * captcha is not empty, so an empty string or null disables it.
     */
    public void checkAllInput(String captchaCode) {
        boolean isNotEmptyCaptchaCode = true;
        if (StringUtils.isNull(captchaCode)) {
            isNotEmptyCaptchaCode = false;
        }
        mView.setButtonEnabled(isNotEmptyCaptchaCode);
    }

    /**
     * Runs on submit: an empty captcha shows the rule error and sends nothing; otherwise, with
     * network present, the code is stored and the key fetch begins.
     */
    public void checkAllInputRules(final String captchaCode) {
        boolean isNotEmptyCaptchaCode = true;
        if (StringUtils.isNull(captchaCode)) {
            isNotEmptyCaptchaCode = false;
        }
        if (!isNotEmptyCaptchaCode) {
            mView.showCaptchaRuleError();
        } else {
            // When there is no network the view reports it itself, so the method just returns and
            // nothing is sent.
            boolean hasNetwork = mView.checkNetworkOrShowError();
            if (!hasNetwork) {
                return;
            }
            handlePreSubmit(captchaCode);
        }
    }

    public void handleGetCode() {
        boolean hasNetwork = mView.checkNetworkOrShowError();
        if (!hasNetwork) {
            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("requestId", mRequestId);
        // The sign is computed over the map as it stands, so it covers timestamp and requestId but
        // not any field put after this line.
        params.put("sign", SignUtil.signParams(params));
        mModel.requestChsiCaptcha(params, new PusherStatusCallback<String>() {
            @Override
            public void onStart() {
                mView.showLoadView();
            }
            @Override
            public void onSuccess(final String msg, String data) {
                // Only a non-empty first argument updates the captcha image.
                if (!StringUtils.isNull(msg)) {
                    mView.showCaptchaImage(msg);
                }
            }
            @Override
            public void onFailure(String error) {
                mView.showErrorNetworkToast(error);
            }
            @Override
            public void onError(String msg, String code) {
                // Code "111" sends the user back to login; every other error code only toasts the
                // server message.
                switch (code) {
                    case "111":
                        mView.startToLoginTransToMainActivity();
                        break;
                    default:
                        mView.showToast(msg);
                        break;
                }
            }
            @Override
            public void onFinish() {
                mView.finishLoadView();
            }
            @Override
            public void onStatusChecked() {
                mView.showErrorResponseSignToast();
            }
        });
    }

    /**
     * Fetches the key used to encrypt the password. On success it hands key and value straight to
     * submitRequest and leaves the loading view open, because this callback's onFinish is empty
     * and the submit's onFinish closes it.
     */
    private void getPublicKey() {
        PublicKeyHelper.fetchPublicKey(new PusherStatusCallback<LabelValue>() {
            @Override
            public void onStart() {
                mView.showLoadView();
            }
            @Override
            public void onSuccess(LabelValue result, String msg) {
                // The key becomes the RSA key for the password and the value is sent unchanged as
                // keyFlag.
                submitRequest(result.getKey(), result.getValue());
            }
            @Override
            public void onFailure(String error) {
                mView.showErrorNetworkToast(error);
                mView.finishLoadView();
            }
            @Override
            public void onError(String msg, String code) {
                mView.showToast(msg);
                mView.finishLoadView();
            }
            @Override
            public void onFinish() {
            }
            @Override
            public void onStatusChecked() {
                mView.showErrorResponseSignToast();
            }
        });
    }

    public void loadPhoneNumberValue(String loginName, String pwd, String msg, String requestId) {
        mAccount = loginName;
        mPwd = pwd;
        mRequestId = requestId;
        // A non-empty msg is shown as the first captcha image, so the user need not request one
        // before typing.
        if (!StringUtils.isNull(msg)) {
            mView.showCaptchaImage(msg);
        }
    }

    private void handlePreSubmit(String code) {
        mCode = code;
        getPublicKey();
    }

    private void submitRequest(String sessionKey, String sessionToken) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("loginName", mAccount);
        // Only the password is encrypted; loginName, captcha and requestId are sent as they are.
        params.put("pwd", CryptoUtil.rsaEncrypt(sessionKey, mPwd));
        params.put("keyFlag", sessionToken);
        params.put("captcha", mCode);
        params.put("requestId", mRequestId);
        params.put("sign", SignUtil.signParams(params));
        mModel.submitChsiAuth(params, new PusherStatusCallback<RequestResultBean>() {
            @Override
            public void onSuccess(RequestResultBean resultBean, String msg) {
                // On msg "9003" the description is toasted and the result's errorCode field is
                // passed to showCaptchaImage so the user can try again with a new captcha; any
                // other msg is treated as certified.
                if ("9003".equals(msg)) {
                    mView.showToast(resultBean.getDesc());
                    mView.showCaptchaImage(resultBean.getErrorCode());
                } else {
                    mView.onCertifySuccess();
                }
            }
            @Override
            public void onStart() {
            }
            @Override
            public void onFailure(String error) {
                mView.showErrorNetworkToast(error);
            }
            @Override
            public void onError(String msg, String code) {
                switch (code) {
                    case "111":
                        mView.startToLoginTransToMainActivity();
                        break;
                    default:
                        mView.showToast(msg);
                        break;
                }
            }
            @Override
            public void onFinish() {
                mView.finishLoadView();
            }
            @Override
            public void onStatusChecked() {
                mView.showErrorResponseSignToast();
            }
        });
    }

    @Override
    public void clear() {
        // Only the model's captcha cancel is called here; the PublicKeyHelper fetch is not
        // cancelled by this method.
        mModel.cancelCaptchaRequests();
    }
}
