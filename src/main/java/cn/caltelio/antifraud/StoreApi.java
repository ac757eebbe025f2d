/*
 * Fetches one store's details by id with a signed POST and turns the JSON reply into a
 * StoreDetailBean for a VtCallback. The request's tag is built from this instance, and
 * cancelStoreDetail uses the same tag, so cancelling must go through the StoreApi object that
 * started the request. A code of "000" counts as success; parseResponse fills the bean before
 * onSuccess delivers it. Any other code goes to onError with desc and code.
 */
package cn.caltelio.antifraud;

import okhttp3.Call;
import java.io.IOException;
import okhttp3.Response;
import cn.caltelio.mmd.common.model.helper.BaseMmdResponseHandler;
import cn.caltelio.mmd.common.model.helper.MmdResponse;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.common.model.helper.VtCallback;
import cn.caltelio.mmd.pincard.model.bean.StoreDetailBean;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.okhttp.cache.CacheMode;
import cn.caltelio.okhttp.request.BaseRequest;
import cn.caltelio.okhttp.request.RequestBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoreApi {
    /**
     * StoreApi does not override toString, so this uses Object's class-name-and-hash form, which
     * gives each instance its own tag string.
     */
    private String storeDetailTag = "requestStoreDetail" + toString();

    //请求门店详情
    public void queryStoreDetail(final String storeId, final VtCallback<StoreDetailBean> callback) {
        RequestBuilder requestBuilder = OkHttpManager.postRequest(UrlConfig.urlValue23 + "store/getStore");

        Map<String, String> params = new HashMap<String, String>();

        // The current time in milliseconds is signed together with the store id.
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("storeId", storeId);
        // The signature covers only timestamp and storeId; sign is added afterwards, so it is not
        // part of its own input.
        String sign = SignUtil.signParams(params);
        params.put("sign", sign);
        requestBuilder.tag(storeDetailTag)
                .cacheMode(CacheMode.NO_CACHE)
                .params(params)
                .execute(new BaseMmdResponseHandler<StoreDetailBean>() {

                    @Override
                    public void onFailure(MmdResponse<StoreDetailBean> response, Exception e) {
                        // Each hook checks callback for null, so a null callback lets the request
                        // run but drops its outcome.
                        if (callback != null) {
                            callback.onFinish();
                        }
                    }

                    @Override
                    public void onSuccess(MmdResponse<StoreDetailBean> response, Call call, Response resp) {
                        if (callback != null) {
                            // Success is decided by the parsed code "000"; any other code reaches
                            // onError with desc and code.
                            if (response.code.equals("000")) {
                                callback.onSuccess(response.data, response.code);
                            } else {
                                callback.onError(response.desc, response.code);
                            }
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
                            // Only the request URL is reported to the callback.
                            callback.onFailure(call.request().url().toString());
                        }
                    }

                    @Override
                    public MmdResponse<StoreDetailBean> parseResponse(Response response) throws JSONException, IOException {
                        MmdResponse<StoreDetailBean> mmdResponse = new MmdResponse<>();
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        mmdResponse.code = jsonObject.optString("code");
                        mmdResponse.desc = jsonObject.optString("desc");
                        if (mmdResponse.code.equals("000")) {
                            String s = jsonObject.optString("content");
                            // content must be a JSON object string; a missing or empty value makes
                            // this constructor throw JSONException.
                            JSONObject content = new JSONObject(s);
                            StoreDetailBean storeDetailBean = new StoreDetailBean();
                            // Each field is set only when its key is present, so absent keys keep
                            // the bean's defaults instead of being overwritten with empty strings.
                            if (content.has("storeAddress")) {
                                storeDetailBean.setAddress(content.optString("storeAddress"));//地址
                            }
                            if (content.has("businessHours")) {
                                // Business hours are stored in the bean's instruction field.
                                storeDetailBean.setInstruction(content.optString("businessHours"));//营业时间
                            }
                            if (content.has("storeName")) {
                                storeDetailBean.setStoreName(content.optString("storeName"));
                            }
                            if (content.has("storeTelephone")) {
                                // The store telephone is stored in the bean's brandId field.
                                storeDetailBean.setBrandId(content.optString("storeTelephone"));//电话
                            }
                            if (content.has("distance")) {
                                storeDetailBean.setDistance(content.optString("distance"));//距离
                            }
                            if (content.has("storeIntroduce")) {
                                // The store introduction text is stored in the bean's detailPic
                                // field.
                                storeDetailBean.setDetailPic(content.optString("storeIntroduce"));//门店介绍
                            }
                            if (content.has("storePicList")) {
                                JSONArray storePics = content.optJSONArray("storePicList");//商铺图片
                                if (storePics != null) {
                                    List<String> imgs = new ArrayList<>();
                                    // The list keeps the array's order and length, and each entry
                                    // is read with optString, so non-string entries are stored in
                                    // string form.
                                    for (int index = 0; index < storePics.length(); index++) {
                                        imgs.add(storePics.optString(index));
                                    }
                                    storeDetailBean.setPicList(imgs);
                                }
                            }
                            mmdResponse.data = storeDetailBean;
                        }
                        return mmdResponse;
                    }
                });
    }

    //取消请求门店详情
    public void cancelStoreDetail() {
        // Cancels only requests started by this instance, because the tag embeds this object's
        // toString value.
        OkHttpManager.cancelRequest(storeDetailTag);
    }
}
