/*
 * Requests one page of cash-loan orders from the order/getOrderList endpoint and turns the JSON
 * reply into OrderBean objects for a PusherStatusCallback. requestOrderList builds and signs the
 * parameters, posts them under a fixed tag, and passes each handler event to one callback method.
 * On a signed reply with code "000", parseOrderList turns the content string into the list.
 * cancelOrderListRequest cancels by that same tag, so the two tag strings must stay identical.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.JsonResponseHandler;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.wallet.cashloan.model.bean.OrderBean;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.okhttp.cache.CacheMode;
import cn.caltelio.okhttp.request.BaseRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Response;
import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CashLoanOrderApi {
    /**
     * Never returns null: a null content object, a missing or non-array "cashLoanOrderList" or an
     * empty array all give an empty list. Array items that are not JSON objects are skipped, and
     * missing keys fall back to optString's "" and optInt's 0, so a sparse item still yields an
     * OrderBean.
     */
    private List<OrderBean> parseOrderList(JSONObject content) {
        List<OrderBean> orders = new ArrayList<>();
        if (content == null) {
            return orders;
        }

        JSONArray orderArray = content.optJSONArray("cashLoanOrderList");
        if (orderArray == null || orderArray.length() <= 0) {
            return orders;
        }
        for (int i = 0; i < orderArray.length(); i++) {
            JSONObject item = orderArray.optJSONObject(i);
            if (item != null) {
                OrderBean order = new OrderBean();
                order.setImgUrl(item.optString("imgUrl"));
                order.setPayType(item.optInt("loadAmt"));
                order.setOrderNo(item.optString("orderNo"));
                order.setAmount(item.optInt("orderStatus"));
                order.setProductName(item.optString("productName"));
                order.setStatusDesc(item.optString("statusDesc"));
                order.setOrderType(item.optInt("orderType"));
                order.setPayTime(item.optString("signUrl"));
                orders.add(order);
            }
        }

        return orders;
    }

    public void cancelOrderListRequest() {
        OkHttpManager.cancelRequest("request_cash_loan_order_list");
    }

    /**
     * Results arrive only through callback, which may be null, so every branch checks it before
     * use.
     */
    public void requestOrderList(int orderStatus, int pageNo, int pageSize, PusherStatusCallback<List<OrderBean>> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderStatus", orderStatus);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        // The timestamp goes into params before signParams runs, so the signature covers it along
        // with orderStatus, pageNo and pageSize; the sign entry is added last.
        params.put("timestamp", System.currentTimeMillis());
        params.put("sign", SignUtil.signParams(params));
        // NO_CACHE sends every page request to the server, and the tag is the one
        // cancelOrderListRequest cancels.
        OkHttpManager.postRequest(UrlConfig.urlValue03 + "order/getOrderList").params(params).cacheMode(CacheMode.NO_CACHE).tag("request_cash_loan_order_list").execute(new JsonResponseHandler() {
            @Override
            public void onDisconnected(BaseRequest baseRequest) {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onCallFailedWithResponse(Call call, Response response, Exception exception) {
                if (callback != null) {
                    callback.onFailure(call.request().url().toString());
                }
            }

            @Override
            public void onFailure(JSONObject response, Exception exception) {
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onJsonSuccess(JSONObject response, Call call) {
                try {
                    // A reply whose signature fails is reported only through onStatusChecked, and
                    // its code and content are not read.
                    if (!SignUtil.verifySign(response)) {
                        if (callback != null) {
                            callback.onStatusChecked();
                            return;
                        }
                        return;
                    }
                    String code = response.optString("code");
                    if ("000".equals(code)) {
                        // If "content" is absent, optString gives "" and new JSONObject("") throws
                        // JSONException. That exception is rethrown unchecked below, so neither
                        // onSuccess nor onError is called.
                        List orderList = CashLoanOrderApi.this.parseOrderList(new JSONObject(response.optString("content")));
                        if (callback != null) {
                            callback.onSuccess(orderList, code);
                            return;
                        }
                        return;
                    }
                    // Any code other than "000", including "" when the key is absent, goes to
                    // onError with the server's desc text.
                    String desc = response.optString("desc");
                    if (callback != null) {
                        callback.onError(desc, code);
                    }
                } catch (JSONException exception) {
                    throw sneakyThrow(exception);
                }
            }

            // Rethrows the checked exception without wrapping it.
            @SuppressWarnings("unchecked")
            private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        });
    }
}
