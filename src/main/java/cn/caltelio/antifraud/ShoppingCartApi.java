/*
 * Wraps the shopping-cart and coupon endpoints of the mall service and reports each result through
 * a RequestCallback. Coupon lookup goes through the OkHttp stack with caching off and is parsed by
 * an anonymous BaseMmdResponseHandler. The cart edit, delete, list and count calls use
 * MmdJsonRequest with one retry and a HttpRequest.SimpleCallback that splits on the reply code
 * "000". The private parse methods turn the cart list reply into Merchant objects, each holding
 * its tags, Merchandise items and per-term prices. Request tags connect the query methods to the
 * cancel methods, and the list and count tags carry this instance's toString so that one instance
 * cancels only its own queries.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.MmdResponse;
import cn.caltelio.mmd.common.model.helper.BaseMmdResponseHandler;
import cn.caltelio.mmd.common.model.helper.MmdJsonRequest;
import cn.caltelio.mmd.common.model.helper.RequestCallback;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.mall.model.bean.Coupon;
import cn.caltelio.mmd.mall.model.bean.Merchandise;
import cn.caltelio.mmd.mall.model.bean.Merchant;
import cn.caltelio.mmd.mall.model.bean.ShoppingCart;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.okhttp.cache.CacheMode;
import cn.caltelio.okhttp.request.BaseRequest;
import cn.caltelio.okhttp.request.RequestBuilder;
import cn.caltelio.volley.VolleyError;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShoppingCartApi {
    /**
     * The class does not override toString, so Object's version (class name, "@" and the hex
     * identity hash) is appended, giving each instance a tag such as "tag_query_cart_list"
     * followed by "cn.caltelio.antifraud.ShoppingCartApi@1b6d3586"; the cancel methods use these
     * to reach only this instance's queries.
     */
    private String cartListTag = "tag_query_cart_list" + toString();
    private String cartNumberTag = "tag_query_cart_number" + toString();

    /**
     * Builds Merchant objects from the array under listKey (merchantList or sellOutList); a
     * missing or empty array gives an empty list. getJSONObject throws JSONException for a
     * non-object element, and the catch hands any Throwable to rethrow, which throws it unchanged
     * although this method declares no throws clause.
     */
    private List<Merchant> parseMerchantList(JSONObject json, String listKey) {
        try {
            JSONArray merchantArray = json.optJSONArray(listKey);
            List<Merchant> merchantList = new ArrayList<>();
            if (merchantArray != null && merchantArray.length() > 0) {
                for (int i = 0; i < merchantArray.length(); i++) {
                    JSONObject merchantJson = merchantArray.getJSONObject(i);
                    Merchant merchant = new Merchant();
                    merchant.setMerchantId(merchantJson.optString("merchantId"));
                    // merchantLogoUrl is stored as the merchant type, merchantJumpUrl as its
                    // category, and hasCoupon (0 when absent) as its availability.
                    merchant.setMerchantType(merchantJson.optString("merchantLogoUrl"));
                    merchant.setMerchantName(merchantJson.optString("merchantName"));
                    merchant.setMerchantCategory(merchantJson.optString("merchantJumpUrl"));
                    merchant.setAvailable(merchantJson.optInt("hasCoupon"));
                    merchant.setTags(parseTerms(merchantJson));
                    merchant.setMerchandiseList(parseMerchandiseList(merchantJson));
                    merchantList.add(merchant);
                }
            }
            return merchantList;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Collects the merchant's terms array as strings in array order; a missing or empty array
     * gives an empty list, and a JSONException from getString propagates to parseMerchantList.
     */
    private List<String> parseTerms(JSONObject merchantJson) throws JSONException {
        JSONArray termsArray = merchantJson.optJSONArray("terms");
        List<String> tags = new ArrayList<>();
        if (termsArray != null && termsArray.length() > 0) {
            for (int i = 0; i < termsArray.length(); i++) {
                tags.add(termsArray.getString(i));
            }
        }
        return tags;
    }

    /**
     * Turns subMerchandiseList into Merchandise items; number becomes the amount, properties the
     * merchandise type and inventoryNum the display order, and optInt gives 0 for any missing
     * number field.
     */
    private List<Merchandise> parseMerchandiseList(JSONObject merchantJson) throws JSONException {
        JSONArray merchandiseArray = merchantJson.optJSONArray("subMerchandiseList");
        List<Merchandise> merchandiseList = new ArrayList<>();
        if (merchandiseArray != null && merchandiseArray.length() > 0) {
            for (int i = 0; i < merchandiseArray.length(); i++) {
                JSONObject merchandiseJson = merchandiseArray.getJSONObject(i);
                Merchandise merchandise = new Merchandise();
                merchandise.setAmount(merchandiseJson.optInt("number"));
                merchandise.setImgUrl(merchandiseJson.optString("imgUrl"));
                merchandise.setMerchandiseName(merchandiseJson.optString("merchandiseName"));
                merchandise.setPrice(merchandiseJson.optInt("price"));
                merchandise.setMerchandiseType(merchandiseJson.optString("properties"));
                merchandise.setSubMerchandiseId(merchandiseJson.optString("subMerchandiseId"));
                merchandise.setMerchandiseId(merchandiseJson.optString("merchandiseId"));
                merchandise.setFirstCategoryId(merchandiseJson.optString("firstCategory"));
                merchandise.setSecondCategoryId(merchandiseJson.optString("secondCategory"));
                merchandise.setDisplayOrder(merchandiseJson.optInt("inventoryNum"));
                merchandise.setSpecMap(parseTermPriceMap(merchandiseJson));
                merchandiseList.add(merchandise);
            }
        }
        return merchandiseList;
    }

    /**
     * Copies every key of termPriceMap with its value read by optInt; for example
     * {"12":399,"24":"x"} gives 12 mapped to 399 and 24 mapped to 0, since optInt returns 0 for a
     * value it cannot read as a number. A missing object gives an empty map.
     */
    private Map<String, Integer> parseTermPriceMap(JSONObject merchandiseJson) throws JSONException {
        JSONObject termPriceJson = merchandiseJson.optJSONObject("termPriceMap");
        Map<String, Integer> termPriceMap = new HashMap<>();
        if (termPriceJson != null) {
            // names() is null for an empty object
            JSONArray ids = termPriceJson.names();
            for (int i = 0; ids != null && i < ids.length(); i++) {
                String id = ids.getString(i);
                int price = termPriceJson.optInt(id);
                termPriceMap.put(id, Integer.valueOf(price));
            }
        }
        return termPriceMap;
    }

    public void clearCartNumberCache() {
        // Cancels only this instance's cart-count query, because the tag includes this object's
        // toString.
        HttpRequest.cancelAll(this.cartNumberTag);
    }

    public void querySuitableCoupons(String memberPhone, String merchantId, JSONArray merchandiseInfo, final RequestCallback<List<Coupon>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("memberPhone", memberPhone);
        params.put("merchandiseInfo", merchandiseInfo);
        params.put("merchantId", merchantId);
        // Posts memberPhone, merchantId and the merchandiseInfo array with caching turned off.
        RequestBuilder builder = OkHttpManager.postRequest(UrlConfig.mallBaseUrl + "v2/couponCenter/getSuitableCoupons").tag("flag_request_suitable_coupon").cacheMode(CacheMode.NO_CACHE).params(params);
        BaseMmdResponseHandler<ArrayList<Coupon>> responseHandler = new BaseMmdResponseHandler<ArrayList<Coupon>>() {
            @Override
            public void onRequestStart(BaseRequest request) {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public MmdResponse<ArrayList<Coupon>> parseResponse(okhttp3.Response response) throws JSONException, IOException {
                return parseCoupons(response);
            }

            public MmdResponse<ArrayList<Coupon>> parseCoupons(okhttp3.Response response) throws JSONException, IOException {
                // Reads the whole body as one string; an OkHttp body can be consumed only once, so
                // this is its single reader.
                JSONObject jsonObj = new JSONObject(response.body().string());
                MmdResponse<ArrayList<Coupon>> mmdResponse = new MmdResponse<>();
                mmdResponse.code = jsonObj.optString("code");
                mmdResponse.desc = jsonObj.optString("desc");
                mmdResponse.data = new ArrayList();
                // Only a "000" reply is parsed, reading content.couponPkgLists; any other code
                // leaves data as an empty list, and onSuccess reports desc and code through
                // onError.
                if (mmdResponse.code.equals("000")) {
                    JSONObject contentObj = jsonObj.optJSONObject("content");
                    JSONArray array = contentObj.optJSONArray("couponPkgLists");
                    if (array != null && array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject couponObj = array.optJSONObject(i);
                            Coupon coupon = new Coupon();
                            coupon.setAmount(couponObj.optString("amount"));
                            // applicableRange is stored as the validity period, and
                            // effectiveDaysDesc below as the use condition.
                            coupon.setValidityPeriod(couponObj.optString("applicableRange"));
                            coupon.setCouponCode(couponObj.optString("couponCode"));
                            coupon.setCouponId(couponObj.optString("couponId"));
                            coupon.setCouponName(couponObj.optString("couponName"));
                            coupon.setDiscount(couponObj.optString("discount"));
                            coupon.setCouponStartTime(couponObj.optString("effectiveDatesBegin"));
                            coupon.setCouponEndTime(couponObj.optString("effectiveDatesEnd"));
                            coupon.setMerchantLogo(couponObj.optString("merchantLogo"));
                            coupon.setStatus(couponObj.optInt("status"));
                            coupon.setType(couponObj.optInt("type"));
                            // The has() check means a coupon without expiryTimeLimitType keeps the
                            // Coupon's own style value instead of being set to 0 by optInt.
                            if (couponObj.has("expiryTimeLimitType")) {
                                coupon.setCouponStyle(couponObj.optInt("expiryTimeLimitType"));
                            }
                            coupon.setCouponUseCondition(couponObj.optString("effectiveDaysDesc"));
                            ((ArrayList) mmdResponse.data).add(coupon);
                        }
                    }
                }
                return mmdResponse;
            }

            @Override
            public void onFailure(MmdResponse<ArrayList<Coupon>> response, Exception e) {
                // A handler failure only calls onFinish on the callback.
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onSuccess(MmdResponse<ArrayList<Coupon>> response, okhttp3.Call call, okhttp3.Response response2) {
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
                // Every failed call reports the request URL through onFailure; unlike
                // loadCategories, there is no split by exception type here.
                if (callback != null) {
                    callback.onFailure(call.request().url().toString());
                }
            }
        };
        builder.execute(responseHandler);
    }

    public void editCartList(final JSONArray cartEdits, final RequestCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("cartEdits", cartEdits);
        // setRetryCount(1) allows one retry, and the fixed tag lets clearCartCache cancel this
        // edit.
        new MmdJsonRequest.Builder().setRetryCount(1).setTag("tag_edit_cart_list").setParams(params).setUrl(UrlConfig.mallBaseUrl + "v2/shoppingCart/editShopping").setCallback(new HttpRequest.SimpleCallback() {
            @Override
            public void onSuccess(Object response) {
                // SimpleCallback passes the reply as Object; the cast expects the request to
                // produce a JSONObject.
                handleResponse((JSONObject) response);
            }

            @Override
            public void onError(VolleyError error) {
                if (callback != null) {
                    // A transport error passes only the mall base URL, not the full endpoint, to
                    // onFailure.
                    callback.onFailure(UrlConfig.mallBaseUrl);
                }
            }

            public void handleResponse(JSONObject response) {
                String code = response.optString("code");
                String desc = response.optString("desc");
                // On "000" the callback gets desc as its data, so callers receive the server's
                // message string rather than a parsed object.
                if ("000".equals(code)) {
                    if (callback != null) {
                        callback.onSuccess(desc, code);
                    }
                } else if (callback != null) {
                    callback.onError(desc, code);
                }
            }

            @Override
            public void onStart() {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onFinish() {
                if (callback != null) {
                    callback.onFinish();
                }
            }
        }).build().execute();
    }

    public void deleteCartList(final JSONArray cartEdits, final RequestCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("cartEdits", cartEdits);
        // Same flow as editCartList, sent to the deleteProduct endpoint with its own tag for
        // clearCartCache.
        new MmdJsonRequest.Builder().setRetryCount(1).setTag("tag_delete_cart_list").setParams(params).setUrl(UrlConfig.mallBaseUrl + "v2/shoppingCart/deleteProduct").setCallback(new HttpRequest.SimpleCallback() {
            @Override
            public void onSuccess(Object response) {
                handleResponse((JSONObject) response);
            }

            @Override
            public void onError(VolleyError error) {
                if (callback != null) {
                    callback.onFailure(UrlConfig.mallBaseUrl);
                }
            }

            public void handleResponse(JSONObject response) {
                String code = response.optString("code");
                String desc = response.optString("desc");
                if ("000".equals(code)) {
                    if (callback != null) {
                        callback.onSuccess(desc, code);
                    }
                } else if (callback != null) {
                    callback.onError(desc, code);
                }
            }

            @Override
            public void onStart() {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onFinish() {
                if (callback != null) {
                    callback.onFinish();
                }
            }
        }).build().execute();
    }

    public void queryCartList(final RequestCallback<ShoppingCart> callback) {
        // No params are sent; the reply's content holds both merchant lists, and the per-instance
        // cartListTag lets clearCartCache cancel this query.
        new MmdJsonRequest.Builder().setRetryCount(1).setTag(this.cartListTag).setUrl(UrlConfig.mallBaseUrl + "v2/shoppingCart/queryCartList").setCallback(new HttpRequest.SimpleCallback() {
            @Override
            public void onSuccess(Object response) {
                handleResponse((JSONObject) response);
            }

            @Override
            public void onError(VolleyError error) {
                if (callback != null) {
                    callback.onFailure(UrlConfig.mallBaseUrl);
                }
            }

            public void handleResponse(JSONObject response) {
                String code = response.optString("code");
                String desc = response.optString("desc");
                if ("000".equals(code)) {
                    JSONObject contentJson = response.optJSONObject("content");
                    // Available merchants and sold-out merchants are parsed separately from the
                    // same content object into the two lists of ShoppingCart.
                    List<Merchant> merchantList = ShoppingCartApi.this.parseMerchantList(contentJson, "merchantList");
                    List<Merchant> sellOutList = ShoppingCartApi.this.parseMerchantList(contentJson, "sellOutList");
                    // A new ShoppingCart is built even when both lists are empty, so on "000"
                    // onSuccess always gets a non-null cart.
                    ShoppingCart shoppingCart = new ShoppingCart(merchantList, sellOutList);
                    if (callback != null) {
                        callback.onSuccess(shoppingCart, code);
                    }
                } else if (callback != null) {
                    callback.onError(desc, code);
                }
            }

            @Override
            public void onStart() {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onFinish() {
                if (callback != null) {
                    callback.onFinish();
                }
            }
        }).build().execute();
    }

    public void queryCartNumber(final RequestCallback<Integer> callback) {
        // Uses cartNumberTag, which clearCartNumberCache cancels and clearCartCache does not.
        new MmdJsonRequest.Builder().setRetryCount(1).setTag(this.cartNumberTag).setUrl(UrlConfig.mallBaseUrl + "v2/shoppingCart/queryCartCount").setCallback(new HttpRequest.SimpleCallback() {
            @Override
            public void onSuccess(Object response) {
                handleResponse((JSONObject) response);
            }

            @Override
            public void onError(VolleyError error) {
                if (callback != null) {
                    callback.onFailure(UrlConfig.mallBaseUrl);
                }
            }

            public void handleResponse(JSONObject response) {
                String code = response.optString("code");
                // A non-"000" code returns without calling onSuccess or onError.
                if (!"000".equals(code)) {
                    return;
                }
                JSONObject contentJson = response.optJSONObject("content");
                // totalNumber is read with optInt, so a missing field reports a count of 0.
                int count = contentJson.optInt("totalNumber");
                DebugLogger.logDebug("Request cart number from cache is [" + count + "]");
                if (callback != null) {
                    callback.onSuccess(Integer.valueOf(count), code);
                }
            }

            @Override
            public void onStart() {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onFinish() {
                if (callback != null) {
                    callback.onFinish();
                }
            }
        }).build().execute();
    }

    /**
     * Cancels this instance's pending delete, edit and cart-list requests, plus any request tagged
     * tag_create_order, which no method in this class sends.
     */
    public void clearCartCache() {
        HttpRequest.cancelAll("tag_delete_cart_list");
        HttpRequest.cancelAll("tag_edit_cart_list");
        HttpRequest.cancelAll(this.cartListTag);
        HttpRequest.cancelAll("tag_create_order");
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the compiler requires no throws
        // clause there; at runtime the cast is erased and the original checked exception is thrown
        // as it is. The RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
