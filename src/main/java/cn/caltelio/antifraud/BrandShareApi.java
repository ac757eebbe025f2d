/*
 * Sends two POST requests about a brand's share groups: one for the brand's details and one for
 * the share cards under that brand. Either request can be cancelled by its tag. Each request
 * builds a handler whose parseResponse reads the raw body, sets code and desc from it, and fills
 * data only when code is "000". The handler then routes its lifecycle calls to the caller's
 * VtCallback. The caller's params map is sent as given, and nothing here adds a timestamp or
 * signature.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.VtCallback;
import cn.caltelio.mmd.common.model.helper.BaseMmdResponseHandler;
import cn.caltelio.mmd.common.model.helper.MmdResponse;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.pincard.model.bean.BrandDetailBean;
import cn.caltelio.mmd.pincard.model.bean.BrandShareGroupListBean;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.okhttp.cache.CacheMode;
import cn.caltelio.okhttp.request.BaseRequest;
import cn.caltelio.okhttp.request.RequestBuilder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 品牌分享网络请求类.
 *
 */
public class BrandShareApi {
    /**
     * These tags are fixed strings, the same for every instance, so a cancel from one instance
     * names the same tag as the requests made by any other instance.
     */
    private String brandDetailTag = "tag_request_brand_detail";
    private String brandJoinCardListTag = "tag_request_brand_join_card_list";

    /**
     * Requests the brand detail with CacheMode.NO_CACHE. The caller receives a BrandDetailBean
     * through onSuccess only when the parsed code is "000"; any other code goes to onError with
     * the server's desc.
     */
    public void queryBrandDetail(Map<String, Object> params, final VtCallback<BrandDetailBean> callback) {

        String url = UrlConfig.apiBaseUrl + "shareGroup/queryBrandInfo";
        RequestBuilder requestBuilder = OkHttpManager.postRequest(url)
                .tag(brandDetailTag)
                .params(params)
                .cacheMode(CacheMode.NO_CACHE);
        requestBuilder.execute(new BaseMmdResponseHandler<BrandDetailBean>() {

            @Override
            public void onSuccess(MmdResponse<BrandDetailBean> response, Call call, Response httpResponse) {
                // parseResponse fills code through optString, which gives "" rather than null for
                // a missing key, so a body without code ends up in onError with an empty code.
                if (response.code.equals("000")) {
                    callback.onSuccess(response.data, response.code);
                } else {
                    callback.onError(response.desc, response.code);
                }
            }

            @Override
            public void onRequestStart(BaseRequest request) {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onDisconnected(BaseRequest request) {
                if (callback != null) {
                    callback.onCompleted();
                }
            }

            // A failure at this stage reaches the caller as onFinish, not onFailure, and the
            // exception and partial response are not passed on.
            @Override
            public void onFailure(MmdResponse<BrandDetailBean> response, Exception e) {
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onCallFailedWithResponse(Call call, Response httpResponse, Exception e) {
                if (callback != null) {
                    // Sends the request URL, or null when no Call was supplied. The caller learns
                    // which endpoint failed, but not the exception or the HTTP status.
                    callback.onFailure(call != null ? call.request().url().toString() : null);
                }
            }

            
            // Delegates to parseResponse, so all body handling for this request lives in one
            // method.
            public MmdResponse<BrandDetailBean> convertSuccess(Response httpResponse) throws JSONException, IOException {
                return parseResponse(httpResponse);
            }

            public MmdResponse<BrandDetailBean> parseResponse(Response httpResponse) throws JSONException, IOException {
                MmdResponse<BrandDetailBean> response = new MmdResponse<>();
                // OkHttp's string() reads and consumes the body, so this is the only read of it
                // for this response.
                JSONObject json = new JSONObject(httpResponse.body().string());
                response.code = json.optString("code");
                response.desc = json.optString("desc");
                if ("000".equals(response.code)) {
                    // content may be a nested object or a string holding JSON; optString turns
                    // either into text, which is parsed again here. When content is absent, the ""
                    // default makes new JSONObject throw JSONException, and that exception leaves
                    // parseResponse.
                    String content = json.optString("content", "");
                    JSONObject jsonObject = new JSONObject(content);
                    // jsonObject.toString() serialises the content object again, and Gson maps it
                    // onto BrandDetailBean by field name.
                    BrandDetailBean bean = new Gson().fromJson(jsonObject.toString(), BrandDetailBean.class);
                    response.data = bean;
                }
                return response;
            }
        });
    }

    /**
     * Follows the same flow and callback mapping as queryBrandDetail, but it asks for the share
     * cards of a brand, and data is the list read from content.list.
     */
    public void queryBrandJoinCards(Map<String, Object> params, final VtCallback<List<BrandShareGroupListBean>> callback) {

        String url = UrlConfig.apiBaseUrl + "shareGroup/queryShareCardByBrandId";
        RequestBuilder requestBuilder = OkHttpManager.postRequest(url)
                .tag(brandJoinCardListTag)
                .params(params)
                .cacheMode(CacheMode.NO_CACHE);
        requestBuilder.execute(new BaseMmdResponseHandler<List<BrandShareGroupListBean>>() {

            @Override
            public void onSuccess(MmdResponse<List<BrandShareGroupListBean>> response, Call call, Response httpResponse) {
                if (response.code.equals("000")) {
                    callback.onSuccess(response.data, response.code);
                } else {
                    callback.onError(response.desc, response.code);
                }
            }

            @Override
            public void onRequestStart(BaseRequest request) {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onDisconnected(BaseRequest request) {
                if (callback != null) {
                    callback.onCompleted();
                }
            }

            @Override
            public void onFailure(MmdResponse<List<BrandShareGroupListBean>> response, Exception e) {
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onCallFailedWithResponse(Call call, Response httpResponse, Exception e) {
                if (callback != null) {
                    callback.onFailure(call != null ? call.request().url().toString() : null);
                }
            }

            
            public MmdResponse<List<BrandShareGroupListBean>> convertSuccess(Response httpResponse) throws JSONException, IOException {
                return parseResponse(httpResponse);
            }

            public MmdResponse<List<BrandShareGroupListBean>> parseResponse(Response httpResponse) throws JSONException, IOException {
                MmdResponse<List<BrandShareGroupListBean>> response = new MmdResponse<>();
                JSONObject json = new JSONObject(httpResponse.body().string());
                response.code = json.optString("code");
                response.desc = json.optString("desc");
                if ("000".equals(response.code)) {
                    String content = json.optString("content", "");
                    JSONObject jsonObject = new JSONObject(content);
                    // The TypeToken keeps the generic element type, so Gson builds
                    // BrandShareGroupListBean items instead of maps. A missing list gives "" from
                    // optString, which Gson returns as null, so data can be null even when code is
                    // "000".
                    List<BrandShareGroupListBean> bean = new Gson().fromJson(jsonObject.optString("list"), new TypeToken<ArrayList<BrandShareGroupListBean>>() {
                    }.getType());
                    response.data = bean;
                }
                return response;
            }
        });
    }


    /**
     * Cancels by the brand-detail tag that queryBrandDetail attaches to its request.
     */
    public void cancelBrandDetailRequest() {
        OkHttpManager.cancelRequest(brandDetailTag);
    }

    /**
     * Cancels by the tag that queryBrandJoinCards attaches to its request.
     */
    public void cancelBrandJoinCardListRequest(){
        OkHttpManager.cancelRequest(brandJoinCardListTag);
    }
}
