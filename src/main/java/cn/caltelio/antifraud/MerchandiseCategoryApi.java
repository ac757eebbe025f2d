/*
 * Fetches the merchandise category tree from the category service and hands it to a VtCallback.
 * loadCategories builds a POST request with a fixed tag and cache key in cache-first-then-network
 * mode. An anonymous BaseMmdResponseHandler turns the JSON reply into MerchandiseTypeBean objects,
 * each carrying the second-level filters built by parseFilters. The handler maps result codes onto
 * the callback: "000" is success, any other code becomes an error, and network failures are split
 * by exception type. The same tag ties loadCategories to clearCategoryCache, and the cache key
 * ties it to the cache removal on a non-"000" reply.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.MmdResponse;
import cn.caltelio.cache.ObjectCache;
import cn.caltelio.mmd.common.model.helper.BaseMmdResponseHandler;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.common.model.helper.VtCallback;
import cn.caltelio.mmd.mall.model.bean.MerchandiseTypeBean;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.okhttp.cache.CacheMode;
import cn.caltelio.okhttp.request.BaseRequest;
import cn.caltelio.okhttp.request.RequestBuilder;

import java.io.IOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MerchandiseCategoryApi {
    /**
     * Maps each element of secondLabels to a Filter, copying labelId, labelName and labelLogo;
     * optString yields an empty string for a missing key. A null or empty array gives an empty
     * list, never null, so setMerchandiseFilterList always receives a list.
     */
    private List<MerchandiseTypeBean.Filter> parseFilters(JSONArray filterArray) {
        ArrayList<MerchandiseTypeBean.Filter> merchandiseFilterList = new ArrayList<>();
        if (filterArray != null && filterArray.length() > 0) {
            for (int i = 0; i < filterArray.length(); i++) {
                JSONObject filterObj = filterArray.optJSONObject(i);
                MerchandiseTypeBean.Filter filter = new MerchandiseTypeBean.Filter();
                filter.setLabelId(filterObj.optString("labelId"));
                filter.setLabelName(filterObj.optString("labelName"));
                filter.setLabelLogo(filterObj.optString("labelLogo"));
                merchandiseFilterList.add(filter);
            }
        }
        return merchandiseFilterList;
    }

    public void loadCategories(final VtCallback<List<MerchandiseTypeBean>> callback) {
        final String url = UrlConfig.categoryBaseUrl + "category/getCategory";
        // The tag lets clearCategoryCache cancel this request, and the cache key is the one
        // onBefore removes when the reply code is not "000".
        RequestBuilder builder = OkHttpManager.postRequest(url).tag("tag_total_merchandise_category").cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST).cacheKey("cache_key_search_key_list").params("merchantId", "", new boolean[0]);
        BaseMmdResponseHandler<List<MerchandiseTypeBean>> responseHandler = new BaseMmdResponseHandler<List<MerchandiseTypeBean>>() {
            @Override
            public void onRequestStart(BaseRequest request) {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public MmdResponse<List<MerchandiseTypeBean>> parseResponse(okhttp3.Response response) throws JSONException, IOException {
                // Delegates to parseCategories, which reads the body as a string; an OkHttp
                // response body can be consumed only once.
                return parseCategories(response);
            }

            public MmdResponse<List<MerchandiseTypeBean>> parseCategories(okhttp3.Response response) throws JSONException, IOException {
                JSONObject jsonObject = new JSONObject(response.body().string());
                MmdResponse<List<MerchandiseTypeBean>> mmdResponse = new MmdResponse<>();
                mmdResponse.code = jsonObject.optString("code");
                mmdResponse.desc = jsonObject.optString("desc");
                // data starts empty, so a non-"000" reply or a reply with no categories (or no
                // "content") gives an empty list.
                mmdResponse.data = new ArrayList();
                // Only code "000" leads to parsing content.merchandiseTypes; for example
                // {"code":"000","content":{"merchandiseTypes":[{"labelId":"7"}]}} yields one bean
                // with labelId "7", empty strings for the other fields and an empty filter list.
                if (mmdResponse.code.equals("000")) {
                    JSONObject contentJsonObject = jsonObject.optJSONObject("content");
                    JSONArray categoryArray = contentJsonObject == null ? null : contentJsonObject.optJSONArray("merchandiseTypes");
                    if (categoryArray != null && categoryArray.length() > 0) {
                        for (int i = 0; i < categoryArray.length(); i++) {
                            JSONObject merchandiseObj = categoryArray.optJSONObject(i);
                            MerchandiseTypeBean merchandiseType = new MerchandiseTypeBean();
                            merchandiseType.setLabelId(merchandiseObj.optString("labelId"));
                            // The JSON names differ from the bean's setters: labelLogo goes into
                            // the image URL and, below, labelType goes into the title.
                            merchandiseType.setLabelImgUrl(merchandiseObj.optString("labelLogo"));
                            merchandiseType.setLabelName(merchandiseObj.optString("labelName"));
                            merchandiseType.setJumpUrl(merchandiseObj.optString("jumpUrl"));
                            merchandiseType.setTitle(merchandiseObj.optString("labelType"));
                            merchandiseType.setMerchandiseFilterList(MerchandiseCategoryApi.this.parseFilters(merchandiseObj.optJSONArray("secondLabels")));
                            ((List) mmdResponse.data).add(merchandiseType);
                        }
                    }
                }
                return mmdResponse;
            }

            @Override
            public void onFailure(MmdResponse<List<MerchandiseTypeBean>> response, Exception e) {
                // A failure reported here only calls onFinish; neither onError nor onFailure of
                // the callback is called on this path.
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onBefore(MmdResponse<List<MerchandiseTypeBean>> response, okhttp3.Call call) {
                // A "000" reply goes straight to callback.onSuccess, and both returns leave before
                // the cache removal below, so a good reply keeps its cached copy.
                if (response.code.equals("000")) {
                    if (callback != null) {
                        callback.onSuccess(response.data, response.code);
                        return;
                    }
                    return;
                }
                // Drops the entry stored under the key set by cacheKey in loadCategories, then
                // reports the reply's desc and code.
                OkHttpManager.removeCache("cache_key_search_key_list");
                if (callback != null) {
                    callback.onError(response.desc, response.code);
                }
            }

            @Override
            public void onSuccess(MmdResponse<List<MerchandiseTypeBean>> response, okhttp3.Call call, okhttp3.Response response2) {
                // Same code split as onBefore, but without touching the cache.
                if (response.code.equals("000")) {
                    if (callback != null) {
                        callback.onSuccess(response.data, response.code);
                    }
                } else if (callback != null) {
                    callback.onError(response.desc, response.code);
                }
            }

            @Override
            public void onCallFailedWithResponse(okhttp3.Call call, okhttp3.Response response, Exception e) {
                if (callback != null) {
                    // ConnectException and UnknownHostException, where the host could not be
                    // reached, call onCompleted; any other exception, or none, sends the request
                    // URL to onFailure.
                    if (e != null && ((e instanceof ConnectException) || (e instanceof UnknownHostException))) {
                        callback.onCompleted();
                    } else {
                        callback.onFailure(call.request().url().toString());
                    }
                }
            }
        };
        builder.execute(responseHandler);
    }

    public ArrayList<String> getSearchKeyList() {
        // Reads a serialized list stored under its own ObjectCache key, which is a different key
        // from the HTTP cache key used above; the cast expects an ArrayList to have been stored.
        return (ArrayList) ObjectCache.getInstance().getSerializable("cache_search_key_list");
    }

    public void clearCategoryCache() {
        // Cancels any in-flight request with this tag; the reply stored under the cache key is not
        // removed here.
        OkHttpManager.cancelRequest("tag_total_merchandise_category");
    }
}
