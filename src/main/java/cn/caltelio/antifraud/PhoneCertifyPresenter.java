/*
 * Runs the phone verification code step. loadPhoneNumberValue stores the phone number, website,
 * password and source, and it must run before either request, since those fields start null and go
 * straight into the parameters. A submit flows through checkAllInputRules, handlePreSubmit,
 * getPublicKey and then submitRequest, which RSA-encrypts the password with the fetched key.
 * getPublicKey uses fetchPublicKeyV2 for the cash loan source and fetchPublicKeyAlt for everything
 * else. handleGetCode resends the code on its own path, and clear cancels requests held by mModel.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.bean.LabelValue;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.utillib.CryptoUtil;
import cn.caltelio.utillib.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class PhoneCertifyPresenter implements BasePresenter {
    /**
     * Listed in the error switch, but it falls through to the default toast, so it behaves like
     * any other code.
     */
    private static final String RESPONSE_CODE_SKIP = "2029";

    private final BaseCertifyView mView;
    private final JxlPhoneVerifyApi mModel;
    /**
     * This field and mWebsite, mFromType and mPwd are set only by loadPhoneNumberValue.
     */
    private String mPhoneValue;
    private String mWebsite;
    private String mFromType;
    /**
     * Set by handlePreSubmit and read later in submitRequest, once the key callback arrives.
     */
    private String mCode;
    /**
     * Plain password kept until submitRequest encrypts it with the fetched public key.
     */
    private String mPwd;

    public PhoneCertifyPresenter(BaseCertifyView view) {
        mView = view;
        mModel = new JxlPhoneVerifyApi();
    }

    public void loadPhoneNumberValue(String appSource, String phoneValue, String webSite, String pwd) {
        mFromType = appSource;
        mPhoneValue = phoneValue;
        mWebsite = webSite;
        mPwd = pwd;
    }

    /**
     * An empty code shows the code rule error instead of submitting. Without a network,
     * checkNetworkOrShowError reports it and nothing is sent.
     */
    public void checkAllInputRules(String code) {
        if (StringUtils.isNull(code)) {
            mView.showCodeRuleError();
        } else if (!mView.checkNetworkOrShowError()) {
        } else {
            handlePreSubmit(code);
        }
    }

    public void checkAllInput(String code) {
        // The button is enabled only while the code passes the ValidateUtils length check; no
        // network check happens here.
        boolean isAllEdited = ValidateUtils.isValidCodeLength(code);
        mView.setButtonEnabled(isAllEdited);
    }

    private void handlePreSubmit(String code) {
        // The code is stored because submitRequest runs later from the public key callback, not
        // from this call.
        mCode = code;
        getPublicKey();
    }

    private void submitRequest(String publicKey, String publicKeyFlag) {
        Map<String, Object> params = new HashMap<>();
        // The timestamp goes in before signing, so the signature covers it.
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("phoneNo", mPhoneValue);
        // The key and flag come from the LabelValue delivered to getPublicKey; the flag is sent as
        // keyFlag so it travels with the encrypted value.
        params.put("phonePwd", CryptoUtil.rsaEncrypt(publicKey, mPwd));
        params.put("website", mWebsite);
        params.put("verifyCode", mCode);
        params.put("keyFlag", publicKeyFlag);
        // Example: the cash loan source adds product "cashloan" and source "1". The medical
        // pre-auth source adds scene as the integer 1, not a string. Any other source adds
        // neither.
        if ("where_from_type_cash_loan".equals(mFromType)) {
            params.put("product", "cashloan");
            params.put("source", "1");
        }
        if ("where_from_type_medical_pre_auth".equals(mFromType)) {
            params.put("scene", 1);
        }
        // The sign is computed last over every entry already in the map; an entry put after this
        // line would not be part of the computed value.
        params.put("sign", SignUtil.signParams(params));
        mModel.submitPhoneCaptcha(mFromType, params, new PusherStatusCallback() {
            // Only "1" shows the submit dialog; any other value, including null, counts as
            // certified.
            public void handleSubmitResult(String isNeedInput, String resMsg) {
                if ("1".equals(isNeedInput)) {
                    mView.showSubmitDialog();
                } else {
                    mView.onCertifySuccess();
                }
            }

            @Override
            public void onFailure(String msg) {
                mView.showErrorNetworkToast(msg);
            }

            @Override
            public void onSuccess(Object data, String resMsg) {
                // Assumes the model delivers a String; any other type fails the cast.
                handleSubmitResult((String) data, resMsg);
            }

            @Override
            public void onError(String msg, String code) {
                // showNextStep runs for every error code, before the branch.
                mView.showNextStep();
                switch (code) {
                    case "111":
                        mView.startToLoginTransToMainActivity();
                        break;
                    case RESPONSE_CODE_SKIP:
                    default:
                        mView.showToast(msg);
                        break;
                }
            }

            @Override
            public void onStart() {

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

    private void getPublicKey() {
        Map<String, Object> params = new HashMap<>();
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        // The key request signs only the timestamp.
        params.put("sign", SignUtil.signParams(params));
        // Both branches use identical callbacks and differ only in which helper fetches the key.
        if ("where_from_type_cash_loan".equals(mFromType)) {
            PublicKeyHelper.fetchPublicKeyV2(new PusherStatusCallback() {
                public void handleKey(LabelValue labelValue, String resMsg) {
                    // The key is used as the RSA public key and the value as the key flag.
                    submitRequest(labelValue.getKey(), labelValue.getValue());
                }

                @Override
                public void onFailure(String msg) {
                    mView.showErrorNetworkToast(msg);
                    // Failure and error close the load view here because onFinish is empty;
                    // otherwise the indicator shown in onStart would stay up.
                    mView.finishLoadView();
                }

                @Override
                public void onSuccess(Object data, String resMsg) {
                    handleKey((LabelValue) data, resMsg);
                }

                @Override
                public void onError(String msg, String code) {
                    mView.showToast(msg);
                    mView.finishLoadView();
                }

                @Override
                public void onStart() {
                    mView.showLoadView();
                }

                // Empty so the load view stays open while submitRequest runs.
                @Override
                public void onFinish() {
                }

                @Override
                public void onStatusChecked() {
                    mView.showErrorResponseSignToast();
                }
            });
        } else {
            // Used for every source other than cash loan, including a null source.
            PublicKeyHelper.fetchPublicKeyAlt(new PusherStatusCallback() {
                public void handleKey(LabelValue labelValue, String resMsg) {
                    submitRequest(labelValue.getKey(), labelValue.getValue());
                }

                @Override
                public void onFailure(String msg) {
                    mView.showErrorNetworkToast(msg);
                    mView.finishLoadView();
                }

                @Override
                public void onSuccess(Object data, String resMsg) {
                    handleKey((LabelValue) data, resMsg);
                }

                @Override
                public void onError(String msg, String code) {
                    mView.showToast(msg);
                    mView.finishLoadView();
                }

                @Override
                public void onStart() {
                    mView.showLoadView();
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
    }

    public void handleGetCode() {
        // Without a network the check reports the error itself, and nothing is sent.
        if (!mView.checkNetworkOrShowError()) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("mobilePhone", mPhoneValue);
        params.put("type", "1");
        params.put("website", mWebsite);
        // Only product is added here for cash loan; unlike submitRequest, no source entry is sent.
        if ("where_from_type_cash_loan".equals(mFromType)) {
            params.put("product", "cashloan");
        }
        params.put("sign", SignUtil.signParams(params));
        mModel.resendPhoneVerifyCode(mFromType, params, new PusherStatusCallback() {
            public void handleGetCodeResult(String isRepeat, String resMsg) {
                // Any successful response disables the get-code button; the isRepeat value is not
                // examined.
                mView.setGetCodeEnabled(false);
            }

            @Override
            public void onFailure(String msg) {
                mView.showErrorNetworkToast(msg);
            }

            @Override
            public void onSuccess(Object data, String resMsg) {
                handleGetCodeResult((String) data, resMsg);
            }

            @Override
            public void onError(String msg, String code) {
                // "111" sends the user to login, and other codes only show the message.
                if (code.equals("111")) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(msg);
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
        });
    }

    @Override
    public void clear() {
        // Cancels only requests made through mModel; the public key fetches go through
        // PublicKeyHelper.
        mModel.cancelRequests();
    }

    public boolean isWhereFromCashLoan() {
        // True only for the cash loan source; a null or empty source yields false.
        return !StringUtils.isNull(mFromType) && "where_from_type_cash_loan".equals(mFromType);
    }
}
