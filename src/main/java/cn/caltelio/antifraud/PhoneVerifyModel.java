/*
 * Submits a real-name certification to the "jxl/eSupplierAuthVer2" path on urlValue01 through
 * MmdJsonRequest, copying the caller's map into the request parameters. The response must pass
 * SignUtil.verifySign before its code is read: code "000" goes to onSuccess and other codes go to
 * onError with desc. The request tag is the same string WalletJdAccountModel uses for this
 * endpoint, so cancelRealNameRequest also drops that class's pending submission.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.MmdJsonRequest;
import cn.caltelio.mmd.common.model.helper.PreferenceStore;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.volley.DefaultRetryPolicy;
import cn.caltelio.volley.VolleyError;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class PhoneVerifyModel {

    public void submitRealNameCertify(final Map<String, Object> params,
                                      final PusherStatusCallback<String> callback) {

        String url = UrlConfig.urlValue01 + "jxl/eSupplierAuthVer2";
        MmdJsonRequest request = new MmdJsonRequest(url, "request_real_name_certify_data");
        // Every entry of params is copied as a request parameter with its value unchanged.
        Iterator iterator = params.keySet().iterator();
        while (iterator.hasNext()) {
            String next = (String)iterator.next();
            request.addParam(next, params.get(next));
        }
        // With Volley's DefaultRetryPolicy this is a 60000 ms timeout, 0 retries and a backoff
        // multiplier of 1.0, so a timed-out submission is not sent again.
        request.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 0, 1.0F));
        request.setCallback(new HttpRequest.SimpleCallback<JSONObject>() {
            public void onSuccess(JSONObject result) {
                handleCertifyResponse(result);
            }

            public void onError(VolleyError error) {
                if(callback != null){
                    // Reports the base URL only; the VolleyError itself is not passed on.
                    callback.onFailure(UrlConfig.urlValue01);
                }
            }

            @Override
            public void onStart() {
                if(callback != null){
                    callback.onStart();
                }
            }

            @Override
            public void onFinish() {
                if(callback != null){
                    callback.onFinish();
                }
            }

            public void handleCertifyResponse(JSONObject jsonObject){

                // The signature is checked before the code, so a reply failing verifySign ends
                // with onStatusChecked alone and never reaches onSuccess or onError.
                if (!SignUtil.verifySign(jsonObject)) {
                    if (callback != null) {
                        callback.onStatusChecked();
                    }
                    return;
                }

                String code = jsonObject.optString("code");

                if (code.equals("000")) {
                    if (callback != null) {
                        // Success carries an empty string as payload; the caller acts on the code.
                        callback.onSuccess("", code);
                    }
                }else {
                    String desc = jsonObject.optString("desc");
                    if (callback != null){
                        callback.onError(desc,code);
                    }
                }
            }

        });
        request.executeDefault();
    }

    public String getSessionKey() {
        return PreferenceStore.loadSessionKey("");
    }

    public void cancelRealNameRequest() {
        MmdJsonRequest.cancelByTag("request_real_name_certify_data");
    }
}
