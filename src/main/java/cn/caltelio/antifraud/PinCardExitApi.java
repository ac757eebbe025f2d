/*
 * Lets a user leave a share order. One request fetches the reasons to choose from, and another
 * submits the chosen reason together with the order id. Both requests build a parameter map
 * holding the current time in milliseconds, sign it with SignUtil, post it with
 * CacheMode.NO_CACHE, and parse the body themselves, filling data only when code is "000". Both
 * tags include this object's toString(), so cancelRequests targets the two requests of this
 * instance and, in practice, not those of another instance.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.VtCallback;
import cn.caltelio.mmd.common.model.helper.BaseMmdResponseHandler;
import cn.caltelio.mmd.common.model.helper.MmdResponse;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.pincard.model.bean.StatusDescBean;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.okhttp.cache.CacheMode;
import cn.caltelio.okhttp.request.BaseRequest;
import cn.caltelio.okhttp.request.RequestBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PinCardExitApi {
    /**
     * The class does not override toString(), so Object.toString() appends the class name and hash
     * code in hex, which in practice makes these tags differ between instances.
     */
    private String refundReasonsTag = "requestExitPinCardReason" + this.toString();
    private String commitExitTag = "commitExitPinCard" + this.toString();

    /**
     * Submits the exit request. Start maps to onStart, a handling failure to onFinish, and a
     * failed call to onFailure with the URL. Every callback call is skipped when callback is null.
     */
    public void commitExitPinCard(String reason, String orderId, final VtCallback<StatusDescBean> callback) {
        Map<String, Object> param = new HashMap<>();
        param.put("timestamp", String.valueOf(System.currentTimeMillis()));
        param.put("reason", reason);
        param.put("shareOrderId", orderId);
        // The signature is computed after timestamp, reason and shareOrderId are in the map and
        // before sign itself is added, so it covers exactly those three entries. Moving this line
        // earlier or later changes what is signed.
        param.put("sign", SignUtil.signParams(param));

        String url = UrlConfig.apiBaseUrl + "shareGroup/cancel";
        RequestBuilder requestBuilder = OkHttpManager.postRequest(url)
                .tag(commitExitTag)
                .cacheMode(CacheMode.NO_CACHE)
                .params(param);
        requestBuilder.execute(new BaseMmdResponseHandler<StatusDescBean>() {

            @Override
            public void onSuccess(MmdResponse<StatusDescBean> response, Call call, Response httpResponse) {
                if (callback != null) {
                    if (response.code.equals("000")) {
                        callback.onSuccess(response.data, response.code);
                    } else {
                        callback.onError(response.desc, response.code);
                    }
                }
            }

            @Override
            public void onRequestStart(BaseRequest request) {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onFailure(MmdResponse<StatusDescBean> response, Exception e) {
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onCallFailedWithResponse(Call call, Response httpResponse, Exception e) {
                if (callback != null) {
                    callback.onFailure(call.request().url().toString());
                }
            }

            
            public MmdResponse<StatusDescBean> convertSuccess(Response httpResponse) throws JSONException, IOException {
                return parseResponse(httpResponse);
            }

            public MmdResponse<StatusDescBean> parseResponse(Response httpResponse) throws JSONException, IOException {
                MmdResponse<StatusDescBean> mmdResponse = new MmdResponse<>();
                JSONObject json = new JSONObject(httpResponse.body().string());
                mmdResponse.code = json.optString("code");
                mmdResponse.desc = json.optString("desc");
                // code cannot be null here, because optString gives "" for a missing key, so
                // equals is called on it directly.
                if (mmdResponse.code.equals("000")){
                    // content, whether a nested object or a string holding JSON, is turned into
                    // text and parsed again. Only its title and desc are kept, each "" when
                    // missing. A missing content makes new JSONObject("") throw JSONException.
                    String content = json.optString("content");
                    JSONObject contentJson = new JSONObject(content);
                    StatusDescBean bean = new StatusDescBean();
                    String title = contentJson.optString("title");
                    String desc = contentJson.optString("desc");
                    bean = new StatusDescBean(title, desc);
                    mmdResponse.data = bean;
                }
                return mmdResponse;
            }
        });
    }

    /**
     * Fetches the exit reasons. Only the timestamp is covered by the signature, because sign is
     * computed before it is added to the map.
     */
    public void queryRefundReasons(final VtCallback<List<String>> callback) {
        Map<String, Object> param = new HashMap<>();
        param.put("timestamp", String.valueOf(System.currentTimeMillis()));
        param.put("sign", SignUtil.signParams(param));

        String url = UrlConfig.apiBaseUrl + "shareGroup/queryRefundReasons";
        RequestBuilder requestBuilder = OkHttpManager.postRequest(url)
                .tag(refundReasonsTag)
                .cacheMode(CacheMode.NO_CACHE)
                .params(param);
        requestBuilder.execute(new BaseMmdResponseHandler<List<String>>() {

            @Override
            public void onSuccess(MmdResponse<List<String>> response, Call call, Response httpResponse) {
                if (callback != null) {
                    if (response.code.equals("000")) {
                        callback.onSuccess(response.data, response.code);
                    } else {
                        callback.onError(response.desc, response.code);
                    }
                }
            }

            @Override
            public void onRequestStart(BaseRequest request) {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onFailure(MmdResponse<List<String>> response, Exception e) {
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onCallFailedWithResponse(Call call, Response httpResponse, Exception e) {
                if (callback != null) {
                    callback.onFailure(call.request().url().toString());
                }
            }

            
            public MmdResponse<List<String>> convertSuccess(Response httpResponse) throws JSONException, IOException {
                return parseResponse(httpResponse);
            }

            public MmdResponse<List<String>> parseResponse(Response httpResponse) throws JSONException, IOException {
                MmdResponse<List<String>> mmdResponse = new MmdResponse<>();
                JSONObject json = new JSONObject(httpResponse.body().string());
                mmdResponse.code = json.optString("code");
                mmdResponse.desc = json.optString("desc");
                if (mmdResponse.code.equals("000")){
                    String content = json.optString("content");
                    // content is parsed as a JSON array, whether it arrives nested or as a string.
                    // Each element is read with optString in array order, so a number element such
                    // as 3 becomes the text "3".
                    JSONArray reasonsArray = new JSONArray(content);
                    List<String> reasons = new ArrayList<>();
                    for (int i = 0; i < reasonsArray.length(); i++) {
                        reasons.add(reasonsArray.optString(i));
                    }
                    mmdResponse.data = reasons;
                }
                return mmdResponse;
            }
        });
    }

    /**
     * Cancels refund-reason loading and exit submission together; this class offers no way to
     * cancel only one of them.
     */
    public void cancelRequests() {
        OkHttpManager.cancelRequest(refundReasonsTag);
        OkHttpManager.cancelRequest(commitExitTag);
    }
}
