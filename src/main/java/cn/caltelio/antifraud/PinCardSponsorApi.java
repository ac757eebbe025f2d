/*
 * Wraps three calls for starting a card-share group: listing groups by brand, submitting a new
 * group to get payment parameters, and querying the payment result. Each request carries one of
 * three tag fields, so cancelSponsorRequests can abort all of them together. Each hands over a
 * BaseMmdResponseHandler whose parseResponse builds an MmdResponse; onSuccess then routes it to
 * the caller's VtCallback based on whether the code is "000". Parameter maps come ready-made from
 * the caller and are sent without any signing here. parsePayInfo turns the submit reply into
 * PaymentParams.
 */
package cn.caltelio.antifraud;

import okhttp3.Call;
import java.io.IOException;
import okhttp3.Response;
import cn.caltelio.mmd.common.model.bean.PaymentParams;
import cn.caltelio.mmd.common.model.helper.BaseMmdResponseHandler;
import cn.caltelio.mmd.common.model.helper.MmdResponse;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.common.model.helper.VtCallback;
import cn.caltelio.mmd.pincard.model.bean.ApiResultBean;
import cn.caltelio.mmd.pincard.model.bean.PinCardSponsorBean;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.okhttp.cache.CacheMode;
import cn.caltelio.okhttp.request.BaseRequest;
import cn.caltelio.okhttp.request.RequestBuilder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//发起拼卡接口
public class PinCardSponsorApi {

    /**
     * These fixed strings link each request to cancelSponsorRequests, so a tag must stay identical
     * in both places.
     */
    private String sponsorListTag = "tag_request_pin_card_sponsor";
    private String submitSponsorTag = "tag_submit_pin_card_sponsor";
    private String payResultTag = "tag_query_pay_result";

    //parse pay info
    private PaymentParams parsePayInfo(JSONObject content) {
        // Copies the submit reply into PaymentParams, several fields under other names: nonceStr
        // into returnUrl, payPackage into channel, paySign into sign, prePayId into notifyUrl,
        // payOrderNo into orderNo and shareOrderId into extra. Missing keys become empty strings,
        // and a null content throws NullPointerException.
        PaymentParams paymentInfo = new PaymentParams();
        paymentInfo.setAppId(content.optString("appId"));
        paymentInfo.setReturnUrl(content.optString("nonceStr"));
        paymentInfo.setChannel(content.optString("payPackage"));
        paymentInfo.setPartnerId(content.optString("partnerId"));
        paymentInfo.setSign(content.optString("paySign"));
        paymentInfo.setNotifyUrl(content.optString("prePayId"));
        paymentInfo.setTimestamp(content.optString("timestamp"));
        paymentInfo.setOrderNo(content.optString("payOrderNo"));
        paymentInfo.setExtra(content.optString("shareOrderId"));
        return paymentInfo;
    }

    //取消发起拼卡相关请求
    public void cancelSponsorRequests() {
        // All three sponsor requests are cancelled at once, whichever of them are still pending.
        OkHttpManager.cancelRequest(sponsorListTag);
        OkHttpManager.cancelRequest(submitSponsorTag);
        OkHttpManager.cancelRequest(payResultTag);
    }

    //按品牌查询拼团列表
    public void querySponsorList(Map<String, Object> params, final VtCallback<ArrayList<PinCardSponsorBean>> callback) {
        // The caller's map is sent as given; this method adds no timestamp or signature.
        RequestBuilder requestBuilder = OkHttpManager.postRequest(UrlConfig.urlValue24 + "shareGroup/queryShareGroupByBrandId");
        requestBuilder.tag(sponsorListTag).params(params).cacheMode(CacheMode.NO_CACHE).execute(new BaseMmdResponseHandler<ArrayList<PinCardSponsorBean>>() {

            @Override
            public void onDisconnected(BaseRequest request) {
                // onDisconnected is forwarded as callback.onCompleted, a hook the PinCardApi
                // requests do not override.
                if (callback != null) {
                    callback.onCompleted();
                }
            }

            @Override
            public void onFailure(MmdResponse<ArrayList<PinCardSponsorBean>> response, Exception e) {
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onSuccess(MmdResponse<ArrayList<PinCardSponsorBean>> response, Call call, Response resp) {
                // This hook calls callback without a null check, so callers of this method must
                // pass a non-null callback.
                if (response.code.equals("000")) {
                    callback.onSuccess(response.data, response.code);
                } else {
                    callback.onError(response.desc, response.code);
                }
            }

            @Override
            public void onRequestStart(BaseRequest baseRequest) {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onCallFailedWithResponse(Call call, Response response, Exception error) {
                if (callback != null) {
                    // call is checked for null before the URL is built; with a null call the
                    // callback receives null.
                    callback.onFailure(call != null ? call.request().url().toString() : null);
                }
            }

            @SuppressWarnings({"serial", "unchecked"})
            @Override
            public MmdResponse<ArrayList<PinCardSponsorBean>> parseResponse(Response response) throws JSONException, IOException {
                MmdResponse<ArrayList<PinCardSponsorBean>> mmdResponse = new MmdResponse<>();
                JSONObject jsonObject = new JSONObject(response.body().string());
                mmdResponse.code = jsonObject.optString("code");
                mmdResponse.desc = jsonObject.optString("desc");
                if ("000".equals(mmdResponse.code)) {
                    //get data
                    String contentText = jsonObject.optString("content", "");
                    // content holds a JSON array serialized as a string, so an empty or non-array
                    // value makes this constructor throw JSONException.
                    JSONArray content = new JSONArray(contentText);
                    Gson gson = new Gson();
                    // Gson maps each array element into a PinCardSponsorBean by field name. The
                    // anonymous TypeToken subclass keeps the ArrayList element type, which erasure
                    // would otherwise lose. The JSONArray round trip only validates the text
                    // before Gson reads it.
                    mmdResponse.data = gson.fromJson(content.toString(), new TypeToken<ArrayList<PinCardSponsorBean>>() {
                    }.getType());
                }
                return mmdResponse;
            }
        });
    }

    //发起拼单
    public void submitShareGroup(Map<String, Object> params, final VtCallback<PaymentParams> callback) {
        RequestBuilder requestBuilder = OkHttpManager.postRequest(UrlConfig.urlValue24 + "shareGroup/submit");
        // Tagged with submitSponsorTag, so cancelSponsorRequests can abort a pending submit.
        requestBuilder.tag(submitSponsorTag).params(params).cacheMode(CacheMode.NO_CACHE).execute(new BaseMmdResponseHandler<PaymentParams>() {

            @Override
            public void onDisconnected(BaseRequest request) {
                if (callback != null) {
                    callback.onCompleted();
                }
            }

            @Override
            public void onFailure(MmdResponse<PaymentParams> response, Exception e) {
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onSuccess(MmdResponse<PaymentParams> response, Call call, Response resp) {
                // As in querySponsorList, callback is used here without a null check, so it must
                // be non-null.
                if (response.code.equals("000")) {
                    callback.onSuccess(response.data, response.code);
                } else {
                    callback.onError(response.desc, response.code);
                }
            }

            @Override
            public void onRequestStart(BaseRequest baseRequest) {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onCallFailedWithResponse(Call call, Response response, Exception error) {
                if (callback != null) {
                    callback.onFailure(call != null ? call.request().url().toString() : null);
                }
            }

            @Override
            public MmdResponse<PaymentParams> parseResponse(Response response) throws JSONException, IOException {
                MmdResponse<PaymentParams> mmdResponse = new MmdResponse<>();
                JSONObject jsonObject = new JSONObject(response.body().string());
                mmdResponse.code = jsonObject.optString("code");
                mmdResponse.desc = jsonObject.optString("desc");
                if ("000".equals(mmdResponse.code)) {
                    // optJSONObject returns null when content is absent or is not an object, and
                    // parsePayInfo then throws NullPointerException.
                    JSONObject content = jsonObject.optJSONObject("content");
                    mmdResponse.data = parsePayInfo(content);
                }
                return mmdResponse;
            }
        });
    }

    // 查询支付结果
    public void queryPayResult(Map<String, Object> params, final VtCallback<ApiResultBean> callback) {
        RequestBuilder requestBuilder = OkHttpManager.postRequest(UrlConfig.urlValue24 + "shareGroup/queryPayResult");
        // The caller supplies whatever identifies the payment in params; nothing is added here.
        requestBuilder.tag(payResultTag).params(params).cacheMode(CacheMode.NO_CACHE).execute(new BaseMmdResponseHandler<ApiResultBean>() {

            @Override
            public void onDisconnected(BaseRequest request) {
                if (callback != null) {
                    callback.onCompleted();
                }
            }

            @Override
            public void onFailure(MmdResponse<ApiResultBean> response, Exception e) {
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onSuccess(MmdResponse<ApiResultBean> response, Call call, Response resp) {
                if (response.code.equals("000")) {
                    // The second argument on success is desc rather than code, unlike the other
                    // two methods in this class.
                    callback.onSuccess(response.data, response.desc);
                } else {
                    callback.onError(response.desc, response.code);
                }
            }

            @Override
            public void onRequestStart(BaseRequest baseRequest) {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onCallFailedWithResponse(Call call, Response response, Exception error) {
                if (callback != null) {
                    callback.onFailure(call != null ? call.request().url().toString() : null);
                }
            }

            @Override
            public MmdResponse<ApiResultBean> parseResponse(Response response) throws JSONException, IOException {
                MmdResponse<ApiResultBean> mmdResponse = new MmdResponse<>();
                JSONObject respObj = new JSONObject(response.body().string());
                mmdResponse.code = respObj.optString("code");
                mmdResponse.desc = respObj.optString("desc");
                if ("000".equals(mmdResponse.code)) {
                    // content
                    JSONObject jsonObject = new JSONObject(respObj.optString("content"));
                    ApiResultBean apiResultBean = new ApiResultBean();
                    // The has() checks leave result and message at the bean's defaults when the
                    // server omits them, instead of writing optInt's 0 or optString's empty
                    // string.
                    if (jsonObject.has("result")) {
                        apiResultBean.result = jsonObject.optInt("result");
                    }
                    if (jsonObject.has("resultDesc")) {
                        apiResultBean.message = jsonObject.optString("resultDesc");
                    }
                    mmdResponse.data = apiResultBean;
                }
                return mmdResponse;
            }
        });
    }
}
