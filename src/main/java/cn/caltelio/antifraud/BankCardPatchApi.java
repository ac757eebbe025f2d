/*
 * Submits extra bank card data to a payment endpoint and reports the outcome through a
 * PusherStatusCallback. Each entry of the caller's map becomes a request parameter. The reply is
 * first checked with SignUtil.verifySign, and then its "code" field decides between success and
 * error, both of which carry "desc". The request is tagged "request_card_add_data", and
 * cancelCardAddRequest aborts it by that same tag.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.MmdJsonRequest;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.volley.VolleyError;

import java.util.Map;

import org.json.JSONObject;

public class BankCardPatchApi {
    public void submitBankCardPatchInfo(Map<String, Object> params, final PusherStatusCallback<String> callback) {
        MmdJsonRequest request = new MmdJsonRequest(UrlConfig.urlValue01 + "pay/submitBankCardPatchInfo", "request_card_add_data");
        // Entries are copied one by one with no filtering. An empty map sends the request with no
        // caller parameters.
        for (String param : params.keySet()) {
            Object obj = params.get(param);
            request.addParam(param, obj);
        }
        request.setCallback(new HttpRequest.SimpleCallback() {
            @Override
            public void onSuccess(Object response) {
                JSONObject result = (JSONObject) response;
                // A reply that fails the signature check never reaches onSuccess or onError. The
                // caller only gets onStatusChecked, and code and desc are not read.
                if (SignUtil.verifySign(result)) {
                    String code = result.optString("code");
                    // Only the exact string "000" counts as success. A missing code reads as ""
                    // through optString and goes to onError.
                    if (code.equals("000")) {
                        if (callback != null) {
                            callback.onSuccess(result.optString("desc"), code);
                            return;
                        }
                        return;
                    } else if (callback != null) {
                        callback.onError(result.optString("desc"), code);
                        return;
                    } else {
                        return;
                    }
                } else if (callback != null) {
                    callback.onStatusChecked();
                }
            }

            @Override
            public void onError(VolleyError error) {
                if (callback != null) {
                    // The VolleyError is dropped, so the caller only learns which UrlConfig value
                    // to report.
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

    public void cancelCardAddRequest() {
        // The tag must match the string passed to the constructor above, or this cancel reaches
        // nothing.
        MmdJsonRequest.cancelByTag("request_card_add_data");
    }
}
