/*
 * Sends a loan application form as a signed POST and reports the result through a VtCallback. The
 * form fields and a timestamp are collected into a map and signed over that map. parseResponse
 * turns the JSON body into an MmdResponse. The handler's callbacks map request start, success,
 * business error and HTTP failure onto the callback. Requests carry a tag built from this
 * instance, so cancelRequest targets this instance's calls.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.BaseMmdResponseHandler;
import cn.caltelio.mmd.common.model.helper.MmdResponse;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.common.model.helper.VtCallback;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.okhttp.cache.CacheMode;
import cn.caltelio.okhttp.request.BaseRequest;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Response;

public class BigCashLoanApi {
    /**
     * Appends this object's toString() to the tag, so the tag is tied to this instance.
     */
    private String requestTag = "submitBigCashLoan" + toString();

    /**
     * Each argument is sent under its own key; callback may be null, since every use of it is
     * checked.
     */
    public void submitLoanApplication(String realName, String identificationId, String industryId, String educationDegree, String company, String contactName, String contactPhone, String liveArea, String liveAddress, final VtCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        // The timestamp is in milliseconds and is part of the signed map.
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("company", company);
        params.put("contactName", contactName);
        params.put("contactPhone", contactPhone);
        params.put("educationDegree", educationDegree);
        params.put("identificationId", identificationId);
        params.put("industryId", industryId);
        params.put("liveAddress", liveAddress);
        params.put("liveArea", liveArea);
        params.put("realName", realName);
        // The sign is computed before it is added, so it covers the timestamp and all form fields
        // but not itself.
        params.put("sign", SignUtil.signParams(params));
        // Posts to the base URL's apply/v4/saveUserLargeLoanCollection path with caching off.
        OkHttpManager.postRequest(UrlConfig.apiBaseUrl + "apply/v4/saveUserLargeLoanCollection").tag(this.requestTag).cacheMode(CacheMode.NO_CACHE).params(params).execute(new BaseMmdResponseHandler<String>() {
            @Override
            public void onFailure(MmdResponse<String> stringMmdResponse, Exception e) {
                // This path only calls onFinish; no error text reaches the callback.
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onBefore(MmdResponse<String> stringMmdResponse, Call call) {
            }

            @Override
            public void onSuccess(MmdResponse<String> stringMmdResponse, Call call, Response response) {
                if (callback != null) {
                    // Code "000" means success; any other code passes the server's desc and code
                    // to onError.
                    if (stringMmdResponse.code.equals("000")) {
                        callback.onSuccess(stringMmdResponse.data, stringMmdResponse.code);
                    } else {
                        callback.onError(stringMmdResponse.desc, stringMmdResponse.code);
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
            public void onCallFailed(Call call, Exception e) {
            }

            @Override
            public void onCallFailedWithResponse(Call call, Response response, Exception e) {
                if (callback != null) {
                    // Failures that carry a response report only the request URL.
                    callback.onFailure(call.request().url().toString());
                }
            }

            @Override
            public MmdResponse<String> parseResponse(Response response) throws Exception, IOException {
                MmdResponse<String> mmdResponse = new MmdResponse<>();
                // optString returns an empty string for a missing key, so code is never null and
                // the equals checks do not throw.
                JSONObject json = new JSONObject(response.body().string());
                mmdResponse.code = json.optString("code");
                mmdResponse.desc = json.optString("desc");
                if (mmdResponse.code.equals("000")) {
                    // On success the payload is the desc text; for other codes data keeps whatever
                    // value the new MmdResponse has.
                    mmdResponse.data = json.optString("desc");
                }
                return mmdResponse;
            }
        });
    }

    public void cancelRequest() {
        OkHttpManager.cancelRequest(this.requestTag);
    }
}
