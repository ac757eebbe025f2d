/*
 * Sends the app's repayment requests and turns their JSON replies into beans for a
 * PusherStatusCallback: the repayment list, a new repayment order, a prepay id, a payment result
 * and an order's agreements. The list, order and agreement requests add a timestamp and a
 * SignUtil.signParams sign themselves, while getPrepayId and getRepayResult send the caller's map
 * as given. Every reply handler first runs SignUtil.verifySign and sends a failed check to
 * onStatusChecked; it then reads code, where "000" leads to parsing the content string and any
 * other code to onError with the desc text. Each request carries a tag, and cancelRequests cancels
 * the list, prepay, result and create-order tags. Any callback may be null and is checked before
 * every use.
 */
package cn.caltelio.antifraud;

import okhttp3.Call;
import okhttp3.Response;

import cn.caltelio.mmd.common.model.bean.AgreementBean;
import cn.caltelio.mmd.common.model.bean.PaymentParams;
import cn.caltelio.mmd.common.model.helper.JsonResponseHandler;
import cn.caltelio.mmd.common.model.helper.MmdJsonRequest;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.okhttp.request.BaseRequest;
import cn.caltelio.utillib.StringUtils;
import cn.caltelio.volley.VolleyError;

import com.mob.tools.utils.Data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import lombok.SneakyThrows;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Repayment API
 */
public class RepaymentApi {
    /**
     * Built from this object's default toString, the class name and hash code, so each instance
     * has its own list tag and cancelling it leaves other instances' list requests alone.
     */
    public final String requestTag = "get_repay_list_" + this.toString();

    /**
     * Missing amount reads as 0 and a missing repayOrderNo as an empty string, as optInt and
     * optString return.
     */
    private RepayOrder parseRepayOrder(JSONObject obj) throws JSONException {
        RepayOrder repayOrder = new RepayOrder();
        repayOrder.setRepayAmount(obj.optInt("amount"));
        repayOrder.setRepayOrderNo(obj.optString("repayOrderNo"));
        List<Integer> payChannelList = new ArrayList();
        JSONArray payChannels = obj.optJSONArray("payChannel");
        if (payChannels != null && payChannels.length() > 0) {
            for (int i = 0; i < payChannels.length(); ++i) {
                // Each channel entry must be a JSON object, or getJSONObject throws; its key
                // field, or 0 when absent, becomes one channel.
                payChannelList.add(payChannels.getJSONObject(i).optInt("key"));
            }
            // Set only inside the if, so an absent or empty array leaves payChannels null rather
            // than an empty list.
            repayOrder.setPayChannels(payChannelList);
        }

        return repayOrder;
    }

    /**
     * Flattens the orders into one list in display order: for each order a header row (itemType
     * 0), then one row per term (itemType 1), then a clear-all row (itemType 2) when showClear is
     * 1. For example an order with two terms and showClear 1 yields four rows, and one with no
     * termList and showClear 0 yields one. Callers pass the same type they sent to the server.
     */
    private ArrayList<RepayItem> parseRepayItems(JSONArray contentArray, int type) throws JSONException {
        // A null array gives a logged error and an empty list rather than an exception.
        if (contentArray == null) {
            DebugLogger.logError("WalletRepaymentListModel : error or empty response");
            return new ArrayList();
        } else {
            ArrayList<RepayItem> items = new ArrayList();

            for (int i = 0; i < contentArray.length(); ++i) {
                // The cast throws ClassCastException if an entry is not a JSON object, which ends
                // parsing of the whole list.
                JSONObject order = (JSONObject) contentArray.get(i);
                RepayItem item = new RepayItem();
                // Only type -1 makes header and term rows clearable; any other value, including 0,
                // leaves them not clearable.
                if (type == -1) {
                    item.setClearable(true);
                } else {
                    item.setClearable(false);
                }

                item.setItemType(0);
                item.setOrderNo(order.optString("orderNo"));
                item.setBaseOrderNo(order.optString("baseOrderNo"));
                item.setMerchantName(order.optString("merchantName"));
                item.setProductName(order.optString("productName"));
                item.setProductCode(order.optString("productCode"));
                item.setMerchantHeadUrl(order.optString("merchantHeadUrl"));
                item.setClearTotalAmt(order.optInt("clearTotalAmt"));
                item.setTotalTerms(order.optInt("totalTerms"));
                item.setOrderSource(order.optString("orderSource"));
                item.setWsmCashLoanRepaymentUrl(order.optString("wsmCashLoanRepaymentUrl"));
                // The header is added before its terms so each order's rows stay together in the
                // list.
                items.add(item);
                JSONArray termArray = order.optJSONArray("termList");

                // The null check sits in the loop condition, so an order without termList gets
                // just its header and possibly a clear-all row.
                for (int j = 0; termArray != null && j < termArray.length(); ++j) {
                    RepayItem tItem = new RepayItem();
                    if (type == -1) {
                        tItem.setClearable(true);
                    } else {
                        tItem.setClearable(false);
                    }

                    tItem.setItemType(1);
                    // Term rows copy the parent order's number, base number, URL, total terms and
                    // source, so each can be read without looking back at its header row.
                    tItem.setOrderNo(order.optString("orderNo"));
                    tItem.setWsmCashLoanRepaymentUrl(order.optString("wsmCashLoanRepaymentUrl"));
                    tItem.setBaseOrderNo(order.optString("baseOrderNo"));
                    JSONObject termDetail = (JSONObject) termArray.get(j);
                    tItem.setType(termDetail.optInt("type"));
                    tItem.setTerm(termDetail.optInt("term"));
                    tItem.setTotalTerms(order.optInt("totalTerms"));
                    // optString is read twice; a colour that StringUtils.isNotEmpty rejects falls
                    // back to #FFFFFF.
                    tItem.setBackgroundColor(StringUtils.isNotEmpty(termDetail.optString("backgroundColor")) ? termDetail.optString("backgroundColor") : "#FFFFFF");
                    tItem.setPrincipalBalance(termDetail.optInt("principalBalance"));
                    tItem.setInterest(termDetail.optInt("interest"));
                    tItem.setPenalty(termDetail.optInt("penalty"));
                    tItem.setDays(termDetail.optInt("days"));
                    tItem.setOrderSource(order.optString("orderSource"));
                    items.add(tItem);
                }

                // showClear must be exactly 1; a missing field reads as 0 and adds no clear-all
                // row.
                if (order.optInt("showClear") == 1) {
                    RepayItem item5 = new RepayItem();
                    item5.setClearable(true);
                    item5.setItemType(2);
                    item5.setOrderNo(order.optString("orderNo"));
                    item5.setBaseOrderNo(order.optString("baseOrderNo"));
                    item5.setClearFee(order.optInt("clearFee"));
                    item5.setClearTotalAmt(order.optInt("clearTotalAmt"));
                    // Derived from the same clearFee just stored, so the two fields always agree
                    // on this row.
                    item5.setNoClearFee(order.optInt("clearFee") == 0);
                    item5.setOrderSource(order.optString("orderSource"));
                    item5.setWsmCashLoanRepaymentUrl(order.optString("wsmCashLoanRepaymentUrl"));
                    items.add(item5);
                }
            }

            return items;
        }
    }

    /**
     * Posts the order number with a millisecond timestamp and a sign over both, then maps each
     * content entry to an AgreementBean with agreementName as title and agreementContent as desc.
     */
    public void queryAgreements(String orderNo, final PusherStatusCallback<List<AgreementBean>> callback) {
        Map<String, Object> params = new HashMap();
        params.put("orderNo", orderNo);
        params.put("timestamp", System.currentTimeMillis());
        // The sign is computed after the other params are in the map and before it is added
        // itself, so anything put in afterwards would not be covered by it.
        params.put("sign", SignUtil.signParams(params));
        OkHttpManager.postRequest(UrlConfig.urlValue13 + "agreement/getTradeDetailAgreementList")
                .tag("tag_request_agreement").params(params).execute(new JsonResponseHandler() {
            @Override
            public void onDisconnected(BaseRequest request) {
                if (callback != null) {
                    callback.onStart();
                }

            }

            @Override
            public void onCallFailedWithResponse(Call call, Response response, Exception exception) {
                if (callback != null) {
                    // The failure text passed on is the request URL, not the exception.
                    callback.onFailure(call.request().url().toString());
                }

            }

            @Override
            public void onFailure(JSONObject json, Exception exception) {
                if (callback != null) {
                    callback.onFinish();
                }

            }

            @Override
            @SneakyThrows
            public void onJsonSuccess(JSONObject rep, Call call) {
                if (!SignUtil.verifySign(rep)) {
                    if (callback != null) {
                        callback.onStatusChecked();
                    }

                } else {
                    String status = rep.optString("code");
                    if ("000".equals(status)) {
                        // content arrives as a string holding a JSON array and is parsed a second
                        // time here; text that is not an array throws.
                        JSONArray contentArray = new JSONArray(rep.optString("content"));
                        List<AgreementBean> agreements = new ArrayList();

                        for (int i = 0; i < contentArray.length(); ++i) {
                            JSONObject obj = contentArray.getJSONObject(i);
                            AgreementBean ab = new AgreementBean();
                            ab.setDesc(obj.optString("agreementContent"));
                            ab.setTitle(obj.optString("agreementName"));
                            agreements.add(ab);
                        }

                        if (callback != null) {
                            callback.onSuccess(agreements, status);
                        }
                    } else if (callback != null) {
                        String msg = rep.optString("desc");
                        callback.onError(msg, status);
                    }

                }
            }
        });
    }

    /**
     * Cancels by tag: the list tag belongs to this instance, while the other three are fixed
     * strings that every instance uses.
     */
    public void cancelRequests() {
        OkHttpManager.cancelRequest(this.requestTag);
        OkHttpManager.cancelRequest("get_prepay_id");
        OkHttpManager.cancelRequest("notify_pay_result");
        OkHttpManager.cancelRequest("create_repay_order");
    }

    /**
     * Posts the order list as JSON text, the isClearing flag and a string timestamp, all signed
     * together, and reports the parsed RepayOrder on code "000".
     */
    public void createRepayOrder(JSONArray orderArray, int isClearing, final PusherStatusCallback<RepayOrder> callback) {
        HttpRequest request = new MmdJsonRequest(UrlConfig.urlValue13 + "repay/createRepayOrderNew", "create_repay_order");
        Map<String, Object> params = new HashMap();
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("orderList", orderArray.toString());
        params.put("isClearing", isClearing);
        // Signing happens after every other param is set, so orderList and isClearing are included
        // in what the sign covers.
        params.put("sign", SignUtil.signParams(params));
        // Every map entry, sign included, is copied into the request as a separate param.
        Iterator keyIterator = params.keySet().iterator();

        while (keyIterator.hasNext()) {
            String key = (String) keyIterator.next();
            request.addParam(key, params.get(key));
        }

        request.setMethod(1);
        request.setCallback(new HttpRequest.SimpleCallback() {
            @Override
            public void onSuccess(Object response) {
                // The response object is cast to JSONObject; any other type throws
                // ClassCastException here.
                this.handleResponse((JSONObject) response);
            }

            @Override
            public void onError(VolleyError error) {
                if (callback != null) {
                    // The failure text is the base URL, not the VolleyError, so the caller never
                    // sees the error cause.
                    callback.onFailure(UrlConfig.urlValue13);
                }

            }

            @SneakyThrows
            public void handleResponse(JSONObject rsp) {
                if (!SignUtil.verifySign(rsp)) {
                    if (callback != null) {
                        callback.onStatusChecked();
                    }

                } else {
                    JSONObject content;
                    RepayOrder repayOrder;
                    String status = rsp.optString("code");
                    if ("000".equals(status)) {
                        // content is a JSON object held in a string, so it is parsed again before
                        // parseRepayOrder reads it.
                        content = new JSONObject(rsp.optString("content"));
                        repayOrder = RepaymentApi.this.parseRepayOrder(content);
                        if (callback != null) {
                            callback.onSuccess(repayOrder, status);
                        }
                    } else {
                        String msg = rsp.optString("desc");
                        if (callback != null) {
                            callback.onError(msg, status);
                        }
                    }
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

        });
        request.executeDefault();
    }

    /**
     * Sorts the keys, joins them as key=value pairs each followed by &, appends key= and signKey,
     * and returns Data.MD5 of that text in upper case. For example {b=2, a=1} with signKey k
     * hashes a=1&b=2&key=k.
     */
    public String generateSign(HashMap<String, String> params, String signKey) {
        String signSource = "";
        List<String> keys = new ArrayList();
        Iterator keyIterator = params.keySet().iterator();

        String key;
        while (keyIterator.hasNext()) {
            key = (String) keyIterator.next();
            keys.add(key);
        }

        // Sorting makes the text, and so the sign, independent of HashMap iteration order.
        Collections.sort(keys);

        for (int i = 0; i < keys.size(); ++i) {
            // A null value is appended as the text null, since string concatenation turns null
            // into that word.
            signSource = signSource + keys.get(i) + "=" + params.get(keys.get(i)) + "&";
        }

        signSource = signSource + "key=" + signKey;
        String signStr = Data.MD5(signSource);
        signStr = signStr.toUpperCase();
        return signStr;
    }

    /**
     * Posts the list type with a signed string timestamp under this instance's requestTag, then
     * flattens the content with parseRepayItems using the same type.
     */
    public void getRepayList(final int type, final PusherStatusCallback<List<RepayItem>> callback) {
        MmdJsonRequest request = new MmdJsonRequest(UrlConfig.urlValue13 + "repay/getRepayList", this.requestTag);
        Map<String, Object> params = new HashMap();
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("type", type);
        params.put("sign", SignUtil.signParams(params));
        Iterator keyIterator = params.keySet().iterator();

        while (keyIterator.hasNext()) {
            String key = (String) keyIterator.next();
            request.addParam(key, params.get(key));
        }

        request.setMethod(1);
        request.setCallback(new HttpRequest.SimpleCallback() {
            @Override
            public void onSuccess(Object response) {
                this.handleResponse((JSONObject) response);
            }

            @Override
            public void onError(VolleyError error) {
                if (callback != null) {
                    callback.onFailure(UrlConfig.urlValue13);
                }

            }

            @SneakyThrows
            public void handleResponse(JSONObject rsp) {
                if (!SignUtil.verifySign(rsp)) {
                    if (callback != null) {
                        callback.onStatusChecked();
                    }

                } else {
                    String status = rsp.optString("code");
                    if ("000".equals(status)) {
                        String content = rsp.optString("content");
                        ArrayList items = new ArrayList();
                        // When StringUtils.isNull accepts the content, parsing is skipped and
                        // onSuccess receives an empty list instead of an error.
                        if (!StringUtils.isNull(content)) {
                            JSONArray ex = new JSONArray(content);
                            // type is final so the anonymous callback can pass it on; -1 here
                            // marks header and term rows clearable.
                            items = RepaymentApi.this.parseRepayItems(ex, type);
                        }

                        if (callback != null) {
                            callback.onSuccess(items, status);
                        }
                    } else {
                        String msg = rsp.optString("desc");
                        if (callback != null) {
                            callback.onError(msg, status);
                        }
                    }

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
        });
        request.executeDefault();
    }

    /**
     * Builds a string of length characters, each drawn from the 36 lowercase letters and digits;
     * length 0 or less gives an empty string.
     */
    public String randomString(int length) {
        Random random = new Random();
        StringBuffer buf = new StringBuffer();
        String str = "abcdefghijklmnopqrstuvwxyz0123456789";
        int range = str.length();

        for (int i = 0; i < length; ++i) {
            buf.append(str.charAt(random.nextInt(range)));
        }

        return buf.toString();
    }

    /**
     * Sends the caller's params unchanged, with no timestamp or sign added here, under the shared
     * get_prepay_id tag, and maps the content into PaymentParams.
     */
    public void getPrepayId(HashMap<String, Object> params, final PusherStatusCallback<PaymentParams> callback) {
        (new MmdJsonRequest.Builder()).setUrl(UrlConfig.urlValue13 + "weChatRepay/getPreRepayId").setTag("get_prepay_id").setParams(params).setCallback(new HttpRequest.SimpleCallback() {
            @Override
            public void onSuccess(Object response) {
                this.handleResponse((JSONObject) response);
            }

            @Override
            public void onError(VolleyError error) {
                if (callback != null) {
                    callback.onFailure(UrlConfig.urlValue13);
                }

            }

            @SneakyThrows
            public void handleResponse(JSONObject rsp) {
                if (!SignUtil.verifySign(rsp)) {
                    if (callback != null) {
                        callback.onStatusChecked();
                    }

                } else {
                    String status = rsp.optString("code");
                    String msg;
                    if (status.equals("000")) {
                        PaymentParams ex = new PaymentParams();
                        JSONObject contentBody = new JSONObject(rsp.optString("content"));
                        // The JSON keys land in setters with other names: prepayId goes to
                        // notifyUrl, merchantKey to subject, merchantCode to currency and
                        // merchantTradeCode to amount, while partnerId keeps its name, so readers
                        // of PaymentParams must use this mapping.
                        ex.setNotifyUrl(contentBody.optString("prepayId"));
                        ex.setPartnerId(contentBody.optString("partnerId"));
                        ex.setSubject(contentBody.optString("merchantKey"));
                        ex.setCurrency(contentBody.optString("merchantCode"));
                        ex.setAmount(contentBody.optString("merchantTradeCode"));
                        if (callback != null) {
                            callback.onSuccess(ex, status);
                        }
                    } else {
                        msg = rsp.optString("desc");
                        if (callback != null) {
                            callback.onError(msg, status);
                        }
                    }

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
     * Sends the caller's params unchanged under the shared notify_pay_result tag and reports
     * success only when code is "000" and the trimmed tradeStatus is 20 or 40.
     */
    public void getRepayResult(HashMap<String, Object> params, final PusherStatusCallback<String> callback) {
        (new MmdJsonRequest.Builder()).setUrl(UrlConfig.urlValue13 + "weChatRepay/getRepayResult").setTag("notify_pay_result").setParams(params).setCallback(new HttpRequest.SimpleCallback() {
            @Override
            public void onSuccess(Object response) {
                this.handleResponse((JSONObject) response);
            }

            @Override
            public void onError(VolleyError error) {
                if (callback != null) {
                    callback.onFailure(UrlConfig.urlValue13);
                }

            }

            @SneakyThrows
            public void handleResponse(JSONObject rsp) {
                if (!SignUtil.verifySign(rsp)) {
                    if (callback != null) {
                        callback.onStatusChecked();
                    }

                } else {
                    String status = rsp.optString("code");
                    // desc is read before the branch so both error paths pass on the same message.
                    String msg = rsp.optString("desc");
                    if (status.equals("000")) {
                        JSONObject content = new JSONObject(rsp.optString("content"));
                        String tradeStatus = content.optString("tradeStatus").trim();
                        // Any other tradeStatus, including a missing one, which reads as an empty
                        // string, goes to onError with code "000", so onError can carry a success
                        // code here.
                        if (!"20".equals(tradeStatus) && !"40".equals(tradeStatus)) {
                            if (callback != null) {
                                callback.onError(msg, status);
                            }
                        } else if (callback != null) {
                            // The success payload is always the literal text success; the trade
                            // status itself is not passed on.
                            callback.onSuccess("success", status);
                        }
                    } else if (callback != null) {
                        callback.onError(msg, status);
                    }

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
