/*
 * Sends user feedback text and a contact phone to the feedback endpoint as a signed request, then
 * maps the JSON reply onto a PusherStatusCallback. The request is tagged "commit_feedback", and
 * cancelRequest uses that tag to cancel it. Each call into the callback first checks it for null.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.MmdJsonRequest;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.utillib.StringUtils;
import cn.caltelio.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 意见反馈模型层
 */

public class FeedbackModel {
    // 提交服务端反馈请求
    public void submitFeedback(String content, String userPhone, final PusherStatusCallback<String> callback) {
        HttpRequest submitRequest = new MmdJsonRequest(UrlConfig.genericUrl + "feedback/submitFeedBack", "commit_feedback");
        // When content or phone is empty per StringUtils.isNull, the method returns here without
        // calling any callback method, not even onStart or onFinish. The request built above is
        // then never executed.
        if (StringUtils.isNull(content) || StringUtils.isNull(userPhone)) {
            DebugLogger.logDebug("FeedbackModel : feedback contact or content is null");
            return;
        }

        final Map<String, Object> params = new HashMap<>();
        // The timestamp goes in as a string, not a number.
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("contact", userPhone);
        params.put("content", content);
        // The signature is computed from the map as it holds at this point: timestamp, contact and
        // content, with no sign entry yet.
        params.put("sign", SignUtil.signParams(params));

        // Copies every entry, including sign, onto the request.
        for(String key : params.keySet()) {
            submitRequest.addParam(key, params.get(key));
        }

        HttpRequest.SimpleCallback loginCallback = new HttpRequest.SimpleCallback() {
            @Override
            public void onSuccess(Object response) {
                handleResponse((JSONObject) response);
            }

            @Override
            public void onError(VolleyError error) {
                if (callback != null) {
                    // On a transport error the caller receives the base URL, not the VolleyError.
                    callback.onFailure(UrlConfig.genericUrl);
                }
            }

            public void handleResponse(JSONObject response) {
                // A reply that fails signature verification is reported through onStatusChecked
                // and skips code handling. In that case neither onSuccess nor onError is called.
                if (!SignUtil.verifySign(response)) {
                    if (callback != null) {
                        callback.onStatusChecked();
                    }
                    return;
                }
                String code = response.optString("code");
                // On success an empty string is passed as the data. Any other code passes the
                // server's desc text along with that code.
                if ("000".equals(code)) {
                    if (callback != null) {
                        callback.onSuccess("", code);
                    }
                } else {
                    String desc = response.optString("desc");
                    if (callback != null) {
                        callback.onError(desc, code);
                    }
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
        };

        submitRequest.setCallback(loginCallback);
        // setCallback comes before this call, so the handler is attached when the request starts.
        submitRequest.executeDefault();
    }

    public void cancelRequest() {
        OkHttpManager.cancelRequest("commit_feedback");
    }
}
