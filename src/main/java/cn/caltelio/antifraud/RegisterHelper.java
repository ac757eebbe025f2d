/*
 * Drives phone registration in two steps: request a verification code, then submit the
 * registration. Both calls take caller-built params, send them through the MmdJsonRequest builder
 * under fixed tags, verify the reply's signature and return results through PusherStatusCallback,
 * skipping every callback when it is null. sendVerifyCode returns the serial number from the
 * reply, and register builds a UserSessionBean from it. SmsLoginHelper uses the same two tag
 * strings, and cancelRequests names both.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.MmdJsonRequest;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.model.bean.UserSessionBean;
import cn.caltelio.utillib.StringUtils;
import cn.caltelio.volley.VolleyError;

import java.util.HashMap;

import lombok.SneakyThrows;

import org.json.JSONObject;

public class RegisterHelper {

    /**
     * Covers both request kinds this class sends, one tag each.
     */
    public void cancelRequests() {
        MmdJsonRequest.cancelRequest("request_code_data");
        MmdJsonRequest.cancelRequest("request_login_submit");
    }

    /**
     * params are sent as given; no timestamp or sign is added here, unlike MemberInfoHelper and
     * PasswordStatusHelper.
     */
    public void sendVerifyCode(HashMap<String, Object> params, final PusherStatusCallback<String> statusCallback) {
        new MmdJsonRequest.Builder().setUrl(UrlConfig.commonBaseUrl + "common/sendPhoneVerifyCode").
                setTag("request_code_data").setParams(params).setCallback(new HttpRequest.SimpleCallback() {

            @SneakyThrows
            @Override
            public void onSuccess(Object responseObject) {
                JSONObject response = (JSONObject) responseObject;
                // Signature failure is reported only through onStatusChecked; the code field is
                // never read.
                if (!SignUtil.verifySign(response)) {
                    if (statusCallback != null) {
                        statusCallback.onStatusChecked();
                    }
                    return;
                }
                String code = response.optString("code");
                if (code.equals("000")) {
                    JSONObject _content = null;
                    // content is parsed only when non-empty, so a 000 reply without content
                    // produces no result callback rather than an exception.
                    if (!StringUtils.isNull(response.optString("content")))
                        _content = new JSONObject(response.optString("content"));
                    if (_content != null) {
                        if (statusCallback != null) {
                            // A missing serialNo arrives as an empty string.
                            statusCallback.onSuccess(_content.optString("serialNo"), code);
                        }
                    }
                } else {
                    String desc = response.optString("desc");
                    if (statusCallback != null) {
                        statusCallback.onError(desc, code);
                    }
                }
            }

            @Override
            public void onError(VolleyError error) {
                if (statusCallback != null) {
                    // Transport failures pass the common base URL, matching the host this request
                    // used.
                    statusCallback.onFailure(UrlConfig.commonBaseUrl);
                }
            }

            @Override
            public void onFinish() {
                if (statusCallback != null) {
                    statusCallback.onFinish();
                }
            }

            @Override
            public void onStart() {
                if (statusCallback != null) {
                    statusCallback.onStart();
                }
            }
        }).build().execute();
    }

    public void register(HashMap<String, Object> params, final PusherStatusCallback<UserSessionBean> statusCallback) {

        // Goes to the member service rather than the common one used for the code request.
        new MmdJsonRequest.Builder().setUrl(UrlConfig.memberBaseUrl + "v2/register"
        ).setTag("request_login_submit").setParams(params).setCallback(new HttpRequest.SimpleCallback() {
            @SneakyThrows
            @Override
            public void onSuccess(Object responseObject) {
                JSONObject response = (JSONObject) responseObject;
                if (!SignUtil.verifySign(response)) {
                    if (statusCallback != null) {
                        statusCallback.onStatusChecked();
                    }
                    return;
                }
                String code = response.optString("code");
                if (code.equals("000")) {
                    UserSessionBean userSession = new UserSessionBean();
                    // accessToken comes from the top level of the reply; every other session field
                    // comes from content.
                    userSession.setAccessToken(response.optString("accessToken"));
                    // content is parsed without an empty check; an empty value throws
                    // JSONException, passed on unchecked by SneakyThrows.
                    JSONObject content = new JSONObject(response.optString("content"));
                    // Each setter takes the content field named beside it: headImg, lastLoginTime,
                    // nickName, token, tokenExpire and userSource. Missing strings become empty
                    // and a missing tokenExpire becomes 0.
                    userSession.setRefreshToken(content.optString("headImg"));
                    userSession.setOpenId(content.optString("lastLoginTime"));
                    userSession.setNickName(content.optString("nickName"));
                    userSession.setLoginToken(content.optString("token"));
                    userSession.setExpireTime(content.optLong("tokenExpire"));
                    userSession.setUserId(content.optString("userSource"));
                    if (statusCallback != null) {
                        statusCallback.onSuccess(userSession, code);
                    }
                } else {
                    String desc = response.optString("desc");
                    if (statusCallback != null) {
                        statusCallback.onError(desc, code);
                    }
                }
            }

            @Override
            public void onError(VolleyError error) {
                if (statusCallback != null) {
                    statusCallback.onFailure(UrlConfig.memberBaseUrl);
                }
            }

            @Override
            public void onFinish() {
                if (statusCallback != null) {
                    statusCallback.onFinish();
                }
            }

            @Override
            public void onStart() {
                if (statusCallback != null) {
                    statusCallback.onStart();
                }
            }
        }).build().execute();
    }

}
