/*
 * Sends and fetches a customer's personal information through MmdJsonRequest against two apply/
 * endpoints, reporting results to a PusherStatusCallback. Both requests check the reply signature,
 * then the "000" code, and pass start, finish and transport errors on to the callback.
 * getCustomerInfo also parses the content string into an AuditStatus. cancelPersonalInfoRequests
 * cancels by the same two tag strings the requests set, so those strings must stay in step.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.MmdJsonRequest;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.wallet.cashloan.model.bean.AuditStatus;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.volley.VolleyError;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalInfoApi {

    /**
     * The parameters are sent as given, and on success the String callback receives "" since no
     * reply data is used here.
     */
    public static void submitCustomerInfo(HashMap<String, Object> params, PusherStatusCallback<String> callback) {
        new MmdJsonRequest.Builder().setUrl(UrlConfig.urlValue02 + "apply/submitCustomerInfo").setTag("tag_submit_personal_info_data").setParams(params).setCallback(new HttpRequest.SimpleCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                handleResponse(response);
            }

            @Override
            public void onError(VolleyError volleyError) {
                // Transport errors pass the base URL value to onFailure; the VolleyError itself is
                // not forwarded.
                if (callback != null) {
                    callback.onFailure(UrlConfig.urlValue02);
                }
            }

            public void handleResponse(JSONObject response) {
                if (!SignUtil.verifySign(response)) {
                    if (callback != null) {
                        callback.onStatusChecked();
                        return;
                    }
                    return;
                }
                String code = response.optString("code");
                // optString returns "" rather than null for a missing code, so calling equals on
                // it cannot throw; a missing code takes the onError path.
                if (code.equals("000")) {
                    if (callback != null) {
                        callback.onSuccess("", code);
                        return;
                    }
                    return;
                }
                String desc = response.optString("desc");
                if (callback != null) {
                    callback.onError(desc, code);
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
        }).build().execute();
    }

    /**
     * Cancels both requests by tag, including one started by the static submit method.
     */
    public void cancelPersonalInfoRequests() {
        OkHttpManager.cancelRequest("tag_get_personal_info_data");
        OkHttpManager.cancelRequest("tag_submit_personal_info_data");
    }

    public void getCustomerInfo(HashMap<String, Object> params, final PusherStatusCallback<AuditStatus> callback) {
        new MmdJsonRequest.Builder().setUrl(UrlConfig.urlValue02 + "apply/getCustomerInfo").setTag("tag_get_personal_info_data").setParams(params).setCallback(new HttpRequest.SimpleCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                handleResponse(response);
            }

            @Override
            public void onError(VolleyError volleyError) {
                if (callback != null) {
                    callback.onFailure(UrlConfig.urlValue02);
                }
            }

            public void handleResponse(JSONObject response) {
                try {
                    // A reply that fails signature verification goes only to onStatusChecked.
                    if (!SignUtil.verifySign(response)) {
                        if (callback != null) {
                            callback.onStatusChecked();
                            return;
                        }
                        return;
                    }
                    String code = response.optString("code");
                    if (code.equals("000")) {
                        AuditStatus auditStatus = new AuditStatus();
                        // A missing "content" gives "", and new JSONObject("") throws
                        // JSONException. That exception is rethrown unchecked below, so the
                        // callback gets neither onSuccess nor onError.
                        JSONObject content = new JSONObject(response.optString("content"));
                        // Keys missing from content leave their fields at optString's "" or
                        // optInt's 0 rather than failing.
                        auditStatus.setReason(content.optString("idNumber"));
                        auditStatus.setName(content.optString("name"));
                        auditStatus.setStatus(content.optInt("status"));
                        auditStatus.setReviewStatus(content.optInt("idCardEditFlag"));
                        auditStatus.setVerifyStatus(content.optInt("idCardUploadStatus"));
                        if (callback != null) {
                            callback.onSuccess(auditStatus, code);
                            return;
                        }
                        return;
                    }
                    String desc = response.optString("desc");
                    if (callback != null) {
                        callback.onError(desc, code);
                    }
                } catch (JSONException exception) {
                    // The JSONException leaves handleResponse unwrapped even though this method
                    // does not declare it.
                    throw sneakyThrow(exception);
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

            // Rethrows the checked exception without wrapping it.
            @SuppressWarnings("unchecked")
            private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }).build().execute();
    }
}
