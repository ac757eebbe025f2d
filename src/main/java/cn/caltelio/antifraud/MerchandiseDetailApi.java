/*
 * Sends the HTTP calls behind a merchandise detail screen: loading a merchandise's details,
 * listing and picking coupons, updating the cart, checking inventory, fetching share-page data and
 * reporting a share. Each reply is turned into beans for the caller's callback. Every request goes
 * through OkHttpManager as an uncached POST labelled with one of this instance's tag strings, so
 * clearRequestCache can cancel them together. Each reply handler reads the body as JSON and copies
 * code and desc, and parses content only when code equals "000"; the same test then picks the
 * callback's success or error path. A successful detail load also flattens its sub-merchandise
 * list into column keys and per-SKU rows and hands them to MerchandiseDbHelper, keys first and
 * rows second.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.bean.ShareInfoBean;
import cn.caltelio.mmd.common.model.helper.BaseMmdResponseHandler;
import cn.caltelio.mmd.common.model.helper.VtCallback;
import cn.caltelio.mmd.common.model.helper.MmdResponse;
import cn.caltelio.mmd.common.model.helper.RequestCallback;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.mall.model.bean.Coupon;
import cn.caltelio.mmd.mall.model.bean.merchandisedetail.ActivityInfoBean;
import cn.caltelio.mmd.mall.model.bean.merchandisedetail.MerchandiseDetailBean;
import cn.caltelio.mmd.mall.model.bean.merchandisedetail.SubjectMerchandiseBean;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.okhttp.cache.CacheMode;
import cn.caltelio.okhttp.request.BaseRequest;
import cn.caltelio.okhttp.request.RequestBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state except the request tags; every public method returns void and reports through the
 * callback passed in, or through nothing at all for reportShareSuccess.
 */
public class MerchandiseDetailApi {
    /**
     * Tags are built at construction from a fixed prefix plus this.toString(); the class does not
     * override toString, so that is Object's class-name-and-hash form, and two instances normally
     * get distinct tags. Each request method labels its call with exactly one of these seven
     * fields, and clearRequestCache cancels by the same fields, so adding or renaming a request
     * means updating both places.
     */
    private String detailTag = "merchandiseDetail" + this.toString();
    private String couponListTag = "couponList" + this.toString();
    private String pickCouponTag = "pickCoupon" + this.toString();
    private String addCartTag = "addCar" + this.toString();
    private String checkStockTag = "checkStock" + this.toString();
    private String shareInfoTag = "requestShareInfo" + this.toString();
    private String shareCallbackTag = "callbackShareSuccess" + this.toString();

    /**
     * Builds the column-name list for the SKU temp table: two fixed names first, then the
     * attribute keys of the first sub-merchandise only. For example, attrs {color, size} on the
     * first item give [subMerchandiseId, subMerchandiseStock, color, size], with the attribute
     * part in HashMap iteration order rather than reply order. A null or empty input returns null,
     * not an empty list.
     */
    private List<String> buildSkuKeys(List<SubjectMerchandiseBean> subjectMerchandiseBeanList) {
        if(subjectMerchandiseBeanList == null || subjectMerchandiseBeanList.size() == 0) {
            return null;
        } else {
            List skuKeys = new ArrayList();
            // Only index 0 is consulted, so the column set assumes every sub-merchandise carries
            // the same attribute keys; a key found only on a later item gets no column here,
            // although buildSkuMaps still puts it into that item's row.
            SubjectMerchandiseBean subjectMerchandiseBean = subjectMerchandiseBeanList.get(0);
            // These two fixed names must stay equal to the keys buildSkuMaps writes into each row,
            // since columns and rows are produced by separate methods.
            skuKeys.add("subMerchandiseId");
            skuKeys.add("subMerchandiseStock");
            HashMap paramsMap = subjectMerchandiseBean.getAttrs();
            // With null or empty attrs the list holds just the two fixed names.
            if(paramsMap != null && !paramsMap.isEmpty()) {
                Iterator keyIterator = paramsMap.keySet().iterator();

                while(keyIterator.hasNext()) {
                    String key = (String)keyIterator.next();
                    skuKeys.add(key);
                }
            }

            return skuKeys;
        }
    }

    /**
     * Flattens the parsed sub-merchandise list into column keys and row maps and passes them to
     * MerchandiseDbHelper, the keys to createTempTable before the rows to insertDetails. Row stock
     * is the activity stock once the activity has started, otherwise the normal stock. When the
     * list is null or empty, keysList is null and detailsList is empty, and both are still passed
     * on.
     */
    private void cacheSkuData(MerchandiseDetailBean bean) {
        List subjectMerchandiseList = bean.getSubjectMerchandiseBeanList();
        List keysList = this.buildSkuKeys(subjectMerchandiseList);
        List detailsList = this.buildSkuMaps(subjectMerchandiseList, this.isActivityStarted(bean));
        MerchandiseDbHelper.getInstance().createTempTable(keysList);
        MerchandiseDbHelper.getInstance().insertDetails(detailsList);
    }

    /**
     * True only when the product joins an activity, its activity block was parsed, and the reply's
     * currentTime has reached the start time read from effectiveTime. Example: currentTime 5000
     * with startTime 5000 gives true, and 4999 gives false. End time is not compared. A null bean,
     * a false join flag or a missing activity bean each give false.
     */
    private boolean isActivityStarted(MerchandiseDetailBean bean) {
        if(bean == null) {
            return false;
        } else if(!bean.isJoinActivity()) {
            return false;
        } else {
            ActivityInfoBean activityBean = bean.getActivityInfoBean();
            return activityBean == null?false:activityBean.getCurrentTime() >= activityBean.getStartTime();
        }
    }

    /**
     * Produces one map per sub-merchandise, in list order, holding its id, its stock as a decimal
     * string and all of its attributes. Attribute entries are added last, so an attribute named
     * subMerchandiseId or subMerchandiseStock would replace the fixed entry. Example: id "s1",
     * stock 3, activity stock 1 and attrs {color: red}, with isStartActivity true, give
     * {subMerchandiseId: s1, subMerchandiseStock: "1", color: red}. A null list gives an empty
     * list, unlike buildSkuKeys.
     */
    private List<HashMap<String, String>> buildSkuMaps(List<SubjectMerchandiseBean> subjectMerchandiseList, boolean isStartActivity) {
        ArrayList subjectInfoList = new ArrayList();
        if(subjectMerchandiseList == null) {
            return subjectInfoList;
        } else {
            Iterator beanIterator = subjectMerchandiseList.iterator();

            while(beanIterator.hasNext()) {
                SubjectMerchandiseBean subjectMerchandiseBean = (SubjectMerchandiseBean)beanIterator.next();
                HashMap params = new HashMap();
                params.put("subMerchandiseId", subjectMerchandiseBean.getSubMerchandiseId());
                // The stock chosen depends on whether the activity has started, not merely on
                // joinActivity, so a joined activity that has not begun still shows normal stock.
                params.put("subMerchandiseStock", String.valueOf(isStartActivity?subjectMerchandiseBean.getActivityStock():subjectMerchandiseBean.getStock()));
                HashMap paramMap = subjectMerchandiseBean.getAttrs();
                if(paramMap != null && !paramMap.isEmpty()) {
                    Iterator entryIterator = paramMap.entrySet().iterator();

                    while(entryIterator.hasNext()) {
                        Map.Entry item = (Map.Entry)entryIterator.next();
                        params.put(item.getKey(), item.getValue());
                    }
                }

                subjectInfoList.add(params);
            }

            return subjectInfoList;
        }
    }

    /**
     * Copies the detail reply's content object into a MerchandiseDetailBean field by field,
     * setting each field only when its key is present, so absent keys leave the bean's own
     * defaults. A null object yields an empty bean rather than null, so the success path and
     * cacheSkuData always receive a bean. joinActivity is read first because the activity block
     * and every activity price, stock and term field below are parsed only when it equals 1.
     */
    private MerchandiseDetailBean parseMerchandiseDetail(JSONObject jsonObject) {
        MerchandiseDetailBean merchandiseDetailBean = new MerchandiseDetailBean();
        if(jsonObject != null) {
            // Index for the terms loop near the end; it starts at 0 and is advanced only there.
            int termIndex = 0;
            if(jsonObject.has("joinActivity")) {
                // Any value other than 1 sets the flag false, including a non-numeric value that
                // optInt reads as 0.
                merchandiseDetailBean.setJoinActivity(jsonObject.optInt("joinActivity") == 1);
            }

            JSONArray jsonArray;
            // The activity block is skipped entirely unless joinActivity was 1, so products
            // outside an activity reach isActivityStarted with a null activity bean.
            if(merchandiseDetailBean.isJoinActivity() && jsonObject.has("activityInfo")) {
                JSONObject activityInfo = jsonObject.optJSONObject("activityInfo");
                if(activityInfo != null) {
                    ActivityInfoBean activityInfoBean = new ActivityInfoBean();
                    if(activityInfo.has("activityId")) {
                        activityInfoBean.setActivityId(activityInfo.optInt("activityId"));
                    }

                    if(activityInfo.has("currentTime")) {
                        activityInfoBean.setCurrentTime(activityInfo.optLong("currentTime"));
                    }

                    if(activityInfo.has("effectiveTime")) {
                        // The reply's effectiveTime becomes the start time that isActivityStarted
                        // compares against currentTime, and expiredTime becomes the end time.
                        activityInfoBean.setStartTime(activityInfo.optLong("effectiveTime"));
                    }

                    if(activityInfo.has("expiredTime")) {
                        activityInfoBean.setEndTime(activityInfo.optLong("expiredTime"));
                    }

                    if(activityInfo.has("limitedNumber")) {
                        activityInfoBean.setLimitNumber(activityInfo.optInt("limitedNumber"));
                    }

                    if(activityInfo.has("activityType")) {
                        activityInfoBean.setType(activityInfo.optInt("activityType"));
                    }

                    merchandiseDetailBean.setActivityInfoBean(activityInfoBean);
                }
            }

            if(jsonObject.has("buyInfoImageUrl")) {
                merchandiseDetailBean.setBuyInfoImageUrl(jsonObject.optString("buyInfoImageUrl"));
            }

            if(jsonObject.has("couponNum")) {
                merchandiseDetailBean.setCouponCount(jsonObject.optInt("couponNum"));
            }

            if(jsonObject.has("homePageMerchantDetailUrl")) {
                merchandiseDetailBean.setMerchantUrl(jsonObject.optString("homePageMerchantDetailUrl"));
            }

            // Image lists are set only for non-empty arrays; an empty array or a non-array value
            // leaves the bean's list untouched, unlike poundageDescList and buyInfoLabel below.
            if(jsonObject.has("detailImageUrlList")) {
                jsonArray = jsonObject.optJSONArray("detailImageUrlList");
                if(jsonArray != null && jsonArray.length() > 0) {
                    ArrayList arrayList = new ArrayList();

                    for(int index = 0; index < jsonArray.length(); ++index) {
                        arrayList.add(jsonArray.optString(index));
                    }

                    merchandiseDetailBean.setDetailImageUrlList(arrayList);
                }
            }

            JSONArray stringArray;
            ArrayList stringList;
            int stringIndex;
            if(jsonObject.has("imageUrlList")) {
                stringArray = jsonObject.optJSONArray("imageUrlList");
                if(stringArray != null && stringArray.length() > 0) {
                    stringList = new ArrayList();

                    for(stringIndex = 0; stringIndex < stringArray.length(); ++stringIndex) {
                        stringList.add(stringArray.optString(stringIndex));
                    }

                    merchandiseDetailBean.setImageUrlList(stringList);
                }
            }

            if(jsonObject.has("logisticsMoney")) {
                merchandiseDetailBean.setLogisticsMoney(jsonObject.optString("logisticsMoney"));
            }

            if(jsonObject.has("logisticsRange")) {
                merchandiseDetailBean.setLogisticsRange(jsonObject.optString("logisticsRange"));
            }

            if(jsonObject.has("shareEarnings")) {
                merchandiseDetailBean.setShareCanGet(jsonObject.optInt("shareEarnings"));
            }

            if(jsonObject.has("firstOrderEarnings")) {
                merchandiseDetailBean.setFirstCanGet(jsonObject.optInt("firstOrderEarnings"));
            }

            if(jsonObject.has("merchandiseId")) {
                merchandiseDetailBean.setMerchandiseId(jsonObject.optString("merchandiseId"));
            }

            if(jsonObject.has("merchantId")) {
                merchandiseDetailBean.setMerchantId(jsonObject.optString("merchantId"));
            }

            if(jsonObject.has("poundageDesc")) {
                merchandiseDetailBean.setPoundage(jsonObject.optString("poundageDesc"));
            }

            // Any present poundageDescList key produces a list, which is empty when the value is
            // not an array.
            if(jsonObject.has("poundageDescList")) {
                stringList = new ArrayList();
                stringArray = jsonObject.optJSONArray("poundageDescList");
                if(stringArray != null) {
                    for(stringIndex = 0; stringIndex < stringArray.length(); ++stringIndex) {
                        stringList.add(stringArray.optString(stringIndex));
                    }
                }

                merchandiseDetailBean.setPoundageList(stringList);
            }

            if(jsonObject.has("merchantName")) {
                merchandiseDetailBean.setMerchantName(jsonObject.optString("merchantName"));
            }

            if(jsonObject.has("firstCategoryId")) {
                merchandiseDetailBean.setFirstCategoryId(jsonObject.optInt("firstCategoryId"));
            }

            if(jsonObject.has("secondCategoryId")) {
                merchandiseDetailBean.setSecondCategoryId(jsonObject.optInt("secondCategoryId"));
            }

            // jsonArray is reused for paramKeys. Resetting it to null stops the detail image array
            // assigned above from passing the check below when paramKeys is absent.
            jsonArray = null;
            if(jsonObject.has("paramKeys")) {
                jsonArray = jsonObject.optJSONArray("paramKeys");
            }

            // Parameters are keyed and ordered by the paramKeys array, not by the params object,
            // and the LinkedHashMap keeps that order. Example: paramKeys [weight, size] with
            // params {size: L, weight: 1kg} yields weight first, then size. A key listed in
            // paramKeys but missing from params still gets an entry holding optString's default.
            // If params is not an object, an empty map is set.
            if(jsonArray != null && jsonArray.length() > 0 && jsonObject.has("params")) {
                LinkedHashMap paramsMap = new LinkedHashMap();
                JSONObject paramsObject = jsonObject.optJSONObject("params");
                if(paramsObject != null) {
                    for(int paramIndex = 0; paramIndex < jsonArray.length(); ++paramIndex) {
                        String paramKey = jsonArray.optString(paramIndex);
                        paramsMap.put(paramKey, paramsObject.optString(paramKey));
                    }
                }

                merchandiseDetailBean.setParams(paramsMap);
            }

            int index;
            // A present buyInfoLabel always yields a list, empty when the value is an empty array
            // or not an array; an absent key leaves the bean's field as it was.
            if(jsonObject.has("buyInfoLabel")) {
                stringArray = jsonObject.optJSONArray("buyInfoLabel");
                if(stringArray != null && stringArray.length() > 0) {
                    stringList = new ArrayList();

                    for(index = 0; index < stringArray.length(); ++index) {
                        stringList.add(stringArray.optString(index));
                    }

                    merchandiseDetailBean.setMerchantLabels(stringList);
                } else {
                    merchandiseDetailBean.setMerchantLabels(new ArrayList());
                }
            }

            if(jsonObject.has("thumbnail")) {
                merchandiseDetailBean.setThumbnail(jsonObject.optString("thumbnail"));
            }

            if(jsonObject.has("showName")) {
                merchandiseDetailBean.setShowName(jsonObject.optString("showName"));
            }

            if(jsonObject.has("specialDesc")) {
                merchandiseDetailBean.setSpecialDesc(jsonObject.optString("specialDesc"));
            }

            if(jsonObject.has("specificationImgUrl")) {
                merchandiseDetailBean.setParamsImageUrl(jsonObject.optString("specificationImgUrl"));
            }

            if(jsonObject.has("specificationValueType")) {
                merchandiseDetailBean.setParamsDataType(jsonObject.optInt("specificationValueType"));
            }

            JSONArray listArray;
            // One SubjectMerchandiseBean is added per array slot, even when the slot is not an
            // object, so list positions line up with the reply array; such a slot becomes a bean
            // with only default values.
            if(jsonObject.has("subMerchandiseList")) {
                listArray = jsonObject.optJSONArray("subMerchandiseList");
                if(listArray != null) {
                    ArrayList subjectMerchandiseList = new ArrayList();

                    for(index = 0; index < listArray.length(); ++index) {
                        SubjectMerchandiseBean subjectMerchandiseBean = new SubjectMerchandiseBean();
                        JSONObject item = listArray.optJSONObject(index);
                        if(item != null) {
                            HashMap valueMap;
                            JSONObject valueObject;
                            JSONArray keys;
                            // Attribute values are stored as strings through optString, whatever
                            // their JSON type. These keys and values later become the SKU columns
                            // and row entries in cacheSkuData.
                            if(item.has("attrs")) {
                                valueMap = new HashMap();
                                valueObject = item.optJSONObject("attrs");
                                if(valueObject != null) {
                                    keys = valueObject.names();
                                    if(keys != null) {
                                        for(int keyIndex = 0; keyIndex < keys.length(); ++keyIndex) {
                                            String key = keys.optString(keyIndex);
                                            valueMap.put(key, valueObject.optString(key));
                                        }
                                    }
                                }

                                subjectMerchandiseBean.setAttrs(valueMap);
                            }

                            if(item.has("originalPrice")) {
                                subjectMerchandiseBean.setOriginalPrice(item.optInt("originalPrice"));
                            }

                            if(item.has("price")) {
                                subjectMerchandiseBean.setPrice(item.optInt("price"));
                            }

                            // Activity price, activity stock and activity term prices are read
                            // only for activity products, matching the gate on the activity block
                            // above.
                            if(merchandiseDetailBean.isJoinActivity() && item.has("activityPrice")) {
                                subjectMerchandiseBean.setActivityPrice(item.optInt("activityPrice"));
                            }

                            if(item.has("imgUrl")) {
                                subjectMerchandiseBean.setImageUrl(item.optString("imgUrl"));
                            }

                            if(item.has("stock")) {
                                subjectMerchandiseBean.setStock(item.optInt("stock"));
                            }

                            if(merchandiseDetailBean.isJoinActivity() && item.has("activityStock")) {
                                subjectMerchandiseBean.setActivityStock(item.optInt("activityStock"));
                            }

                            if(item.has("subMerchandiseId")) {
                                subjectMerchandiseBean.setSubMerchandiseId(item.optString("subMerchandiseId"));
                            }

                            // Each key of the termPrice object maps to an int; non-numeric values
                            // read as 0 through optInt, and names() gives no fixed order, which
                            // the HashMap does not keep anyway.
                            if(item.has("termPrice")) {
                                valueMap = new HashMap();
                                valueObject = item.optJSONObject("termPrice");
                                if(valueObject != null) {
                                    keys = valueObject.names();
                                    if(keys != null) {
                                        for(int keyIndex = 0; keyIndex < keys.length(); ++keyIndex) {
                                            String termKey = keys.optString(keyIndex);
                                            valueMap.put(termKey, valueObject.optInt(termKey));
                                        }
                                    }
                                }

                                subjectMerchandiseBean.setTermPay(valueMap);
                            }

                            // Built the same way as termPrice, but only when the product joins an
                            // activity.
                            if(merchandiseDetailBean.isJoinActivity() && item.has("activityTermPrice")) {
                                valueMap = new HashMap();
                                valueObject = item.optJSONObject("activityTermPrice");
                                if(valueObject != null) {
                                    keys = valueObject.names();
                                    if(keys != null) {
                                        for(int keyIndex = 0; keyIndex < keys.length(); ++keyIndex) {
                                            String termKey = keys.optString(keyIndex);
                                            valueMap.put(termKey, valueObject.optInt(termKey));
                                        }
                                    }
                                }

                                subjectMerchandiseBean.setActivityTermPay(valueMap);
                            }
                        }

                        subjectMerchandiseList.add(subjectMerchandiseBean);
                    }

                    merchandiseDetailBean.setSubjectMerchandiseBeanList(subjectMerchandiseList);
                }
            }

            // Terms become an int array in reply order, with non-numeric entries read as 0; an
            // empty array or a non-array value leaves the bean's terms unset.
            if(jsonObject.has("terms")) {
                listArray = jsonObject.optJSONArray("terms");
                if(listArray != null && listArray.length() > 0) {
                    int[] terms = new int[listArray.length()];

                    while(termIndex < listArray.length()) {
                        terms[termIndex] = listArray.optInt(termIndex);
                        ++termIndex;
                    }

                    merchandiseDetailBean.setTerms(terms);
                }
            }
        }

        return merchandiseDetailBean;
    }

    /**
     * Returns one Coupon per entry of couponPkgLists in reply order, or an empty list when json is
     * null or lacks the key. Several setters take JSON keys of different meaning, such as
     * applicableRange into validity period and logoUrl into coupon scope. A change must therefore
     * be checked against both the reply and the Coupon bean. Every field except
     * expiryTimeLimitType is set unconditionally, so missing keys become optString or optInt
     * defaults.
     */
    private List<Coupon> parseCouponList(JSONObject json) {
        ArrayList coupons = new ArrayList();
        if(json != null && json.has("couponPkgLists")) {
            JSONArray couponList = json.optJSONArray("couponPkgLists");
            if(couponList != null) {
                for(int i = 0; i < couponList.length(); ++i) {
                    JSONObject couponJson = couponList.optJSONObject(i);
                    Coupon couponBean = new Coupon();
                    couponBean.setAmount(couponJson.optString("amount"));
                    couponBean.setCouponUseInstruction(couponJson.optString("amountLimits"));
                    couponBean.setValidityPeriod(couponJson.optString("applicableRange"));
                    couponBean.setCouponId(couponJson.optString("couponId"));
                    couponBean.setCouponCode(couponJson.optString("couponCode"));
                    couponBean.setCouponName(couponJson.optString("couponName"));
                    couponBean.setDiscount(couponJson.optString("discount"));
                    couponBean.setCouponStartTime(couponJson.optString("effectiveDatesBegin"));
                    couponBean.setCouponEndTime(couponJson.optString("effectiveDatesEnd"));
                    couponBean.setCouponScope(couponJson.optString("logoUrl"));
                    couponBean.setMerchantLogo(couponJson.optString("merchantLogo"));
                    couponBean.setCouponImgUrl(couponJson.optString("verticalLogo"));
                    couponBean.setCouponRemark(couponJson.optString("couponColor"));
                    couponBean.setStatus(couponJson.optInt("status"));
                    couponBean.setType(couponJson.optInt("type"));
                    // Only this field keeps the bean's own default when the key is absent; every
                    // other field is overwritten with the opt default.
                    if(couponJson.has("expiryTimeLimitType")) {
                        couponBean.setCouponStyle(couponJson.optInt("expiryTimeLimitType"));
                    }

                    couponBean.setCouponUseCondition(couponJson.optString("effectiveDaysDesc"));
                    coupons.add(couponBean);
                }
            }
        }

        return coupons;
    }

    /**
     * Copies title, desc, picUrl and h5JumlUrl into a ShareInfoBean, each only when present. It
     * calls has on jsonObject directly, so it expects a non-null object.
     */
    private ShareInfoBean parseSharePage(JSONObject jsonObject) {
        ShareInfoBean shareInfoBean = new ShareInfoBean();
        if(jsonObject.has("title")) {
            shareInfoBean.setTitle(jsonObject.optString("title"));
        }

        if(jsonObject.has("desc")) {
            shareInfoBean.setText(jsonObject.optString("desc"));
        }

        if(jsonObject.has("picUrl")) {
            shareInfoBean.setImageUrl(jsonObject.optString("picUrl"));
        }

        if(jsonObject.has("h5JumlUrl")) {
            shareInfoBean.setUrl(jsonObject.optString("h5JumlUrl"));
        }

        return shareInfoBean;
    }

    /**
     * Asks for share-page data for one merchandise and share type, and on code "000" delivers the
     * parsed ShareInfoBean. The handler maps events onto the caller's callback. A request start
     * becomes onStart, and a failed call that carries a response becomes onFailure with the
     * request URL. The handler's own onFailure becomes onFinish, and onSuccess becomes onSuccess
     * or onError depending on the code.
     */
    public void requestSharePage(String merchandiseId, int type, final RequestCallback<ShareInfoBean> callback) {
        OkHttpManager.postRequest(UrlConfig.urlValue07 + "share/getSharePageParams").tag(this.shareInfoTag).cacheMode(CacheMode.NO_CACHE).params("merchandiseId", merchandiseId, new boolean[0]).params("type", type, new boolean[0]).execute(new BaseMmdResponseHandler<ShareInfoBean>() {
                        public MmdResponse<ShareInfoBean> convertResponse(Response response) throws JSONException, IOException {
                // convertResponse only delegates, so all parsing for this request lives in
                // parseResponse.
                return this.parseResponse(response);
            }

            public MmdResponse<ShareInfoBean> parseResponse(Response response) throws JSONException, IOException {
                MmdResponse result = new MmdResponse();
                // The body is read once as a whole string, since an OkHttp body can be consumed
                // only once; malformed JSON throws the declared JSONException.
                JSONObject jsonObject = new JSONObject(response.body().string());
                result.code = jsonObject.optString("code");
                result.desc = jsonObject.optString("desc");
                // Content is parsed only for code "000"; for any other code data stays unset and
                // onSuccess routes the reply to onError with desc.
                if(result.code.equals("000")) {
                    JSONObject content = jsonObject.optJSONObject("content");
                    result.data = MerchandiseDetailApi.this.parseSharePage(content);
                }

                return result;
            }

            @Override
            public void onCallFailedWithResponse(Call call, Response response, Exception e) {
                if(callback != null) {
                    // The caller receives the request URL string, not the exception or the
                    // response.
                    callback.onFailure(call.request().url().toString());
                }

            }

            @Override
            public void onCallFailed(Call call, Exception e) {
            }

            @Override
            public void onFailure(MmdResponse<ShareInfoBean> result, Exception e) {
                if(callback != null) {
                    callback.onFinish();
                }

            }

            @Override
            public void onRequestStart(BaseRequest request) {
                if(callback != null) {
                    callback.onStart();
                }

            }

            @Override
            public void onBefore(MmdResponse<ShareInfoBean> result, Call call) {
            }

            public void onSuccess(MmdResponse<ShareInfoBean> result, Call call, Response response) {
                if(callback != null) {
                    // The code is tested again here, so a reply that parsed without error but
                    // carries another code still reaches onError.
                    if(result.code.equals("000")) {
                        callback.onSuccess(result.data, result.code);
                    } else {
                        callback.onError(result.desc, result.code);
                    }
                }

            }
        });
    }

    /**
     * Posts a cart update for one sub-merchandise, merchant and quantity. The reply carries no
     * parsed data, so on code "000" the desc text is what onSuccess receives.
     */
    public void updateCart(String merchantId, int quantity, String subMerchandiseId, final RequestCallback<String> callback) {
        OkHttpManager.postRequest(UrlConfig.urlValue07 + "v2/shoppingCart/updateCart").tag(this.addCartTag).cacheMode(CacheMode.NO_CACHE).params("merchantId", merchantId, new boolean[0]).params("quantity", quantity, new boolean[0]).params("subMerchandiseId", subMerchandiseId, new boolean[0]).execute(new BaseMmdResponseHandler<String>() {
                        public MmdResponse<String> convertResponse(Response response) throws JSONException, IOException {
                return this.parseResponse(response);
            }

            // Only code and desc are read; any content in the reply is ignored.
            public MmdResponse<String> parseResponse(Response response) throws JSONException, IOException {
                MmdResponse result = new MmdResponse();
                JSONObject jsonObject = new JSONObject(response.body().string());
                result.code = jsonObject.optString("code");
                result.desc = jsonObject.optString("desc");
                return result;
            }

            @Override
            public void onCallFailedWithResponse(Call call, Response response, Exception e) {
                if(callback != null) {
                    callback.onFailure(call.request().url().toString());
                }

            }

            @Override
            public void onCallFailed(Call call, Exception e) {
            }

            @Override
            public void onFailure(MmdResponse<String> result, Exception e) {
                if(callback != null) {
                    callback.onFinish();
                }

            }

            @Override
            public void onRequestStart(BaseRequest request) {
                if(callback != null) {
                    callback.onStart();
                }

            }

            @Override
            public void onBefore(MmdResponse<String> result, Call call) {
            }

            public void onSuccess(MmdResponse<String> result, Call call, Response response) {
                if(callback != null) {
                    if(result.code.equals("000")) {
                        callback.onSuccess(result.desc, result.code);
                    } else {
                        callback.onError(result.desc, result.code);
                    }
                }

            }
        });
    }

    /**
     * Loads a merchandise's details, attaching documentNo through extraParam only when it is
     * positive. On code "000" with a callback present, the SKU data is written through
     * cacheSkuData before callback.onSuccess runs. Unlike the other requests here, a failed call
     * without a response is also forwarded to onFailure, and onDisconnected is forwarded as
     * onCompleted.
     */
    public void loadMerchandiseDetail(String merchandiseId, long documentNo, final VtCallback<MerchandiseDetailBean> callback) {
        RequestBuilder requestBuilder = OkHttpManager.postRequest(UrlConfig.urlValue14 + "merchandise/getMerchandiseDetail").tag(this.detailTag).cacheMode(CacheMode.NO_CACHE);
        // Zero or a negative documentNo means the parameter is not sent at all.
        if(documentNo > 0L) {
            requestBuilder.extraParam("documentNo", String.valueOf(documentNo));
        }

        requestBuilder.params("merchandiseId", merchandiseId, new boolean[0]).execute(new BaseMmdResponseHandler<MerchandiseDetailBean>() {
                        public MmdResponse<MerchandiseDetailBean> convertResponse(Response response) throws JSONException, IOException {
                return this.parseResponse(response);
            }

            public MmdResponse<MerchandiseDetailBean> parseResponse(Response response) throws JSONException, IOException {
                MmdResponse result = new MmdResponse();
                JSONObject jsonObject = new JSONObject(response.body().string());
                result.code = jsonObject.optString("code");
                result.desc = jsonObject.optString("desc");
                if(result.code.equals("000")) {
                    JSONObject content = jsonObject.optJSONObject("content");
                    // A missing or non-object content makes optJSONObject return null, which
                    // parseMerchandiseDetail turns into an empty bean.
                    result.data = MerchandiseDetailApi.this.parseMerchandiseDetail(content);
                }

                return result;
            }

            @Override
            public void onCallFailedWithResponse(Call call, Response response, Exception e) {
                if(callback != null) {
                    callback.onFailure(call.request().url().toString());
                }

            }

            @Override
            public void onCallFailed(Call call, Exception e) {
                if(callback != null) {
                    callback.onFailure(call.request().url().toString());
                }

            }

            @Override
            public void onFailure(MmdResponse<MerchandiseDetailBean> result, Exception e) {
                if(callback != null) {
                    callback.onFinish();
                }

            }

            @Override
            public void onRequestStart(BaseRequest request) {
                if(callback != null) {
                    callback.onStart();
                }

            }

            @Override
            public void onBefore(MmdResponse<MerchandiseDetailBean> result, Call call) {
            }

            // Only this request forwards a disconnect, and it maps it to the callback's
            // onCompleted.
            @Override
            public void onDisconnected(BaseRequest request) {
                if(callback != null) {
                    callback.onCompleted();
                }

            }

            // Caching sits inside the callback null check, so a load made without a callback
            // writes no SKU data.
            public void onSuccess(MmdResponse<MerchandiseDetailBean> result, Call call, Response response) {
                if(callback != null) {
                    if(result.code.equals("000")) {
                        // result.data is never null here, because parseMerchandiseDetail returns a
                        // bean even when content is absent.
                        MerchandiseDetailApi.this.cacheSkuData(result.data);
                        callback.onSuccess(result.data, result.code);
                    } else {
                        callback.onError(result.desc, result.code);
                    }
                }

            }
        });
    }

    /**
     * Requests the coupons usable on this merchandise for the given buyer phone; merchantType and
     * the two category ids are sent as decimal strings. On code "000" the parsed list, possibly
     * empty, goes to onSuccess.
     */
    public void loadAvailableCoupons(String merchandiseId, String merchantId, String buyerPhone, int merchantType, int firstCategoryId, int secondCategoryId, final RequestCallback<List<Coupon>> callback) {
        OkHttpManager.postRequest(UrlConfig.urlValue07 + "v2/collections/getMerchandiseAvailableCoupons").tag(this.couponListTag).cacheMode(CacheMode.NO_CACHE).params("merchandiseId", merchandiseId, new boolean[0]).params("merchantId", merchantId, new boolean[0]).params("phone", buyerPhone, new boolean[0]).params("merchantType", String.valueOf(merchantType), new boolean[0]).params("firstCategoryId", String.valueOf(firstCategoryId), new boolean[0]).params("secondCategoryId", String.valueOf(secondCategoryId), new boolean[0]).execute(new BaseMmdResponseHandler<List<Coupon>>() {
                        public MmdResponse<List<Coupon>> convertResponse(Response response) throws JSONException, IOException {
                return this.parseResponse(response);
            }

            public MmdResponse<List<Coupon>> parseResponse(Response response) throws JSONException, IOException {
                MmdResponse result = new MmdResponse();
                JSONObject jsonObject = new JSONObject(response.body().string());
                result.code = jsonObject.optString("code");
                result.desc = jsonObject.optString("desc");
                if(result.code.equals("000")) {
                    JSONObject content = jsonObject.optJSONObject("content");
                    // parseCouponList accepts a null content and then returns an empty list.
                    result.data = MerchandiseDetailApi.this.parseCouponList(content);
                }

                return result;
            }

            @Override
            public void onCallFailedWithResponse(Call call, Response response, Exception e) {
                if(callback != null) {
                    callback.onFailure(call.request().url().toString());
                }

            }

            @Override
            public void onCallFailed(Call call, Exception e) {
            }

            @Override
            public void onFailure(MmdResponse<List<Coupon>> result, Exception e) {
                if(callback != null) {
                    callback.onFinish();
                }

            }

            @Override
            public void onRequestStart(BaseRequest request) {
                if(callback != null) {
                    callback.onStart();
                }

            }

            @Override
            public void onBefore(MmdResponse<List<Coupon>> result, Call call) {
            }

            public void onSuccess(MmdResponse<List<Coupon>> result, Call call, Response response) {
                if(callback != null) {
                    if(result.code.equals("000")) {
                        callback.onSuccess(result.data, result.code);
                    } else {
                        callback.onError(result.desc, result.code);
                    }
                }

            }
        });
    }

    /**
     * Sends params as the JSON request body instead of form fields, so the caller must build the
     * whole object the inventory endpoint reads. As in updateCart, success hands desc to onSuccess
     * as the result string.
     */
    public void checkInventory(JSONObject params, final RequestCallback<String> callback) {
        OkHttpManager.postRequest(UrlConfig.urlValue14 + "inventory/isInventoryEnough").tag(this.checkStockTag).cacheMode(CacheMode.NO_CACHE).jsonBody(params).execute(new BaseMmdResponseHandler<String>() {
                        public MmdResponse<String> convertResponse(Response response) throws JSONException, IOException {
                return this.parseResponse(response);
            }

            public MmdResponse<String> parseResponse(Response response) throws JSONException, IOException {
                MmdResponse result = new MmdResponse();
                JSONObject jsonObject = new JSONObject(response.body().string());
                result.code = jsonObject.optString("code");
                result.desc = jsonObject.optString("desc");
                return result;
            }

            @Override
            public void onCallFailedWithResponse(Call call, Response response, Exception e) {
                if(callback != null) {
                    callback.onFailure(call.request().url().toString());
                }

            }

            @Override
            public void onCallFailed(Call call, Exception e) {
            }

            @Override
            public void onRequestStart(BaseRequest request) {
                if(callback != null) {
                    callback.onStart();
                }

            }

            @Override
            public void onFailure(MmdResponse<String> result, Exception e) {
                if(callback != null) {
                    callback.onFinish();
                }

            }

            @Override
            public void onBefore(MmdResponse<String> result, Call call) {
            }

            public void onSuccess(MmdResponse<String> result, Call call, Response response) {
                if(callback != null) {
                    if(result.code.equals("000")) {
                        callback.onSuccess(result.desc, result.code);
                    } else {
                        callback.onError(result.desc, result.code);
                    }
                }

            }
        });
    }

    /**
     * Picks up a coupon for a mobile number. The access token is concatenated onto the URL's query
     * string, while couponId, a fixed channel of 1 and mobile go as request parameters. On code
     * "000" desc is passed to onSuccess.
     */
    public void pickCoupon(String couponId, String phone, String accessToken, final RequestCallback<String> callback) {
        OkHttpManager.postRequest(UrlConfig.urlValue05 + "coupon/pickUp?access_token=" + accessToken).tag(this.pickCouponTag).cacheMode(CacheMode.NO_CACHE).params("couponId", couponId, new boolean[0]).params("channel", 1, new boolean[0]).params("mobile", phone, new boolean[0]).execute(new BaseMmdResponseHandler<String>() {
                        public MmdResponse<String> convertResponse(Response response) throws JSONException, IOException {
                return this.parseResponse(response);
            }

            // Only code and desc are read; the reply's content is not used.
            public MmdResponse<String> parseResponse(Response response) throws JSONException, IOException {
                MmdResponse result = new MmdResponse();
                JSONObject jsonObject = new JSONObject(response.body().string());
                result.code = jsonObject.optString("code");
                result.desc = jsonObject.optString("desc");
                return result;
            }

            @Override
            public void onCallFailedWithResponse(Call call, Response response, Exception e) {
                if(callback != null) {
                    callback.onFailure(call.request().url().toString());
                }

            }

            @Override
            public void onCallFailed(Call call, Exception e) {
            }

            @Override
            public void onRequestStart(BaseRequest request) {
                if(callback != null) {
                    callback.onStart();
                }

            }

            @Override
            public void onFailure(MmdResponse<String> result, Exception e) {
                if(callback != null) {
                    callback.onFinish();
                }

            }

            @Override
            public void onBefore(MmdResponse<String> result, Call call) {
            }

            public void onSuccess(MmdResponse<String> result, Call call, Response response) {
                if(callback != null) {
                    if(result.code.equals("000")) {
                        callback.onSuccess(result.desc, result.code);
                    } else {
                        callback.onError(result.desc, result.code);
                    }
                }

            }
        });
    }

    /**
     * Reports a completed share for a content id, helper phone and channel, and takes no callback.
     * parseResponse only logs the raw Response and returns null, and onSuccess does nothing, so no
     * part of the reply reaches a caller.
     */
    public void reportShareSuccess(String contentId, String helperMobile, int channel) {
        OkHttpManager.postRequest(UrlConfig.urlValue17 + "activity/matchShareActivity").tag(this.shareCallbackTag).cacheMode(CacheMode.NO_CACHE).params("contentId", contentId, new boolean[0]).params("phoneNum", helperMobile, new boolean[0]).params("type", channel, new boolean[0]).execute(new BaseMmdResponseHandler<String>() {
            public MmdResponse<String> parseResponse(Response response) {
                DebugLogger.logDebug("callbackWhenShareSuccess onResponse=" + response);
                return null;
            }

                        public MmdResponse<String> convertResponse(Response response) {
                return this.parseResponse(response);
            }

            public void onSuccess(MmdResponse<String> result, Call call, Response response) {
            }
        });
    }

    /**
     * Cancels this instance's requests by its seven tags; despite its name it only calls
     * cancelRequest. Because the tags embed this instance's identity string, other instances'
     * requests are normally not affected.
     */
    public void clearRequestCache() {
        OkHttpManager.cancelRequest(this.detailTag);
        OkHttpManager.cancelRequest(this.couponListTag);
        OkHttpManager.cancelRequest(this.pickCouponTag);
        OkHttpManager.cancelRequest(this.addCartTag);
        OkHttpManager.cancelRequest(this.checkStockTag);
        OkHttpManager.cancelRequest(this.shareInfoTag);
        OkHttpManager.cancelRequest(this.shareCallbackTag);
    }
}
