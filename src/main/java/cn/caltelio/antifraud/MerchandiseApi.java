/*
 * Loads merchandise categories and merchandise lists from the server with POST requests through
 * OkHttpManager and passes the results to a RequestCallback. In each request, parseResponse turns
 * the JSON body into an MmdResponse, and the handler then routes its code, desc and list data:
 * code "000" goes to callback.onSuccess and any other code goes to callback.onError with desc.
 * Category requests are cached per merchant for five minutes, while list requests skip the cache.
 * Each request carries a tag that the two clear methods use to cancel it, and every handler method
 * tolerates a null callback.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.BaseMmdResponseHandler;
import cn.caltelio.mmd.common.model.helper.MmdResponse;
import cn.caltelio.mmd.common.model.helper.RequestCallback;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.mall.model.bean.InstallmentMerchandise;
import cn.caltelio.mmd.mall.model.bean.MerchandiseTypeBean;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.okhttp.cache.CacheMode;
import cn.caltelio.okhttp.request.BaseRequest;
import cn.caltelio.utillib.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MerchandiseApi {
    /**
     * Builds one Filter per element of the secondLabels array, copying labelId and labelName. A
     * null or empty array yields an empty list rather than null, so a category without
     * second-level labels still gets a usable filter list.
     */
    private List<MerchandiseTypeBean.Filter> parseFilters(JSONArray secondLables) {
        ArrayList<MerchandiseTypeBean.Filter> result = new ArrayList<>();
        if (secondLables != null && secondLables.length() > 0) {
            for (int labelIndex = 0; labelIndex < secondLables.length(); labelIndex++) {
                JSONObject merchandiseTypeJson = secondLables.optJSONObject(labelIndex);

                MerchandiseTypeBean.Filter labelFilter = new MerchandiseTypeBean.Filter();
                labelFilter.setLabelId(merchandiseTypeJson.optString("labelId"));
                labelFilter.setLabelName(merchandiseTypeJson.optString("labelName"));

                result.add(labelFilter);
            }
        }

        return result;
    }

    /**
     * Cancels requests carrying the tag set in fetchCategories through cancelRequest, so this
     * string must stay identical to the one passed to tag() there.
     */
    public void clearCategoryCache() {
        OkHttpManager.cancelRequest("tag_total_merchandise_category");
    }

    /**
     * Cancels requests carrying the tag set in fetchMerchandises; the two tag strings must stay
     * identical.
     */
    public void clearMerchandiseListCache() {
        OkHttpManager.cancelRequest("tag_total_merchandise_list");
    }

    /**
     * Posts merchantId to category/getCategory. The cache key joins the URL and merchantId, so
     * each merchant has its own entry, and cacheTime is 5 * 60 * 1000 = 300000 milliseconds, five
     * minutes. onBefore rebuilds the same url + merchantId string to drop a bad cached entry, so
     * both places must change together.
     */
    public void fetchCategories(final String merchantId, final RequestCallback<List<MerchandiseTypeBean>> callback) {
        final String url = UrlConfig.BASE_URL + "category/getCategory";
        OkHttpManager.postRequest(url)
                .tag("tag_total_merchandise_category")
                .cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
                .cacheTime(5 * 60 * 1000)
                .cacheKey(url + merchantId)
                .params("merchantId", merchantId)
                .execute(new BaseMmdResponseHandler<List<MerchandiseTypeBean>>() {
                    @Override
                    public void onRequestStart(BaseRequest request) {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }

                    // Passes the full URL of the failed request to onFailure.
                    @Override
                    public void onCallFailedWithResponse(okhttp3.Call call, okhttp3.Response response, Exception e) {
                        if (callback != null) {
                            callback.onFailure(call.request().url().toString());
                        }
                    }

                    @Override
                    public void onSuccess(MmdResponse<List<MerchandiseTypeBean>> response, okhttp3.Call call, okhttp3.Response rawResponse) {
                        // The server signals success with code "000". parseResponse filled code
                        // with optString, which gives an empty string rather than null when the
                        // field is missing, so equals cannot throw here and such a response goes
                        // to onError.
                        if (response.code.equals("000")) {
                            if (callback != null) {
                                callback.onSuccess(response.data, response.code);
                            }
                        } else {
                            if (callback != null) {
                                callback.onError(response.desc, response.code);
                            }
                        }
                    }

                    // Routes a response the same way as onSuccess, except that a non-"000" code
                    // also deletes the entry stored under url + merchantId, so the next fetch for
                    // that merchant is not answered from it.
                    @Override
                    public void onBefore(MmdResponse<List<MerchandiseTypeBean>> response, okhttp3.Call call) {
                        if (response.code.equals("000")) {
                            if (callback != null) {
                                callback.onSuccess(response.data, response.code);
                            }
                        } else {
                            // a cached failure response must not be served again
                            OkHttpManager.removeCache(url + merchantId);
                            if (callback != null) {
                                callback.onError(response.desc, response.code);
                            }
                        }
                    }

                    // Only onFinish is signalled on this path.
                    @Override
                    public void onFailure(MmdResponse<List<MerchandiseTypeBean>> response, Exception e) {
                        if (callback != null) {
                            callback.onFinish();
                        }
                    }

                    // With no connection, onFailure receives BASE_URL rather than the request URL,
                    // so the value names the server, not the endpoint.
                    @Override
                    public void onDisconnected(BaseRequest request) {
                        if (callback != null) {
                            callback.onFailure(UrlConfig.BASE_URL);
                        }
                    }

                    // Reads the whole body as a string and builds the result. data is always a
                    // non-null list, filled only when code is "000". For example,
                    // {"code":"000","content":{"merchandiseTypes":[{"labelId":"7","labelName":"Phones"}]}}
                    // gives one bean with labelId 7 and an empty filter list, while
                    // {"code":"101","desc":"busy"} gives an empty list with desc busy.
                    @Override
                    public MmdResponse<List<MerchandiseTypeBean>> parseResponse(okhttp3.Response response) throws Exception {
                        JSONObject responseInObject = new JSONObject(response.body().string());

                        MmdResponse<List<MerchandiseTypeBean>> responseStruct = new MmdResponse<>();
                        responseStruct.code = responseInObject.optString("code");
                        responseStruct.desc = responseInObject.optString("desc");

                        responseStruct.data = new ArrayList<>();
                        if (responseStruct.code.equals("000")) {
                            JSONObject data = responseInObject.optJSONObject("content");

                            // A missing content object or merchandiseTypes array leaves data empty
                            // instead of failing.
                            JSONArray merchandiseTypeArray = data == null ? null : data.optJSONArray("merchandiseTypes");
                            if (merchandiseTypeArray != null && merchandiseTypeArray.length() > 0) {
                                for (int merchandiseIndex = 0; merchandiseIndex < merchandiseTypeArray.length(); merchandiseIndex++) {
                                    JSONObject merchandiseTypeJson = merchandiseTypeArray.optJSONObject(merchandiseIndex);

                                    MerchandiseTypeBean merchandiseType = new MerchandiseTypeBean();
                                    merchandiseType.setLabelId(merchandiseTypeJson.optString("labelId"));
                                    // The image URL is taken from the labelLogo field.
                                    merchandiseType.setLabelImgUrl(merchandiseTypeJson.optString("labelLogo"));
                                    merchandiseType.setLabelName(merchandiseTypeJson.optString("labelName"));
                                    merchandiseType.setMerchandiseFilterList(parseFilters(merchandiseTypeJson.optJSONArray("secondLabels")));

                                    responseStruct.data.add(merchandiseType);
                                }
                            }
                        }

                        return responseStruct;
                    }
                });
    }

    /**
     * Posts the caller's params map unchanged to merchandise/getMerchandise with caching turned
     * off, so every call goes to the network. Unlike fetchCategories, it does not override
     * onBefore or onDisconnected, which leaves those events to BaseMmdResponseHandler.
     */
    public void fetchMerchandises(Map<String, Object> params, final RequestCallback<List<InstallmentMerchandise>> callback) {
        OkHttpManager.postRequest(UrlConfig.BASE_URL + "merchandise/getMerchandise")
                .tag("tag_total_merchandise_list")
                .cacheMode(CacheMode.NO_CACHE)
                .params(params)
                .execute(new BaseMmdResponseHandler<List<InstallmentMerchandise>>() {
                    @Override
                    public void onRequestStart(BaseRequest request) {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }

                    @Override
                    public void onCallFailedWithResponse(okhttp3.Call call, okhttp3.Response response, Exception e) {
                        if (callback != null) {
                            callback.onFailure(call.request().url().toString());
                        }
                    }

                    @Override
                    public void onSuccess(MmdResponse<List<InstallmentMerchandise>> response, okhttp3.Call call, okhttp3.Response rawResponse) {
                        if (response.code.equals("000")) {
                            if (callback != null) {
                                callback.onSuccess(response.data, response.code);
                            }
                        } else {
                            if (callback != null) {
                                callback.onError(response.desc, response.code);
                            }
                        }
                    }

                    @Override
                    public void onFailure(MmdResponse<List<InstallmentMerchandise>> response, Exception e) {
                        if (callback != null) {
                            callback.onFinish();
                        }
                    }

                    @Override
                    public MmdResponse<List<InstallmentMerchandise>> parseResponse(okhttp3.Response response) throws Exception {
                        // Uses the same parsing scheme as for categories: data starts as an empty
                        // list and is filled only for code "000", with one InstallmentMerchandise
                        // per element of content.merchandises.
                        JSONObject responseInObject = new JSONObject(response.body().string());

                        MmdResponse<List<InstallmentMerchandise>> responseStruct = new MmdResponse<>();
                        responseStruct.code = responseInObject.optString("code");
                        responseStruct.desc = responseInObject.optString("desc");

                        responseStruct.data = new ArrayList<>();
                        if (responseStruct.code.equals("000")) {
                            JSONObject data = responseInObject.optJSONObject("content");

                            JSONArray merchandisesObject = data.optJSONArray("merchandises");
                            if (merchandisesObject != null && merchandisesObject.length() > 0) {
                                for (int merchandiseIndex = 0; merchandiseIndex < merchandisesObject.length(); merchandiseIndex++) {
                                    JSONObject merchandiseJson = merchandisesObject.optJSONObject(merchandiseIndex);

                                    InstallmentMerchandise merchandise = new InstallmentMerchandise();
                                    merchandise.setImageUrl(merchandiseJson.optString("imageUrl"));
                                    merchandise.setMerchandiseId(merchandiseJson.optString("merchandiseId"));
                                    merchandise.setMerchandiseName(merchandiseJson.optString("merchandiseName"));
                                    merchandise.setInstallmentDesc(merchandiseJson.optString("merchantLogo"));
                                    // optInt yields 0 when minMonthPay is missing or not numeric.
                                    merchandise.setMinMonthPay(merchandiseJson.optInt("minMonthPay"));
                                    // activityMinMonthPay is read as a string and parsed only when
                                    // StringUtils.isNull does not flag it; otherwise the activity
                                    // price is left unset. A value such as "99" becomes 99, while
                                    // a non-integer such as "99.5" makes Integer.parseInt throw
                                    // NumberFormatException, which leaves parseResponse through
                                    // its throws clause.
                                    String activityMonthRepayString = merchandiseJson.optString("activityMinMonthPay");
                                    if (!StringUtils.isNull(activityMonthRepayString)) {
                                        int activityMonthRepay = Integer.parseInt(activityMonthRepayString);
                                        merchandise.setActivityMonthPay(activityMonthRepay);
                                    }
                                    merchandise.setDiscountDesc(merchandiseJson.optString("activityPriceDesc"));

                                    responseStruct.data.add(merchandise);
                                }
                            }
                        }

                        return responseStruct;
                    }
                });
    }
}
