/*
 * Asks the server for a WeChat payment's status and reports it through a PusherStatusCallback.
 * OkHttpManager sends the caller's map untouched and without caching. The handler's parseResponse
 * hands the body to parseMmdResponse, which builds an MmdResponse holding code, desc and, only for
 * code "000", content.payStatus. onSuccess then branches on that same code. The request is tagged
 * "paymentWxResult", the tag cancelWxPayResultRequest uses.
 */
package cn.caltelio.antifraud;

import java.io.IOException;
import cn.caltelio.mmd.common.model.helper.BaseMmdResponseHandler;
import cn.caltelio.mmd.common.model.helper.MmdResponse;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.okhttp.cache.CacheMode;
import cn.caltelio.okhttp.request.BaseRequest;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class WxPayResultApi {

    public void queryWxPayResult(HashMap<String, Object> hashMap, final PusherStatusCallback<String> pusherStatusCallback) {
        OkHttpManager.postRequest(UrlConfig.urlValue07 + "v2/order/queryPayResultForWeiXin").setTag("paymentWxResult").cacheMode(CacheMode.NO_CACHE).params(hashMap).execute(new BaseMmdResponseHandler<String>() {
            @Override
            public void onDisconnected(BaseRequest request) {
                // onDisconnected is the event that drives the caller's onStart, just as onFailure
                // drives onFinish.
                if (pusherStatusCallback != null) {
                    pusherStatusCallback.onStart();
                }
            }

            @Override
            public void onCallFailedWithResponse(Call call, Response response, Exception exception) {
                if (pusherStatusCallback != null) {
                    pusherStatusCallback.onFailure(call.request().url().toString());
                }
            }

            @Override
            public void onFailure(MmdResponse<String> mmdResponse, Exception exception) {
                if (pusherStatusCallback != null) {
                    pusherStatusCallback.onFinish();
                }
            }

            @Override
            public void onSuccess(MmdResponse<String> mmdResponse, Call call, Response response) {
                // code comes from optString in parseMmdResponse, which yields "" rather than null,
                // so equals needs no null check here. Any code other than "000" reaches onError
                // with desc.
                if (mmdResponse.code.equals("000")) {
                    if (pusherStatusCallback != null) {
                        pusherStatusCallback.onSuccess(mmdResponse.data, mmdResponse.code);
                    }
                } else if (pusherStatusCallback != null) {
                    pusherStatusCallback.onError(mmdResponse.desc, mmdResponse.code);
                }
            }

            public MmdResponse<String> parseMmdResponse(Response response) throws JSONException, IOException {
                // OkHttp's response body can be consumed only once, so the full text is read here
                // and nothing else may read it afterwards.
                JSONObject object = new JSONObject(response.body().string());
                MmdResponse<String> mmdResponse = new MmdResponse<>();
                mmdResponse.code = object.optString("code");
                mmdResponse.desc = object.optString("desc");
                if (mmdResponse.code.equals("000")) {
                    // A "000" reply must carry a content object. Without one, optJSONObject
                    // returns null and this call throws, so parsing fails instead of producing a
                    // response.
                    mmdResponse.data = object.optJSONObject("content").optString("payStatus");
                }
                return mmdResponse;
            }

            @Override
            public MmdResponse<String> parseResponse(Response response) throws JSONException, IOException {
                // parseResponse is the hook the handler invokes. Delegating keeps all decoding in
                // parseMmdResponse.
                return parseMmdResponse(response);
            }
        });
    }

    public void cancelWxPayResultRequest() {
        // Must use the same tag string as the request above for the cancel to match.
        OkHttpManager.cancelRequest("paymentWxResult");
    }
}
