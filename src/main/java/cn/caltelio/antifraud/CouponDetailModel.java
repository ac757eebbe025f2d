/*
 * Fetches coupon detail from the postPickUpDetail endpoint in two shapes: a CouponAmountBean for
 * the user's own coupon and a CouponBean for a gift coupon. Each method sends couponId and
 * couponCode without a timestamp or signature, and it logs both the call and the raw response. On
 * code "000" it builds its bean from the "content" object; otherwise it passes "desc" and the code
 * to onError. The two requests use separate fixed tags, and cancelCouponDetailRequests cancels
 * both.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.MmdJsonRequest;
import cn.caltelio.mmd.common.model.helper.RequestCallback;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.model.bean.CouponAmountBean;
import cn.caltelio.mmd.model.bean.CouponBean;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONObject;

public class CouponDetailModel {

    public void getMyCouponDetail(final String couponId,
                                  String couponCode,
                                  final RequestCallback<CouponAmountBean> cb) {
        DebugLogger.logInfo("CouponDetailModel:handleGetMyCouponDetail is called.The params are [couponId=" + couponId + ", couponCode=" + couponCode + "]");
        String url = UrlConfig.urlValue05 + "coupon/postPickUpDetail";
        // This tag and "request_gift_coupon_details" are both cancelled by
        // cancelCouponDetailRequests.
        HttpRequest request = new MmdJsonRequest(url, "request_my_coupon_details");
        request.addParam("couponId", couponId);
        request.addParam("couponCode", couponCode);
        //请求
        request.setCallback(new HttpRequest.SimpleCallback() {
            @Override
            public void onSuccess(Object object) {
                // The try block is needed because intArray.getInt throws the checked
                // JSONException, for example on a non-numeric element, and sneakyThrow rethrows it
                // unchanged.
                try {
                    JSONObject response = (JSONObject) object;
                    DebugLogger.logInfo("requestMyCouponDetail when onResponseSuccess, the response bean is " + response.toString());
                    String code = response.optString("code");
                    String desc = response.optString("desc");
                    if ("000".equals(code)) {
                        // Here content is read directly as a JSON object, whereas ApplyApi reads
                        // it as a string and parses it.
                        JSONObject jsonArray = response.optJSONObject("content");
                        JSONArray intArray = jsonArray.optJSONArray("periodLimits");
                        // periods stays null when periodLimits is absent or empty, so the bean
                        // gets null rather than a zero-length array. For example, [3, 6, 12]
                        // becomes an int[3] holding 3, 6 and 12.
                        int[] periods = null;
                        if (intArray != null && intArray.length() > 0) {
                            periods = new int[intArray.length()];
                            for (int i = 0; i < intArray.length(); i++) {
                                periods[i] = intArray.getInt(i);
                            }
                        }

                        // couponId comes from the method argument, not from the response. Int
                        // fields read 0 and string fields read "" when their key is missing.
                        CouponAmountBean mCouponAmountBean = new CouponAmountBean(couponId,
                                jsonArray.optString("couponName"),
                                jsonArray.optInt("type"),
                                jsonArray.optString("amount"),
                                jsonArray.optString("discount"),
                                jsonArray.optString("amountLimits"),
                                jsonArray.optString("applicableRange"),
                                jsonArray.optString("effectiveDatesBegin"),
                                jsonArray.optString("effectiveDatesEnd"),
                                jsonArray.optInt("status"),
                                periods,
                                jsonArray.optString("terms"),
                                jsonArray.optInt("storeLink"),
                                jsonArray.optString("logoUrl"),
                                jsonArray.optString("couponColor"),
                                jsonArray.optString("termslinkName"),
                                jsonArray.optString("termsLink"),
                                jsonArray.optString("merchantLogo")
                        );
                        if (null != cb) {
                            cb.onSuccess(mCouponAmountBean, code);
                        }
                    } else {
                        if (null != cb) {
                            cb.onError(desc, code);
                        }
                    }
                } catch (Throwable e) {
                    throw sneakyThrow(e);
                }

            }

            @Override
            public void onError(VolleyError error) {
                DebugLogger.logDebug("requestMyCouponDetail when OnErrorResponse, the error is " + error.getMessage());
                if (null != cb) {
                    // Only the base URL is passed on, and the VolleyError is just logged.
                    cb.onFailure(UrlConfig.urlValue05);
                }
            }

            @Override
            public void onStart() {
                if (null != cb) {
                    cb.onStart();
                }
            }

            @Override
            public void onFinish() {
                if (null != cb) {
                    cb.onFinish();
                }
            }
        });
        request.executeDefault();
    }

    public void cancelCouponDetailRequests() {
        DebugLogger.logInfo("CouponDetailModel: Now all http requests will been canceled.");
        // The tags are fixed strings, not per instance, so this call is not limited to requests
        // made by this object.
        OkHttpManager.cancelRequest("request_my_coupon_details");
        OkHttpManager.cancelRequest("request_gift_coupon_details");
    }

    public void getGiftCouponDetail(final String couponId,
                                    String couponCode,
                                    final RequestCallback<CouponBean> cb) {
        DebugLogger.logInfo("CouponDetailModel:handleGetGiftCouponDetail is called.The params are [couponId=" + couponId + ", couponCode=" + couponCode + "]");
        // Uses the same endpoint and parameters as getMyCouponDetail; only the tag and the parsing
        // differ.
        String url = UrlConfig.urlValue05 + "coupon/postPickUpDetail";
        HttpRequest request = new MmdJsonRequest(url, "request_gift_coupon_details");
        request.addParam("couponId", couponId);
        request.addParam("couponCode", couponCode);
        //请求
        request.setCallback(new HttpRequest.SimpleCallback() {
            @Override
            public void onSuccess(Object object) {
                JSONObject response = (JSONObject) object;
                DebugLogger.logInfo("requestGiftCouponDetail when onResponseSuccess, the response bean is " + response.toString());
                String code = response.optString("code");
                String desc = response.optString("desc");
                if ("000".equals(code)) {
                    JSONObject jsonArray = response.optJSONObject("content");
                    // This bean takes couponCode from the response, while couponId again comes
                    // from the argument. "isGuanma" is read as a string.
                    CouponBean couponBean = new CouponBean(couponId,
                            jsonArray.optString("couponName"),
                            jsonArray.optString("effectiveDatesBegin"),
                            jsonArray.optString("effectiveDatesEnd"),
                            jsonArray.optInt("status"),
                            jsonArray.optString("couponCode"),
                            jsonArray.optString("applicableRange"),
                            jsonArray.optString("terms"),
                            jsonArray.optInt("storeLink"),
                            jsonArray.optString("logoUrl"),
                            jsonArray.optString("couponColor"),
                            jsonArray.optString("termslinkName"),
                            jsonArray.optString("termsLink"),
                            jsonArray.optString("merchantLogo"),
                            jsonArray.optString("isGuanma"));

                    if (null != cb) {
                        cb.onSuccess(couponBean, code);
                    }
                } else {
                    if (null != cb) {
                        cb.onError(desc, code);
                    }
                }
            }

            @Override
            public void onError(VolleyError error) {
                DebugLogger.logDebug("requestGiftCouponDetail when OnErrorResponse, the error is " + error.getMessage());
                if (null != cb) {
                    cb.onFailure(UrlConfig.urlValue05);
                }
            }

            @Override
            public void onStart() {
                if (null != cb) {
                    cb.onStart();
                }
            }

            @Override
            public void onFinish() {
                if (null != cb) {
                    cb.onFinish();
                }
            }
        });
        request.executeDefault();
    }

    // 以非受检方式重新抛出异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Same unchecked rethrow as in ApplyApi: erasure removes the cast, so the original
        // exception propagates as is.
        throw (T) thrown;
    }
}
