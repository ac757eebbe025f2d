/*
 * Wraps the wallet's payment endpoints: password checks, unpaid order detail, saving and loading a
 * shipping address, and pay status updates. It also passes some calls through to OrderApi,
 * PublicKeyHelper, PayPwdHelper and PreferenceStore. Most calls build a tagged MmdJsonRequest
 * whose HttpRequest.SimpleCallback turns the JSON "code"/"desc" pair into onSuccess or onError on
 * the caller's callback. updatePayStatus uses OkHttpManager with a JsonResponseHandler instead.
 * Tags are the shared state: cancelPayConfirmRequests and cancelAll abort requests by the same
 * strings set here, so renaming a tag means changing it in both places. verifyTransPassword and
 * getUnpaidOrderDetail also check the reply's signature before reading it.
 */
package cn.caltelio.antifraud;

import cn.caltelio.antifraud.HttpRequest.SimpleCallback;
import cn.caltelio.mmd.common.model.bean.AddressBean;
import cn.caltelio.mmd.common.model.bean.LabelValue;
import cn.caltelio.mmd.common.model.helper.JsonResponseHandler;
import cn.caltelio.mmd.common.model.helper.MmdJsonRequest;
import cn.caltelio.mmd.common.model.helper.PreferenceStore;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.RequestCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.wallet.order.model.bean.CouponBean;
import cn.caltelio.mmd.wallet.order.model.bean.InstallmentBean;
import cn.caltelio.mmd.wallet.order.model.bean.MerchandiseInfoBean;
import cn.caltelio.mmd.wallet.pay.model.bean.OrderDetailBean;
import cn.caltelio.mmd.wallet.pay.model.bean.PayConfirmBean;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.okhttp.cache.CacheMode;
import cn.caltelio.okhttp.request.BaseRequest;
import cn.caltelio.utillib.StringUtils;
import cn.caltelio.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayApi {
    public static void cancelPayConfirmRequests() {
        // "pay_confirm_model" is shared by verifyTransPassword and getUnpaidOrderDetail, so this
        // one call cancels both of them.
        HttpRequest.cancelByTag("pay_confirm_model");
        HttpRequest.cancelByTag("pay_confirm_pwd_2");
    }

    // Rethrows checked exceptions from the JSON parsing without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original Throwable leaves unchanged. The
        // RuntimeException return type only lets callers write "throw sneakyThrow(e)" so the
        // compiler treats the branch as ending.
        throw (T) thrown;
    }

    public static void verifyPassword(String keyFlag, String password, String orderNo, final RequestCallback<String> requestCallback) {
        // Sends the key flag, password and order number as given. Unlike verifyTransPassword, the
        // reply is not passed through SignUtil.verifySign before its code is read.
        new MmdJsonRequest.Builder().setUrl(UrlConfig.urlValue07 + "v2/order/activity/verifyPassword").setTag("pay_confirm_pwd_2").putParam("keyFlag", keyFlag).putParam("payPassword", password).putParam("yxOrderNo", orderNo).setCallback(new HttpRequest.SimpleCallback() {
            @Override
            public void onSuccess(Object response) {
                try {
                    JSONObject object = (JSONObject) response;
                    String commonCode = object.optString("code");
                    String desc = object.optString("desc");
                    if (commonCode.equals("000")) {
                        // "content" is read as a string and parsed again. If content is missing,
                        // optString gives "", the JSONObject constructor throws JSONException, and
                        // that exception leaves onSuccess through sneakyThrow.
                        String h5Url = new JSONObject(object.optString("content")).optString("verifySuccessH5Url");
                        if (requestCallback != null) {
                            requestCallback.onSuccess(h5Url, commonCode);
                        }
                    } else if (requestCallback != null) {
                        requestCallback.onError(desc, commonCode);
                    }
                } catch (Throwable e) {
                    // Catching Throwable also takes in runtime errors such as a ClassCastException
                    // from the response cast. All of them are rethrown as they are.
                    throw sneakyThrow(e);
                }
            }

            @Override
            public void onError(VolleyError error) {
                if (requestCallback != null) {
                    requestCallback.onFailure(UrlConfig.urlValue07);
                }
            }

            @Override
            public void onStart() {
                if (requestCallback != null) {
                    requestCallback.onStart();
                }
            }

            @Override
            public void onFinish() {
                if (requestCallback != null) {
                    requestCallback.onFinish();
                }
            }
        }).build().execute();
    }

    public static void verifyTransPassword(HashMap<String, Object> params, String passwordType, final PusherStatusCallback<PayConfirmBean> callback) {
        // passwordType travels as "netType" alongside the caller's params. A signed "000" reply
        // fills a PayConfirmBean from the nested content object.
        new MmdJsonRequest.Builder().setUrl(UrlConfig.urlValue04 + "security/verifyTransPasswordNew").setTag("pay_confirm_model").putParam("netType", passwordType).setParams(params).setCallback(new HttpRequest.SimpleCallback() {
            @Override
            public void onSuccess(Object response) {
                try {
                    JSONObject object = (JSONObject) response;
                    if (SignUtil.verifySign(object)) {
                        String commonCode = object.optString("code");
                        String desc = object.optString("desc");
                        if (commonCode.equals("000")) {
                            JSONObject object2 = new JSONObject(object.optString("content"));
                            // optInt gives 0 when payResultCode is missing or not numeric, so an
                            // absent code looks the same as a real 0 to callers.
                            int payResultCode = object2.optInt("payResultCode");
                            String title = object2.optString("title");
                            String content = object2.optString("content");
                            PayConfirmBean payConfirmBean = new PayConfirmBean();
                            payConfirmBean.setContent(content);
                            payConfirmBean.setTitle(title);
                            payConfirmBean.setPayResultCode(payResultCode);
                            if (callback != null) {
                                callback.onSuccess(payConfirmBean, commonCode);
                            }
                            return;
                        }
                        if (callback != null) {
                            callback.onError(desc, commonCode);
                        }
                    } else if (callback != null) {
                        // An unsigned or wrongly signed reply gets neither onSuccess nor onError,
                        // only onStatusChecked.
                        callback.onStatusChecked();
                    }
                } catch (Throwable undeclared) {
                    throw sneakyThrow(undeclared);
                }
            }

            @Override
            public void onError(VolleyError error) {
                if (callback != null) {
                    callback.onFailure(UrlConfig.urlValue04);
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
                if (callback != null) {
                    callback.onFinish();
                }
            }
        }).build().execute();
    }

    public void getUnpaidOrderDetail(final String orderNo, final PusherStatusCallback<OrderDetailBean> callback) {
        HashMap<String, Object> params = new HashMap<>();
        // The timestamp is epoch milliseconds as a decimal string, so each call signs a different
        // parameter set.
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("orderNo", orderNo);
        // The signature is computed while the map holds only timestamp and orderNo. Adding "sign"
        // before this line would put it inside the signed set.
        params.put("sign", SignUtil.signParams(params));
        new MmdJsonRequest.Builder().setUrl(UrlConfig.urlValue01 + "pay/getUnPaidOrderDetail").setTag("pay_confirm_model").setParams(params).setCallback(new HttpRequest.SimpleCallback() {
            @Override
            public void onSuccess(Object response) {
                try {
                    JSONObject object = (JSONObject) response;
                    if (SignUtil.verifySign(object)) {
                        String commonCode = object.optString("code");
                        String desc = object.optString("desc");
                        if (commonCode.equals("000")) {
                            // content arrives as a JSON string and is parsed again. If it is
                            // missing, the parse throws and the exception is rethrown below.
                            JSONObject object2 = new JSONObject(object.optString("content"));
                            OrderDetailBean orderDetailBean = new OrderDetailBean();
                            orderDetailBean.setPayTypeDesc(object2.optString("merchantImage"));
                            orderDetailBean.setMerchantName(object2.optString("merchantName"));
                            orderDetailBean.setMerchantClType(object2.optString("merchantClType"));
                            orderDetailBean.setInstalmentTip(object2.optString("merchantOrderId"));
                            orderDetailBean.setProductName(object2.optString("productName"));
                            orderDetailBean.setServiceFee(object2.optDouble("amount"));
                            orderDetailBean.setDiscountAmount(object2.optDouble("limit"));
                            orderDetailBean.setExtraDesc(object2.optString("extraDesc"));
                            orderDetailBean.setTermAmt(object2.optInt("termAmt"));
                            orderDetailBean.setTerm(object2.optInt("term"));
                            String productInfo = object2.optString("productInfo");
                            // The product fields and the merchandise list are set only when
                            // productInfo is present. Otherwise they keep whatever defaults
                            // OrderDetailBean has.
                            if (!StringUtils.isNull(productInfo)) {
                                JSONObject product = new JSONObject(productInfo);
                                orderDetailBean.setBankDesc(product.optString("freight"));
                                orderDetailBean.setStatus(product.optInt("merchantType"));
                                orderDetailBean.setInstallmentNum(product.optInt("merchandiseAmount"));
                                orderDetailBean.setMerchantId(product.optString("merchantId"));
                                // PayApi.this is needed because the parse helpers are instance
                                // methods of the outer class, called from inside the anonymous
                                // callback.
                                orderDetailBean.setMerchandiseList(PayApi.this.parseMerchandiseList(product));
                            }
                            orderDetailBean.setPayMode(object2.optInt("fee"));
                            // optJSONArray returns null when "coupons" is absent or not an array.
                            // parseCoupons then returns null, so the discount list can be null
                            // rather than empty.
                            orderDetailBean.setDiscountList(PayApi.this.parseCoupons(object2.optJSONArray("coupons")));
                            // The order id comes from the captured argument, not from the reply.
                            // This is why orderNo is declared final.
                            orderDetailBean.setOrderId(orderNo);
                            if (callback != null) {
                                callback.onSuccess(orderDetailBean, commonCode);
                            }
                            return;
                        }
                        if (callback != null) {
                            callback.onError(desc, commonCode);
                        }
                    } else if (callback != null) {
                        callback.onStatusChecked();
                    }
                } catch (Throwable undeclared) {
                    throw sneakyThrow(undeclared);
                }
            }

            @Override
            public void onError(VolleyError error) {
                if (callback != null) {
                    callback.onFailure(UrlConfig.urlValue01);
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
     * Always returns a list, which is empty when "merchandiseInfo" is missing or has no elements.
     * getJSONObject throws JSONException if any element is not an object, and that aborts the
     * whole parse.
     */
    private ArrayList<MerchandiseInfoBean> parseMerchandiseList(JSONObject jsonObject) throws JSONException {
        ArrayList<MerchandiseInfoBean> list = new ArrayList<>();
        JSONArray array = jsonObject.optJSONArray("merchandiseInfo");
        if (array != null && array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                MerchandiseInfoBean merchandiseInfoBean = new MerchandiseInfoBean();
                merchandiseInfoBean.setMerchandiseId(object.optString("merchandiseId"));
                merchandiseInfoBean.setMerchandiseName(object.optString("merchandiseName"));
                merchandiseInfoBean.setMerchandiseCode(object.optString("merchandiseDescription"));
                merchandiseInfoBean.setMerchandiseType(object.optInt("merchandiseAmount"));
                merchandiseInfoBean.setMerchandiseCount(object.optInt("merchandiseCount"));
                merchandiseInfoBean.setMerchandiseSpec(object.optString("merchandiseLogo"));
                merchandiseInfoBean.setMerchandiseImage(object.optString("merchandiseColour"));
                merchandiseInfoBean.setMerchandiseImage(object.optString("merchandiseWeight"));
                merchandiseInfoBean.setSubMerchandiseId(object.optString("subMerchandiseId"));
                list.add(merchandiseInfoBean);
            }
        }
        return list;
    }

    private List<CouponBean> parseCoupons(JSONArray array) throws JSONException {
        // The list stays null until the first element is seen. A null or empty array therefore
        // returns null, not an empty list.
        List<CouponBean> couponBeans = null;
        if (array != null && array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                if (couponBeans == null) {
                    couponBeans = new ArrayList<>();
                }
                JSONObject object = array.getJSONObject(i);
                String couponId = object.optString("couponId");
                String couponCode = object.optString("couponCode");
                String couponName = object.optString("couponName");
                int couponType = object.optInt("couponType");
                // optInt truncates fractional values: an amount of 5.5 becomes 5.
                int couponAmount = object.optInt("couponAmount");
                String couponDiscount = object.optString("couponDiscount");
                CouponBean bean = new CouponBean();
                bean.setCouponName(couponName);
                bean.setDiscountAmount(couponAmount);
                bean.setDiscountDesc(couponDiscount);
                bean.setPosition(couponType);
                bean.setCouponId(couponId);
                bean.setCouponCode(couponCode);
                // Only the first coupon in server order is preselected. With three coupons, index
                // 0 is selected and indexes 1 and 2 keep the bean's default.
                if (i == 0) {
                    bean.setSelected(true);
                }
                couponBeans.add(bean);
            }
        }
        return couponBeans;
    }

    public void queryPayResult(String orderId, PusherStatusCallback<String> callback) {
        // Delegates entirely to OrderApi.cancelOrder with the same id and callback. Nothing else
        // is sent from here.
        OrderApi.cancelOrder(orderId, callback);
    }

    public void clearPayCache() {
        // This clears the same PreferenceStore mall order id that saveMallOrderId writes.
        PreferenceStore.clearMallOrderId();
    }

    public void saveShippingAddress(AddressBean bean, String orderNo, String colNo, final RequestCallback<String> requestCallback) {
        HashMap<String, Object> params = new HashMap<>();
        // bean must be non-null, because its getters are called directly to build the parameters.
        params.put("area", bean.getArea());
        params.put("detailAddr", bean.getDetailAddr());
        params.put("receiverName", bean.getReceiverName());
        params.put("receiverPhone", bean.getReceiverPhone());
        params.put("walletOrderNo", orderNo);
        params.put("collectionsOrderNo", colNo);
        // The address is always submitted with isDefaultAddr 0 from this method.
        params.put("isDefaultAddr", Integer.valueOf(0));
        new MmdJsonRequest.Builder().setUrl(UrlConfig.urlValue07 + "v2/address/saveShippingAddress").setTag("tag_save_address").setParams(params).setCallback(new HttpRequest.SimpleCallback() {
            @Override
            public void onSuccess(Object response) {
                JSONObject object = (JSONObject) response;
                String commonCode = object.optString("code");
                String desc = object.optString("desc");
                // There is no signature check here. On "000" the server's desc is what onSuccess
                // receives.
                if (commonCode.equals("000")) {
                    if (requestCallback != null) {
                        requestCallback.onSuccess(desc, commonCode);
                    }
                } else if (requestCallback != null) {
                    requestCallback.onError(desc, commonCode);
                }
            }

            @Override
            public void onError(VolleyError error) {
                if (requestCallback != null) {
                    requestCallback.onFailure(UrlConfig.urlValue07);
                }
            }

            @Override
            public void onStart() {
                if (requestCallback != null) {
                    requestCallback.onStart();
                }
            }

            @Override
            public void onFinish() {
                if (requestCallback != null) {
                    requestCallback.onFinish();
                }
            }
        }).build().execute();
    }

    /**
     * Cancels the address and pay-confirm tags plus the OrderApi and PublicKeyHelper requests.
     * "pay_confirm_pwd_2" and "tag_update_pay_status" are not in this list.
     */
    public void cancelAll() {
        // "pay_confirm_model" covers both verifyTransPassword and getUnpaidOrderDetail.
        HttpRequest.cancelByTag("pay_confirm_model");
        HttpRequest.cancelByTag("tag_save_address");
        HttpRequest.cancelByTag("tag_get_default_address");
        OrderApi.cancelBindFundRequest();
        OrderApi.cancelCanPayRequest();
        OrderApi.cancelRepayPlanRequest();
        PublicKeyHelper.cancelAll();
    }

    public void fetchMerchantInfo(RequestCallback<LabelValue> callback) {
        // A plain pass-through. The callback's events come from PublicKeyHelper, not from this
        // class.
        PublicKeyHelper.fetchPublicKey(callback);
    }

    public void getRemainingRetryTimes(PusherStatusCallback<Integer> callback) {
        // A plain pass-through to PayPwdHelper.checkPayPwdLocked. The Integer result is whatever
        // that helper reports.
        PayPwdHelper.checkPayPwdLocked(callback);
    }

    public void updatePayStatus(Map<String, Object> params, final RequestCallback<String> callback) {
        // Sent through OkHttpManager with CacheMode.NO_CACHE, tagged "tag_update_pay_status".
        // Neither cancel method in this class aborts it.
        OkHttpManager.postRequest(UrlConfig.urlValue07 + "v2/order/updatePayStatus").setTag("tag_update_pay_status").params(params).cacheMode(CacheMode.NO_CACHE).execute(new JsonResponseHandler() {
            @Override
            public void onJsonSuccess(JSONObject response, Call call) {
                String code = response.optString("code");
                if (code.equals("000")) {
                    if (callback != null) {
                        // Success passes an empty string instead of desc, so callers only get the
                        // code.
                        callback.onSuccess("", code);
                    }
                } else if (callback != null) {
                    String errorText = response.optString("desc");
                    callback.onError(errorText, code);
                }
            }

            @Override
            public void onDisconnected(BaseRequest request) {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onFailure(JSONObject response, Exception exception) {
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onCallFailedWithResponse(Call call, Response response, Exception e) {
                if (callback != null) {
                    // Reports the actual request URL taken from the okhttp Call. The
                    // MmdJsonRequest methods in this class report a UrlConfig base value instead.
                    callback.onFailure(call.request().url().toString());
                }
            }
        });
    }

    public void saveMallOrderId(String orderId) {
        PreferenceStore.saveMallOrderId(orderId);
    }

    public void queryOrderDetail(HashMap<String, Object> params, PusherStatusCallback<InstallmentBean> callback) {
        // A plain pass-through to OrderApi.queryRepayPlan with the caller's params unchanged.
        OrderApi.queryRepayPlan(params, callback);
    }

    public void getDefaultAddress(final RequestCallback<AddressBean> callback) {
        // Sends no parameters and sets a retry count of 1 on the builder.
        new MmdJsonRequest.Builder().setUrl(UrlConfig.urlValue07 + "address/getDefaultAddress").setTag("tag_get_default_address").setRetryCount(1).setCallback(new HttpRequest.SimpleCallback() {
            @Override
            public void onSuccess(Object response) {
                JSONObject object = (JSONObject) response;
                String commonCode = object.optString("code");
                String desc = object.optString("desc");
                if (commonCode.equals("000")) {
                    // Unlike the methods that parse content as a string, this one reads it
                    // directly as an object. optJSONObject gives null when content is missing or
                    // not an object.
                    JSONObject content = object.optJSONObject("content");
                    AddressBean addressBean = null;
                    if (content != null) {
                        addressBean = new AddressBean();
                        String area = content.optString("area");
                        String detailAddr = content.optString("detailAddr");
                        String receiverName = content.optString("receiverName");
                        String receiverPhone = content.optString("receiverPhone");
                        addressBean.setArea(area);
                        addressBean.setDetailAddr(detailAddr);
                        addressBean.setReceiverName(receiverName);
                        addressBean.setReceiverPhone(receiverPhone);
                    }
                    if (callback != null) {
                        // A "000" reply without a content object still succeeds, with a null
                        // address. Callers must treat null as "no default address".
                        callback.onSuccess(addressBean, commonCode);
                        return;
                    }
                    return;
                }
                if (callback != null) {
                    callback.onError(desc, commonCode);
                }
            }

            @Override
            public void onError(VolleyError error) {
                if (callback != null) {
                    callback.onFailure(UrlConfig.urlValue07);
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
}
