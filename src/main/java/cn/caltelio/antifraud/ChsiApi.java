/*
 * Wraps three POST calls: a captcha fetch and an auth submission against urlValue04, and a
 * phone-bill status query against urlValue01. Each call is tagged so the two cancel methods can
 * drop them in groups. The responses are turned into PusherStatusCallback events: code "000" goes
 * to onSuccess, other codes go to onError with the envelope's desc, a failure that came with a
 * response goes to onFailure with the request URL, and the handler's plain failure path calls only
 * onFinish. Parameters come from the caller's map unchanged, and every use of a callback first
 * checks it for null.
 */
package cn.caltelio.antifraud;

import okhttp3.Response;

import okhttp3.Call;

import cn.caltelio.okhttp.request.RequestBuilder;

import cn.caltelio.okhttp.OkHttpManager;

import cn.caltelio.mmd.common.model.helper.BaseMmdResponseHandler;
import cn.caltelio.mmd.common.model.helper.JsonResponseHandler;
import cn.caltelio.mmd.common.model.helper.MmdJsonRequest;
import cn.caltelio.mmd.common.model.helper.MmdResponse;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.wallet.apply.model.bean.RequestResultBean;
import cn.caltelio.okhttp.cache.CacheMode;
import cn.caltelio.okhttp.request.BaseRequest;

import java.util.Map;

import lombok.SneakyThrows;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学信网网络请求
 */

public class ChsiApi {

    /**
     * Shares tag_submit_auth_request with cancelAuthRequests, so either cancel method aborts a
     * pending submitChsiAuth.
     */
    public void cancelCaptchaRequests(){
        MmdJsonRequest.cancelByTag("tag_request_pic_verify_code");
        MmdJsonRequest.cancelByTag("tag_submit_auth_request");
    }

    public void cancelAuthRequests(){
        MmdJsonRequest.cancelByTag("tag_submit_auth_request");
        MmdJsonRequest.cancelByTag("tag_request_protocol");
        MmdJsonRequest.cancelByTag("tag_request_jxl_phone_status");
    }

    public void requestChsiCaptcha(Map<String, Object> paramsMap, final PusherStatusCallback<String> callback) {
        // The tag must match the one cancelCaptchaRequests cancels; renaming only one side leaves
        // this request outside that cancel group.
        RequestBuilder builder = OkHttpManager.postRequest(UrlConfig.urlValue04 + "v1/chsi/captcha")
                .tag("tag_request_pic_verify_code")
                .params(paramsMap)
                .cacheMode(CacheMode.NO_CACHE);
        builder.execute(new JsonResponseHandler() {
            // SneakyThrows lets the checked JSONException from parsing content leave this override
            // undeclared, so a "000" reply whose content is not a JSON object throws out of the
            // handler instead of reaching the callback.
            @SneakyThrows
            @Override
            public void onJsonSuccess(JSONObject json, Call call) {

                String code = json.optString("code");
                if (code.equals("000")) {
                    // The captcha is nested: content arrives as a JSON string and is parsed a
                    // second time, and optString gives an empty string if captcha is absent.
                    JSONObject innerJson = new JSONObject(json.optString("content"));
                    if (callback != null) {
                        callback.onSuccess(innerJson.optString("captcha"), code);
                    }
                } else if (callback != null) {
                    String errorDesc = json.optString("desc");
                    callback.onError(errorDesc, code);
                }
            }

            @Override
            public void onFailure(JSONObject error, Exception e) {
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
                    // The caller receives the full request URL of the failed call, not a message
                    // or the exception.
                    callback.onFailure(call.request().url().toString());
                }
            }
        });
    }

    public void submitChsiAuth(Map<String, Object> paramsMap, final PusherStatusCallback<RequestResultBean> callback) {
        // 2 * 60 * 1000 gives a timeout value of 120000, the only explicit timeout among the three
        // requests here.
        RequestBuilder builder = OkHttpManager.postRequest(UrlConfig.urlValue04 + "v1/chsi/auth")
                .tag("tag_submit_auth_request")
                .params(paramsMap)
                .timeout(2 * 60 * 1000)
                .cacheMode(CacheMode.NO_CACHE);
        builder.execute(new BaseMmdResponseHandler<RequestResultBean>() {

            @Override
            public MmdResponse<RequestResultBean> parseResponse(Response response) throws Exception {

                // string() reads the body to its end, so the body is consumed here and cannot be
                // read again later.
                JSONObject json = new JSONObject(response.body().string());

                MmdResponse<RequestResultBean> result = new MmdResponse<>();

                result.code = json.optString("code");
                result.desc = json.optString("desc");

                result.data = new RequestResultBean();

                // For any other code, including "000", the bean stays empty and onSuccess passes
                // it on as is.
                if (result.code.equals("9003")) {

                    // 9003 时返回新的验证码和请求ID
                    String content = json.optString("content");
                    JSONObject contentJson = new JSONObject(content);

                    // The refreshed captcha is stored through setErrorCode, so callers read the
                    // new captcha from that field, next to requestId.
                    result.data.setErrorCode(contentJson.optString("captcha"));
                    result.data.setRequestId(contentJson.optString("requestId"));
                    result.data.setDesc(result.desc);
                }
                return result;
            }

            @Override
            public void onSuccess(MmdResponse<RequestResultBean> responseData, Call call, Response response) {

                // Both "000" and "9003" count as success; callers tell them apart by the code
                // argument, e.g. code "9003" arrives with the refreshed captcha and requestId in
                // data.
                if (!responseData.code.equals("000") && !responseData.code.equals("9003")) {

                    // 提交错误
                    if (callback != null) {
                        callback.onError(responseData.desc, responseData.code);
                    }
                } else if (callback != null) {
                    callback.onSuccess(responseData.data, responseData.code);
                }
            }

            @Override
            public void onFailure(MmdResponse<RequestResultBean> responseData, Exception e) {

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

    /***
     * 是否开通聚信立任务
     * **/
    public void queryPhoneBillAuth(Map<String, Object> paramsMap, final PusherStatusCallback<Integer> callback){

        // Uses urlValue01 rather than urlValue04, and its tag belongs to the group cancelled by
        // cancelAuthRequests.
        RequestBuilder builder = OkHttpManager.postRequest(UrlConfig.urlValue01 + "apply/needPhoneBillAuth")
                .tag("tag_request_jxl_phone_status")
                .params(paramsMap)
                .cacheMode(CacheMode.NO_CACHE);
        builder.execute(new JsonResponseHandler() {

            // As in the captcha call, a content string that is not valid JSON makes the
            // constructor's JSONException escape through SneakyThrows.
            @SneakyThrows
            @Override
            public void onJsonSuccess(JSONObject response, Call call) {

                String code = response.optString("code");

                if (code.equals("000")){

                    JSONObject responseJson = new JSONObject(response.optString("content"));

                    // optInt returns 0 when juxinliPhoneFlag is missing or not numeric, so a 0
                    // here cannot be told apart from an absent flag.
                    int juxinliFlag = responseJson.optInt("juxinliPhoneFlag");
                    if (callback != null){
                        callback.onSuccess(juxinliFlag, code);
                    }
                } else if (callback != null) {
                    String desc = response.optString("desc");
                    callback.onError(desc, code);
                }
            }

            @Override
            public void onFailure(JSONObject error, Exception e) {

                if (callback != null){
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
}
