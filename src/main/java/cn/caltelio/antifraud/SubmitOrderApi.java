/*
 * Wraps six order-flow POST endpoints: amount recalculation, an overseas-merchant check, order
 * preview, gift and normal order creation, and default address lookup. Each method builds a
 * request with a fixed tag and NO_CACHE, then hands it an anonymous handler that maps the
 * lifecycle onto a RequestCallback: onStart when the request starts, onSuccess when the reply code
 * is "000", onError with desc for any other code, onFinish on failure, and onFailure with the
 * request URL when the call fails with a response. Typed endpoints parse in parseResponse, while
 * JsonResponseHandler endpoints read the parsed object in onJsonSuccess. queryOrderAmount writes
 * into the bean the caller passes, matching merchants by id, so it suits a bean shaped the way
 * organizeOrder builds it.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.bean.AddressBean;
import cn.caltelio.mmd.common.model.helper.BaseMmdResponseHandler;
import cn.caltelio.mmd.common.model.helper.JsonResponseHandler;
import cn.caltelio.mmd.common.model.helper.MmdResponse;
import cn.caltelio.mmd.common.model.helper.RequestCallback;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.mall.model.bean.SubmitOrderCouponBean;
import cn.caltelio.mmd.mall.model.bean.SubmitOrderMerchandiseItemBean;
import cn.caltelio.mmd.mall.model.bean.SubmitOrderMerchantItemBean;
import cn.caltelio.mmd.mall.model.bean.SubmitOrderQueryBean;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.okhttp.cache.CacheMode;
import cn.caltelio.okhttp.request.BaseRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances hold no fields; every tag is a string literal, so any instance can cancel requests
 * started by another.
 */
public class SubmitOrderApi {

    /**
     * The queryBean is not rebuilt: parseResponse writes the new totals into this same object, and
     * onSuccess hands that object back to the caller.
     */
    public void queryOrderAmount(final SubmitOrderQueryBean queryBean,
                                 Map<String, Object> params,
                                 final RequestCallback<SubmitOrderQueryBean> callback) {
        OkHttpManager
                .postRequest(UrlConfig.urlValue07 + "v2/order/queryOrderAmountV2")
                .tag("tag_select_coupon")
                .cacheMode(CacheMode.NO_CACHE)
                .params(params)
                .execute(new BaseMmdResponseHandler<SubmitOrderQueryBean>() {

                    @Override
                    public void onRequestStart(BaseRequest request) {
                        if (null != callback) {
                            callback.onStart();
                        }
                    }

                    @Override
                    public MmdResponse<SubmitOrderQueryBean> parseResponse(Response response) throws JSONException, IOException {
                        final JSONObject obj = new JSONObject(response.body().string());
                        final MmdResponse<SubmitOrderQueryBean> data = new MmdResponse<>();
                        data.code = obj.optString("code");
                        data.desc = obj.optString("desc");
                        // The caller's bean is attached before the code check, so on a non-"000"
                        // reply it is returned untouched and onSuccess routes the reply to
                        // onError.
                        data.data = queryBean;
                        if (data.code.equals("000")) {
                            JSONObject content = obj.optJSONObject("content");
                            // optInt returns 0 for a missing key, so a reply lacking a total
                            // overwrites the bean's previous value with 0.
                            data.data.setActualAmount(content.optInt("actualAmount"));
                            data.data.setDiscountAmount(content.optInt("discountAmount"));
                            data.data.setOrderAmount(content.optInt("orderAmount"));
                            JSONArray merchantList = content.optJSONArray("merchantList");

                            // A missing or empty merchant array skips the per-merchant step,
                            // leaving every amountOfMerchant in the bean as it was.
                            if (null != merchantList && merchantList.length() > 0) {
                                for (int i = 0; i < merchantList.length(); i++) {
                                    // The cast requires each array element to be a JSON object;
                                    // the null check only skips JSON null entries.
                                    JSONObject merchant = (JSONObject) merchantList.get(i);
                                    if (null != merchant) {
                                        String merchantId = merchant.optString("merchantId");
                                        int amountOfMerchant = merchant.optInt("amountOfMerchant");
                                        // Each returned merchant is compared with every merchant
                                        // in the bean by id. Example: reply [{merchantId:"A",
                                        // amountOfMerchant:500}] and bean merchants A and B give A
                                        // an amount of 500 and leave B unchanged; reply merchants
                                        // with no match are ignored, and every bean merchant with
                                        // a duplicate id is updated.
                                        for (SubmitOrderMerchantItemBean merchantItemBean : data.data.getMerchantList()) {
                                            // merchantId comes from optString, so it is never null
                                            // and can be compared directly; an absent id becomes
                                            // an empty string.
                                            if (merchantId.equals(merchantItemBean.getMerchantId())) {
                                                merchantItemBean.setAmountOfMerchant(amountOfMerchant);
                                            }
                                        }
                                    }
                                }
                            }

                        }
                        return data;
                    }

                    @Override
                    public void onSuccess(MmdResponse<SubmitOrderQueryBean> objectMmdResponse, Call call, Response response) {
                        if (objectMmdResponse.code.equals("000")) {
                            if (null != callback) {
                                // The object passed here is the caller's own queryBean, already
                                // updated by parseResponse.
                                callback.onSuccess(objectMmdResponse.data, objectMmdResponse.code);
                            }
                        } else {
                            if (null != callback) {
                                callback.onError(objectMmdResponse.desc, objectMmdResponse.code);
                            }
                        }
                    }

                    @Override
                    public void onFailure(MmdResponse<SubmitOrderQueryBean> objectMmdResponse, Exception e) {
                        if (null != callback) {
                            // No error detail reaches the caller; the partial response and the
                            // exception are dropped.
                            callback.onFinish();
                        }
                    }

                    @Override
                    public void onCallFailedWithResponse(Call call, Response response, Exception e) {
                        if (null != callback) {
                            callback.onFailure(call.request().url().toString());
                        }
                    }
                });
    }

    /**
     * The merchant ids go out as one list under "merchantIds"; the callback receives a single
     * Boolean for the whole list.
     */
    public void queryAbroadMerchant(ArrayList<String> merchants, final RequestCallback<Boolean> callback) {
        OkHttpManager
                .postRequest(UrlConfig.urlValue14 + "merchant/getMerchantType")
                .cacheMode(CacheMode.NO_CACHE)
                .tag("tag_is_abroad_merchant")
                .params("merchantIds", merchants, false)
                .execute(new BaseMmdResponseHandler<Boolean>() {

                    @Override
                    public void onRequestStart(BaseRequest request) {
                        if (null != callback) {
                            callback.onStart();
                        }
                    }

                    @Override
                    public void onSuccess(MmdResponse<Boolean> booleanMmdResponse, Call call, Response response) {
                        if (null != callback) {
                            // data is read only on a "000" code, the one case in which
                            // parseResponse always assigns it, so onSuccess never receives a null
                            // Boolean.
                            if (booleanMmdResponse.code.equals("000")) {
                                callback.onSuccess(booleanMmdResponse.data, booleanMmdResponse.code);
                            } else {
                                callback.onError(booleanMmdResponse.desc, booleanMmdResponse.code);
                            }
                        }
                    }

                    @Override
                    public void onFailure(MmdResponse<Boolean> booleanMmdResponse, Exception e) {
                        if (null != callback) {
                            callback.onFinish();
                        }
                    }

                    @Override
                    public void onCallFailedWithResponse(Call call, Response response, Exception error) {
                        if (null != callback) {
                            callback.onFailure(call.request().url().toString());
                        }
                    }

                    @Override
                    public MmdResponse<Boolean> parseResponse(Response response) throws JSONException, IOException {
                        MmdResponse<Boolean> data = new MmdResponse<>();
                        JSONObject content = new JSONObject(response.body().string());
                        data.code = content.optString("code");
                        data.desc = content.optString("desc");
                        if (data.code.equals("000")) {
                            // Only an isOverseas value of exactly 1 gives true; a missing key
                            // falls back to 0, so it and any other value give false, e.g. 2 yields
                            // false.
                            data.data = content.optJSONObject("content").optInt("isOverseas", 0) == 1;
                        }
                        return data;
                    }
                });
    }


    /**
     * Unlike queryOrderAmount, every reply is parsed into a new SubmitOrderQueryBean, so results
     * of earlier calls are never changed.
     */
    public void organizeOrder(Map<String, Object> params, final RequestCallback<SubmitOrderQueryBean> callback) {
        OkHttpManager
                .postRequest(UrlConfig.urlValue07 + "v2/order/organizeOrderV2")
                .tag("tag_organize_order")
                .cacheMode(CacheMode.NO_CACHE)
                .params(params)
                .execute(new BaseMmdResponseHandler<SubmitOrderQueryBean>() {

                    @Override
                    public void onRequestStart(BaseRequest request) {
                        if (null != callback) {
                            callback.onStart();
                        }
                    }

                    @Override
                    public MmdResponse<SubmitOrderQueryBean> parseResponse(Response response) throws JSONException, IOException {
                        final JSONObject obj = new JSONObject(response.body().string());

                        final MmdResponse<SubmitOrderQueryBean> data = new MmdResponse<>();
                        data.code = obj.optString("code");
                        data.desc = obj.optString("desc");
                        // A bean is created even for a non-"000" reply, but onSuccess delivers it
                        // only on "000", so an empty bean does not reach onSuccess.
                        data.data = new SubmitOrderQueryBean();
                        if (data.code.equals("000")) {
                            JSONObject content = obj.optJSONObject("content");
                            data.data.setActualAmount(content.optInt("actualAmount"));
                            data.data.setAmount(content.optInt("amount"));
                            data.data.setDiscountAmount(content.optInt("discountAmount"));
                            data.data.setLogisticsAmount(content.optInt("logisticsAmount"));
                            data.data.setOrderAmount(content.optInt("orderAmount"));
                            data.data.setPhoneNo(content.optString("phoneNo"));
                            // Built up locally and attached to the bean only once every merchant
                            // has been parsed; a missing or empty merchant array gives an empty
                            // list, not null.
                            List<SubmitOrderMerchantItemBean> merchantList = new ArrayList<>();
                            JSONArray merchantListArr = content.optJSONArray("merchantList");

                            if (null != merchantListArr && merchantListArr.length() > 0) {
                                for (int i = 0; i < merchantListArr.length(); i++) {
                                    // Each element must be a JSON object for the cast to hold;
                                    // JSON null entries are skipped by the check that follows.
                                    JSONObject merchantObj = (JSONObject) merchantListArr.get(i);
                                    if (null != merchantObj) {
                                        SubmitOrderMerchantItemBean merchant = new SubmitOrderMerchantItemBean();
                                        merchant.setAmountOfMerchant(merchantObj.optInt("amountOfMerchant"));
                                        merchant.setMerchantId(merchantObj.optString("merchantId"));
                                        merchant.setMerchantName(merchantObj.optString("merchantName"));
                                        List<SubmitOrderCouponBean> couponList = new ArrayList<>();
                                        JSONArray couponListArr = merchantObj.optJSONArray("couponList");
                                        // The coupon list is set only when the reply holds at
                                        // least one coupon; a merchant with a missing or empty
                                        // couponList never has setCouponList called.
                                        if (null != couponListArr && couponListArr.length() > 0) {
                                            for (int j = 0; j < couponListArr.length(); j++) {
                                                JSONObject couponObj = (JSONObject) couponListArr.get(j);
                                                if (null != couponObj) {
                                                    SubmitOrderCouponBean coupon = new SubmitOrderCouponBean();
                                                    coupon.setAmount(couponObj.optString("amount"));
                                                    coupon.setCouponCode(couponObj.optString("couponCode"));
                                                    coupon.setCouponId(couponObj.optString("couponId"));
                                                    coupon.setCouponName(couponObj.optString("couponName"));
                                                    coupon.setDiscount(couponObj.optString("discount"));
                                                    coupon.setMerchandiseId(couponObj.optString("merchandiseId"));
                                                    // The merchant id is taken from the enclosing
                                                    // merchant object, not the coupon, so each coupon is
                                                    // tagged with the merchant it was listed under.
                                                    coupon.setMerchantId(merchantObj.optString("merchantId"));
                                                    coupon.setRangeType(couponObj.optInt("rangeType"));
                                                    coupon.setType(couponObj.optInt("type"));
                                                    // Marks coupons that came from the reply, setting
                                                    // them apart from the entry appended after the loop.
                                                    coupon.setCouponType(SubmitOrderCouponBean.COUPON_TYPE_NORMAL);
                                                    couponList.add(coupon);
                                                }
                                            }
                                            // Appended last, so a merchant with two coupons ends
                                            // up with three entries: the two coupons, then this
                                            // one. Only the type and name are set on it.
                                            SubmitOrderCouponBean coupon = new SubmitOrderCouponBean();
                                            coupon.setCouponType(SubmitOrderCouponBean.COUPON_TYPE_NO_USE);
                                            coupon.setCouponName("不使用优惠券");
                                            couponList.add(coupon);
                                            merchant.setCouponList(couponList);
                                        }

                                        // Unlike coupons, a merchandise list is always set, empty
                                        // when the reply has none, so every parsed merchant
                                        // carries a non-null list.
                                        List<SubmitOrderMerchandiseItemBean> merchandiseList = new ArrayList<>();
                                        JSONArray merchandiseListArr = merchantObj.optJSONArray("merchandiseList");
                                        if (null != merchandiseListArr && merchandiseListArr.length() > 0) {
                                            for (int j = 0; j < merchandiseListArr.length(); j++) {
                                                // Same element rule as the outer loop: each entry
                                                // must be a JSON object, and JSON nulls are skipped.
                                                JSONObject merchandiseObj = (JSONObject) merchandiseListArr.get(j);
                                                if (null != merchandiseObj) {
                                                    SubmitOrderMerchandiseItemBean merchandise = new SubmitOrderMerchandiseItemBean();
                                                    merchandise.setAmountOfMerchandise(merchandiseObj.optInt("amountOfMerchandise"));
                                                    merchandise.setQuantity(merchandiseObj.optInt("quantity"));
                                                    merchandise.setFirstCategoryId(merchandiseObj.optString("firstCategoryId"));
                                                    merchandise.setMerchandiseId(merchandiseObj.optString("merchandiseId"));
                                                    merchandise.setMerchandiseImgUrl(merchandiseObj.optString("merchandiseImgUrl"));
                                                    merchandise.setSecondCategoryId(merchandiseObj.optString("secondCategoryId"));
                                                    merchandise.setSpecification(merchandiseObj.optString("specification"));
                                                    merchandise.setSubMerchandiseId(merchandiseObj.optString("subMerchandiseId"));
                                                    merchandise.setSubMerchandiseName(merchandiseObj.optString("subMerchandiseName"));
                                                    merchandiseList.add(merchandise);
                                                }
                                            }
                                        }
                                        merchant.setMerchandiseList(merchandiseList);
                                        merchantList.add(merchant);
                                    }
                                }
                            }
                            // Set only inside the "000" branch; on other codes the new bean keeps
                            // whatever merchant list its constructor gives it.
                            data.data.setMerchantList(merchantList);
                        }
                        return data;
                    }

                    @Override
                    public void onSuccess(MmdResponse<SubmitOrderQueryBean> objectMmdResponse, Call call, Response response) {
                        if (objectMmdResponse.code.equals("000")) {
                            if (null != callback) {
                                callback.onSuccess(objectMmdResponse.data, objectMmdResponse.code);
                            }
                        } else {
                            if (null != callback) {
                                callback.onError(objectMmdResponse.desc, objectMmdResponse.code);
                            }
                        }
                    }

                    @Override
                    public void onFailure(MmdResponse<SubmitOrderQueryBean> objectMmdResponse, Exception e) {
                        if (null != callback) {
                            callback.onFinish();
                        }
                    }

                    @Override
                    public void onCallFailedWithResponse(Call call, Response response, Exception e) {
                        if (null != callback) {
                            callback.onFailure(call.request().url().toString());
                        }
                    }
                });
    }

    /**
     * h5 decides which content field becomes the success string: true reads verifySuccessH5Url,
     * false reads yxOrderNo.
     */
    public void createGiftOrder(final boolean h5, Map<String, Object> params, final RequestCallback<String> callback) {
        OkHttpManager
                .postRequest(UrlConfig.urlValue07 + "v2/order/createActivityOrder")
                .tag("tag_create_gift_order")
                .params(params)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new JsonResponseHandler() {
                    @Override
                    public void onRequestStart(BaseRequest request) {
                        if (null != callback) {
                            callback.onStart();
                        }
                    }

                    @Override
                    public void onJsonSuccess(JSONObject response, Call call) {
                        final String resultCode = response.optString("code");
                        if (resultCode.equals("000")) {
                            final JSONObject content = response.optJSONObject("content");
                            if (null != callback) {
                                // optString returns an empty string when the chosen field is
                                // absent, so onSuccess can receive an empty string.
                                callback.onSuccess(content.optString(h5 ? "verifySuccessH5Url" : "yxOrderNo"), resultCode);
                            }
                        } else {
                            if (null != callback) {
                                final String desc = response.optString("desc");
                                callback.onError(desc, resultCode);
                            }
                        }
                    }

                    @Override
                    public void onFailure(JSONObject jsonObject, Exception e) {
                        if (null != callback) {
                            callback.onFinish();
                        }
                    }

                    @Override
                    public void onCallFailedWithResponse(Call call, Response response, Exception e) {
                        if (null != callback) {
                            callback.onFailure(call.request().url().toString());
                        }
                    }
                });
    }

    /**
     * The reply is mapped by hand into an AddressBean; a JSON parse failure is rethrown from the
     * handler instead of being reported through the callback.
     */
    public void getDefaultAddress(Map<String, Object> params, final RequestCallback<AddressBean> callback) {
        OkHttpManager
                .postRequest(UrlConfig.urlValue04 + "address/v2/getDefaultShippingAddressInfo")
                .tag("default_address")
                .params(params)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new JsonResponseHandler() {
                    @Override
                    public void onRequestStart(BaseRequest request) {
                        if (null != callback) {
                            callback.onStart();
                        }
                    }

                    @Override
                    public void onJsonSuccess(JSONObject response, Call call) {
                        try {
                            final String resultCode = response.optString("code");
                            if (resultCode.equals("000")) {
                                // content is read as text and parsed again, which accepts content
                                // sent either as a JSON object or as a string holding JSON; text
                                // that is not a JSON object makes the constructor throw
                                // JSONException.
                                final JSONObject content = new JSONObject(response.optString("content"));
                                AddressBean addressBean = new AddressBean();
                                addressBean.setDetailAddr(content.optString("address"));
                                addressBean.setAddressId(content.optLong("addressId"));
                                addressBean.setCity(content.optString("city"));
                                // Server and bean names differ: contactName becomes the receiver
                                // name, mobileNo the receiver phone and address the detail
                                // address.
                                addressBean.setReceiverName(content.optString("contactName"));
                                // Only a defaultUse of exactly 1 marks the address as default; a
                                // missing key reads as 0 and gives false.
                                addressBean.setDefaultUse(1 == content.optInt("defaultUse"));
                                addressBean.setDistrict(content.optString("district"));
                                addressBean.setReceiverPhone(content.optString("mobileNo"));
                                addressBean.setProvince(content.optString("province"));
                                if (null != callback) {
                                    callback.onSuccess(addressBean, resultCode);
                                }
                            } else {
                                if (null != callback) {
                                    final String desc = response.optString("desc");
                                    callback.onError(desc, resultCode);
                                }
                            }
                        } catch (JSONException ex) {
                            // The JSONException leaves onJsonSuccess although that method declares
                            // no checked exception; in that case the callback receives neither
                            // onSuccess nor onError.
                            throw rethrow(ex);
                        }
                    }

                    // Throws the checked exception unchanged without declaring it
                    @SuppressWarnings("unchecked")
                    private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                        // T is erased at runtime, so the cast checks nothing and the original
                        // exception object is thrown; the RuntimeException return type lets the
                        // caller write throw rethrow(ex), which tells the compiler the path ends
                        // there.
                        throw (T) thrown;
                    }

                    @Override
                    public void onFailure(JSONObject jsonObject, Exception e) {
                        if (null != callback) {
                            callback.onFinish();
                        }
                    }

                    @Override
                    public void onCallFailedWithResponse(Call call, Response response, Exception e) {
                        if (null != callback) {
                            callback.onFailure(call.request().url().toString());
                        }
                    }
                });
    }

    /**
     * Success yields a two-element array: index 0 is mallOrderNo and index 1 is orderAmount, both
     * read as strings.
     */
    public void createOrder(Map<String, Object> params, final RequestCallback<String[]> callback) {
        OkHttpManager
                .postRequest(UrlConfig.urlValue07 + "v2/order/createOrderV2")
                .tag("tag_create_order")
                .params(params)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new JsonResponseHandler() {
                    @Override
                    public void onRequestStart(BaseRequest request) {
                        if (null != callback) {
                            callback.onStart();
                        }
                    }

                    @Override
                    public void onJsonSuccess(JSONObject response, Call call) {
                        final String resultCode = response.optString("code");
                        if (resultCode.equals("000")) {
                            final JSONObject content = response.optJSONObject("content");
                            if (null != callback) {
                                // optString turns a numeric orderAmount into text, e.g. 1999
                                // becomes "1999", and gives an empty string for a missing field.
                                callback.onSuccess(new String[]{content.optString("mallOrderNo"), content.optString("orderAmount")}, resultCode);
                            }
                        } else {
                            if (null != callback) {
                                final String desc = response.optString("desc");
                                callback.onError(desc, resultCode);
                            }
                        }
                    }

                    @Override
                    public void onFailure(JSONObject jsonObject, Exception e) {
                        if (null != callback) {
                            callback.onFinish();
                        }
                    }

                    @Override
                    public void onCallFailedWithResponse(Call call, Response response, Exception e) {
                        if (null != callback) {
                            callback.onFailure(call.request().url().toString());
                        }
                    }
                });
    }

    /**
     * Tags are fixed strings shared by every SubmitOrderApi instance, so this also cancels requests
     * started by other instances. Each tag must match the one used by its request method.
     */
    public void cancelRequests() {
        // One cancellation per request method, six in all; the calls do not depend on one another,
        // so their order does not matter.
        OkHttpManager.cancelRequest("tag_organize_order");
        OkHttpManager.cancelRequest("default_address");
        OkHttpManager.cancelRequest("tag_select_coupon");
        OkHttpManager.cancelRequest("tag_create_order");
        OkHttpManager.cancelRequest("tag_create_gift_order");
        OkHttpManager.cancelRequest("tag_is_abroad_merchant");
    }
}
