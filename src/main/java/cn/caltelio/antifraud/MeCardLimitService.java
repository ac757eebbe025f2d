/*
 * Asks the collections service for the largest card limit allowed and hands that integer to a
 * RequestCallback. fetchMaxLimit posts with no cache under a fixed tag. parseResponse turns the
 * raw body into an MmdResponse, and onSuccess then calls onSuccess or onError on the callback
 * according to the code. cancelMaxLimitRequest aborts the request through that same tag.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.BaseMmdResponseHandler;
import cn.caltelio.mmd.common.model.helper.MmdResponse;
import cn.caltelio.mmd.common.model.helper.RequestCallback;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.okhttp.cache.CacheMode;
import cn.caltelio.okhttp.request.BaseRequest;
import cn.caltelio.okhttp.request.RequestBuilder;

import lombok.SneakyThrows;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MeCardLimitService {

    /**
     * Tag shared by fetchMaxLimit and cancelMaxLimitRequest, so both must read the same value for
     * cancelling to work.
     */
    private String maxLimitParamKey = "requestMeCardMaxLimit";

    public void fetchMaxLimit(final RequestCallback<Integer> callback) {
        String url = UrlConfig.COLLECTIONS_BASE_URL + "v2/collections/getMeMaxLimit";
        RequestBuilder requestBuilder = OkHttpManager.postRequest(url);

        requestBuilder
                .cacheMode(CacheMode.NO_CACHE)
                .tag(maxLimitParamKey)
                .execute(new BaseMmdResponseHandler<Integer>() {
                    @Override
                    @SneakyThrows
                    public MmdResponse<Integer> parseResponse(Response response) throws JSONException {
                        MmdResponse<Integer> mmdResponse = new MmdResponse<>();
                        // The body is read into a string once here, and @SneakyThrows lets an
                        // IOException from reading it escape unchecked.
                        JSONObject responseJson = new JSONObject(response.body().string());
                        mmdResponse.code = responseJson.optString("code");
                        mmdResponse.desc = responseJson.optString("desc");
                        // data is set only for code "000"; other codes leave it untouched, and
                        // onSuccess below reports desc for them instead.
                        if (mmdResponse.code.equals("000")){
                            // optInt falls back to 5000 when maxLimitedValue is missing or not a
                            // number: content {"maxLimitedValue":8000} gives 8000, and content {}
                            // gives 5000.
                            mmdResponse.data = responseJson.optJSONObject("content").optInt("maxLimitedValue",5000);
                        }
                        return mmdResponse;
                    }

                    @Override
                    public void onCallFailedWithResponse(Call call, Response response, Exception exception) {
                        if (callback != null) {
                            callback.onFailure(call.request().url().toString());
                        }
                    }

                    @Override
                    public void onSuccess(MmdResponse<Integer> response, Call call, Response res) {
                        if (callback != null) {
                            if (response.code.equals("000")) {
                                callback.onSuccess(response.data, response.code);
                            } else {
                                callback.onError(response.desc, response.code);
                            }
                        }
                    }

                    // A failed request reaches the caller only as onFinish, and the MmdResponse
                    // and exception are not passed on.
                    @Override
                    public void onFailure(MmdResponse<Integer> response, Exception exception) {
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
                });
    }

    public void cancelMaxLimitRequest() {
        OkHttpManager.cancelRequest(maxLimitParamKey);
    }

}
