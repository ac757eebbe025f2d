/*
 * Calls the payment backend and turns its JSON replies into beans for the caller's callback. Each
 * public request method posts form parameters to a path under UrlConfig.apiBaseUrl, with a tag and
 * caching turned off, and passes an anonymous BaseMmdResponseHandler. Its parseResponse reads code
 * and desc and fills data only when code is "000", using one of the private parse helpers. Its
 * onSuccess then sends that result to the callback's onSuccess or onError, and its other hooks
 * forward to the callback's onFinish, onFailure and onStart. A null callback is accepted in every
 * method, and the request tags let clearPaymentCaches cancel calls still in flight.
 */
package cn.caltelio.antifraud;

import java.io.IOException;
import cn.caltelio.mmd.common.model.bean.PaymentParams;
import cn.caltelio.mmd.common.model.helper.BaseMmdResponseHandler;
import cn.caltelio.mmd.common.model.helper.MmdResponse;
import cn.caltelio.mmd.common.model.helper.PreferenceStore;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.common.model.helper.VtCallback;
import cn.caltelio.mmd.wallet.pay.model.bean.MerchandiseItemBean;
import cn.caltelio.mmd.wallet.pay.model.bean.PayDetailItem;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.okhttp.cache.CacheMode;
import cn.caltelio.okhttp.request.BaseRequest;
import cn.caltelio.utillib.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentApi {
    /**
     * Builds one MerchandiseItemBean per element of currentPayChannels, in array order, passing
     * code, icon and name to the constructor. An empty array gives an empty list. The result is
     * always an ArrayList, which the cast in getPayMethods relies on.
     */
    private List<MerchandiseItemBean> parsePayMethods(JSONArray paymentArray) {
        List<MerchandiseItemBean> payMethods = new ArrayList();
        for (int i = 0; i < paymentArray.length(); i++) {
            JSONObject item = paymentArray.optJSONObject(i);
            payMethods.add(new MerchandiseItemBean(item.optString("payMethodCode"), item.optString("payMethodIcon"), item.optString("payMethodName")));
        }
        return payMethods;
    }

    /**
     * Maps each month-plan element to a PayDetailItem, keeping array order. Both money fields go
     * through StringUtils.formatAmount, while period stays an int. A missing monthPay key reads as
     * 0 through optLong, so formatAmount receives 0 rather than the call failing.
     */
    private List<PayDetailItem> parseMonthPayInfos(JSONArray monthPayInfosArray) {
        List<PayDetailItem> orderPayBeans = new ArrayList();
        for (int i = 0; i < monthPayInfosArray.length(); i++) {
            JSONObject item = monthPayInfosArray.optJSONObject(i);
            orderPayBeans.add(new PayDetailItem(StringUtils.formatAmount(item.optLong("monthPay")), item.optInt("period"), item.optString("preFeeInfo"), StringUtils.formatAmount(item.optLong("repayAmount"))));
        }
        return orderPayBeans;
    }

    /**
     * Copies eight string fields of the content object into a new PaymentParams, one fixed reply
     * key per setter. Because optString is used, a key absent from the reply becomes an empty
     * string, not null.
     */
    private PaymentParams parseWxPayInfo(JSONObject wxInfoObject) {
        PaymentParams wxPayInfoBean = new PaymentParams();
        wxPayInfoBean.setAppId(wxInfoObject.optString("appid"));
        wxPayInfoBean.setReturnUrl(wxInfoObject.optString("noncestr"));
        wxPayInfoBean.setChannel(wxInfoObject.optString("package"));
        wxPayInfoBean.setPartnerId(wxInfoObject.optString("partnerid"));
        wxPayInfoBean.setSign(wxInfoObject.optString("paySign"));
        wxPayInfoBean.setNotifyUrl(wxInfoObject.optString("prepayid"));
        wxPayInfoBean.setTimestamp(wxInfoObject.optString("timestamp"));
        wxPayInfoBean.setPayType(wxInfoObject.optString("weixinPaymentSerialNo"));
        return wxPayInfoBean;
    }

    /**
     * Static and free of network work. It passes false to PreferenceStore and returns its answer
     * unchanged.
     */
    public static boolean getBeginnersFinishStatus() {
        return PreferenceStore.loadBeginnersFinishStatus(false);
    }

    /**
     * Cancels pending requests by tag rather than clearing stored data. The request methods below
     * use the tags transNum, paymentMethod, memePayInfo and wxPaymentInfo, so calling this stops
     * any of those calls that have not yet finished.
     */
    public void clearPaymentCaches() {
        OkHttpManager.cancelRequest("paymentMethod");
        OkHttpManager.cancelRequest("memePayInfo");
        OkHttpManager.cancelRequest("transNum");
        OkHttpManager.cancelRequest("wxPaymentInfo");
        OkHttpManager.cancelRequest("wxPaymentResult");
    }

    /**
     * Asks the server to create a wallet order for an order number and instalment period. On "000"
     * the callback receives the walletTransNum string from the reply's content.
     */
    public void createWalletOrder(String orderNo, int period, String tdId, PusherStatusCallback<String> callback) {
        HashMap<String, Object> reqMap = new HashMap<>();
        reqMap.put("orderNo", orderNo);
        reqMap.put("period", period);
        reqMap.put("tdId", tdId);
        // Milliseconds since the epoch, sent as a string and included in the map before signing.
        reqMap.put("timestamp", String.valueOf(System.currentTimeMillis()));
        // signParams is handed the map as it stands at this point: orderNo, period, tdId and
        // timestamp, but not sign itself. Any field added after this line would not be part of
        // what was signed.
        reqMap.put("sign", SignUtil.signParams(reqMap));
        // Uses the transNum tag, which is one of the tags clearPaymentCaches cancels.
        OkHttpManager.postRequest(UrlConfig.apiBaseUrl + "v2/order/createWalletOrder").tag("transNum").cacheMode(CacheMode.NO_CACHE).params(reqMap).execute(new BaseMmdResponseHandler<String>() {
            @Override
            public void onSuccess(MmdResponse<String> mmdBean, Call call, Response response) {
                // "000" marks a successful response
                if (mmdBean.code.equals("000")) {
                    if (callback != null) {
                        callback.onSuccess(mmdBean.data, mmdBean.code);
                        return;
                    }
                    return;
                }
                // This is reached for any code other than "000". For example, when the reply has
                // no code key, optString yields "", so the callback gets onError with desc.
                if (callback != null) {
                    callback.onError(mmdBean.desc, mmdBean.code);
                }
            }

            @Override
            public void onFailure(MmdResponse<String> mmdResponse, Exception exception) {
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public MmdResponse<String> parseResponse(Response baseResponse) throws JSONException, IOException {
                // Reads the whole body into a string. If the body is not a JSON object, the
                // constructor throws JSONException, which leaves through this method's throws
                // clause.
                JSONObject jsonObject = new JSONObject(baseResponse.body().string());
                MmdResponse<String> cls = new MmdResponse();
                cls.code = jsonObject.optString("code");
                cls.desc = jsonObject.optString("desc");
                // data is set only on success. For any other code it keeps whatever value the new
                // MmdResponse gave it, and onSuccess then takes the onError path without reading
                // it.
                if (cls.code.equals("000")) {
                    cls.data = jsonObject.optJSONObject("content").optString("walletTransNum");
                }
                return cls;
            }

            @Override
            public void onCallFailedWithResponse(Call call, Response response, Exception e) {
                if (callback != null) {
                    // The callback receives the request URL as text, not the exception or the
                    // response.
                    callback.onFailure(call.request().url().toString());
                }
            }

            @Override
            public void onDisconnected(BaseRequest baseRequest) {
                if (callback != null) {
                    callback.onStart();
                }
            }
        });
    }

    /**
     * Loads the pay channels currently offered. The request carries a single payChannel parameter
     * with the fixed value "2".
     */
    public void getPayMethods(VtCallback<ArrayList<MerchandiseItemBean>> vtCallback) {
        OkHttpManager.postRequest(UrlConfig.apiBaseUrl + "v2/pay/getCurrentPayChannel").tag("paymentMethod").cacheMode(CacheMode.NO_CACHE).params("payChannel", "2", new boolean[0]).execute(new BaseMmdResponseHandler<List<MerchandiseItemBean>>() {
            @Override
            public void onFailure(MmdResponse<List<MerchandiseItemBean>> response, Exception exception) {
                if (vtCallback != null) {
                    vtCallback.onFinish();
                }
            }

            @Override
            public void onSuccess(MmdResponse<List<MerchandiseItemBean>> mmdBean, Call call, Response response) {
                if (vtCallback != null) {
                    if (mmdBean.code.equals("000")) {
                        // This raw cast holds because parsePayMethods builds an ArrayList. It is
                        // reached only on "000", when data has been set.
                        vtCallback.onSuccess((ArrayList) mmdBean.data, mmdBean.code);
                    } else {
                        vtCallback.onError(mmdBean.desc, mmdBean.code);
                    }
                }
            }

            @Override
            public MmdResponse<List<MerchandiseItemBean>> parseResponse(Response baseResponse) throws JSONException, IOException {
                MmdResponse<List<MerchandiseItemBean>> cls = new MmdResponse();
                JSONObject jsonObject = new JSONObject(baseResponse.body().string());
                cls.code = jsonObject.optString("code");
                cls.desc = jsonObject.optString("desc");
                if (cls.code.equals("000")) {
                    // The list sits two levels deep, in content.currentPayChannels, unlike
                    // getMonthPayInfo, whose content is itself the array.
                    cls.data = parsePayMethods(jsonObject.optJSONObject("content").optJSONArray("currentPayChannels"));
                }
                return cls;
            }

            @Override
            public void onCallFailedWithResponse(Call call, Response response, Exception e) {
                if (vtCallback != null) {
                    vtCallback.onFailure(call.request().url().toString());
                }
            }

            @Override
            public void onDisconnected(BaseRequest baseRequest) {
                if (vtCallback != null) {
                    vtCallback.onStart();
                }
            }
        });
    }

    /**
     * Fetches the instalment options for one order, sending only orderNo. The callback receives
     * one PayDetailItem per plan.
     */
    public void getMonthPayInfo(String orderNo, VtCallback<ArrayList<PayDetailItem>> vtCallback) {
        OkHttpManager.postRequest(UrlConfig.apiBaseUrl + "v2/order/getMonthpayInfo").tag("memePayInfo").cacheMode(CacheMode.NO_CACHE).params("orderNo", orderNo, new boolean[0]).execute(new BaseMmdResponseHandler<List<PayDetailItem>>() {
            @Override
            public void onFailure(MmdResponse<List<PayDetailItem>> response, Exception exception) {
                if (vtCallback != null) {
                    vtCallback.onFinish();
                }
            }

            @Override
            public void onSuccess(MmdResponse<List<PayDetailItem>> mmdBean, Call call, Response response) {
                if (vtCallback != null) {
                    if (mmdBean.code.equals("000")) {
                        // As in getPayMethods, the cast relies on parseMonthPayInfos returning an
                        // ArrayList.
                        vtCallback.onSuccess((ArrayList) mmdBean.data, mmdBean.code);
                    } else {
                        vtCallback.onError(mmdBean.desc, mmdBean.code);
                    }
                }
            }

            @Override
            public MmdResponse<List<PayDetailItem>> parseResponse(Response baseResponse) throws JSONException, IOException {
                MmdResponse<List<PayDetailItem>> cls = new MmdResponse();
                JSONObject jsonObject = new JSONObject(baseResponse.body().string());
                cls.code = jsonObject.optString("code");
                cls.desc = jsonObject.optString("desc");
                if (cls.code.equals("000")) {
                    // Here content is read as a JSON array directly, not as an object holding one.
                    cls.data = parseMonthPayInfos(jsonObject.optJSONArray("content"));
                }
                return cls;
            }

            @Override
            public void onCallFailedWithResponse(Call call, Response response, Exception e) {
                if (vtCallback != null) {
                    vtCallback.onFailure(call.request().url().toString());
                }
            }

            @Override
            public void onDisconnected(BaseRequest baseRequest) {
                if (vtCallback != null) {
                    vtCallback.onStart();
                }
            }
        });
    }

    /**
     * Sends the caller's map as it is. Unlike createWalletOrder, nothing is added to it here, so
     * no timestamp or sign is included unless the caller supplies them. On "000" the callback gets
     * a PaymentParams built from the reply's content.
     */
    public void submitWxPayment(HashMap<String, Object> params, PusherStatusCallback<PaymentParams> callback) {
        OkHttpManager.postRequest(UrlConfig.apiBaseUrl + "v2/weixinpay/unifiedOrderForApp").tag("wxPaymentInfo").cacheMode(CacheMode.NO_CACHE).params(params).execute(new BaseMmdResponseHandler<PaymentParams>() {
            @Override
            public void onSuccess(MmdResponse<PaymentParams> mmdBean, Call call, Response response) {
                if (mmdBean.code.equals("000")) {
                    if (callback != null) {
                        callback.onSuccess(mmdBean.data, mmdBean.code);
                        return;
                    }
                    return;
                }
                if (callback != null) {
                    callback.onError(mmdBean.desc, mmdBean.code);
                }
            }

            @Override
            public void onFailure(MmdResponse<PaymentParams> mmdResponse, Exception exception) {
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public MmdResponse<PaymentParams> parseResponse(Response baseResponse) throws JSONException, IOException {
                JSONObject jsonObject = new JSONObject(baseResponse.body().string());
                MmdResponse<PaymentParams> mmdcls = new MmdResponse();
                mmdcls.code = jsonObject.optString("code");
                mmdcls.desc = jsonObject.optString("desc");
                if (mmdcls.code.equals("000")) {
                    // The whole content object is handed to parseWxPayInfo, which copies its
                    // fields into the PaymentParams passed to the callback.
                    mmdcls.data = parseWxPayInfo(jsonObject.optJSONObject("content"));
                }
                return mmdcls;
            }

            @Override
            public void onCallFailedWithResponse(Call call, Response response, Exception e) {
                if (callback != null) {
                    callback.onFailure(call.request().url().toString());
                }
            }

            @Override
            public void onDisconnected(BaseRequest baseRequest) {
                if (callback != null) {
                    callback.onStart();
                }
            }
        });
    }
}
