package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.MmdJsonRequest;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.wallet.order.model.bean.OrderDetail;
import cn.caltelio.mmd.wallet.order.model.bean.OrderGroup;
import cn.caltelio.mmd.wallet.order.model.bean.RepayPlanBean;
import cn.caltelio.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The wallet's transactions: the list by month and the detail of one order with its plan.
 */
public class TradingModel {

    private static final String TAG = "trading_model";

    public void cancelRequests() {
        HttpRequest.cancelByTag(TAG);
    }

    public void loadTradingList(int page, PusherStatusCallback<List<OrderGroup>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("pageNum", page);
        params.put("sign", SignUtil.signParams(params));
        post("v2/trade/getTradeList", params, callback, new Parser<List<OrderGroup>>() {
            @Override
            public List<OrderGroup> parse(JSONObject content) {
                List<OrderGroup> groups = new ArrayList<>();
                JSONArray array = content.optJSONArray("groups");
                for (int i = 0; array != null && i < array.length(); i++) {
                    JSONObject json = array.optJSONObject(i);
                    OrderGroup group = new OrderGroup();
                    group.setGroupKey(json.optString("groupKey"));
                    List<OrderGroup.OrderItem> orders = new ArrayList<>();
                    JSONArray items = json.optJSONArray("orders");
                    for (int j = 0; items != null && j < items.length(); j++) {
                        JSONObject item = items.optJSONObject(j);
                        OrderGroup.OrderItem order = new OrderGroup.OrderItem();
                        order.setOrderNo(item.optString("orderNo"));
                        order.setRecordId(item.optString("recordId"));
                        order.setMerchantName(item.optString("merchantName"));
                        order.setProductName(item.optString("productName"));
                        order.setProductId(item.optString("productId"));
                        order.setProductType(item.optString("productType"));
                        order.setPeriodIndex(item.optInt("periodIndex"));
                        order.setPeriodCount(item.optInt("periodCount"));
                        order.setSettled(item.optInt("settled"));
                        order.setDueDate(item.optString("dueDate"));
                        orders.add(order);
                    }
                    group.setOrders(orders);
                    groups.add(group);
                }
                return groups;
            }
        });
    }

    public void requestOrderDetail(Map<String, Object> params, PusherStatusCallback<OrderDetail> callback) {
        post("v2/trade/getTradeDetail", params, callback, new Parser<OrderDetail>() {
            @Override
            public OrderDetail parse(JSONObject content) {
                return parseDetail(content);
            }
        });
    }

    static OrderDetail parseDetail(JSONObject content) {
        OrderDetail detail = new OrderDetail();
        detail.setOrderNo(content.optString("orderNo"));
        detail.setMerchantName(content.optString("merchantName"));
        detail.setShopName(content.optString("shopName"));
        detail.setProductName(content.optString("productName"));
        detail.setProductCode(content.optString("productCode"));
        detail.setProductImage(content.optString("productImage"));
        detail.setCreateTime(content.optString("createTime"));
        detail.setOrderTime(content.optString("orderTime"));
        detail.setOrderType(content.optInt("orderType"));
        detail.setAmount(content.optInt("amount"));
        detail.setPaidAmount(content.optInt("paidAmount"));
        detail.setRemainAmount(content.optInt("remainAmount"));
        detail.setPeriodCount(content.optInt("periodCount"));
        detail.setStatus(content.optInt("status"));
        detail.setPayStatus(content.optInt("payStatus"));
        ArrayList<RepayPlanBean> plan = new ArrayList<>();
        JSONArray items = content.optJSONArray("items");
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            RepayPlanBean term = new RepayPlanBean();
            term.setTerm(item.optInt("term"));
            term.setPeriod(item.optInt("term"));
            term.setPrincipalAmount(item.optInt("principalAmount"));
            term.setInterestAmount(item.optInt("interestAmount"));
            term.setFeeAmount(item.optInt("feeAmount"));
            term.setRepayAmount(item.optInt("repayAmount"));
            term.setOverdueDays(item.optInt("overdueDays"));
            term.setRepayDate(item.optString("repayDate"));
            term.setDesc(item.optString("desc"));
            term.setRepayStatus(item.optInt("repayStatus"));
            plan.add(term);
        }
        detail.setItems(plan);
        ArrayList<String> tags = new ArrayList<>();
        JSONArray tagArray = content.optJSONArray("tags");
        for (int i = 0; tagArray != null && i < tagArray.length(); i++) {
            tags.add(tagArray.optString(i));
        }
        detail.setTags(tags);
        return detail;
    }

    /** Turns the answer's content into the bean a callback takes. */
    interface Parser<T> {
        T parse(JSONObject content) throws JSONException;
    }

    /** A signed POST whose answer's content goes through the parser to the callback. */
    static <T> void post(String path, Map<String, Object> params, final PusherStatusCallback<T> callback, final Parser<T> parser) {
        HttpRequest request = new MmdJsonRequest(UrlConfig.apiBaseUrl + path, TAG);
        request.setMethod(HttpRequest.METHOD_POST);
        for (Map.Entry<String, Object> param : params.entrySet()) {
            request.addParam(param.getKey(), param.getValue());
        }
        request.setCallback(new HttpRequest.SimpleCallback<JSONObject>() {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onSuccess(JSONObject response) {
                if (!SignUtil.verifySign(response)) {
                    callback.onStatusChecked();
                    return;
                }
                String code = response.optString("code");
                if (!"000".equals(code)) {
                    callback.onError(response.optString("desc"), code);
                    return;
                }
                try {
                    JSONObject content = response.optJSONObject("content");
                    callback.onSuccess(parser.parse(content == null ? new JSONObject() : content), code);
                } catch (JSONException e) {
                    callback.onFailure(UrlConfig.apiBaseUrl);
                }
            }

            @Override
            public void onError(VolleyError error) {
                callback.onFailure(UrlConfig.apiBaseUrl);
            }

            @Override
            public void onFinish() {
                callback.onFinish();
            }
        });
        request.executeDefault();
    }
}
