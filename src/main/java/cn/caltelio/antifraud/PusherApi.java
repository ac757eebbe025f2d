/*
 * Wraps two POST calls, pusher registration and fetching a display image URL, each reporting
 * through a status callback. Each instance builds its own request tags from toString(), so
 * cancelRequests drops only the requests this instance started. A response counts as a success
 * only when its code is "000"; other codes go to onError with desc.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.JsonResponseHandler;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.RequestCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.okhttp.cache.CacheMode;
import cn.caltelio.okhttp.request.BaseRequest;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;
import okhttp3.Call;

import org.json.JSONObject;

public class PusherApi {
    /**
     * PusherApi keeps Object.toString(), which appends the class name and identity hash, so tags
     * normally differ between coexisting instances.
     */
    private String applyPusherTag = ("requestApplyMeMePusherTag" + toString());
    private String imgUrlTag = ("requestImgUrlTag" + toString());

    public void registerPusher(final PusherStatusCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        // The timestamp is added first and the signature is computed over that map before "sign"
        // is put in, so the signature covers only the timestamp. Swapping these lines would feed
        // "sign" into its own computation.
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("sign", SignUtil.signParams(params));
        OkHttpManager.postRequest(UrlConfig.apiBaseUrl + "push/user/register").tag(this.applyPusherTag).cacheMode(CacheMode.NO_CACHE).params(params).execute(new JsonResponseHandler() {
            @Override
            public void onJsonSuccess(JSONObject json, Call call) {
                String respCode = json.optString("code");
                String message = json.optString("desc");
                if (!respCode.equals("000")) {
                    if (callback != null) {
                        callback.onError(message, respCode);
                    }
                } else if (callback != null) {
                    // On success the callback receives the desc text, not a content field.
                    callback.onSuccess(message, respCode);
                }
            }

            @Override
            public void onFailure(JSONObject extras, Exception e) {
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onRequestStart(BaseRequest request) {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onCallFailedWithResponse(Call call, Response response, Exception e) {
                if (callback != null) {
                    callback.onFailure(call.request().url().toString());
                }
            }
        });
    }

    public void fetchDisplayImgUrl(final RequestCallback<String> callback) {
        // Uses configBaseUrl rather than apiBaseUrl and sends no parameters or signature. On
        // success it passes the "content" string, which optString turns into "" when absent.
        OkHttpManager.postRequest(UrlConfig.configBaseUrl + "config/getMemePusherDisplayImgUrl").tag(this.imgUrlTag).cacheMode(CacheMode.NO_CACHE).execute(new JsonResponseHandler() {
            @Override
            public void onJsonSuccess(JSONObject json, Call call) {
                String respCode = json.optString("code");
                if (respCode.equals("000")) {
                    String content = json.optString("content");
                    if (callback != null) {
                        callback.onSuccess(content, respCode);
                    }
                } else {
                    String message = json.optString("desc");
                    if (callback != null) {
                        callback.onError(message, respCode);
                    }
                }
            }

            @Override
            public void onFailure(JSONObject extras, Exception e) {
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onRequestStart(BaseRequest request) {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onCallFailedWithResponse(Call call, Response response, Exception e) {
                if (callback != null) {
                    callback.onFailure(call.request().url().toString());
                }
            }
        });
    }

    /**
     * Cancels by this instance's tags, so requests from other PusherApi instances keep running.
     */
    public void cancelRequests() {
        OkHttpManager.cancelRequest(this.applyPusherTag);
        OkHttpManager.cancelRequest(this.imgUrlTag);
    }
}
