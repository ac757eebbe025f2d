/*
 * Sends a return order's logistics details (carrier, tracking number, description and a list of
 * strings under "files") in one POST and reports the outcome through a VtCallback. The anonymous
 * BaseMmdResponseHandler turns each request lifecycle hook into one callback method: start, a
 * "000" code as success and any other code as error, failure, failure with a response, and
 * disconnection. parseResponse reads only code and desc, so a success delivers the desc text
 * rather than a payload. Every request from one instance carries the same tag, which
 * cancelRequests uses to stop them.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.BaseMmdResponseHandler;
import cn.caltelio.mmd.common.model.helper.VtCallback;
import cn.caltelio.mmd.common.model.helper.MmdResponse;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.okhttp.cache.CacheMode;
import cn.caltelio.okhttp.request.BaseRequest;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class LogisticsApi {
    /**
     * Object.toString gives the class name plus the identity hash code, so each instance normally
     * gets its own tag and cancelRequests stops only the requests this instance started.
     */
    private String requestTag = "submitDeliveryTag" + this.toString();

    public void submitLogisticsInfo(
            String returnOrderNo,
            String logisticsCompany,
            String logisticsNo,
            String logisticsDesc,
            ArrayList<String> filelist,
            final VtCallback<String> callback) {
        // With no callback the request is never sent, which is why none of the hooks below check
        // the callback for null.
        if (null == callback) return;
        OkHttpManager
                .postRequest(UrlConfig.urlValue07 + "productReturnApply/submitLogisticsInfo")
                .tag(requestTag)
                .cacheMode(CacheMode.NO_CACHE)
                .timeout(30 * 1000)
                .param("returnOrderNo", returnOrderNo)
                .param("logisticsCompany", logisticsCompany)
                .param("logisticsNo", logisticsNo)
                .param("logisticsDesc", logisticsDesc)
                .params("files", filelist)
                .execute(new BaseMmdResponseHandler<String>() {

                    @Override
                    public void onRequestStart(BaseRequest request) {
                        callback.onStart();
                    }

                    @Override
                    public void onSuccess(MmdResponse<String> objectMmdResponse, Call call, Response response) {
                        // optString yields an empty string for a missing code, so such a reply
                        // goes to onError; desc is passed on both paths because parseResponse
                        // never fills data.
                        if (objectMmdResponse.code.equals("000")) {
                            callback.onSuccess(objectMmdResponse.desc, objectMmdResponse.code);
                        } else {
                            callback.onError(objectMmdResponse.desc, objectMmdResponse.code);
                        }
                    }

                    @Override
                    public void onFailure(MmdResponse<String> objectMmdResponse, Exception e) {
                        // The caller learns only that the call ended; the response and exception
                        // given here are not passed on.
                        callback.onFinish();
                    }

                    @Override
                    public MmdResponse<String> parseResponse(Response response) throws JSONException, IOException {
                        MmdResponse<String> mmdResponse = new MmdResponse<>();
                        final JSONObject obj = new JSONObject(response.body().string());
                        mmdResponse.code = obj.optString("code");
                        mmdResponse.desc = obj.optString("desc");
                        return mmdResponse;
                    }

                    @Override
                    public void onCallFailedWithResponse(Call call, Response response, Exception error) {
                        // Only the request URL reaches the caller; the response and the exception
                        // are not forwarded.
                        callback.onFailure(call.request().url().toString());
                    }

                    @Override
                    public void onDisconnected(BaseRequest request) {
                        callback.onCompleted();
                    }
                });
    }

    public void cancelRequests() {
        OkHttpManager.cancelRequest(this.requestTag);
    }
}
