/*
 * Submits the order with a signed POST to order/submitOrder under UrlConfig.urlValue03 and relays
 * the outcome to a PusherStatusCallback. Only a timestamp and its sign are sent, and success
 * carries no payload. cancelSubmitOrder cancels the request through the tag tag_order_submit.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.JsonResponseHandler;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.okhttp.cache.CacheMode;
import cn.caltelio.okhttp.request.BaseRequest;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class PushOrderModel {
    public void submitOrder(final PusherStatusCallback<Void> callback) {
        Map<String, Object> map = new HashMap();
        map.put("timestamp", System.currentTimeMillis());
        map.put("sign", SignUtil.signParams(map));
        // Caching is turned off, and a timeout value of 120000 is set for this call alone.
        OkHttpManager.postRequest(UrlConfig.urlValue03 + "order/submitOrder").setTimeout(120000L).setCacheMode(CacheMode.NO_CACHE).addParams(map).setTag("tag_order_submit").enqueue(new JsonResponseHandler() {
            @Override
            public void onRequestStart(BaseRequest request) {
                // Here the caller's onStart comes from onRequestStart rather than onDisconnected.
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onCallFailedWithResponse(Call call, Response response, Exception error) {
                if (callback != null) {
                    callback.onFailure(call.request().url().toString());
                }
            }

            @Override
            public void onFailure(JSONObject jsonObject, Exception e) {
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onJsonSuccess(JSONObject jsonObject, Call call) {
                // A body that fails verification goes to onStatusChecked rather than onError.
                if (SignUtil.verifySign(jsonObject)) {
                    String code = jsonObject.optString("code");
                    if ("000".equals(code)) {
                        if (callback != null) {
                            callback.onSuccess(null, code);
                        }
                    } else if (callback != null) {
                        callback.onError(jsonObject.optString("desc"), code);
                    }
                } else if (callback != null) {
                    callback.onStatusChecked();
                }
            }
        });
    }

    public void cancelSubmitOrder() {
        // Must use the same tag string as the request in submitOrder, or nothing is cancelled.
        OkHttpManager.cancelRequest("tag_order_submit");
    }
}
