/*
 * Handles login by SMS: send a code, then log in with the phone and code. Each call posts
 * caller-supplied params through the MmdJsonRequest builder, checks the reply's signature and
 * reports through PusherStatusCallback, doing nothing with results if that callback is null.
 * sendSmsCode yields the serial number of the sent code; loginByPhone yields a UserSessionBean.
 * Both tags match those in RegisterHelper, so the two classes share request tags.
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

public class SmsLoginHelper {

    /**
     * Names the code-request tag and the login tag; RegisterHelper uses both as well.
     */
    public void cancelRequests() {
        MmdJsonRequest.cancelRequest("request_code_data");
        MmdJsonRequest.cancelRequest("request_login_submit");
    }

    /**
     * Unlike RegisterHelper's code request, this one goes to the member service; params pass
     * through unchanged, with no signing here.
     */
    public void sendSmsCode(HashMap<String, Object> params, final PusherStatusCallback<String> statusCallback) {
        new MmdJsonRequest.Builder().setUrl(UrlConfig.memberBaseUrl + "v2/common/sendMobileCode").
                setTag("request_code_data").setParams(params).setCallback(
                new HttpRequest.SimpleCallback() {

            @SneakyThrows
            @Override
            public void onSuccess(Object responseObject) {
                JSONObject response = (JSONObject) responseObject;
                // On a bad signature only onStatusChecked fires, and the code is never examined.
                if (!SignUtil.verifySign(response)) {
                    if (statusCallback != null) {
                        statusCallback.onStatusChecked();
                    }
                    return;
                }
                String code = response.optString("code");
                if (code.equals("000")) {
                    JSONObject _content = null;
                    // optString gives an empty string for a missing content, so this check skips
                    // parsing and no result callback fires for a bare 000 reply.
                    if (!StringUtils.isNull(response.optString("content")))
                        _content = new JSONObject(response.optString("content"));
                    if (_content != null) {
                        if (statusCallback != null) {
                            // The caller receives serialNo, or an empty string when it is absent.
                            statusCallback.onSuccess(_content.optString("serialNo"), code);
                        }
                    }
                } else {
                    // Any code other than 000, including a missing one, goes to onError with the
                    // reply's desc.
                    String desc = response.optString("desc");
                    if (statusCallback != null) {
                        statusCallback.onError(desc, code);
                    }
                }
            }

            @Override
            public void onError(VolleyError error) {
                if (statusCallback != null) {
                    // A transport failure passes only the member base URL.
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

    public void loginByPhone(HashMap<String, Object> params, final PusherStatusCallback<UserSessionBean> statusCallback) {
        // Login goes to a v3 path on the member service with the caller's params as they are.
        new MmdJsonRequest.Builder().setUrl(UrlConfig.memberBaseUrl + "login/v3/phoneLogin"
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
                    // accessToken is read from the reply's top level, and the profile fields from
                    // content.
                    userSession.setAccessToken(response.optString("accessToken"));
                    // There is no empty check before parsing: a missing content throws
                    // JSONException, which SneakyThrows lets through unchecked.
                    JSONObject content = new JSONObject(response.optString("content"));
                    // Fewer fields than in registration: only headImageUrl, nickName and
                    // userSource are copied, so the login token and expiry are not set here.
                    userSession.setRefreshToken(content.optString("headImageUrl"));
                    userSession.setNickName(content.optString("nickName"));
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
