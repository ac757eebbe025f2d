/*
 * Fetches a cash-loan order's detail through a signed MmdJsonRequest and maps the response content
 * onto an OrderDetailBean. The bean includes a status-history list and a payment-plan list built
 * by the two parse helpers. The request map takes a timestamp and the order number, is signed with
 * SignUtil.signParams, and its reply must pass SignUtil.verifySign and carry code "000" before any
 * parsing. cancelOrderDetailRequest passes the same tag string to HttpRequest.cancelAll.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.MmdJsonRequest;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.wallet.cashloan.model.bean.LoanQuote;
import cn.caltelio.mmd.wallet.cashloan.model.bean.OrderDetailBean;
import cn.caltelio.mmd.wallet.cashloan.model.bean.OrderStatus;
import cn.caltelio.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CashLoanOrderService {
    /**
     * Turns each payment object into a LoanQuote. Keys go to setters as written: fee to rate,
     * overdueFine to penaltyRate, principal to serviceFee, termOrder to periodDays, total to
     * totalAmount, desc to productId and payStatus to installmentCount. Missing doubles become NaN
     * and missing ints become 0. A null or empty array gives an empty list, and an element that is
     * not an object throws to the caller.
     */
    private List<LoanQuote> parsePaymentList(JSONArray arr) throws JSONException {
        List<LoanQuote> itemList = new ArrayList<>();
        if (arr != null && arr.length() > 0) {
            for (int i = 0; i < arr.length(); i++) {
                JSONObject item = arr.getJSONObject(i);
                double rate = item.optDouble("fee");
                double penaltyRate = item.optDouble("overdueFine");
                double serviceFee = item.optDouble("principal");
                int periodDays = item.optInt("termOrder");
                double installmentAmount = item.optDouble("total");
                String desc = item.optString("desc");
                int installmentCount = item.optInt("payStatus");
                LoanQuote quote = new LoanQuote();
                quote.setRate(rate);
                quote.setPenaltyRate(penaltyRate);
                quote.setServiceFee(serviceFee);
                quote.setPeriodDays(periodDays);
                quote.setTotalAmount(installmentAmount);
                quote.setProductId(desc);
                quote.setInstallmentCount(installmentCount);
                itemList.add(quote);
            }
        }
        return itemList;
    }

    /**
     * Builds one OrderStatus per history entry from status, desc and operateTime; a missing status
     * becomes 0 and missing strings become "". A null array gives an empty list.
     */
    private List<OrderStatus> parseOrderStatusList(JSONArray arr) throws JSONException {
        List<OrderStatus> itemList = new ArrayList<>();
        if (arr != null && arr.length() > 0) {
            for (int i = 0; i < arr.length(); i++) {
                JSONObject item = arr.getJSONObject(i);
                String desc = item.optString("desc");
                String date = item.optString("operateTime");
                int status = item.optInt("status");
                OrderStatus orderStatus = new OrderStatus();
                orderStatus.setStatus(status);
                orderStatus.setDesc(desc);
                orderStatus.setOperateTime(date);
                itemList.add(orderStatus);
            }
        }
        return itemList;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * orderNo is put into the map even when it is null, unlike the insurance requests. Retries are
     * set to 1, and the tag must match cancelOrderDetailRequest.
     */
    public void getOrderDetail(String orderNo, final PusherStatusCallback<OrderDetailBean> callback) {
        final String ORDER_DETAIL_TAG = "cash_loan_order_detail_tag";
        Map<String, Object> params = new HashMap<>();
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("orderNo", orderNo);
        String i = SignUtil.signParams(params);
        params.put("sign", i);
        new MmdJsonRequest.Builder().setUrl(UrlConfig.orderBaseUrl + "order/getOrderDetail").setTag(ORDER_DETAIL_TAG).setParams(params).setRetryCount(1).setCallback(new HttpRequest.SimpleCallback() {
            @Override
            public void onSuccess(Object jsonObject) {
                handleResponse((JSONObject) jsonObject);
            }

            @Override
            public void onError(VolleyError error) {
                if (callback != null) {
                    callback.onFailure(UrlConfig.cashLoanBaseUrl);
                }
            }

            public void handleResponse(JSONObject responseJson) {
                try {
                    if (!SignUtil.verifySign(responseJson)) {
                        if (callback != null) {
                            callback.onStatusChecked();
                        }
                        return;
                    }
                    String code = responseJson.optString("code");
                    if (code.equals("000")) {
                        // Each setter below takes the content key written beside it, so the key is
                        // what decides the value. Absent int keys become 0 and absent string keys
                        // become "".
                        JSONObject content = new JSONObject(responseJson.optString("content"));
                        OrderDetailBean mOrderDetail = new OrderDetailBean();
                        mOrderDetail.setPrincipal(content.optInt("actualArrivalAmt"));
                        mOrderDetail.setInterest(content.optInt("approvalAmt"));
                        mOrderDetail.setFee(content.optInt("fee"));
                        mOrderDetail.setDesc(content.optString("desc"));
                        mOrderDetail.setImgUrl(content.optString("imgUrl"));
                        mOrderDetail.setRepayDate(content.optString("loadAccount"));
                        mOrderDetail.setPayType(content.optInt("loadAmt"));
                        mOrderDetail.setTradeNo(content.optString("operateTime"));
                        mOrderDetail.setOrderNo(content.optString("orderNo"));
                        mOrderDetail.setRepayStartDate(content.optString("orderTime"));
                        mOrderDetail.setRepaidCount(content.optInt("payPerTerm"));
                        mOrderDetail.setProductName(content.optString("productName"));
                        mOrderDetail.setRemainingCount(content.optInt("serviceAmt"));
                        // noticeText is set only when a policy number is present; otherwise it
                        // keeps the bean's default.
                        if (content.has("insurancePolicyNo")) {
                            mOrderDetail.setNoticeText(content.optString("insurancePolicyNo"));
                        }
                        mOrderDetail.setStatus(content.optInt("status"));
                        mOrderDetail.setTerm(content.optInt("term"));
                        mOrderDetail.setOrderType(content.optInt("orderType"));
                        mOrderDetail.setMemo(content.optString("loanCardDesc"));
                        // optJSONArray returns null for a missing list, and the parse helpers then
                        // return an empty list, so the bean never holds a null list from here.
                        JSONArray historyOrderStatusArr = content.optJSONArray("historyOrderStatusList");
                        List<OrderStatus> itemList = parseOrderStatusList(historyOrderStatusArr);
                        mOrderDetail.setItemList(itemList);
                        JSONArray paymentArr = content.optJSONArray("paymentList");
                        List<LoanQuote> planList = parsePaymentList(paymentArr);
                        mOrderDetail.setPlanList(planList);
                        String contractUrl = null;
                        // bankChangeInfo marks the order as overdue, and its desc holds
                        // '#'-separated parts. For "A#B#C", statusText is "A" and payStatusText is
                        // "B". With fewer than two '#', substring throws, for example substring(2,
                        // 1) on "A#B", and the catch rethrows that exception.
                        if (content.has("bankChangeInfo")) {
                            mOrderDetail.setOverdue(true);
                            JSONObject bankChangeInfo = content.optJSONObject("bankChangeInfo");
                            String desc = bankChangeInfo.optString("desc");
                            mOrderDetail.setStatusText(desc.substring(0, desc.indexOf("#")));
                            mOrderDetail.setPayStatusText(desc.substring(desc.indexOf("#") + 1, desc.lastIndexOf("#")));
                            contractUrl = bankChangeInfo.optString("jumpUrl");
                        } else {
                            mOrderDetail.setOverdue(false);
                            mOrderDetail.setStatusText(null);
                            mOrderDetail.setPayStatusText(null);
                        }
                        // contractUrl stays null unless bankChangeInfo supplied a jumpUrl.
                        mOrderDetail.setContractUrl(contractUrl);
                        if (callback != null) {
                            callback.onSuccess(mOrderDetail, code);
                        }
                    } else {
                        if (callback != null) {
                            String desc2 = responseJson.optString("desc");
                            callback.onError(desc2, code);
                        }
                    }
                } catch (Throwable th) {
                    throw sneakyThrow(th);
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
     * Cancels by the literal tag that getOrderDetail sets, so both strings must stay identical.
     */
    public void cancelOrderDetailRequest() {
        final String ORDER_DETAIL_TAG = "cash_loan_order_detail_tag";
        HttpRequest.cancelAll(ORDER_DETAIL_TAG);
    }
}
