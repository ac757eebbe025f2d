/*
 * Loads a page of share-group orders, and the detail of one order, from two signed POST endpoints.
 * Each load method builds a parameter map with a numeric timestamp, signs it, and posts with a
 * JsonResponseHandler. That handler's onJsonSuccess checks the code and runs the matching private
 * parser on the content string. The parsers copy JSON fields into CardOrderBean or
 * ShareGroupDetailBean and catch parse errors, logging them and returning what they hold. Each
 * endpoint has a fixed tag, which cancelOrderList and cancelOrderDetail use to abort requests from
 * any instance.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.JsonResponseHandler;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.pincard.model.bean.CardOrderBean;
import cn.caltelio.mmd.pincard.model.bean.ShareGroupDetailBean;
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

public class PinCardOrderRequest {

    /**
     * Matches the tag set in loadOrderList; because it is constant, it cancels list requests from
     * every instance.
     */
    public void cancelOrderList(){
        OkHttpManager.cancelRequest("tag_pin_card_order_list");
    }

    /**
     * Matches the tag set in loadOrderDetail.
     */
    public void cancelOrderDetail(){
        OkHttpManager.cancelRequest("tag_pin_card_order_detail");
    }

    public void loadOrderList(String status, int pageNum, int pageSize, final PusherStatusCallback<List<CardOrderBean>> callback){
        HashMap<String, Object> paramsMap = new HashMap<>();

        paramsMap.put("pageNum", pageNum);
        paramsMap.put("pageSize", pageSize);
        // status is sent under the key type.
        paramsMap.put("type", status);

        long timeStamp = System.currentTimeMillis();
        // Here the timestamp goes into the map as a Long, not a string, and SignUtil receives it
        // in that form.
        paramsMap.put("timestamp", timeStamp);

        // The signature covers pageNum, pageSize, type and timestamp, because sign is added only
        // afterwards.
        String signString = SignUtil.signParams(paramsMap);
        paramsMap.put("sign", signString);

        JsonResponseHandler responseHandler = new JsonResponseHandler() {

            @Override
            public void onFailure(JSONObject jsonObject, Exception exc) {

                // A failure reported to the handler only ends the flow through onFinish.
                if(null != callback) {
                    callback.onFinish();
                }
            }

            @Override
            public void onJsonSuccess(JSONObject jsonObject, Call call) {

                String code = jsonObject.optString("code");

                // For code 000 the content string is parsed only when it is not empty; with empty
                // content neither onSuccess nor onError is called.
                if ("000".equals(code)) {
                    String content = jsonObject.optString("content");
                    if (!StringUtils.isNull(content)) {
                        // parseOrderList catches its own JSONException, so malformed content still
                        // reaches onSuccess as an empty list.
                        List<CardOrderBean> list = parseOrderList(content);
                        if(null != callback) {
                            callback.onSuccess(list, code);
                        }
                    }
                } else {
                    if(null != callback) {
                        String desc = jsonObject.optString("desc");
                        callback.onError(desc, code);
                    }
                }
            }

            @Override
            public void onRequestStart(BaseRequest baseRequest) {
                if(null != callback) {
                    callback.onStart();
                }
            }

            @Override
            public void onCallFailedWithResponse(Call call, Response response, Exception e) {
                if(null != callback) {
                    // The URL of the failed request is the only detail passed on.
                    callback.onFailure(call.request().url().toString());
                }
            }
        };

        OkHttpManager.postRequest(UrlConfig.urlValue24 + "shareGroup/queryShareOrderList").cacheMode(CacheMode.NO_CACHE)
                .params(paramsMap).tag("tag_pin_card_order_list").execute(responseHandler);
    }

    /**
     * Builds a list from the shareOrderList array inside response and never returns null.
     */
    private List<CardOrderBean> parseOrderList(String response) {
        List<CardOrderBean> list = new ArrayList<CardOrderBean>();

        // The opt getters below do not throw, so only the JSONObject constructor can raise
        // JSONException; in that case the catch logs it and the empty list is returned.
        try {
            if (!StringUtils.isNull(response)) {
                JSONObject jsonObject = new JSONObject(response);
                JSONArray jsonArray = jsonObject.optJSONArray("shareOrderList");
                if (jsonArray != null && jsonArray.length() > 0) {
                    int length = jsonArray.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject json = jsonArray.optJSONObject(i);
                        // Entries that are not objects are skipped; for example, an array of
                        // [object, null, object] yields two beans.
                        if (json == null) {
                            continue;
                        }

                        CardOrderBean orderListItemBean = new CardOrderBean();
                        // Every field is set on each bean; missing keys give empty strings or 0
                        // from the opt getters.
                        orderListItemBean.setCardName(json.optString("cardName"));
                        orderListItemBean.setCardId(json.optString("cardPic"));

                        orderListItemBean.setMerchantId(json.optString("merchantId"));
                        orderListItemBean.setMerchantName(json.optString("merchantName"));
                        orderListItemBean.setOrderAmount(json.optInt("orderAmount"));
                        orderListItemBean.setCardAmount(json.optInt("shareGroupStatus"));
                        orderListItemBean.setCardPicture(json.optString("shareGroupStatusDesc"));
                        orderListItemBean.setOrderId(json.optString("shareOrderId"));
                        orderListItemBean.setPayTime(json.optLong("shareGroupId"));

                        list.add(orderListItemBean);
                    }
                }
            }
        } catch (JSONException e) {
            DebugLogger.logError("OrderListItemBean,parse order list json error: " + e.getMessage());
        }

        return list;
    }

    public void loadOrderDetail(String orderId, final PusherStatusCallback<ShareGroupDetailBean> callback){
        HashMap<String, Object> paramsMap = new HashMap<>();

        paramsMap.put("shareOrderId", orderId);

        long timeStamp = System.currentTimeMillis();
        paramsMap.put("timestamp", timeStamp);

        // The signature covers shareOrderId and timestamp, because sign is added only afterwards.
        String signString = SignUtil.signParams(paramsMap);
        paramsMap.put("sign", signString);

        JsonResponseHandler responseHandler = new JsonResponseHandler() {

            @Override
            public void onFailure(JSONObject jsonObject, Exception exc) {

                if(null != callback) {
                    callback.onFinish();
                }
            }

            @Override
            public void onJsonSuccess(JSONObject jsonObject, Call call) {

                String code = jsonObject.optString("code");

                // Unlike the list path, this calls parseOrderDetail even for empty content, so
                // success always delivers a non-null bean, which is blank when content is empty or
                // malformed.
                if ("000".equals(code)) {
                    String content = jsonObject.optString("content");
                    ShareGroupDetailBean orderDetailBean = parseOrderDetail(content);
                    if(null != callback) {
                        callback.onSuccess(orderDetailBean, code);
                    }
                }else {
                    if(null != callback) {
                        String desc = jsonObject.optString("desc");
                        callback.onError(desc, code);
                    }
                }
            }

            @Override
            public void onRequestStart(BaseRequest baseRequest) {
                if(null != callback) {
                    callback.onStart();
                }
            }

            @Override
            public void onCallFailedWithResponse(Call call, Response response, Exception e) {
                if(null != callback) {
                    callback.onFailure(call.request().url().toString());
                }
            }
        };

        OkHttpManager.postRequest(UrlConfig.urlValue24 + "shareGroup/queryShareOrder").cacheMode(CacheMode.NO_CACHE)
                .params(paramsMap).tag("tag_pin_card_order_detail").execute(responseHandler);
    }

    /**
     * Returns a new ShareGroupDetailBean filled from the content JSON; when response is empty or
     * cannot be parsed, none of the setters run.
     */
    private ShareGroupDetailBean parseOrderDetail(String response){
        ShareGroupDetailBean orderDetailBean = new ShareGroupDetailBean();

        try {
            if (!StringUtils.isNull(response)) {
                JSONObject jsonObject = new JSONObject(response);
                // Every field is copied from the JSON, with empty strings, 0 or 0L for missing
                // keys.
                orderDetailBean.setBrandImgUrl(jsonObject.optString("beginTime"));
                orderDetailBean.setCardId(jsonObject.optString("cardPic"));
                orderDetailBean.setCardName(jsonObject.optString("cardName"));
                orderDetailBean.setShareAmount(jsonObject.optInt("cardNum"));
                orderDetailBean.setShareCount(jsonObject.optInt("cardSalePrice"));
                orderDetailBean.setShareCardName(jsonObject.optString("createOrderTime"));
                orderDetailBean.setShareCardType(jsonObject.optString("endTime"));
                orderDetailBean.setMerchantId(jsonObject.optString("merchantId"));
                orderDetailBean.setMerchantName(jsonObject.optString("merchantName"));
                orderDetailBean.setAcquireAmount(jsonObject.optInt("orderAmount"));
                orderDetailBean.setOrderNo(jsonObject.optString("orderNo"));
                orderDetailBean.setPeopleNumber(jsonObject.optInt("payAmount"));
                orderDetailBean.setBrandName(jsonObject.optString("payOrderNo"));
                orderDetailBean.setPayType(jsonObject.optString("payType"));
                orderDetailBean.setBrandId(jsonObject.optString("payTime"));
                orderDetailBean.setRemainTimes(jsonObject.optInt("peopleNum"));
                orderDetailBean.setTotalTimes(jsonObject.optInt("remainNum"));
                orderDetailBean.setExpireTime(jsonObject.optLong("remainTime"));
                orderDetailBean.setPayTime(jsonObject.optLong("shareGroupId"));
                orderDetailBean.setTotalAmount(jsonObject.optInt("shareGroupStatus"));
                orderDetailBean.setOrderId(jsonObject.optString("shareOrderId"));
                orderDetailBean.setRemainPeopleNumber(jsonObject.optInt("shareOrderStatus"));
                orderDetailBean.setCardPicture(jsonObject.optString("shareGroupStatusDesc"));
                orderDetailBean.setRemark(jsonObject.optString("shareOrderStatusDesc"));
                orderDetailBean.setShareGroupId(jsonObject.optString("updateTime"));
                orderDetailBean.setShareSkuId(jsonObject.optString("shareSkuId"));

                // Head pictures come from the headPic field of each object in shareGroupPeople;
                // non-object entries are skipped below.
                JSONArray jsonArray = jsonObject.optJSONArray("shareGroupPeople");

                List<String> headImgList = new ArrayList<String>();
                if (jsonArray != null && jsonArray.length() > 0) {
                    int length = jsonArray.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject json = jsonArray.optJSONObject(i);
                        if (json == null) {
                            continue;
                        }

                        headImgList.add(json.optString("headPic"));
                    }
                }

                // Once the JSON is parsed, the list is set even when empty, so callers get an
                // empty list rather than the bean's default.
                orderDetailBean.setUserHeadPicList(headImgList);
            }
        } catch (JSONException e) {
            // Only the constructor above can throw, and it fails before any setter runs, so the
            // returned bean stays blank.
            DebugLogger.logError("PinCardOrderModel, parse pincard order detail json error: " + e.getMessage());
        }

        return orderDetailBean;
    }

}
