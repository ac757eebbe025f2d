/*
 * Checks a third-party login by posting a signed request to the SNS login endpoint and mapping the
 * reply into an AuthSessionBean. checkSocialLogin builds and signs the parameter map, then builds
 * an MmdJsonRequest tagged "check_social" with a timeout of 2 and one retry. cancelRequest cancels
 * by that tag. The callback hooks forward start, finish and transport errors to the caller.
 * handleResponse verifies the signature, then reports code "000" as onSuccess and any other code
 * as onError with the desc text.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.MmdJsonRequest;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.model.bean.AuthSessionBean;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 社交账户登录模型
 */

public class SocialLoginModel {
    public void cancelRequest() {
        // Uses the same tag set in checkSocialLogin.
        OkHttpManager.cancelRequest("check_social");
    }

    /**
     * 检查用户第三方登录授权
     *
     * @param openId         第三方 openId
     * @param token          用户凭证
     * @param thirdPartyType 类型
     * @param deviceId       设备 ID
     * @param callback       回调
     */
    public void checkSocialLogin(String thirdPartyType, String token, String openId, String deviceId,
                                       final PusherStatusCallback<AuthSessionBean> callback) {
        Map<String, Object> args = new HashMap<>();
        // The timestamp goes in as a string.
        args.put("timestamp", String.valueOf(System.currentTimeMillis()));
        args.put("token", token);
        args.put("openId", openId);
        args.put("thirdPartyType", thirdPartyType);
        args.put("deviceId", deviceId);
        // sign is computed over the five entries above: timestamp, token, openId, thirdPartyType
        // and deviceId.
        args.put("sign", SignUtil.signParams(args));

        MmdJsonRequest request = new MmdJsonRequest.Builder()
                .setUrl(UrlConfig.authUrl + "login/v3/loginBySNS")
                .setTag("check_social")
                .setCallback(new HttpRequest.SimpleCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        handleResponse((JSONObject) response);
                    }

                    @Override
                    public void onError(VolleyError error) {
                        if (callback != null) {
                            // Passes the auth base URL to onFailure, not the VolleyError.
                            callback.onFailure(UrlConfig.authUrl);
                        }
                    }

                    public void handleResponse(JSONObject jsonObject) {
                        try {
                            // An unverified reply goes only to onStatusChecked, so the debug log
                            // below is written only for verified replies.
                            if (!SignUtil.verifySign(jsonObject)) {
                                if (callback != null) {
                                    callback.onStatusChecked();
                                }
                                return;
                            }
                            DebugLogger.logDebugTagged("LoginModel", "checkSocial OnResponse");

                            String code = jsonObject.optString("code");
                            // desc is read before branching but used only on the error path.
                            String msg = jsonObject.optString("desc");
                            if ("000".equals(code)) {
                                // A missing content field gives "", and new JSONObject("") throws
                                // a JSONException, which the catch rethrows unchanged.
                                JSONObject content = new JSONObject(jsonObject.optString("content"));

                                String thirdPartyId = content.optString("thirdPartyId");
                                // accessToken comes from the top level of the reply, while every
                                // other field comes from the nested content.
                                String accessToken = jsonObject.optString("accessToken");

                                // optBoolean gives false when the field is missing; the string
                                // "true" also counts as true.
                                boolean needMobileAuth = content.optBoolean("needMobileAuth");
                                String keySuffix = content.optString("keySuffix");

                                String nickName = content.optString("nickName");
                                String headImageUrl = content.optString("headImageUrl");

                                String userToken = content.optString("phone");
                                String userId = content.optString("userSource");

                                AuthSessionBean result = new AuthSessionBean();
                                result.setAccessToken(accessToken);
                                result.setCacheKey(thirdPartyId);
                                result.setAuthorized(needMobileAuth);
                                result.setKeySuffix(keySuffix);
                                result.setNickName(nickName);
                                result.setRefreshToken(headImageUrl);
                                result.setPhone(userToken);
                                result.setUserId(userId);

                                if (callback != null) {
                                    callback.onSuccess(result, code);
                                }
                            } else {
                                if (callback != null) {
                                    callback.onError(msg, code);
                                }
                            }
                        } catch (Exception e) {
                            // Lets the checked exception leave the callback without being wrapped.
                            throw rethrow(e);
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
                })
                .setTimeout(2)
                .setRetryCount(1)
                .setParams(args)
                .build();

        // The builder has already attached the callback, timeout, retry count and signed params
        // before this starts the request.
        request.execute();
    }

    // 将受检异常原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the checked exception is thrown
        // as is. The return type lets callers write throw rethrow(e).
        throw (T) thrown;
    }
}
