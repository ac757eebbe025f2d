/*
 * Loads pages of stores from three POST endpoints, looked up by brand, by card or by SKU code, and
 * maps each JSON item into a StoreSimpleBean list. Each method builds a map of a millisecond
 * timestamp, a lookup key and paging values, signs it with SignUtil, and enqueues it with caching
 * off. All requests go under the single tag this instance owns, so cancelRequests stops all three
 * kinds at once. An anonymous BaseMmdResponseHandler parses the body into an MmdResponse, filling
 * data only for code "000", and forwards its hooks to the caller's VtCallback. The endpoints
 * differ in server base, array key and field names, so the three parsers cannot be swapped.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.BaseMmdResponseHandler;
import java.io.IOException;
import cn.caltelio.mmd.common.model.helper.MmdResponse;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.common.model.helper.VtCallback;
import cn.caltelio.mmd.pincard.model.bean.StoreSimpleBean;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.okhttp.cache.CacheMode;
import cn.caltelio.okhttp.request.BaseRequest;
import cn.caltelio.utillib.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 门店仓库类
 * <p>
 * 提供门店数据相关的网络请求功能，包括：
 * - 根据品牌ID加载门店列表
 * - 根据卡券ID加载门店列表
 * - 根据商品SKU编码加载可用门店列表
 */
public class StoreRepository {

    /**
     * 请求标签，用于取消请求
     */
    private String storeRequestTag;

    /**
     * 构造方法，初始化请求标签
     */
    public StoreRepository() {
        // The tag is built from this instance's toString, so each repository gets its own tag and
        // cancelRequests only reaches requests this instance started. Example: "requestStoreList"
        // + "cn.caltelio.antifraud.StoreRepository@1b6d3586".
        storeRequestTag = "requestStoreList" + this.toString();
    }

    /**
     * 根据品牌ID加载门店列表
     * @param brandId 品牌ID
     * @param city 城市
     * @param pageNum 页码
     * @param pageSize 每页数量
     * @param callback 回调接口
     */
    public void loadStoresByBrand(String brandId, String city, int pageNum, int pageSize,
            VtCallback<List<StoreSimpleBean>> callback) {
        // Every business parameter must be in the map before the sign is computed. The sign is put
        // in last and covers only what the map held at that moment, so a parameter added after it
        // would go out unsigned.
        Map<String, Object> param = new HashMap<>();
        param.put("timestamp", String.valueOf(System.currentTimeMillis()));
        param.put("brandId", brandId);
        param.put("city", city);
        // pageNum and pageSize go in as boxed Integers, while the timestamp is put as a String.
        param.put("pageNum", pageNum);
        param.put("pageSize", pageSize);
        param.put("sign", SignUtil.signParams(param));
        // Brand and available-store lookups use COUPON_NEW_SERVER_2, while loadStoresByCard uses
        // COUPON_NEW_SERVER_4.
        OkHttpManager.postRequest(UrlConfig.COUPON_NEW_SERVER_2 + "store/listStoreByBrandId")
                .tag(storeRequestTag)
                .cacheMode(CacheMode.NO_CACHE)
                .params(param)
                .enqueue(new BaseMmdResponseHandler<List<StoreSimpleBean>>() {

                    @Override
                    public void onSuccess(MmdResponse<List<StoreSimpleBean>> response, Call call, Response httpResponse) {
                        if (callback != null) {
                            // For code "000" the list from parseResponse is delivered, and it is
                            // never null then, though it may be empty. Other codes go to onError
                            // with desc, and a null callback skips both.
                            if (response.code.equals("000")) {
                                callback.onSuccess(response.data, response.code);
                            } else {
                                callback.onError(response.desc, response.code);
                            }
                        }
                    }

                    @Override
                    public void onFailure(MmdResponse<List<StoreSimpleBean>> response, Exception e) {
                        if (callback != null) {
                            // Only onFinish reaches the caller here, without the exception.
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
                    public void onCallFailedWithResponse(Call call, Response httpResponse, Exception e) {
                        if (callback != null) {
                            // The URL of the failed request is handed to onFailure.
                            callback.onFailure(call.request().url().toString());
                        }
                    }

                    @Override
                    public MmdResponse<List<StoreSimpleBean>> parseResponse(Response response) throws JSONException, IOException {
                        MmdResponse<List<StoreSimpleBean>> mmdResponse = new MmdResponse<>();
                        // A body that is not a JSON object throws JSONException out of this
                        // method.
                        JSONObject jsonResponse = new JSONObject(response.body().string());
                        mmdResponse.code = jsonResponse.optString("code");
                        mmdResponse.desc = jsonResponse.optString("desc");

                        // optString returns "" for a missing code, so equals never meets null, and
                        // such a response keeps data null.
                        if (mmdResponse.code.equals("000")) {
                            String content = jsonResponse.optString("content");
                            // content is a JSON string parsed a second time. If content is absent,
                            // optString gives "" and this constructor throws JSONException.
                            JSONObject object = new JSONObject(content);
                            List<StoreSimpleBean> stores = new ArrayList<>();
                            // A content without list, or with list null or not an array, still
                            // yields an empty list rather than null. For example {"list":null}
                            // gives zero stores.
                            if (object.has("list")) {
                                JSONArray storeArray = object.optJSONArray("list");
                                if (null != storeArray) {
                                    for (int i = 0; i < storeArray.length(); i++) {
                                        JSONObject jsonItem = storeArray.optJSONObject(i);
                                        // Entries that are not JSON objects are skipped, so the
                                        // result can be shorter than the array. For [{"id":7}, 5]
                                        // one store with storeId "7" is added.
                                        if (jsonItem != null) {
                                            StoreSimpleBean store = new StoreSimpleBean();
                                            // Each setter runs only when its key is present, so an
                                            // absent field keeps whatever a new StoreSimpleBean
                                            // holds.
                                            if (jsonItem.has("id")) {
                                                store.setStoreId(jsonItem.optString("id"));
                                            }
                                            if (jsonItem.has("storeName")) {
                                                store.setStoreName(jsonItem.optString("storeName"));
                                            }
                                            if (jsonItem.has("storeAddress")) {
                                                store.setStoreAddress(jsonItem.optString("storeAddress"));
                                            }
                                            if (jsonItem.has("distance")) {
                                                String distance = jsonItem.optString("distance");
                                                // Only this loader checks distance with
                                                // StringUtils.isNull before setting it. A value that
                                                // check rejects leaves the bean's distance as it
                                                // was.
                                                if (!StringUtils.isNull(distance)) {
                                                    store.setDistance(distance);
                                                }
                                            }
                                            if (jsonItem.has("businessHours")) {
                                                store.setBusinessHours(jsonItem.optString("businessHours"));
                                            }
                                            stores.add(store);
                                        }
                                    }
                                }
                            }
                            // data is set for every "000" response, to an empty list when no
                            // entries qualified.
                            mmdResponse.data = stores;
                        }

                        return mmdResponse;
                    }
                });
    }

    /**
     * 根据卡券ID加载门店列表
     * @param cardId 卡券ID
     * @param pageNum 页码
     * @param pageSize 每页数量
     * @param callback 回调接口
     */
    public void loadStoresByCard(String cardId, int pageNum, int pageSize,
            VtCallback<List<StoreSimpleBean>> callback) {
        // Signed like loadStoresByBrand, but keyed by cardId and without a city.
        Map<String, Object> param = new HashMap<>();
        param.put("timestamp", String.valueOf(System.currentTimeMillis()));
        param.put("cardId", cardId);
        param.put("pageNum", pageNum);
        param.put("pageSize", pageSize);
        param.put("sign", SignUtil.signParams(param));
        OkHttpManager.postRequest(UrlConfig.COUPON_NEW_SERVER_4 + "store/allStoreList")
                .tag(storeRequestTag)
                .cacheMode(CacheMode.NO_CACHE)
                .params(param)
                .enqueue(new BaseMmdResponseHandler<List<StoreSimpleBean>>() {

                    @Override
                    public void onSuccess(MmdResponse<List<StoreSimpleBean>> response, Call call, Response httpResponse) {
                        if (callback != null) {
                            // Same split as in loadStoresByBrand: code "000" goes to onSuccess
                            // with the parsed list, and anything else goes to onError.
                            if (response.code.equals("000")) {
                                callback.onSuccess(response.data, response.code);
                            } else {
                                callback.onError(response.desc, response.code);
                            }
                        }
                    }

                    @Override
                    public void onFailure(MmdResponse<List<StoreSimpleBean>> response, Exception e) {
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
                    public void onCallFailedWithResponse(Call call, Response httpResponse, Exception e) {
                        if (callback != null) {
                            // Reports the request URL, as the other two loaders do.
                            callback.onFailure(call.request().url().toString());
                        }
                    }

                    @Override
                    public MmdResponse<List<StoreSimpleBean>> parseResponse(Response response) throws JSONException, IOException {
                        MmdResponse<List<StoreSimpleBean>> mmdResponse = new MmdResponse<>();
                        JSONObject jsonResponse = new JSONObject(response.body().string());
                        mmdResponse.code = jsonResponse.optString("code");
                        mmdResponse.desc = jsonResponse.optString("desc");

                        // A missing or non-"000" code leaves data null, and the list is built only
                        // on success.
                        if (mmdResponse.code.equals("000")) {
                            String content = jsonResponse.optString("content");
                            JSONObject object = new JSONObject(content);
                            List<StoreSimpleBean> stores = new ArrayList<>();
                            // This endpoint puts its stores under data and names the fields
                            // storeId and address, unlike the list, id and storeAddress read by
                            // the other two loaders.
                            if (object.has("data")) {
                                JSONArray storeArray = object.optJSONArray("data");
                                if (null != storeArray) {
                                    for (int i = 0; i < storeArray.length(); i++) {
                                        JSONObject jsonItem = storeArray.optJSONObject(i);
                                        if (jsonItem != null) {
                                            StoreSimpleBean store = new StoreSimpleBean();
                                            if (jsonItem.has("storeId")) {
                                                store.setStoreId(jsonItem.optString("storeId"));
                                            }
                                            if (jsonItem.has("storeName")) {
                                                store.setStoreName(jsonItem.optString("storeName"));
                                            }
                                            if (jsonItem.has("address")) {
                                                store.setStoreAddress(jsonItem.optString("address"));
                                            }
                                            if (jsonItem.has("distance")) {
                                                // distance is stored as soon as the key exists, with
                                                // no StringUtils.isNull check, so an empty string is
                                                // kept.
                                                store.setDistance(jsonItem.optString("distance"));
                                            }
                                            if (jsonItem.has("businessHours")) {
                                                store.setBusinessHours(jsonItem.optString("businessHours"));
                                            }
                                            stores.add(store);
                                        }
                                    }
                                }
                            }
                            // An empty list stands in for a missing or unusable data array.
                            mmdResponse.data = stores;
                        }

                        return mmdResponse;
                    }
                });
    }

    /**
     * 根据商品SKU编码加载可用门店列表
     * @param activityId 商品SKU编码
     * @param pageNum 页码
     * @param pageSize 每页数量
     * @param callback 回调接口
     */
    public void loadAvailableStores(String activityId, int pageNum, int pageSize,
                                   VtCallback<List<StoreSimpleBean>> callback) {
        // Signed like the other loaders, with the caller's activityId sent under the key skuCode.
        Map<String, Object> param = new HashMap<>();
        param.put("timestamp", String.valueOf(System.currentTimeMillis()));
        param.put("skuCode", activityId);
        param.put("pageNum", pageNum);
        param.put("pageSize", pageSize);
        param.put("sign", SignUtil.signParams(param));
        // Parsed like loadStoresByBrand (list, id, storeAddress) but against the
        // store/listAvailStore path.
        OkHttpManager.postRequest(UrlConfig.COUPON_NEW_SERVER_2 + "store/listAvailStore")
                .tag(storeRequestTag)
                .cacheMode(CacheMode.NO_CACHE)
                .params(param)
                .enqueue(new BaseMmdResponseHandler<List<StoreSimpleBean>>() {

                    @Override
                    public void onSuccess(MmdResponse<List<StoreSimpleBean>> response, Call call, Response httpResponse) {
                        if (callback != null) {
                            if (response.code.equals("000")) {
                                callback.onSuccess(response.data, response.code);
                            } else {
                                callback.onError(response.desc, response.code);
                            }
                        }
                    }

                    @Override
                    public void onFailure(MmdResponse<List<StoreSimpleBean>> response, Exception e) {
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
                    public void onCallFailedWithResponse(Call call, Response httpResponse, Exception e) {
                        if (callback != null) {
                            callback.onFailure(call.request().url().toString());
                        }
                    }

                    @Override
                    public MmdResponse<List<StoreSimpleBean>> parseResponse(Response response) throws JSONException, IOException {
                        MmdResponse<List<StoreSimpleBean>> mmdResponse = new MmdResponse<>();
                        JSONObject jsonResponse = new JSONObject(response.body().string());
                        mmdResponse.code = jsonResponse.optString("code");
                        mmdResponse.desc = jsonResponse.optString("desc");

                        // As in the other loaders, only code "000" leads to a list, and anything
                        // else leaves data null.
                        if (mmdResponse.code.equals("000")) {
                            String content = jsonResponse.optString("content");
                            JSONObject object = new JSONObject(content);
                            List<StoreSimpleBean> stores = new ArrayList<>();
                            if (object.has("list")) {
                                JSONArray storeArray = object.optJSONArray("list");
                                if (null != storeArray) {
                                    for (int i = 0; i < storeArray.length(); i++) {
                                        // Non-object entries are dropped here too, so the page may
                                        // hold fewer stores than the array length.
                                        JSONObject jsonItem = storeArray.optJSONObject(i);
                                        if (jsonItem != null) {
                                            StoreSimpleBean store = new StoreSimpleBean();
                                            if (jsonItem.has("id")) {
                                                store.setStoreId(jsonItem.optString("id"));
                                            }
                                            if (jsonItem.has("storeName")) {
                                                store.setStoreName(jsonItem.optString("storeName"));
                                            }
                                            if (jsonItem.has("storeAddress")) {
                                                store.setStoreAddress(jsonItem.optString("storeAddress"));
                                            }
                                            if (jsonItem.has("distance")) {
                                                // Like loadStoresByCard, distance is set whenever
                                                // the key exists, even if it is empty.
                                                store.setDistance(jsonItem.optString("distance"));
                                            }
                                            if (jsonItem.has("businessHours")) {
                                                store.setBusinessHours(jsonItem.optString("businessHours"));
                                            }
                                            stores.add(store);
                                        }
                                    }
                                }
                            }
                            // The list is always non-null on "000", possibly empty.
                            mmdResponse.data = stores;
                        }

                        return mmdResponse;
                    }
                });
    }

    /**
     * 取消所有请求
     */
    public void cancelRequests() {
        // One tag covers all three loaders, so this cancels every store request of this instance,
        // and no single kind can be cancelled on its own.
        OkHttpManager.cancelRequest(storeRequestTag);
    }
}
