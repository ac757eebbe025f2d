/*
 * Sets the trade password. getTradePasswordModel hands a public-key lookup to PublicKeyHelper, and
 * setTransPassword encrypts the password with a public key supplied by the caller, signs the
 * parameters and posts them as a tagged MmdJsonRequest. The reply is checked for its signature,
 * and its content is then turned into a VerifyStatusBean for the PusherStatusCallback. cancelAll
 * cancels this class's request tag and PublicKeyHelper's requests together.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.bean.LabelValue;
import cn.caltelio.mmd.common.model.helper.MmdJsonRequest;
import cn.caltelio.mmd.common.model.helper.PreferenceStore;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.RequestCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.wallet.activation.model.bean.VerifyStatusBean;
import cn.caltelio.utillib.CryptoUtil;
import cn.caltelio.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import lombok.SneakyThrows;

import org.json.JSONObject;

/**
 * 交易密码API
 */
public class TradePasswordApi {

    public void getTradePasswordModel(final RequestCallback<LabelValue> callback) {
        PublicKeyHelper.fetchPublicKey(callback);
    }

    public void setTransPassword(String publicKey, String keyFlag, String password, final PusherStatusCallback<VerifyStatusBean> callback) {
        MmdJsonRequest request = new MmdJsonRequest(UrlConfig.urlValue04 + "security/setTransPassword", "trade_password_model");
        Map<String, Object> params = new HashMap<>();
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        // Only the encrypted form of password goes into the map, with keyFlag sent beside it.
        params.put("password", CryptoUtil.encrypt(password, publicKey));
        params.put("keyFlag", keyFlag);
        params.put("activateValue", "");
        params.put("activateType", "100");
        // Signing comes after all five parameters are in place; the loop below then copies them,
        // sign included, into the request.
        params.put("sign", SignUtil.signParams(params));
        for (String key : params.keySet()) {
            request.addParam(key, params.get(key));
        }
        request.setMethod(1);
        request.setCallback(new HttpRequest.SimpleCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                handleTradePasswordResponse(response);
            }

            @Override
            public void onError(VolleyError error) {
                if (callback != null) {
                    // Transport errors report the base URL urlValue04, not the full
                    // "security/setTransPassword" address.
                    callback.onFailure(UrlConfig.urlValue04);
                }
            }

            @SneakyThrows
            public void handleTradePasswordResponse(JSONObject response) {
                if (!SignUtil.verifySign(response)) {
                    if (callback != null) {
                        callback.onStatusChecked();
                        return;
                    }
                    return;
                }
                String code = response.optString("code");
                String message = response.optString("desc");
                if (code.equals("000")) {
                    // content is a JSON string that is parsed a second time; invalid JSON escapes
                    // through @SneakyThrows, and a missing status or type defaults to 0.
                    JSONObject contentObject = new JSONObject(response.optString("content"));
                    int status = contentObject.optInt("status");
                    int type = contentObject.optInt("type");
                    // The bean's message comes from content's "desc", while an error uses the
                    // top-level desc read above.
                    String msg = contentObject.optString("desc");
                    VerifyStatusBean model = new VerifyStatusBean();
                    model.setMessage(msg);
                    // success is taken from the stored preference flag, which defaults to false,
                    // not from the reply.
                    model.setSuccess(PreferenceStore.loadFlag13(false));
                    model.setStatus(status);
                    model.setType(type);
                    if (callback != null) {
                        callback.onSuccess(model, code);
                    }
                } else if (callback != null) {
                    // Any code other than "000", including an empty one from a missing key, goes
                    // to onError.
                    callback.onError(message, code);
                }
            }

            @Override
            public void onStart() {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onFinish() {
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
        request.executeDefault();
    }

    public void cancelAll() {
        MmdJsonRequest.cancelByTag("trade_password_model");
        PublicKeyHelper.cancelAll();
    }
}
