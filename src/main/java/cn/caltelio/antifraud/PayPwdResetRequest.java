/*
 * Sends a payment password reset with the new password and keyFlag value, signed over those and a
 * timestamp, under the reset_pay_pwd tag that cancelRequests cancels. The response signature is
 * verified before the code is read, and "000" is reported as success with an empty string.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.MmdJsonRequest;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PayPwdResetRequest {

    /**
     * No method is set on the request, so it keeps the MmdJsonRequest default, unlike the
     * OcrRequests calls.
     */
    public void resetPayPwd(String pwd, String randomNumber, final PusherStatusCallback<String> callback) {
        HttpRequest request = new MmdJsonRequest(UrlConfig.urlValue01 + "forgetPayPwd/resetPayPwd", "reset_pay_pwd");
        Map<String, Object> signParam = new HashMap<>();
        signParam.put("timestamp", String.valueOf(System.currentTimeMillis()));
        signParam.put("password", pwd);
        signParam.put("keyFlag", randomNumber);
        // The sign is computed before it is put in the map, so it covers only timestamp, password
        // and keyFlag; the loop then copies all four entries into the request.
        signParam.put("sign", SignUtil.signParams(signParam));
        for (String key : signParam.keySet()) {
            request.addParam(key, signParam.get(key));
        }
        request.setCallback(new HttpRequest.SimpleCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                parseResponse(response);
            }

            @Override
            public void onError(VolleyError error) {
                if (callback != null) {
                    callback.onFailure(UrlConfig.urlValue01);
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

            public void parseResponse(JSONObject jsonObj) {
                // A failed signature check ends at onStatusChecked without reading the code.
                if (!SignUtil.verifySign(jsonObj)) {
                    if (callback != null) {
                        callback.onStatusChecked();
                    }
                    return;
                }
                String code = jsonObj.optString("code");
                if ("000".equals(code)) {
                    if (callback != null) {
                        callback.onSuccess("", code);
                    }
                } else {
                    // Any code but "000", including an absent one read as the empty string, is
                    // passed to onError with desc.
                    String errMsg = jsonObj.optString("desc");
                    if (callback != null) {
                        callback.onError(errMsg, code);
                    }
                }
            }

        });
        request.executeDefault();
    }

    public void cancelRequests() {
        OkHttpManager.cancelRequest("reset_pay_pwd");
    }

}
