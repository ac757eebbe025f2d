/*
 * Asks the server whether the current user is a pusher and reports a boolean through a
 * PusherStatusCallback. It sends a signed POST with only a timestamp and caching disabled. The
 * reply code and content flag are translated into onSuccess or onError, and transport or parse
 * problems into onFailure or onFinish. The callback may be null, and every call on it is guarded.
 */
package cn.caltelio.mmd.common.model.helper;

import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.okhttp.cache.CacheMode;
import cn.caltelio.okhttp.request.BaseRequest;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MeMePusherStatus {
    /**
     * The tag includes this instance's toString, so requests from different instances carry
     * different tags.
     */
    private String requestTag = "requestMeMeHandStatusTag" + this.toString();

    public void checkMeMePusher(final PusherStatusCallback<Boolean> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        // The signature covers only the timestamp, because "sign" is inserted after it is
        // computed.
        params.put("sign", SignUtil.signParams(params));

        OkHttpManager.postRequest(UrlConfig.urlValue18 + "push/user/isMeMePusher")
                .setTag(requestTag)
                .setCacheMode(CacheMode.NO_CACHE)
                .params(params)
                .execute(new JsonResponseHandler() {
                    @Override
                    public void onRequestStart(BaseRequest request) {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }

                    @Override
                    public void onCallFailedWithResponse(Call call, Response response, Exception e) {
                        if (callback != null) {
                            // This is reached for call failures, and also through
                            // JsonResponseHandler.onSuccess when onJsonSuccess throws
                            // JSONException. It reports the request URL rather than a message.
                            callback.onFailure(call.request().url().toString());
                        }
                    }

                    @Override
                    public void onFailure(JSONObject response, Exception e) {
                        // A failure with a JSON body ends the exchange with onFinish only, without
                        // onFailure or onError.
                        if (callback != null) {
                            callback.onFinish();
                        }
                    }

                    @Override
                    public void onJsonSuccess(JSONObject response, Call call) throws JSONException {
                        String code = response.optString("code");
                        if (code.equals("000")) {
                            // The content field is read as a string and parsed again. If it is
                            // missing or not a JSON object, this throws JSONException, which ends
                            // in onCallFailedWithResponse.
                            JSONObject content = new JSONObject(response.optString("content"));
                            boolean isMeMePusher = false;
                            if (content.has("isMeMePusherFlag")) {
                                // Only a flag equal to 1 gives true. An absent flag or any other
                                // value gives false.
                                isMeMePusher = (content.optInt("isMeMePusherFlag") == 1) ? true : false;
                            }
                            if (callback != null) {
                                // The second argument is the response code, not a description.
                                callback.onSuccess(isMeMePusher, code);
                            }
                        } else {
                            String desc = response.optString("desc");
                            if (callback != null) {
                                callback.onError(desc, code);
                            }
                        }
                    }
                });
    }
}
