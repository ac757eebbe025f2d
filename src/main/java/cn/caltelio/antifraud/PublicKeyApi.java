/*
 * Requests the server's public key from one of two endpoint versions and passes it to a
 * RequestCallback as a LabelValue. Both methods build the same request: a millisecond timestamp
 * goes into a map, a sign is computed over that map and added to it, and each entry is copied into
 * the request. On code '000' the handler parses the nested content JSON, putting publicKey in the
 * key and keyFlag in the value. Other codes go to onError with desc, and network errors go to
 * onFailure with the base URL. The two methods differ only in the URL path.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.bean.LabelValue;
import cn.caltelio.mmd.common.model.helper.MmdJsonRequest;
import cn.caltelio.mmd.common.model.helper.RequestCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 获取公钥 网络接口
 */
public class PublicKeyApi {
    /**
     * 获取公钥
     */
    public static void requestPublicKey(final RequestCallback<LabelValue> callback) {
        // The second argument is the request tag, which requestPublicKeyV2 also uses.
        MmdJsonRequest request = new MmdJsonRequest(UrlConfig.URL_VALUE04 + "common/getPublicKey", "public_key_model");
        Map<String, Object> params = new HashMap<>();
        // The timestamp must be in the map before signing, because signParams reads the map as it
        // stands at that moment.
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        // The sign is added after it is computed, so it is not part of its own input.
        params.put("sign", SignUtil.signParams(params));
        // HashMap iteration order is unspecified, so timestamp and sign may be added to the
        // request in either order.
        for (String key : params.keySet()) {
            request.addParam(key, params.get(key));
        }
        request.setMethod(1);
        request.setCallback(new HttpRequest.SimpleCallback(){

            @Override
            public void onSuccess(Object response) {
                // The cast assumes the request layer delivers a JSONObject. Any other type throws
                // ClassCastException here.
                JSONObject jsonObject = (JSONObject) response;
                handleResponse(jsonObject);
            }

            @Override
            public void onError(VolleyError error) {
                if (callback != null) {
                    // Passes the base URL, not the VolleyError, so the caller cannot see why the
                    // request failed.
                    callback.onFailure(UrlConfig.URL_VALUE04);
                }
            }

            public void handleResponse(JSONObject jsonObject) {
                String code = jsonObject.optString("code");
                String desc = jsonObject.optString("desc");
                // Any other code, including an empty one when code is missing, goes to onError.
                if (code.equals("000")) {
                    JSONObject content = null;
                    String keyFlag = "";
                    String publicKey = "";
                    try {
                        // A missing content yields an empty string, which new JSONObject rejects.
                        // That JSONException, or one from malformed text, is rethrown unchecked
                        // from the success path.
                        content = new JSONObject(jsonObject.optString("content"));
                        publicKey = content.optString("publicKey");
                        keyFlag = content.optString("keyFlag");
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                    LabelValue bean = new LabelValue();
                    // The setters cross over: the value holds keyFlag and the key holds publicKey.
                    // Callers read the key as the public key.
                    bean.setValue(keyFlag);
                    bean.setKey(publicKey);
                    if (callback != null) {
                        callback.onSuccess(bean, code);
                    }
                } else {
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
        });
        request.executeDefault();
    }

    /**
     * 获取公钥 v2
     */
    public static void requestPublicKeyV2(final RequestCallback<LabelValue> callback) {
        // Same flow as requestPublicKey, with only the v2 path prefix added. Both methods share
        // the public_key_model tag.
        MmdJsonRequest request = new MmdJsonRequest(UrlConfig.URL_VALUE04 + "v2/common/getPublicKey", "public_key_model");
        Map<String, Object> params = new HashMap<>();
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        // As in the first method, sign is computed over a map that so far contains only timestamp.
        params.put("sign", SignUtil.signParams(params));
        for (String key : params.keySet()) {
            request.addParam(key, params.get(key));
        }
        request.setMethod(1);
        request.setCallback(new HttpRequest.SimpleCallback(){

            @Override
            public void onSuccess(Object response) {
                JSONObject jsonObject = (JSONObject) response;
                handleResponse(jsonObject);
            }

            @Override
            public void onError(VolleyError error) {
                if (callback != null) {
                    callback.onFailure(UrlConfig.URL_VALUE04);
                }
            }

            public void handleResponse(JSONObject jsonObject) {
                String code = jsonObject.optString("code");
                String desc = jsonObject.optString("desc");
                if (code.equals("000")) {
                    JSONObject content = null;
                    String keyFlag = "";
                    String publicKey = "";
                    try {
                        // Same rules as the first version: a missing or malformed content throws
                        // from the success handler.
                        content = new JSONObject(jsonObject.optString("content"));
                        publicKey = content.optString("publicKey");
                        keyFlag = content.optString("keyFlag");
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                    LabelValue bean = new LabelValue();
                    // The same crossover applies here: keyFlag goes in the value and publicKey in
                    // the key.
                    bean.setValue(keyFlag);
                    bean.setKey(publicKey);
                    if (callback != null) {
                        callback.onSuccess(bean, code);
                    }
                } else {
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
        });
        request.executeDefault();
    }
}
