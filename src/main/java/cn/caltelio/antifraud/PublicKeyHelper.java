/*
 * Fetches the server's public key and its key flag and hands both to a RequestCallback as a
 * LabelValue. Each of the three fetch methods builds a MmdJsonRequest signed with a timestamp, and
 * they differ only in endpoint: the base URL, its v2 path, or the alternate base URL. Every
 * request carries the tag public_key_model, so cancelAll stops whichever of them is pending. Each
 * response goes through a local handleResponse, which checks for code "000" before it reads the
 * key.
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

import lombok.SneakyThrows;

import org.json.JSONObject;

/**
 * 公钥请求辅助类
 */
public class PublicKeyHelper {

    /**
     * Cancels all public key requests.
     */
    public static void cancelAll() {
        // All three fetch methods share this tag, so one call cancels any of them.
        HttpRequest.cancelByTag("public_key_model");
    }

    public static void fetchPublicKey(final RequestCallback<LabelValue> callback) {
        MmdJsonRequest request = new MmdJsonRequest(UrlConfig.BASE_URL + "common/getPublicKey", "public_key_model");
        Map<String, Object> params = new HashMap<>();
        // The timestamp goes into the map first, so SignUtil.signParams signs a map that holds
        // only the timestamp. The sign is added afterwards and so does not cover itself.
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("sign", SignUtil.signParams(params));
        // Both entries, timestamp and sign, are copied onto the request in HashMap order, which is
        // not fixed.
        for (String key : params.keySet()) {
            request.addParam(key, params.get(key));
        }
        request.setMethod(1);
        request.setCallback(new HttpRequest.SimpleCallback() {

            @Override
            public void onSuccess(Object result) {
                // The cast expects the request to deliver a JSONObject; any other type throws
                // ClassCastException.
                JSONObject responseJson = (JSONObject) result;
                handleResponse(responseJson);
            }

            @Override
            public void onError(VolleyError error) {
                // A request error reports only the base URL to onFailure, not the full endpoint
                // path.
                if (callback != null) {
                    callback.onFailure(UrlConfig.BASE_URL);
                }
            }

            // handleResponse is a helper of this anonymous callback, not an override.
            // @SneakyThrows rethrows a JSONException from parsing content unchecked.
            @SneakyThrows
            public void handleResponse(JSONObject response) {
                String code = response.optString("code");
                String description = response.optString("desc");
                // Any code other than "000", including a missing one, goes to onError with the
                // desc text, and content is not read in that case.
                if (code.equals("000")) {
                    String content = response.optString("content");
                    // content is JSON text and is parsed a second time to reach publicKey and
                    // keyFlag.
                    JSONObject contentJson = new JSONObject(content);
                    String publicKey = contentJson.optString("publicKey");
                    String version = contentJson.optString("keyFlag");
                    LabelValue labelValue = new LabelValue();
                    // The key flag is stored as the value and the public key as the key, and
                    // readers of the LabelValue must use this pairing. Example: content
                    // {"publicKey":"K","keyFlag":"2"} yields key K and value 2.
                    labelValue.setValue(version);
                    labelValue.setKey(publicKey);
                    // With a null callback the parse still runs, and the result is dropped.
                    if (callback != null) {
                        callback.onSuccess(labelValue, code);
                    }
                } else {
                    if (callback != null) {
                        callback.onError(description, code);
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
     * Works like fetchPublicKey but calls the v2 path, and on error it still reports BASE_URL.
     */
    public static void fetchPublicKeyV2(final RequestCallback<LabelValue> callback) {
        MmdJsonRequest request = new MmdJsonRequest(UrlConfig.BASE_URL + "v2/common/getPublicKey", "public_key_model");
        Map<String, Object> params = new HashMap<>();
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("sign", SignUtil.signParams(params));
        for (String key : params.keySet()) {
            request.addParam(key, params.get(key));
        }
        request.setMethod(1);
        request.setCallback(new HttpRequest.SimpleCallback() {

            @Override
            public void onSuccess(Object result) {
                JSONObject responseJson = (JSONObject) result;
                handleResponse(responseJson);
            }

            @Override
            public void onError(VolleyError error) {
                if (callback != null) {
                    callback.onFailure(UrlConfig.BASE_URL);
                }
            }

            @SneakyThrows
            public void handleResponse(JSONObject response) {
                String code = response.optString("code");
                String description = response.optString("desc");
                // Parsing mirrors fetchPublicKey: content is parsed again, publicKey becomes the
                // key and keyFlag becomes the value.
                if (code.equals("000")) {
                    String content = response.optString("content");
                    JSONObject contentJson = new JSONObject(content);
                    String publicKey = contentJson.optString("publicKey");
                    String version = contentJson.optString("keyFlag");
                    LabelValue labelValue = new LabelValue();
                    labelValue.setValue(version);
                    labelValue.setKey(publicKey);
                    if (callback != null) {
                        callback.onSuccess(labelValue, code);
                    }
                } else {
                    if (callback != null) {
                        callback.onError(description, code);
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
     * Works like fetchPublicKey against ALT_BASE_URL, which is also the URL passed to onFailure.
     */
    public static void fetchPublicKeyAlt(final RequestCallback<LabelValue> callback) {
        MmdJsonRequest request = new MmdJsonRequest(UrlConfig.ALT_BASE_URL + "common/getPublicKey", "public_key_model");
        Map<String, Object> params = new HashMap<>();
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        // Signing follows the same order as in fetchPublicKey: timestamp first, then the sign
        // computed over it.
        params.put("sign", SignUtil.signParams(params));
        for (String key : params.keySet()) {
            request.addParam(key, params.get(key));
        }
        request.setMethod(1);
        request.setCallback(new HttpRequest.SimpleCallback() {

            @Override
            public void onSuccess(Object result) {
                JSONObject responseJson = (JSONObject) result;
                handleResponse(responseJson);
            }

            @Override
            public void onError(VolleyError error) {
                if (callback != null) {
                    callback.onFailure(UrlConfig.ALT_BASE_URL);
                }
            }

            @SneakyThrows
            public void handleResponse(JSONObject response) {
                String code = response.optString("code");
                String description = response.optString("desc");
                if (code.equals("000")) {
                    String content = response.optString("content");
                    JSONObject contentJson = new JSONObject(content);
                    String publicKey = contentJson.optString("publicKey");
                    String version = contentJson.optString("keyFlag");
                    LabelValue labelValue = new LabelValue();
                    labelValue.setValue(version);
                    labelValue.setKey(publicKey);
                    if (callback != null) {
                        callback.onSuccess(labelValue, code);
                    }
                } else {
                    if (callback != null) {
                        callback.onError(description, code);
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
