package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.wallet.order.model.bean.OrderDetail;

import java.util.Map;

import org.json.JSONObject;

/**
 * The transaction detail of a cash loan order, with its plan.
 */
public class TradeDetailModel {

    public void cancelRequests() {
        new TradingModel().cancelRequests();
    }

    public void requestTradingDetail(Map<String, Object> params, PusherStatusCallback<OrderDetail> callback) {
        TradingModel.post("v2/trade/getTradeDetail", params, callback, new TradingModel.Parser<OrderDetail>() {
            @Override
            public OrderDetail parse(JSONObject content) {
                return TradingModel.parseDetail(content);
            }
        });
    }
}
