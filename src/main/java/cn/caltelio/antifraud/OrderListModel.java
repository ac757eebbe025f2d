package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.wallet.order.model.bean.OrderItemBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The wallet orders of one status tab, a page at a time.
 */
public class OrderListModel {

    public void cancelRequests() {
        new TradingModel().cancelRequests();
    }

    public void fetchOrderList(int type, int page, PusherStatusCallback<List<OrderItemBean>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("type", type);
        params.put("pageNum", page);
        params.put("sign", SignUtil.signParams(params));
        TradingModel.post("v2/order/getWalletOrderList", params, callback, new TradingModel.Parser<List<OrderItemBean>>() {
            @Override
            public List<OrderItemBean> parse(JSONObject content) {
                List<OrderItemBean> orders = new ArrayList<>();
                JSONArray array = content.optJSONArray("orderList");
                for (int i = 0; array != null && i < array.length(); i++) {
                    JSONObject json = array.optJSONObject(i);
                    OrderItemBean order = new OrderItemBean();
                    order.setOrderNo(json.optString("orderNo"));
                    order.setOrderType(json.optString("orderType"));
                    order.setMerchantName(json.optString("merchantName"));
                    order.setMerchandiseName(json.optString("merchandiseName"));
                    order.setMerchandiseImgUrl(json.optString("merchandiseImgUrl"));
                    order.setOrderAmount(json.optInt("orderAmount"));
                    order.setStatus(json.optInt("status"));
                    order.setStatusDesc(json.optString("statusDesc"));
                    orders.add(order);
                }
                return orders;
            }
        });
    }
}
