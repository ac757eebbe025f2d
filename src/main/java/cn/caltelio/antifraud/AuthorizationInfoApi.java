/*
 * Fetches the user's authorization status and reduces a list of typed entries to two booleans in
 * an AuthorizationBean. MmdJsonRequest runs the request, and its SimpleCallback stages are
 * forwarded to a PusherStatusCallback: start, finish, a network error (reported with the base
 * URL), a signature failure as onStatusChecked, code "000" as onSuccess, and any other code as
 * onError.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.MmdJsonRequest;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.wallet.cashloan.model.bean.AuthorizationBean;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.volley.VolleyError;

import java.util.HashMap;

import lombok.SneakyThrows;

import org.json.JSONArray;
import org.json.JSONObject;

public class AuthorizationInfoApi {
    /**
     * Cancels by tag through OkHttpManager, using the same tag that getAuthorizationInfo sets on
     * its MmdJsonRequest.
     */
    public void cancelRequest() {
        OkHttpManager.cancelRequest("tag_get_authorization_data");
    }

    public void getAuthorizationInfo(HashMap<String, Object> hashMap, PusherStatusCallback<AuthorizationBean> pusherStatusCallback) {
        // SimpleCallback is used without a type argument, so the response arrives as Object and is
        // cast to JSONObject. A reply of any other type would throw a ClassCastException there.
        new MmdJsonRequest.Builder().setUrl(UrlConfig.urlValue02 + "apply/getAuthorizationInfo").setTag("tag_get_authorization_data").setParams(hashMap).setCallback(new HttpRequest.SimpleCallback() {
            @Override
            public void onSuccess(Object response) {
                handleResponse((JSONObject) response);
            }

            @Override
            public void onError(VolleyError volleyError) {
                if (pusherStatusCallback != null) {
                    // Only the base URL prefix is reported, not the full endpoint path.
                    pusherStatusCallback.onFailure(UrlConfig.urlValue02);
                }
            }

            // @SneakyThrows lets JSONException from parsing "content" or reading an entry escape
            // as an unchecked exception.
            @SneakyThrows
            public void handleResponse(JSONObject response) {
                if (SignUtil.verifySign(response)) {
                    String code = response.optString("code");
                    if (code.equals("000")) {
                        AuthorizationBean authorizationBean = new AuthorizationBean();
                        // "content" is a JSON array written as a string. Each entry carries a type
                        // and an integer result.
                        JSONArray entries = new JSONArray(response.optString("content"));
                        for (int i = 0; i < entries.length(); i++) {
                            JSONObject entry = entries.getJSONObject(i);
                            String type = entry.optString("type");
                            // optInt gives 0 for a missing or non-numeric result, which counts as
                            // not granted.
                            int result = entry.optInt("result");
                            boolean granted = true;
                            // type "0" and "1" select which authorization the result applies to
                            if ("0".equals(type)) {
                                // An authorization counts as granted only when result is exactly
                                // 1. For example, {"type":"0","result":2} sets the cell phone flag
                                // to false.
                                if (result != 1) {
                                    granted = false;
                                }
                                authorizationBean.setCellPhoneAuthorization(granted);
                            } else if ("1".equals(type)) {
                                if (result != 1) {
                                    granted = false;
                                }
                                // Entries with other types are ignored. If a type repeats, the
                                // later entry overwrites the earlier one, and a type that never
                                // appears leaves its field at the bean's default.
                                authorizationBean.setZmAuthorization(granted);
                            }
                        }
                        if (pusherStatusCallback != null) {
                            pusherStatusCallback.onSuccess(authorizationBean, code);
                        }
                    } else {
                        String desc = response.optString("desc");
                        if (pusherStatusCallback != null) {
                            pusherStatusCallback.onError(desc, code);
                        }
                    }
                } else if (pusherStatusCallback != null) {
                    pusherStatusCallback.onStatusChecked();
                }
            }

            @Override
            public void onStart() {
                if (pusherStatusCallback != null) {
                    pusherStatusCallback.onStart();
                }
            }

            @Override
            public void onFinish() {
                if (pusherStatusCallback != null) {
                    pusherStatusCallback.onFinish();
                }
            }
        }).build().execute();
    }
}
