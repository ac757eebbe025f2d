/*
 * Fetches an activity's merchandise detail and checks an activity over HTTP POST through
 * OkHttpManager, reporting each outcome to a caller-supplied callback. For the detail request, the
 * response body is read as JSON and, when its code is "000", the "content" object is parsed into a
 * MerchandiseDetailBean. The bean's sub-items are then flattened into string maps and written to a
 * temporary table through MerchandiseDbHelper before the caller is told of success. Each request
 * carries a per-instance tag, so clearRequestCache can cancel whatever this instance still has in
 * flight.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.BaseMmdResponseHandler;
import cn.caltelio.mmd.common.model.helper.VtCallback;
import cn.caltelio.mmd.common.model.helper.MmdResponse;
import cn.caltelio.mmd.common.model.helper.RequestCallback;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.mall.model.bean.merchandisedetail.MerchandiseDetailBean;
import cn.caltelio.mmd.mall.model.bean.merchandisedetail.SubjectMerchandiseBean;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.okhttp.cache.CacheMode;
import cn.caltelio.okhttp.request.BaseRequest;
import cn.caltelio.okhttp.request.RequestBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;
import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityMerchandiseApi {
    // Request tags, used to cancel pending requests of this instance.
    private String giftDetailTag = "giftDetail" + toString();
    /**
     * Appending toString(), which this class does not override, adds the class name and a hex hash
     * code, so instances usually get different tags and cancelling one instance's requests leaves
     * other instances' requests alone.
     */
    private String checkActivityTag = "checkUserHasActivity" + toString();

    public ActivityMerchandiseApi() {
    }

    /**
     * Builds a bean from the JSON object, copying only the keys that are present; absent keys
     * leave the bean's own defaults. A null argument yields an empty bean rather than null, so
     * callers can use the result without a null check.
     */
    private MerchandiseDetailBean parseMerchandiseDetail(JSONObject json) {
        MerchandiseDetailBean gift = new MerchandiseDetailBean();
        if (json != null) {
            JSONArray array;
            JSONObject obj;
            if (json.has("buyInfoImageUrl")) {
                gift.setBuyInfoImageUrl(json.optString("buyInfoImageUrl"));
            }

            if (json.has("couponNum")) {
                // optInt yields 0 when the value cannot be read as a number, as it does for the
                // other integer fields below.
                gift.setCouponCount(json.optInt("couponNum"));
            }

            if (json.has("homePageMerchantDetailUrl")) {
                gift.setMerchantUrl(json.optString("homePageMerchantDetailUrl"));
            }

            if (json.has("detailImageUrlList")) {
                array = json.optJSONArray("detailImageUrlList");
                // An empty or non-array value leaves the list unset instead of setting an empty
                // list; the same rule applies to imageUrlList and terms.
                if (array != null && array.length() > 0) {
                    ArrayList<String> detailImageUrlList = new ArrayList<>();

                    for (int i = 0; i < array.length(); ++i) {
                        String imageUrl = array.optString(i);
                        detailImageUrlList.add(imageUrl);
                    }

                    gift.setDetailImageUrlList(detailImageUrlList);
                }
            }

            if (json.has("imageUrlList")) {
                array = json.optJSONArray("imageUrlList");
                if (array != null && array.length() > 0) {
                    ArrayList<String> imageUrlList = new ArrayList<>();

                    for (int i = 0; i < array.length(); ++i) {
                        String imageUrl = array.optString(i);
                        imageUrlList.add(imageUrl);
                    }

                    gift.setImageUrlList(imageUrlList);
                }
            }

            if (json.has("logisticsMoney")) {
                gift.setLogisticsMoney(json.optString("logisticsMoney"));
            }

            if (json.has("logisticsRange")) {
                gift.setLogisticsRange(json.optString("logisticsRange"));
            }

            if (json.has("merchandiseId")) {
                gift.setMerchandiseId(json.optString("merchandiseId"));
            }

            if (json.has("merchantId")) {
                gift.setMerchantId(json.optString("merchantId"));
            }

            if (json.has("merchantName")) {
                gift.setMerchantName(json.optString("merchantName"));
            }

            if (json.has("firstCategoryId")) {
                gift.setFirstCategoryId(json.optInt("firstCategoryId"));
            }

            if (json.has("secondCategoryId")) {
                gift.setSecondCategoryId(json.optInt("secondCategoryId"));
            }

            // Reset here so that the imageUrlList array left over from the branch above is never
            // mistaken for paramKeys when that key is absent.
            array = null;
            if (json.has("paramKeys")) {
                array = json.optJSONArray("paramKeys");
            }

            // paramKeys sets the order and the set of entries, and params supplies the values. For
            // example, paramKeys ["color","size"] with params {"size":"L"} gives the ordered map
            // color="" and size="L", because optString returns "" for a missing key. A params
            // value that is not an object still stores an empty map.
            if (array != null && array.length() > 0 && json.has("params")) {
                LinkedHashMap<String, String> params = new LinkedHashMap<>();
                obj = json.optJSONObject("params");
                if (obj != null) {
                    for (int i = 0; i < array.length(); ++i) {
                        String key = array.optString(i);
                        params.put(key, obj.optString(key));
                    }
                }

                gift.setParams(params);
            }

            if (json.has("showName")) {
                gift.setShowName(json.optString("showName"));
            }

            if (json.has("specialDesc")) {
                gift.setSpecialDesc(json.optString("specialDesc"));
            }

            if (json.has("specificationImgUrl")) {
                gift.setParamsImageUrl(json.optString("specificationImgUrl"));
            }

            if (json.has("specificationValueType")) {
                gift.setParamsDataType(json.optInt("specificationValueType"));
            }

            if (json.has("subMerchandiseList")) {
                array = json.optJSONArray("subMerchandiseList");
                // Unlike the other lists, an empty array here still stores an empty list.
                if (array != null) {
                    ArrayList<SubjectMerchandiseBean> subjectMerchandiseBeanList = new ArrayList<>();

                    for (int i = 0; i < array.length(); ++i) {
                        // A bean is added for every array slot, even one that is not a JSON
                        // object, so list positions match the JSON array indexes.
                        SubjectMerchandiseBean subjectMerchandiseBean = new SubjectMerchandiseBean();
                        JSONObject merchandiseSubJsonObject = array.optJSONObject(i);
                        if (merchandiseSubJsonObject != null) {
                            JSONObject jsonObject;
                            JSONArray jsonArray;
                            String name;
                            HashMap<String, String> map;
                            HashMap<String, Integer> termPayMap;
                            // All attribute names are copied, whatever they are, using names(),
                            // which returns null for an empty object. A present but non-object
                            // attrs value still stores an empty map.
                            if (merchandiseSubJsonObject.has("attrs")) {
                                map = new HashMap<>();
                                jsonObject = merchandiseSubJsonObject.optJSONObject("attrs");
                                if (jsonObject != null) {
                                    jsonArray = jsonObject.names();
                                    if (jsonArray != null) {
                                        for (int j = 0; j < jsonArray.length(); ++j) {
                                            name = jsonArray.optString(j);
                                            map.put(name, jsonObject.optString(name));
                                        }
                                    }
                                }

                                subjectMerchandiseBean.setAttrs(map);
                            }

                            if (merchandiseSubJsonObject.has("price")) {
                                subjectMerchandiseBean.setPrice(merchandiseSubJsonObject.optInt("price"));
                            }

                            if (merchandiseSubJsonObject.has("imgUrl")) {
                                subjectMerchandiseBean.setImageUrl(merchandiseSubJsonObject.optString("imgUrl"));
                            }

                            if (merchandiseSubJsonObject.has("stock")) {
                                subjectMerchandiseBean.setStock(merchandiseSubJsonObject.optInt("stock"));
                            }

                            if (merchandiseSubJsonObject.has("subMerchandiseId")) {
                                subjectMerchandiseBean.setSubMerchandiseId(merchandiseSubJsonObject.optString("subMerchandiseId"));
                            }

                            // termPrice is read like attrs, but its values are stored as integers;
                            // a value that cannot be read as a number becomes 0.
                            if (merchandiseSubJsonObject.has("termPrice")) {
                                termPayMap = new HashMap<>();
                                jsonObject = merchandiseSubJsonObject.optJSONObject("termPrice");
                                if (jsonObject != null) {
                                    jsonArray = jsonObject.names();
                                    if (jsonArray != null) {
                                        for (int j = 0; j < jsonArray.length(); ++j) {
                                            name = jsonArray.optString(j);
                                            termPayMap.put(name, jsonObject.optInt(name));
                                        }
                                    }
                                }

                                subjectMerchandiseBean.setTermPay(termPayMap);
                            }
                        }

                        subjectMerchandiseBeanList.add(subjectMerchandiseBean);
                    }

                    gift.setSubjectMerchandiseBeanList(subjectMerchandiseBeanList);
                }
            }

            if (json.has("terms")) {
                array = json.optJSONArray("terms");
                if (array != null && array.length() > 0) {
                    // Sized to the JSON array so that each position i in the JSON array maps to
                    // termArr[i].
                    int[] termArr = new int[array.length()];

                    for (int i = 0; i < array.length(); ++i) {
                        termArr[i] = array.optInt(i);
                    }

                    gift.setTerms(termArr);
                }
            }
        }

        return gift;
    }

    /**
     * Only rightsRecordId is optional; the other three ids are always added as parameters. No
     * cache is used, so every call goes to the network.
     */
    public void requestMerchandiseDetail(final String merchandiseId,
                                         final String activityId,
                                         final String baseOrderNo,
                                         final String rightsRecordId,
                                         final VtCallback<MerchandiseDetailBean> callback) {
        RequestBuilder builder = OkHttpManager.postRequest(UrlConfig.merchandiseBaseUrl + "merchandise/getMerchandiseDetailForActivity")
                .tag(this.giftDetailTag)
                .cacheMode(CacheMode.NO_CACHE)
                .params("merchandiseId", merchandiseId)
                .params("activityId", activityId)
                .params("baseOrderNo", baseOrderNo);
        if (rightsRecordId != null) {
            builder.params("rightsRecordId", rightsRecordId);
        }

        builder.execute(new BaseMmdResponseHandler<MerchandiseDetailBean>() {
            @Override
            public void onRequestStart(BaseRequest request) {
                if (callback != null) {
                    callback.onStart();
                }

            }

            @Override
            public void onBefore(MmdResponse<MerchandiseDetailBean> response, Call call) {
            }

            @Override
            public void onSuccess(MmdResponse<MerchandiseDetailBean> response, Call call, Response response2) {
                if (callback != null) {
                    // "000" is the success code for this service. The sub-items are cached before
                    // onSuccess runs, so the callback can read the temporary table right away. Any
                    // other code passes the server's desc and code to onError.
                    if (response.code.equals("000")) {
                        // response.data is non-null here because readResponse fills it whenever
                        // the code is "000", and parseMerchandiseDetail returns an empty bean even
                        // when "content" is missing.
                        ActivityMerchandiseApi.this.cacheSubMerchandise(response.data);
                        callback.onSuccess(response.data, response.code);
                    } else {
                        callback.onError(response.desc, response.code);
                    }
                }
            }

            @Override
            public void onFailure(MmdResponse<MerchandiseDetailBean> response, Exception e) {
                if (callback != null) {
                    // A handler-level failure is reported to the caller as onFinish.
                    callback.onFinish();
                }

            }

            public MmdResponse<MerchandiseDetailBean> readResponse(Response response) throws Exception {
                MmdResponse<MerchandiseDetailBean> mmdResponse = new MmdResponse<MerchandiseDetailBean>();
                // The body is read in full as a string once; a body that is not valid JSON throws
                // out of readResponse.
                JSONObject json = new JSONObject(response.body().string());
                // optString returns "" for a missing code, so the equals checks never see null,
                // and such a response goes down the error path.
                mmdResponse.code = json.optString("code");
                mmdResponse.desc = json.optString("desc");
                if (mmdResponse.code.equals("000")) {
                    JSONObject jsonObject = json.optJSONObject("content");
                    mmdResponse.data = ActivityMerchandiseApi.this.parseMerchandiseDetail(jsonObject);
                }

                return mmdResponse;
            }

            @Override
            public void onCallFailed(Call call, Exception e) {
                if (callback != null) {
                    // Transport failures pass only the request URL to the callback, and the
                    // exception itself is not forwarded.
                    callback.onFailure(call.request().url().toString());
                }
            }

            @Override
            public void onCallFailedWithResponse(Call call, Response response, Exception e) {
                if (callback != null) {
                    callback.onFailure(call.request().url().toString());
                }
            }

            @Override
            public void onDisconnected(BaseRequest request) {
                if (callback != null) {
                    // onDisconnected is mapped to the callback's onCompleted.
                    callback.onCompleted();
                }
            }

            @Override
            public MmdResponse<MerchandiseDetailBean> parseResponse(Response response) throws Exception {
                // Parsing is delegated to readResponse, which puts the code check and bean
                // building in one place.
                return readResponse(response);
            }
        });
    }

    /**
     * The outcome is carried only by the code and desc fields; on success the desc text is what
     * the callback receives as its result.
     */
    public void requestCheckActivity(String activityId, String ccNo, String orderNo, final RequestCallback<String> callback) {
        OkHttpManager.postRequest(UrlConfig.activityBaseUrl + "activity/checkActivity").tag(this.checkActivityTag).cacheMode(CacheMode.NO_CACHE).params("activityId", activityId).params("ccNo", ccNo).params("orderNo", orderNo).execute(new BaseMmdResponseHandler<String>() {
            @Override
            public void onRequestStart(BaseRequest request) {
                if (callback != null) {
                    callback.onStart();
                }

            }

            @Override
            public void onBefore(MmdResponse<String> response, Call call) {
            }

            @Override
            public void onSuccess(MmdResponse<String> response, Call call, Response response2) {
                if (callback != null) {
                    if (response.code.equals("000")) {
                        callback.onSuccess(response.desc, response.code);
                    } else {
                        callback.onError(response.desc, response.code);
                    }
                }

            }

            @Override
            public void onFailure(MmdResponse<String> response, Exception e) {
                if (callback != null) {
                    callback.onFinish();
                }

            }

            // Unlike the detail request, data is never filled here, because only code and desc are
            // used.
            public MmdResponse<String> readResponse(Response response) throws Exception {
                MmdResponse<String> mmdResponse = new MmdResponse<String>();
                JSONObject json = new JSONObject(response.body().string());
                mmdResponse.code = json.optString("code");
                mmdResponse.desc = json.optString("desc");
                return mmdResponse;
            }

            @Override
            public void onCallFailed(Call call, Exception e) {
            }

            @Override
            public void onCallFailedWithResponse(Call call, Response response, Exception e) {
                if (callback != null) {
                    callback.onFailure(call.request().url().toString());
                }

            }

            @Override
            public MmdResponse<String> parseResponse(Response response) throws Exception {
                return readResponse(response);
            }
        });
    }

    /**
     * Both tags are cancelled; judging by the code, this cancels pending requests and does not
     * clear any cache.
     */
    public void clearRequestCache() {
        OkHttpManager.cancelRequest(this.giftDetailTag);
        OkHttpManager.cancelRequest(this.checkActivityTag);
    }

    // Keys: the fixed id and stock keys, followed by the attribute names of the first item.
    private List<String> buildAttributeKeys(List<SubjectMerchandiseBean> list) {
        // Returns null for a null or empty list. Attribute names are taken only from the first
        // item, in HashMap iteration order. For example, a first item with attrs {color, size}
        // gives [subMerchandiseId, subMerchandiseStock, color, size], where the order of color and
        // size is not fixed. Attribute names that appear only on later items are not included.
        if (list != null && list.size() != 0) {
            List<String> keys = new ArrayList<>();
            SubjectMerchandiseBean bean = list.get(0);
            keys.add("subMerchandiseId");
            keys.add("subMerchandiseStock");
            HashMap<String, String> attrMap = bean.getAttrs();
            if (attrMap != null && !attrMap.isEmpty()) {
                for (String key : attrMap.keySet()) {
                    keys.add(key);
                }
            }

            return keys;
        } else {
            return null;
        }
    }

    /**
     * Returns an empty list for null input. Otherwise it produces one map per sub-item, in list
     * order, keyed by the same names as buildAttributeKeys.
     */
    private List<HashMap<String, String>> buildSubMerchandiseMaps(List<SubjectMerchandiseBean> list) {
        List<HashMap<String, String>> result = new ArrayList<>();
        if (list == null) {
            return result;
        } else {

            for (SubjectMerchandiseBean bean : list) {
                HashMap<String, String> map = new HashMap<>();
                map.put("subMerchandiseId", bean.getSubMerchandiseId());
                // Stock is stored as text so that every column value in the row is a string; for
                // example, stock 5 becomes "5".
                map.put("subMerchandiseStock", String.valueOf(bean.getStock()));
                HashMap<String, String> attrMap = bean.getAttrs();
                if (attrMap != null && !attrMap.isEmpty()) {
                    for (Map.Entry<String, String> entry : attrMap.entrySet()) {
                        // Attribute entries share one key space with the two fixed keys, so an
                        // attribute with the same name replaces that fixed value.
                        map.put(entry.getKey(), entry.getValue());
                    }
                }

                result.add(map);
            }

            return result;
        }
    }

    /**
     * The table is created from the key list before the rows are inserted, so the columns exist
     * before any data is written. When there are no sub-items, createTempTable receives null and
     * insertDetails receives an empty list.
     */
    private void cacheSubMerchandise(MerchandiseDetailBean body) {
        List<SubjectMerchandiseBean> list = body.getSubjectMerchandiseBeanList();
        List<String> attributeKeys = buildAttributeKeys(list);
        List<HashMap<String, String>> subMerchandiseMaps = buildSubMerchandiseMaps(list);
        MerchandiseDbHelper.getInstance().createTempTable(attributeKeys);
        MerchandiseDbHelper.getInstance().insertDetails(subMerchandiseMaps);
    }
}
