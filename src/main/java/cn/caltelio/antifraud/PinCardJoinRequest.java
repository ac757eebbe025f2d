/*
 * Posts caller-supplied parameters to shareGroup/queryShareGroupById and maps the reply onto a
 * PinCardJoinBean with Gson. Unlike the other requests here, it adds no timestamp or signature, so
 * the caller's map must already hold everything the endpoint needs. The anonymous handler relays
 * start, success or error, failure and end to the VtCallback, and cancel() aborts by a fixed tag.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.BaseMmdResponseHandler;
import cn.caltelio.mmd.common.model.helper.MmdResponse;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.common.model.helper.VtCallback;
import cn.caltelio.mmd.pincard.model.bean.PinCardJoinBean;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.okhttp.cache.CacheMode;
import cn.caltelio.okhttp.request.BaseRequest;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PinCardJoinRequest {
    private String requestTag;

    public PinCardJoinRequest() {
        // The tag is a constant, so cancel() on any instance aborts join requests sent by every
        // instance.
        requestTag = "tag_request_pin_card_join";
    }

    public void cancel(){
        OkHttpManager.cancelRequest(requestTag);
    }

    public void loadPinCardJoin(Map<String, Object> params, final VtCallback<PinCardJoinBean> callback){

        BaseMmdResponseHandler responseHandler = new BaseMmdResponseHandler<PinCardJoinBean>() {
            @Override
            public MmdResponse<PinCardJoinBean> parseResponse(Response response) throws JSONException, IOException {

                MmdResponse<PinCardJoinBean> mmdResponse = new MmdResponse<PinCardJoinBean>();

                JSONObject jsonObject = new JSONObject(response.body().string());
                mmdResponse.code = jsonObject.optString("code");
                mmdResponse.desc = jsonObject.optString("desc");

                // Only code 000 is parsed; for other codes desc is kept for onError.
                if("000".equals(mmdResponse.code)) {
                    String content = jsonObject.optString("content", "");
                    // An absent content field becomes an empty string, which JSONObject rejects
                    // with JSONException. Content that is not a JSON object is rejected here as
                    // well, before Gson sees it.
                    JSONObject contentObj = new JSONObject(content);
                    Gson gson = new Gson();
                    // Gson fills PinCardJoinBean by matching the content object's keys to the
                    // bean's field names; a new Gson is built for each response.
                    PinCardJoinBean pinCardJoinBean = gson.fromJson(contentObj.toString(), PinCardJoinBean.class);
                    mmdResponse.data = pinCardJoinBean;
                }

                return mmdResponse;
            }

            @Override
            public void onFailure(MmdResponse<PinCardJoinBean> mmdResponse, Exception e) {
                if(null != callback) {
                    callback.onFinish();
                }
            }

            @Override
            public void onSuccess(MmdResponse<PinCardJoinBean> mmdResponse, Call call, Response response) {

                if(null != callback) {
                    if(mmdResponse.code.equals("000")) {
                        callback.onSuccess(mmdResponse.data, mmdResponse.code);
                    } else {
                        callback.onError(mmdResponse.desc, mmdResponse.code);
                    }
                }
            }

            @Override
            public void onRequestStart(BaseRequest baseRequest) {
                if(null != callback) {
                    callback.onStart();
                }
            }

            @Override
            public void onCallFailedWithResponse(Call call, Response response, Exception e) {
                if(null != callback) {
                    // call is null-checked here, so onFailure may receive null instead of the URL.
                    String msg = null != call ? call.request().url().toString() : null;
                    callback.onFailure(msg);
                }
            }

            @Override
            public void onRequestEnd(BaseRequest baseRequest) {
                // Of the request classes here, only this one overrides onRequestEnd, and it
                // forwards that notification to onCompleted.
                if(null != callback) {
                    callback.onCompleted();
                }
            }
        };

        // params is sent as given, and CacheMode.NO_CACHE means no cached reply is used.
        OkHttpManager.postRequest(UrlConfig.urlValue24 + "shareGroup/queryShareGroupById").tag(requestTag).params(params).cacheMode(CacheMode.NO_CACHE).execute(responseHandler);

    }

}
