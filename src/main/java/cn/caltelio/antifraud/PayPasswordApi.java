/*
 * Changes the pay password. Both the old and new passwords are RSA-encrypted with the caller's
 * public key. They are sent with a millisecond timestamp, keyFlag and a sign computed over those
 * four values to v2/pwd/updatePayPwd, under the tag "reset_pwd_tag", which cancelResetPwd cancels.
 * The response is first checked with SignUtil.verifySign. Code "000" then calls onSuccess with
 * "success", and any other code calls onError with desc.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.MmdJsonRequest;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.utillib.CryptoUtil;
import cn.caltelio.volley.VolleyError;

import java.util.HashMap;

import org.json.JSONObject;

public class PayPasswordApi {
    public void cancelResetPwd() {
        MmdJsonRequest.cancelByTag("reset_pwd_tag");
    }

    public void updatePayPwd( String oldPassword,  String newPassword,  String keyFlag,  String publicKey, final PusherStatusCallback<String> callback) {
        // Encryption happens before the request is built, so only the encrypted forms are placed
        // in the params.
        String rsaEncrypt = CryptoUtil.rsaEncrypt(publicKey, oldPassword);
        String rsaEncrypt2 = CryptoUtil.rsaEncrypt(publicKey, newPassword);
        MmdJsonRequest request = new MmdJsonRequest(UrlConfig.urlValue04 + "v2/pwd/updatePayPwd", "reset_pwd_tag");
        request.setMethod(1);
        String valueOf = String.valueOf(System.currentTimeMillis());
        // The map must hold the same four values as the request params, because the sign is
        // computed from the map alone. The sign itself is never placed in the map.
        HashMap hashMap = new HashMap();
        hashMap.put("timestamp", valueOf);
        hashMap.put("oldPassword", rsaEncrypt);
        hashMap.put("newPassword", rsaEncrypt2);
        hashMap.put("keyFlag", keyFlag);
        request.addParam("timestamp", valueOf);
        request.addParam("oldPassword", rsaEncrypt);
        request.addParam("newPassword", rsaEncrypt2);
        request.addParam("keyFlag", keyFlag);
        // The sign is added last, after the four values it covers are already set as params.
        request.addParam("sign", SignUtil.signParams(hashMap));
        Logger.logDebug("timestamp = " + valueOf);
        Logger.logDebug("keyFlag = " + keyFlag);
        Logger.logDebug("sign = " + SignUtil.signParams(hashMap));
        request.setCallback(new HttpRequest.SimpleCallback() {
            @Override
            public void onSuccess(Object response) {
                handleResponse((JSONObject) response);
            }

            public void handleResponse(JSONObject response) {
                // When the signature check fails, onStatusChecked is called and the code is never
                // read.
                if (!SignUtil.verifySign(response)) {
                    if (callback != null) {
                        callback.onStatusChecked();
                        return;
                    }
                    return;
                }
                String code = response.optString("code");
                String desc = response.optString("desc");
                if (code.equals("000")) {
                    if (callback != null) {
                        callback.onSuccess("success", code);
                    }
                } else {
                    if (callback != null) {
                        callback.onError(desc, code);
                    }
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                if (callback != null) {
                    // Transport errors report only the base URL, not the full path.
                    callback.onFailure(UrlConfig.urlValue04);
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
}
