/*
 * Groups search-related calls: a share report that needs no reply, a locally cached list of search
 * keys, a paged merchandise search and a fetch of default search keywords. The network methods
 * post through OkHttpManager with caching off and parse the JSON reply in an anonymous
 * BaseMmdResponseHandler, which treats code "000" as success. The caller's callback gets onStart,
 * onSuccess or onError, onFinish and onFailure, and the merchandise search also sends onCompleted.
 * The cached keys live in ObjectCache under one fixed key, while each request tag has a
 * per-instance suffix for the cancel methods.
 */
package cn.caltelio.antifraud;

import cn.caltelio.cache.ObjectCache;
import cn.caltelio.mmd.common.model.helper.BaseMmdResponseHandler;
import cn.caltelio.mmd.common.model.helper.MmdResponse;
import cn.caltelio.mmd.common.model.helper.RequestCallback;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.common.model.helper.VtCallback;
import cn.caltelio.mmd.pgc.model.bean.MerchandiseItem;
import cn.caltelio.mmd.pgc.model.bean.MerchandiseList;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.okhttp.cache.CacheMode;
import cn.caltelio.okhttp.request.BaseRequest;
import cn.caltelio.utillib.StringUtils;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchApi {
    /**
     * This key has no instance suffix, so every SearchApi reads and writes the same cached list.
     */
    private String searchKeyListCacheKey = "cache_search_key_list";
    private String searchKeyRequestTag = "request_search_key" + toString();
    private String merchandiseSearchRequestTag = "request_search_merchandise_key" + toString();

    /**
     * Static, and tagged with the constant request_share_info rather than a per-instance tag, so
     * neither cancel method on this class reaches it.
     */
    public static void requestShareInfo(String contentId, String phoneNum, int type) {
        // Sent without a callback; the result is ignored
        OkHttpManager.postRequest(UrlConfig.activityBaseUrl + "activity/matchShareActivity")
                .tag("request_share_info")
                .cacheMode(CacheMode.NO_CACHE)
                .params("contentId", contentId)
                .params("phoneNum", phoneNum)
                .params("type", type).execute((OkHttpCallback)null);
    }

    public ArrayList<String> getCachedSearchKeys() {
        // Returns whatever Serializable is stored under the key, cast unchecked to ArrayList. It
        // holds Strings only if saveSearchKeyList wrote it; any other stored type fails the cast
        // with ClassCastException.
        return (ArrayList)ObjectCache.getInstance().getSerializable(this.searchKeyListCacheKey);
    }

    public void saveSearchKeyList(ArrayList<String> keyList) {
        // Stores keyList as the whole list under the shared key. Nothing is merged or
        // de-duplicated here, so the previous list is simply replaced.
        ObjectCache.getInstance().put(this.searchKeyListCacheKey, keyList);
    }

    public void cancelSearchKeyRequest() {
        OkHttpManager.cancelRequest(this.searchKeyRequestTag);
    }

    public void cancelMerchandiseSearch() {
        OkHttpManager.cancelRequest(this.merchandiseSearchRequestTag);
    }

    /**
     * keywords is sent under the parameter name keyWords. orderByColumn and orderByType go through
     * as plain ints, with no checking here.
     */
    public void searchMerchandise(String keywords, int pageNo, int pageSize, int orderByColumn, int orderByType, final VtCallback<MerchandiseList> callback) {
        OkHttpManager.postRequest(UrlConfig.merchandiseBaseUrl + "merchandise/searchList")
                .tag(this.merchandiseSearchRequestTag)
                .cacheMode(CacheMode.NO_CACHE)
                .params("pageNo", pageNo)
                .params("pageSize", pageSize)
                .params("keyWords", keywords)
                .params("orderByColumn", orderByColumn)
                .params("orderByType", orderByType)
                .execute(new BaseMmdResponseHandler<MerchandiseList>() {
                    @Override
                    public MmdResponse<MerchandiseList> parseResponse(Response response) throws JSONException, IOException {
                        JSONObject jsonData = new JSONObject(response.body().string());
                        MmdResponse<MerchandiseList> mmdResponse = new MmdResponse<>();
                        mmdResponse.code = jsonData.optString("code");
                        mmdResponse.desc = jsonData.optString("desc");
                        // A MerchandiseList is built only for "000"; other codes leave data unset
                        // and end in onError.
                        if (mmdResponse.code.equals("000")) {
                            mmdResponse.data = new  MerchandiseList();
                            JSONObject dataContentObj = jsonData.optJSONObject("content");
                            mmdResponse.data.setPageNo(dataContentObj.optInt("totalNum"));
                            mmdResponse.data.setPageSize(dataContentObj.optInt("totalPage"));
                            JSONArray merchandiseArr = dataContentObj.optJSONArray("merchandises");
                            ArrayList<MerchandiseItem> merchandiseList = new ArrayList<>();
                            // Items keep the array order. A missing or empty merchandises array
                            // gives an empty list, not null.
                            if (merchandiseArr != null && merchandiseArr.length() > 0) {
                                for (int i = 0; i < merchandiseArr.length(); i++) {
                                    JSONObject merchandiseObj = merchandiseArr.optJSONObject(i);
                                    MerchandiseItem item = new MerchandiseItem();
                                    item.setImageUrl(merchandiseObj.optString("imageUrl"));
                                    item.setMerchandiseId(merchandiseObj.optString("merchandiseId"));
                                    item.setMerchandiseName(merchandiseObj.optString("merchandiseName"));
                                    item.setMinMonthPay(merchandiseObj.optInt("minMonthPay"));
                                    // optString returns "" for a missing key, and the value is
                                    // parsed to an int only when StringUtils.isNull rejects it.
                                    // Example: "199" sets an activity pay of 199; otherwise the
                                    // activity pay is left as constructed.
                                    String activityMonthPayStr = merchandiseObj.optString("activityMinMonthPay");
                                    if (!StringUtils.isNull(activityMonthPayStr)) {
                                        item.setActivityMonthPay(Integer.parseInt(activityMonthPayStr));
                                    }
                                    // has() separates an absent key from an empty one. The tag is
                                    // set whenever the key exists, even to an empty string, and is
                                    // untouched when the key is absent.
                                    if (merchandiseObj.has("activityPriceDesc")) {
                                        item.setTag(merchandiseObj.optString("activityPriceDesc"));
                                    }
                                    merchandiseList.add(item);
                                }
                            }

                            // The list is attached even when it is empty.
                            mmdResponse.data.setMerchandiseList(merchandiseList);
                        }

                        return mmdResponse;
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
                    public void onFailure(MmdResponse<MerchandiseList> response, Exception e) {
                        if (callback != null) {
                            callback.onFinish();
                        }
                    }

                    @Override
                    public void onSuccess(MmdResponse<MerchandiseList> response, Call call, Response rawResponse) {
                        // "000" delivers the parsed list; any other code passes desc and code to
                        // onError.
                        if (response.code.equals("000")) {
                            if (callback != null) {
                                callback.onSuccess(response.data, response.code);
                            }
                        } else if (callback != null) {
                            callback.onError(response.desc, response.code);
                        }
                    }

                    @Override
                    public void onCallFailedWithResponse(Call call, Response response, Exception e) {
                        // Only the request URL is passed on when the call fails.
                        if (callback != null) {
                            callback.onFailure(call.request().url().toString());
                        }
                    }
                });
    }

    /**
     * Takes a RequestCallback rather than a VtCallback. The fetched keywords are handed to the
     * callback only and are not written to the search-key cache by this method.
     */
    public void loadDefaultSearchKeys(final RequestCallback<ArrayList<String>> callback) {

        OkHttpManager.postRequest(UrlConfig.collectionsBaseUrl + "v2/collections/getDefaultSearchKeyWord")
                .tag(this.searchKeyRequestTag)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new BaseMmdResponseHandler<ArrayList<String>>() {
                    @Override
                    public MmdResponse<ArrayList<String>> parseResponse(Response response) throws JSONException, IOException {
                        JSONObject jsonData = new JSONObject(response.body().string());
                        MmdResponse<ArrayList<String>> mmdResponse = new MmdResponse<>();
                        mmdResponse.code = jsonData.optString("code");
                        mmdResponse.desc = jsonData.optString("desc");
                        if (mmdResponse.code.equals("000")) {
                            mmdResponse.data = new ArrayList<>();
                            JSONObject dataContentObj = jsonData.optJSONObject("content");
                            // Each keyword is the name field of one element object. Example:
                            // {"keyWords":[{"name":"phone"},{"name":"tv"}]} gives ["phone","tv"],
                            // and a missing or empty array gives an empty list.
                            JSONArray dataContentArr = dataContentObj.optJSONArray("keyWords");
                            if (dataContentArr != null && dataContentArr.length() > 0) {
                                for (int i = 0; i < dataContentArr.length(); i++) {
                                    JSONObject dataContentItem = dataContentArr.optJSONObject(i);
                                    String newsName = dataContentItem.optString("name");
                                    mmdResponse.data.add(newsName);
                                }
                            }
                        }

                        return mmdResponse;
                    }

                    @Override
                    public void onRequestStart(BaseRequest request) {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }

                    @Override
                    public void onFailure(MmdResponse<ArrayList<String>> response, Exception e) {
                        if (callback != null) {
                            callback.onFinish();
                        }
                    }

                    @Override
                    public void onSuccess(MmdResponse<ArrayList<String>> response, Call call, Response rawResponse) {
                        // "000" delivers the keyword list; other codes report desc and code
                        // through onError.
                        if (response.code.equals("000")) {
                            if (callback != null) {
                                callback.onSuccess(response.data, response.code);
                            }
                        } else if (callback != null) {
                            callback.onError(response.desc, response.code);
                        }
                    }

                    @Override
                    public void onCallFailedWithResponse(Call call, Response response, Exception e) {
                        if (callback != null) {
                            // As elsewhere, the caller learns only the failed request's URL.
                            callback.onFailure(call.request().url().toString());
                        }
                    }
                });
    }
}
