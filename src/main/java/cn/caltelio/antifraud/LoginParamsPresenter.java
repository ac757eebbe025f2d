/*
 * Fetches login parameters from the server and passes them to a VtCallback. parseResponse turns
 * the HTTP body into an MmdResponse holding code and desc, plus a LoginParams when the code is
 * '000' and the content is not empty. onSuccess then checks that code again to choose between the
 * callback's onSuccess and onError. Caching is turned off, and a fixed tag ties the request to
 * cancelRequest. Every callback call checks for null first, so callers may pass null.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.BaseMmdResponseHandler;
import cn.caltelio.mmd.common.model.helper.MmdResponse;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.common.model.helper.VtCallback;
import cn.caltelio.mmd.model.bean.LoginParams;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.okhttp.cache.CacheMode;
import cn.caltelio.okhttp.request.BaseRequest;
import cn.caltelio.utillib.StringUtils;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginParamsPresenter {

    /**
     * Used by both requestLoginParams and cancelRequest. Cancellation only finds the request if
     * both use this same tag.
     */
    private static final Object LOGIN_PARAMS_TAG = "loginParams";


    public void cancelRequest() {
        OkHttpManager.cancelRequest(LOGIN_PARAMS_TAG);
    }

    public void requestLoginParams(final VtCallback<LoginParams> callback) {
        OkHttpManager.postRequest(UrlConfig.URL_VALUE10 + "shengbei/login/getLoginParam")
                .setTag(LOGIN_PARAMS_TAG)
                .setCacheMode(CacheMode.NO_CACHE)
                .execute(new BaseMmdResponseHandler<LoginParams>() {

                    @Override
                    public void onDisconnected(BaseRequest request) {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }

                    @Override
                    public void onCallFailedWithResponse(okhttp3.Call call, okhttp3.Response response, Exception e) {
                        if (callback != null) {
                            // Reports the URL of the failed call instead of the exception.
                            callback.onFailure(call.request().url().toString());
                        }
                    }

                    @Override
                    public MmdResponse<LoginParams> parseResponse(okhttp3.Response response) throws JSONException, IOException {
                        MmdResponse<LoginParams> resp = new MmdResponse<>();
                        // Reads the whole body as a string once, since an OkHttp response body can
                        // only be consumed a single time.
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        // optString gives an empty string when code is missing, so the equals call
                        // below never runs on null.
                        resp.code = jsonObject.optString("code");
                        resp.desc = jsonObject.optString("desc");
                        if (resp.code.equals("000")) {
                            // optString returns JSON text whether content is a string or a nested
                            // object, and that text is parsed again below. An empty value leaves
                            // resp.data null.
                            String contentString = jsonObject.optString("content");
                            if (!StringUtils.isEmpty(contentString)) {
                                // Malformed content text throws JSONException out of parseResponse
                                // instead of producing an error response.
                                JSONObject content = new JSONObject(contentString);
                                LoginParams data = new LoginParams();
                                // Every field is read with optString, so a missing key becomes an
                                // empty string in LoginParams.
                                data.setBonusRate(content.optString("bonusRate"));
                                data.setEncrypt(content.optString("encrypt"));
                                data.setShareFlag(content.optString("shareFlag"));
                                data.setShareRate(content.optString("shareRate"));
                                data.setShowType(content.optString("showType"));
                                resp.data = data;
                            }
                        }
                        // A non-'000' code returns here with data null and only code and desc
                        // filled in.
                        return resp;
                    }

                    @Override
                    public void onFailure(MmdResponse<LoginParams> mmdResponse, Exception e) {
                        if (callback != null) {
                            callback.onFinish();
                        }
                    }

                    @Override
                    public void onSuccess(MmdResponse<LoginParams> response, okhttp3.Call call, okhttp3.Response httpResponse) {
                        if (callback != null) {
                            // Checked again because parseResponse builds a response for every
                            // business code, not just success. For example, code '101' reaches
                            // onError with its desc.
                            if (response.code.equals("000")) {
                                callback.onSuccess(response.data, response.code);
                            } else {
                                callback.onError(response.desc, response.code);
                            }
                        }
                    }
                });
    }
}
