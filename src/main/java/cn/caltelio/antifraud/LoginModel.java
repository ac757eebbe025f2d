/*
 * Keeps the last-used phone number in PreferenceStore and submits a login request whose JSON reply
 * is turned into a UserSessionBean. login builds an MmdJsonRequest tagged "request_login_submit"
 * from the caller's parameters, and cancelRequest cancels by that tag. The reply is checked in
 * order: first the signature, then code "000" decides between onSuccess with the parsed bean and
 * onError with the server's desc.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.MmdJsonRequest;
import cn.caltelio.mmd.common.model.helper.PreferenceStore;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.model.bean.UserSessionBean;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.volley.VolleyError;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 登录模型层
 */
public class LoginModel {
    /*************     手机号码    *************/
    // 保存最后记录的手机号码
    public static void saveLastPhone(String phone) {
        PreferenceStore.saveLastPhone(phone);
    }

    // 缓存的手机号码变量
    public static String getLastPhone() {
        // Returns an empty string, not null, when no phone has been saved.
        return PreferenceStore.getLastPhone("");
    }

    /**
     * 发起登录请求
     */
    public void login (HashMap<String, Object> mobileNumMap, final PusherStatusCallback<UserSessionBean> callback) {
        // The caller's map is sent as given. This method adds no timestamp or sign of its own,
        // unlike the other signed requests in this package.
        MmdJsonRequest request = new MmdJsonRequest.Builder()
                .setUrl(UrlConfig.authUrl + "login/v3/in")
                .setTag("request_login_submit")
                .setParams(mobileNumMap)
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
                            // An unverified reply goes only to onStatusChecked, and its code is
                            // never read.
                            if (!SignUtil.verifySign(jsonObject)) {
                                if (callback != null) {
                                    callback.onStatusChecked();
                                }
                                return;
                            }

                            String status = jsonObject.optString("code");
                            if (status.equals("000")) {
                                UserSessionBean userBean = new UserSessionBean();
                                // 保存用户凭证
                                String userToken = jsonObject.optString("accessToken");
                                userBean.setAccessToken(userToken);

                                // content arrives as a string and is parsed a second time. A
                                // missing content field gives optString "", and new JSONObject("")
                                // throws a JSONException, which the catch below rethrows
                                // unchanged.
                                JSONObject content = new JSONObject(jsonObject.optString("content"));

                                String refreshToken = content.optString("headImageUrl");
                                userBean.setRefreshToken(refreshToken);

                                String nickName = content.optString("nickName");
                                userBean.setNickName(nickName);

                                String userId = content.optString("userSource");
                                userBean.setUserId(userId);

                                if (callback != null) {
                                    callback.onSuccess(userBean, status);
                                }

                            } else {
                                String desc = jsonObject.optString("desc");

                                if (callback != null) {
                                    callback.onError(desc, status);
                                }
                            }
                        } catch (Exception e) {
                            // Lets the checked JSONException leave the callback without being
                            // wrapped.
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
                }).build();

        request.execute();
    }

    public void cancelRequest() {
        // Uses the same tag set in login.
        OkHttpManager.cancelRequest("request_login_submit");
    }

    // 将受检异常原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // At each call site T is inferred as RuntimeException, so the compiler accepts throwing a
        // checked exception without a throws clause. The cast is erased at run time, so the
        // original exception object propagates. The RuntimeException return type lets callers
        // write throw rethrow(e), which tells the compiler that path ends there.
        throw (T) thrown;
    }
}
