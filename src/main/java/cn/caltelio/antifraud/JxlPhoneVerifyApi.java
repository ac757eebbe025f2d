/*
 * Sends the resend-verification-code and submit-captcha requests for phone authorization through
 * MmdJsonRequest, choosing host and path from the caller's source type. Both methods copy the
 * caller's parameters into the request, set a two-minute policy with no retries and check the
 * reply with SignUtil.verifySign. Code "000" goes to onSuccess, other codes go to onError with
 * desc, and transport errors go to onFailure with the base URL. Each request carries a tag that
 * cancelRequests clears, alongside one more tag.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.MmdJsonRequest;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.volley.DefaultRetryPolicy;
import cn.caltelio.volley.VolleyError;

import java.util.Map;

import lombok.SneakyThrows;

import org.json.JSONObject;

/**
 * 手机验证码相关接口.
 */
public class JxlPhoneVerifyApi {
    /**
     * 重新发送手机验证码.
     */
    public void resendPhoneVerifyCode(final String fromType, Map<String, Object> params, final PusherStatusCallback<String> callback) {
        String baseUrl = UrlConfig.urlValue01;
        String subUrl = "jxl/jxlReSendPhoneVerifyCode";
        // The cash-loan source moves the call to urlValue04 with a v2 path; every other source,
        // null included, stays on urlValue01.
        if ("where_from_type_cash_loan".equals(fromType)) {
            baseUrl = UrlConfig.urlValue04;
            subUrl = "v2/jxl/jxlReSendPhoneVerifyCode";
        }
        // The tag request_code_data ties this request to cancelRequests.
        MmdJsonRequest request = new MmdJsonRequest(baseUrl + subUrl, "request_code_data");
        // Every caller entry is added as is; the map must be non-null, and no signing is added
        // here.
        for (String key : params.keySet()) {
            request.addParam(key, params.get(key));
        }
        // 120000 ms timeout with zero retries, so the resend is not reissued by the retry policy.
        request.setRetryPolicy(new DefaultRetryPolicy(2 * 60 * 1000, 0, 1.0F));
        final String errorUrl = baseUrl;
        request.setResponseListener(new HttpRequest.SimpleCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (!SignUtil.verifySign(jsonObject)) {
                    if (callback != null) {
                        callback.onStatusChecked();
                    }
                    return;
                }
                String code = jsonObject.optString("code");
                if (code.equals("000")) {
                    if (callback != null) {
                        // The payload is an empty string; callers only learn that the resend
                        // succeeded, plus its code.
                        callback.onSuccess("", code);
                    }
                } else {
                    String desc = jsonObject.optString("desc");
                    if (callback != null) {
                        callback.onError(desc, code);
                    }
                }
            }

            @Override
            public void onError(VolleyError error) {
                if (callback != null) {
                    callback.onFailure(errorUrl);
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

    /**
     * 提交手机验证码.
     */
    public void submitPhoneCaptcha(final String fromType, Map<String, Object> params, final PusherStatusCallback<String> callback) {
        String baseUrl = UrlConfig.urlValue01;
        String subUrl = "jxl/submitCaptcha";
        if ("where_from_type_cash_loan".equals(fromType)) {
            baseUrl = UrlConfig.urlValue04;
            // The cash-loan captcha goes to the same v2/jxl/phoneBillAuthVer3 path that
            // CellphoneBillApi uses for cash-loan bill authorization.
            subUrl = "v2/jxl/phoneBillAuthVer3";
        }
        MmdJsonRequest request = new MmdJsonRequest(baseUrl + subUrl, "request_real_name_certify_data");
        for (String key : params.keySet()) {
            request.addParam(key, params.get(key));
        }
        request.setRetryPolicy(new DefaultRetryPolicy(2 * 60 * 1000, 0, 1.0F));
        // Only the base URL reaches onFailure; for the cash-loan source that is urlValue04.
        final String errorUrl = baseUrl;
        request.setResponseListener(new HttpRequest.SimpleCallback<JSONObject>() {
            @SneakyThrows
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (!SignUtil.verifySign(jsonObject)) {
                    if (callback != null) {
                        callback.onStatusChecked();
                    }
                    return;
                }
                String code = jsonObject.optString("code");
                if (code.equals("000")) {
                    String type = "";
                    // Only non-cash-loan replies have their content parsed for type, and the
                    // cash-loan source always gets an empty string. Parsed content must be a JSON
                    // object string, or JSONException escapes through @SneakyThrows.
                    if(!"where_from_type_cash_loan".equals(fromType)) {
                        JSONObject json = new JSONObject(jsonObject.optString("content"));
                        // A missing type field yields an empty string, so callers cannot tell it
                        // from the cash-loan case.
                        type = json.optString("type");
                    }
                    if (callback != null) {
                        callback.onSuccess(type, code);
                    }
                } else {
                    String desc = jsonObject.optString("desc");
                    if (callback != null) {
                        callback.onError(desc, code);
                    }
                }
            }

            @Override
            public void onError(VolleyError error) {
                if (callback != null) {
                    callback.onFailure(errorUrl);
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

    /**
     * 取消网络请求.
     */
    public void cancelRequests() {
        // Clears three tags; request_code_data and request_real_name_certify_data are the tags of
        // resendPhoneVerifyCode and submitPhoneCaptcha.
        MmdJsonRequest.cancelByTag("request_modify_phone_service_pwd");
        MmdJsonRequest.cancelByTag("request_code_data");
        MmdJsonRequest.cancelByTag("request_real_name_certify_data");
    }
}
