/*
 * Sends three signed form requests for a cash-loan order and turns each JSON reply into calls on a
 * PusherStatusCallback. The first confirms the order, with optional activity data. The second
 * fetches the order's agreement texts, and the third cancels the order. Each method fills a
 * parameter map with a timestamp and the order number, signs it with SignUtil, and builds an
 * MmdJsonRequest against urlValue02 with a retry count of 1. Every reply first goes through
 * SignUtil.verifySign. A failed check ends in onStatusChecked, code "000" ends in onSuccess with
 * the parsed content, and any other code ends in onError with desc and code. A transport error
 * ends in onFailure with the base URL. All three requests share one tag, so cancelRequests stops
 * them together.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.bean.AgreementBean;
import cn.caltelio.mmd.common.model.bean.CashLoanStatusBean;
import cn.caltelio.mmd.common.model.helper.MmdJsonRequest;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.utillib.StringUtil;
import cn.caltelio.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lombok.SneakyThrows;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CashLoanSignRequester {

    /**
     * Tag cancelled through OkHttpManager in cancelRequests, separately from the HttpRequest tags
     * cancelled there.
     */
    private static final Object CHOOSE_COUPON_TAG = "CASH_LOAN_CHOOSE_COUPON";

    /**
     * Copies desc and remark from the parsed content into a new bean, with optString giving an
     * empty string for a missing key. A null object gives a bean with both fields left unset, so
     * the caller always gets a non-null result.
     */
    private CashLoanStatusBean parseStatus(JSONObject object) {
        CashLoanStatusBean bean = new CashLoanStatusBean();
        if (object != null) {
            String desc = object.optString("desc");
            String remark = object.optString("remark");
            bean.setDesc(desc);
            bean.setRemark(remark);
        }
        return bean;
    }

    /**
     * Maps each array element to an AgreementBean, protocolName to title and protocolContent to
     * desc. A key that is absent leaves that field unset rather than empty. A null array gives an
     * empty list.
     */
    private List<AgreementBean> parseProtocols(JSONArray array) {
        List<AgreementBean> list = new ArrayList<>();
        if (array != null) {
            try {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    if (object != null) {
                        AgreementBean bean = new AgreementBean();
                        if (object.has("protocolName")) {
                            bean.setTitle(object.optString("protocolName"));
                        }
                        if (object.has("protocolContent")) {
                            bean.setDesc(object.optString("protocolContent"));
                        }
                        list.add(bean);
                    }
                }
            } catch (JSONException e) {
                // A JSONException from a non-object element ends the loop here, so the returned
                // list keeps only the beans read before that element.
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * 提交订单
     *
     * @param orderNo      订单编号
     * @param couponNo     活动编号
     * @param couponTypeId 活动代码
     * @param callback     响应回调
     */
    public void commitOrder(String orderNo, String couponNo, String couponTypeId, PusherStatusCallback<CashLoanStatusBean> callback) {
        HashMap<String, Object> items = new HashMap<>();
        // The timestamp goes in as a string. It must be in the map before signing, because
        // signParams covers only the keys present at that moment.
        items.put("timestamp", String.valueOf(System.currentTimeMillis()));
        items.put("orderNo", orderNo);
        // Blank coupon values are left out entirely rather than sent empty, so they are also
        // absent from the signed set.
        if (!StringUtil.isNull(couponNo)) {
            items.put("activityNo", couponNo);
        }
        if (!StringUtil.isNull(couponTypeId)) {
            items.put("activityCode", couponTypeId);
        }
        // The sign is computed over the other parameters and added last, so it is not part of its
        // own input. A parameter put after this line would not be covered by it.
        String sign = SignUtil.signParams(items);
        items.put("sign", sign);
        // This tag is the same one the other two requests use, so cancelling it stops any of them
        // in flight.
        new MmdJsonRequest.Builder().setUrl(UrlConfig.urlValue02 + "order/confirmSigned").setRetryCount(1).setTag("requestProtocol").setParams(items).setCallback(new HttpRequest.SimpleCallback() {
            @Override
            public void onStart() {
                DebugLogger.logInfo("CashLoanSignModel:commitOrder onPreExecute");
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onSuccess(Object response) {
                // Forwards to the typed overload below, which is not an override and is reached
                // only through this cast. A response that is not a JSONObject makes the cast throw
                // ClassCastException.
                onSuccess((JSONObject) response);
            }

            @SneakyThrows
            public void onSuccess(JSONObject response) {
                DebugLogger.logInfo("CashLoanSignModel:commitOrder OnResponse.The response is " + response.toString());
                if (callback != null) {
                    // A reply that fails the signature check is reported through onStatusChecked
                    // and goes no further, so neither onSuccess nor onError fires for it.
                    boolean status = SignUtil.verifySign(response);
                    if (!status) {
                        callback.onStatusChecked();
                        return;
                    }
                    String code = response.optString("code");
                    String desc = response.optString("desc");
                    // optString returns an empty string for a missing code, so equals never sees
                    // null, and only the exact string "000" counts as success.
                    if (code.equals("000")) {
                        String content = response.optString("content");
                        // If content is missing or not an object, object stays null and
                        // parseStatus yields a bean with desc and remark unset.
                        JSONObject object = null;
                        try {
                            object = new JSONObject(content);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        CashLoanStatusBean status2 = parseStatus(object);
                        callback.onSuccess(status2, code);
                    } else {
                        callback.onError(desc, code);
                    }
                }
            }

            @Override
            public void onFinish() {
                DebugLogger.logInfo("CashLoanSignModel:commitOrder OnPostExecute");
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onError(VolleyError error) {
                DebugLogger.logInfo("CashLoanSignModel:commitOrder OnErrorResponse.The error is " + error.getMessage());
                if (null != callback) {
                    // Reports the configured base URL, not the full endpoint, so every request in
                    // this class reports the same value on a transport error.
                    callback.onFailure(UrlConfig.urlValue02);
                }
            }
        }).build().execute();
    }

    /**
     * 获取协议内容
     *
     * @param orderNo  : 订单编号
     * @param couponNo : 活动编号
     * @param callback : 响应回调
     */
    public void requestProtocol(String orderNo, String couponNo, PusherStatusCallback<List<AgreementBean>> callback) {
        HashMap<String, Object> items = new HashMap<>();
        items.put("timestamp", String.valueOf(System.currentTimeMillis()));
        items.put("orderNo", orderNo);
        if (!StringUtil.isNull(couponNo)) {
            items.put("activityNo", couponNo);
        }
        String sign = SignUtil.signParams(items);
        items.put("sign", sign);
        // Same signing and callback flow as commitOrder, with activityNo as the only optional
        // parameter.
        new MmdJsonRequest.Builder().setUrl(UrlConfig.urlValue02 + "protocol/getProtocol").setRetryCount(1).setTag("requestProtocol").setParams(items).setCallback(new HttpRequest.SimpleCallback() {
            @Override
            public void onStart() {
                DebugLogger.logInfo("CashLoanSignModel:requestProtocol onPreExecute");
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onSuccess(Object response) {
                onSuccess((JSONObject) response);
            }

            @SneakyThrows
            public void onSuccess(JSONObject response) {
                DebugLogger.logInfo("CashLoanSignModel:requestProtocol OnResponse.The response is " + response.toString());
                if (callback != null) {
                    boolean status = SignUtil.verifySign(response);
                    if (!status) {
                        callback.onStatusChecked();
                        return;
                    }
                    String code = response.optString("code");
                    String desc = response.optString("desc");
                    if (code.equals("000")) {
                        String content = response.optString("content");
                        // A content that is not JSON array text makes this constructor throw
                        // JSONException, for example the empty string optString gives for a
                        // missing key. @SneakyThrows lets that exception leave onSuccess
                        // undeclared, so neither onSuccess nor onError is called for that reply.
                        JSONArray array = new JSONArray(content);
                        List<AgreementBean> list = parseProtocols(array);
                        callback.onSuccess(list, code);
                    } else {
                        callback.onError(desc, code);
                    }
                }
            }

            @Override
            public void onFinish() {
                DebugLogger.logInfo("CashLoanSignModel:requestProtocol OnPostExecute");
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onError(VolleyError error) {
                DebugLogger.logInfo("CashLoanSignModel:requestProtocol OnErrorResponse.The error is " + error.getMessage());
                if (null != callback) {
                    callback.onFailure(UrlConfig.urlValue02);
                }
            }
        }).build().execute();
    }

    /**
     * 取消订单
     *
     * @param orderNo  订单编号
     * @param callback 响应回调
     */
    public void cancelSignOrder(String orderNo, PusherStatusCallback<Object> callback) {
        HashMap<String, Object> items = new HashMap<>();
        items.put("timestamp", String.valueOf(System.currentTimeMillis()));
        // Only the timestamp and the order number are signed for a cancel.
        items.put("orderNo", orderNo);
        String sign = SignUtil.signParams(items);
        items.put("sign", sign);

        new MmdJsonRequest.Builder().setUrl(UrlConfig.urlValue02 + "order/cancelOrder").setRetryCount(1).setTag("requestProtocol").setParams(items).setCallback(new HttpRequest.SimpleCallback() {
            @Override
            public void onStart() {
                DebugLogger.logInfo("CashLoanSignModel:cancelSignOrder onPreExecute");
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onSuccess(Object response) {
                onSuccess((JSONObject) response);
            }

            public void onSuccess(JSONObject response) {
                DebugLogger.logInfo("CashLoanSignModel:cancelSignOrder OnResponse.The response is " + response.toString());
                if (callback != null) {
                    boolean status = SignUtil.verifySign(response);
                    if (!status) {
                        callback.onStatusChecked();
                        return;
                    }
                    String code = response.optString("code");
                    String desc = response.optString("desc");
                    if (code.equals("000")) {
                        // A successful cancel carries no payload, so the callback gets null data
                        // along with the code.
                        callback.onSuccess(null, code);
                    } else {
                        callback.onError(desc, code);
                    }
                }
            }

            @Override
            public void onFinish() {
                DebugLogger.logInfo("CashLoanSignModel:cancelSignOrder OnPostExecute");
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onError(VolleyError error) {
                DebugLogger.logInfo("CashLoanSignModel:cancelSignOrder OnErrorResponse.The error is " + error.getMessage());
                if (null != callback) {
                    callback.onFailure(UrlConfig.urlValue02);
                }
            }
        }).build().execute();
    }

    /**
     * The first tag covers all three requests built in this class. The coupon tag goes through
     * OkHttpManager rather than HttpRequest.
     */
    public void cancelRequests() {
        HttpRequest.cancelByTag("requestProtocol");
        HttpRequest.cancelByTag("requestCancelSign");
        HttpRequest.cancelByTag("requestSign");
        OkHttpManager.cancelRequest(CHOOSE_COUPON_TAG);
    }
}
