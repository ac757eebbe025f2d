/*
 * Asks the server whether the payment password can be changed and maps the signed JSON reply onto
 * a PusherStatusCallback. checkPayPwdLocked adds a timestamp and a signature to the parameters,
 * sends a tagged request, and forwards start, finish and network failure to the callback.
 * parseResponse checks the reply's signature first and then branches on its code field.
 * clearPayPwdLock cancels that request through the shared tag.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.MmdJsonRequest;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.volley.VolleyError;

import java.util.HashMap;

import org.json.JSONObject;

public class PayPwdHelper {

    /**
     * Cancels a pending request carrying the "is_pay_pwd_locked" tag set in checkPayPwdLocked;
     * nothing else is changed here.
     */
    public static void clearPayPwdLock() {
        OkHttpManager.cancelRequest("is_pay_pwd_locked");
    }

    public static void checkPayPwdLocked(final PusherStatusCallback<Integer> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        // The signature is computed over the timestamp alone and is added last, so it does not
        // cover itself.
        params.put("sign", SignUtil.signParams(params));

        new MmdJsonRequest.Builder().setUrl(UrlConfig.urlValue04 + "security/canUpdatePayPwd").setTag("is_pay_pwd_locked").setParams(params).setCallback(new HttpRequest.SimpleCallback() {
            @Override
            public void onStart() {
                // Every callback use is null-checked, so the request can be fired with no
                // listener.
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onSuccess(Object response) {
                parseResponse((JSONObject) response);
            }

            @Override
            public void onFinish() {
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onError(VolleyError error) {
                if (callback != null) {
                    // A network error reaches the caller as onFailure with UrlConfig.urlValue01 as
                    // its text, not the VolleyError details.
                    callback.onFailure(UrlConfig.urlValue01);
                }
            }

            public void parseResponse(JSONObject json) {
                // reply with an invalid signature
                if (!SignUtil.verifySign(json)) {
                    // Returns before reading the code, so a badly signed reply yields only
                    // onStatusChecked, never onSuccess or onError.
                    if (callback != null) {
                        callback.onStatusChecked();
                    }
                    return;
                }

                String code = json.optString("code");
                // Only code "000" counts as success and is reported as value 0 with the code; any
                // other code, including an absent one, goes to onError with the reply's desc.
                if ("000".equals(code)) {
                    if (callback != null) {
                        callback.onSuccess(0, code);
                    }
                } else {
                    String desc = json.optString("desc");
                    if (callback != null) {
                        callback.onError(desc, code);
                    }
                }
            }
        }).build().execute();
    }
}
