/*
 * Sends the mall's order requests (overdue check, return info, receipt confirmation, cancellation,
 * order detail and sub-order agreements) through OkHttpManager and turns each JSON reply into
 * calls on a caller-supplied callback. Each request builds its parameters, sets a tag, disables
 * caching and attaches an anonymous handler. The handler's parseResponse reads the body into an
 * MmdResponse, and its onSuccess then sends code "000" to onSuccess and any other code to onError.
 * The tag fields are shared by the requests and by the two clear methods, which cancel in-flight
 * calls by tag. The private parse helpers at the end fill beans from the nested JSON of the
 * order-detail and return-info replies.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.bean.AgreementBean;
import cn.caltelio.mmd.common.model.helper.VtCallback;
import cn.caltelio.mmd.common.model.helper.BaseMmdResponseHandler;
import cn.caltelio.mmd.common.model.helper.JsonResponseHandler;
import cn.caltelio.mmd.common.model.helper.MmdResponse;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.RequestCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.mall.model.bean.ExpressInfo;
import cn.caltelio.mmd.mall.model.bean.Order;
import cn.caltelio.mmd.mall.model.bean.OrderStatus;
import cn.caltelio.mmd.mall.model.bean.RefundReasonBean;
import cn.caltelio.mmd.mall.model.bean.SubOrderItem;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.okhttp.cache.CacheMode;
import cn.caltelio.okhttp.request.BaseRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.SneakyThrows;
import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商城订单相关网络请求
 */
public class MallOrderApi {
    /**
     * Static tags are the same for every instance, so cancelling one from any MallOrderApi object
     * also cancels requests started by other instances.
     */
    private static final Object queryOrderDetailTag = "mall_query_order_detail_tag";
    private static final Object cancelOrderTag = "mall_cancel_order_tag";

    /**
     * Cancelled in clearAllTags, but no request in this class sets this tag.
     */
    private static final Object walletTransNumTag = "MALL_GET_WALLET_TRANS_NUM_TAG";
    /**
     * Appending toString() gives each instance its own tag, so the per-instance requests
     * queryIsOverdue and queryReturnInfo can be told apart per object; neither clear method
     * cancels this tag.
     */
    private String checkOverdueTag = "checkOrderOverdueTag" + toString();

    /**
     * 取消确认收货网络请求
     */
    public void clearConfirmReceiptTag() {
        // The literal must match the tag set in confirmReceipt; changing one without the other
        // stops this cancel from reaching the request.
        OkHttpManager.cancelRequest("mall_confirm_receipt_tag");
    }

    /**
     * 取消协议、确认收货、订单详情及钱包交易号的网络请求
     */
    public void clearAllTags() {
        // Cancels by tag the agreement, receipt and order-detail requests. The cancelOrderTag and
        // checkOverdueTag requests are not cancelled here and keep running.
        OkHttpManager.cancelRequest("mall_query_agreement_tag");
        OkHttpManager.cancelRequest("mall_confirm_receipt_tag");
        OkHttpManager.cancelRequest(queryOrderDetailTag);
        OkHttpManager.cancelRequest(walletTransNumTag);
    }

    /**
     * 查询当前订单是否逾期
     */
    public void queryIsOverdue(String orderNo, final VtCallback<String> callback) {
        // With no callback the request is never sent, unlike the RequestCallback methods, which
        // still send it and guard each callback call.
        if (callback == null) {
            return;
        }
        // The endpoint is UrlConfig.urlValue07 plus the relative path; the same base is used for
        // return info, receipt, cancel and detail, while the agreement call uses urlValue01.
        OkHttpManager.postRequest(UrlConfig.urlValue07 + "productReturnApply/isOverDue")
            .tag(checkOverdueTag)
            .cacheMode(CacheMode.NO_CACHE)
            .params("orderNo", orderNo)
            .callback(new BaseMmdResponseHandler<String>() {
                @Override
                public void onFailure(MmdResponse<String> response, Exception e) {
                    callback.onFinish();
                }

                @Override
                public void onSuccess(MmdResponse<String> response, Call call, Response resp) {
                    // optString returns "" for a missing code, so a reply without "code" fails
                    // this test and goes to onError; for example {"code":"000","desc":"ok"} gives
                    // onSuccess("ok", "000").
                    if (response.code.equals("000")) {
                        callback.onSuccess(response.desc, response.code);
                    } else {
                        callback.onError(response.desc, response.code);
                    }
                }

                @Override
                public void onRequestStart(BaseRequest request) {
                    callback.onStart();
                }

                @Override
                public void onCallFailedWithResponse(Call call, Response resp, Exception e) {
                    // Only the request URL is passed on; the response and exception given to this
                    // method are not forwarded to the callback.
                    callback.onFailure(call.request().url().toString());
                }

                @Override
                public MmdResponse<String> parseResponse(Response response) throws IOException, JSONException {
                    // The body can be read only once, so all fields are taken from this single
                    // JSONObject; a body that is not a JSON object throws JSONException from here.
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    MmdResponse<String> oResponse = new MmdResponse<>();
                    oResponse.code = jsonObject.optString("code");
                    oResponse.desc = jsonObject.optString("desc");
                    return oResponse;
                }

                // Only the VtCallback variants forward onDisconnected as
                // onCompleted. The RequestCallback handlers don't override it, so those callers
                // get no completion event.
                @Override
                public void onDisconnected(BaseRequest request) {
                    callback.onCompleted();
                }
            });
    }

    /**
     * 确认收货
     */
    public void confirmReceipt(String orderNo, String merchantId, final RequestCallback<String> callback) {
        // Both values go into the map even when null, leaving it to the request builder how null
        // parameters are sent.
        Map<String, String> params = new HashMap<>();
        params.put("orderNo", orderNo);
        params.put("merchantId", merchantId);

        OkHttpManager.postRequest(UrlConfig.urlValue07 + "v2/order/confirmReceiptGoods")
            .tag("mall_confirm_receipt_tag")
            .cacheMode(CacheMode.NO_CACHE)
            .params(params)
            .callback(new BaseMmdResponseHandler<String>() {
                @Override
                public void onFailure(MmdResponse<String> response, Exception e) {
                    // Every forwarding method checks callback separately because this method,
                    // unlike the VtCallback ones, still sends the request when callback is null.
                    if (callback != null) {
                        callback.onFinish();
                    }
                }

                @Override
                public void onSuccess(MmdResponse<String> response, Call call, Response resp) {
                    if (response.code.equals("000")) {
                        if (callback != null) {
                            callback.onSuccess(response.desc, response.code);
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(response.desc, response.code);
                        }
                    }
                }

                @Override
                public void onRequestStart(BaseRequest request) {
                    if (callback != null) {
                        callback.onStart();
                    }
                }

                @Override
                public void onCallFailedWithResponse(Call call, Response resp, Exception e) {
                    if (callback != null) {
                        callback.onFailure(call.request().url().toString());
                    }
                }

                @Override
                public MmdResponse<String> parseResponse(Response response) throws IOException, JSONException {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    MmdResponse<String> oResponse = new MmdResponse<>();
                    oResponse.code = jsonObject.optString("code");
                    oResponse.desc = jsonObject.optString("desc");
                    return oResponse;
                }
            });
    }

    /**
     * 查询子订单退货信息
     */
    public void queryReturnInfo(String merchandiseOrderNo, final VtCallback<RefundReasonBean> callback) {
        // An early return means no request and no callback events at all, including no onStart.
        if (callback == null) {
            return;
        }
        // Uses checkOverdueTag as well, so return-info and overdue requests from the same instance
        // share one tag and a cancel by that tag hits both.
        OkHttpManager.postRequest(UrlConfig.urlValue07 + "productReturnApply/info")
            .tag(checkOverdueTag)
            .cacheMode(CacheMode.NO_CACHE)
            .params("merchandiseOrderNo", merchandiseOrderNo)
            .callback(new BaseMmdResponseHandler<RefundReasonBean>() {
                @Override
                public void onFailure(MmdResponse<RefundReasonBean> response, Exception e) {
                    callback.onFinish();
                }

                @Override
                public void onSuccess(MmdResponse<RefundReasonBean> response, Call call, Response resp) {
                    if (response.code.equals("000")) {
                        // Here the parsed RefundReasonBean is delivered, not desc; on a "000"
                        // reply whose content is absent, data is an empty bean from
                        // parseReturnInfo rather than null.
                        callback.onSuccess(response.data, response.code);
                    } else {
                        callback.onError(response.desc, response.code);
                    }
                }

                @Override
                public void onRequestStart(BaseRequest request) {
                    callback.onStart();
                }

                @Override
                public void onCallFailedWithResponse(Call call, Response resp, Exception e) {
                    callback.onFailure(call.request().url().toString());
                }

                @Override
                public MmdResponse<RefundReasonBean> parseResponse(Response response) throws IOException, JSONException {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    MmdResponse<RefundReasonBean> oResponse = new MmdResponse<>();
                    oResponse.code = jsonObject.optString("code");
                    oResponse.desc = jsonObject.optString("desc");
                    // Content is parsed only for code "000", so on error replies data stays unset
                    // and onSuccess is not reached anyway.
                    if (oResponse.code.equals("000")) {
                        oResponse.data = parseReturnInfo(jsonObject.optJSONObject("content"));
                    }
                    return oResponse;
                }

                @Override
                public void onDisconnected(BaseRequest request) {
                    callback.onCompleted();
                }
            });
    }

    /**
     * 取消订单
     */
    public void cancelOrder(String orderNo, final RequestCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("orderNo", orderNo);

        // Tagged with cancelOrderTag, which neither clear method cancels, so a started
        // cancellation runs to its end.
        OkHttpManager.postRequest(UrlConfig.urlValue07 + "v2/order/cancelOrder")
            .tag(cancelOrderTag)
            .cacheMode(CacheMode.NO_CACHE)
            .params(params)
            .callback(new BaseMmdResponseHandler<String>() {
                @Override
                public void onFailure(MmdResponse<String> response, Exception e) {
                    if (callback != null) {
                        callback.onFinish();
                    }
                }

                @Override
                public void onSuccess(MmdResponse<String> response, Call call, Response resp) {
                    if (response.code.equals("000")) {
                        if (callback != null) {
                            callback.onSuccess(response.desc, response.code);
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(response.desc, response.code);
                        }
                    }
                }

                @Override
                public void onRequestStart(BaseRequest request) {
                    if (callback != null) {
                        callback.onStart();
                    }
                }

                @Override
                public void onCallFailedWithResponse(Call call, Response resp, Exception e) {
                    if (callback != null) {
                        callback.onFailure(call.request().url().toString());
                    }
                }

                @Override
                public MmdResponse<String> parseResponse(Response response) throws IOException, JSONException {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    MmdResponse<String> oResponse = new MmdResponse<>();
                    oResponse.code = jsonObject.optString("code");
                    oResponse.desc = jsonObject.optString("desc");
                    return oResponse;
                }
            });
    }

    /**
     * 查询订单详情
     */
    public void queryOrderDetail(String orderNo, final RequestCallback<Order> callback) {
        // Unlike queryIsOverdue, a null callback does not stop the request, and no onDisconnected
        // override is given, so callers get no onCompleted.
        OkHttpManager.postRequest(UrlConfig.urlValue07 + "v2/order/queryOrderDetail")
            .tag(queryOrderDetailTag)
            .cacheMode(CacheMode.NO_CACHE)
            .params("orderNo", orderNo)
            .callback(new BaseMmdResponseHandler<Order>() {
                @Override
                public void onFailure(MmdResponse<Order> response, Exception e) {
                    if (callback != null) {
                        callback.onFinish();
                    }
                }

                @Override
                public void onSuccess(MmdResponse<Order> response, Call call, Response resp) {
                    if (response.code.equals("000")) {
                        if (callback != null) {
                            callback.onSuccess(response.data, response.code);
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(response.desc, response.code);
                        }
                    }
                }

                @Override
                public void onRequestStart(BaseRequest request) {
                    if (callback != null) {
                        callback.onStart();
                    }
                }

                @Override
                public void onCallFailedWithResponse(Call call, Response resp, Exception e) {
                    if (callback != null) {
                        callback.onFailure(call.request().url().toString());
                    }
                }

                @Override
                public MmdResponse<Order> parseResponse(Response response) throws IOException, JSONException {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    MmdResponse<Order> oResponse = new MmdResponse<>();
                    oResponse.code = jsonObject.optString("code");
                    oResponse.desc = jsonObject.optString("desc");
                    // The order is built only on code "000"; otherwise data stays null and onError
                    // gets desc and code.
                    if (oResponse.code.equals("000")) {
                        Order order = new Order();
                        JSONObject contentJson = jsonObject.optJSONObject("content");

                        // Amounts are read with optInt, so a missing or non-numeric field becomes
                        // 0, for example an absent "discountAmount" gives a discount of 0.
                        order.setActualAmount(contentJson.optInt("actualAmount"));
                        order.setAmount(contentJson.optInt("amount"));
                        order.setAmountOfMerchant(contentJson.optInt("amountOfMerchant"));
                        order.setArea(contentJson.optString("area"));
                        // Coupon is optional: without a "coupon" object the coupon name is left
                        // unset instead of being set to "".
                        JSONObject couponJson = contentJson.optJSONObject("coupon");
                        if (couponJson != null) {
                            order.setCouponName(couponJson.optString("couponName"));
                        }
                        order.setCreateTime(contentJson.optString("createTime"));
                        order.setDeliverDetail(contentJson.optString("deliverDetail"));
                        order.setPaymentMethod(contentJson.optString("detailAdd"));
                        order.setDiscountAmount(contentJson.optInt("discountAmount"));
                        order.setLogisticsAmount(contentJson.optInt("logisticsAmount"));
                        order.setMerchantId(contentJson.optString("merchantId"));
                        order.setMerchantName(contentJson.optString("merchantName"));
                        order.setMonthlyAmount(contentJson.optInt("monthlyAmount"));
                        order.setMonthlyInterest(contentJson.optInt("monthlyInterest"));
                        order.setOrderAmount(contentJson.optInt("orderAmount"));
                        order.setOrderNo(contentJson.optString("orderNo"));
                        // has() guards payType so the Order keeps its own default when the key is
                        // absent instead of getting optInt's 0.
                        if (contentJson.has("payType")) {
                            order.setPayable(contentJson.optInt("payType"));
                        }
                        order.setOrderType(contentJson.optInt("orderType"));
                        order.setPeriods(contentJson.optInt("periods"));
                        order.setPeriodDesc(contentJson.optString("periodDesc"));
                        order.setPayTime(contentJson.optString("receiveName"));
                        order.setPayNo(contentJson.optString("receivePhone"));
                        order.setStatus(contentJson.optInt("statu"));
                        order.setRemark(contentJson.optString("walletOrderNo"));
                        // Each list helper returns an empty list for a missing array, so the three
                        // order lists are never null after a "000" reply.
                        order.setOrderItems(parseStatusList(contentJson.optJSONArray("status")));
                        order.setExpressList(parseExpressList(contentJson.optJSONArray("logistics")));
                        order.setMerchandiseList(parseMerchandiseList(contentJson.optJSONArray("merchandiseList")));

                        oResponse.data = order;
                    }
                    return oResponse;
                }
            });
    }


    /**
     * 查询子订单协议
     */
    public void querySubOrderAgreement(String orderNo, String merchantOrderId, final PusherStatusCallback<List<AgreementBean>> callback) {
        // Values are Object-typed because SignUtil.signParams takes this map; the timestamp is the
        // current epoch milliseconds as a string.
        Map<String, Object> params = new HashMap<>();
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("orderNo", orderNo);
        params.put("merchantOrderId", merchantOrderId);
        params.put("agreementSceneCode", "2");
        // The signature is computed before "sign" is added, so the signed input is only the four
        // entries above.
        String sign = SignUtil.signParams(params);
        // Adding sign after signing keeps the signature out of its own input; moving this line
        // above the signParams call would change what gets signed.
        params.put("sign", sign);
        OkHttpManager.postRequest(UrlConfig.urlValue01 + "agreement/getSubOrderAgreement")
            .tag("mall_query_agreement_tag")
            .params(params)
            .cacheMode(CacheMode.NO_CACHE)
            .callback(new JsonResponseHandler() {
                @Override
                public void onRequestStart(BaseRequest request) {
                    if (callback != null) {
                        callback.onStart();
                    }
                }

                @Override
                public void onCallFailedWithResponse(Call call, Response resp, Exception e) {
                    if (callback != null) {
                        callback.onFailure(call.request().url().toString());
                    }
                }

                @Override
                public void onFailure(JSONObject json, Exception e) {
                    if (callback != null) {
                        callback.onFinish();
                    }
                }

                @Override
                @SneakyThrows
                public void onJsonSuccess(JSONObject json, Call call) {
                    // If the reply's signature does not verify, only onStatusChecked is called and
                    // the code is never examined, so neither onSuccess nor onError fires.
                    if (!SignUtil.verifySign(json)) {
                        if (callback != null) {
                            callback.onStatusChecked();
                        }
                        return;
                    }
                    String code = json.optString("code");
                    if (code.equals("000")) {
                        // optString returns the content's text whether the server sends an array
                        // or a string holding one, and the array is then parsed from that text; a
                        // missing content gives "", which the JSONArray constructor rejects with a
                        // JSONException that @SneakyThrows lets escape undeclared.
                        JSONArray contentJsonArray = new JSONArray(json.optString("content"));

                        List<AgreementBean> beans = new ArrayList<>();
                        // Each element must be a JSON object, because getJSONObject throws for any
                        // other type; only the name and the agreement text are copied into each
                        // bean.
                        for (int i = 0; i < contentJsonArray.length(); i++) {
                            JSONObject contentJson = contentJsonArray.getJSONObject(i);

                            AgreementBean bean = new AgreementBean();
                            bean.setTitle(contentJson.optString("agreementName"));
                            bean.setDesc(contentJson.optString("agreement"));

                            beans.add(bean);
                        }

                        if (callback != null) {
                            callback.onSuccess(beans, code);
                        }
                    } else {
                        String desc = json.optString("desc");
                        if (callback != null) {
                            callback.onError(desc, code);
                        }
                    }
                }
            });
    }

    /**
     * Turns the merchandiseList array into SubOrderItem beans in array order. Each field missing
     * from an element becomes "" or 0 through optString and optInt.
     */
    private List<SubOrderItem> parseMerchandiseList(JSONArray order) throws JSONException {
        List<SubOrderItem> subOrderList = new ArrayList<>();
        // A null array (key absent) yields an empty list, not null; a non-object element throws
        // JSONException up through parseResponse.
        if (order != null) {
            for (int i = 0; i < order.length(); i++) {
                JSONObject merchandiseJSON = order.getJSONObject(i);
                SubOrderItem merchandiseItem = new SubOrderItem();
                merchandiseItem.setOrderAmount(merchandiseJSON.optInt("amountOfMerchandise"));
                merchandiseItem.setFirstCategoryId(merchandiseJSON.optString("firstCategoryId"));
                merchandiseItem.setMerchandiseId(merchandiseJSON.optString("merchandiseId"));
                merchandiseItem.setMerchandiseImgUrl(merchandiseJSON.optString("merchandiseImgUrl"));
                merchandiseItem.setQuantity(merchandiseJSON.optInt("quantity"));
                merchandiseItem.setSpecification(merchandiseJSON.optString("specification"));
                merchandiseItem.setStatus(merchandiseJSON.optInt("status"));
                merchandiseItem.setSecondCategoryId(merchandiseJSON.optString("secondCategoryId"));
                merchandiseItem.setSubMerchandiseId(merchandiseJSON.optString("subMerchandiseId"));
                merchandiseItem.setSubMerchandiseName(merchandiseJSON.optString("subMerchandiseName"));
                merchandiseItem.setMerchandiseOrderNo(merchandiseJSON.optString("merchandiseOrderNo"));

                subOrderList.add(merchandiseItem);
            }
        }
        return subOrderList;
    }

    /**
     * Builds ExpressInfo beans in array order from the logistics array, copying only the number
     * and company of each entry; a null array gives an empty list.
     */
    private List<ExpressInfo> parseExpressList(JSONArray expressArr) throws JSONException {
        List<ExpressInfo> expressList = new ArrayList<>();
        if (expressArr != null) {
            for (int i = 0; i < expressArr.length(); i++) {
                JSONObject expressJSON = expressArr.getJSONObject(i);
                ExpressInfo expressInfo = new ExpressInfo();
                expressInfo.setExpressNo(expressJSON.optString("expressNo"));
                expressInfo.setExpressCompany(expressJSON.optString("expressCompany"));

                expressList.add(expressInfo);
            }
        }
        return expressList;
    }

    /**
     * Builds OrderStatus beans from the status array, putting each entry's "time" into the status
     * hint; a null array gives an empty list.
     */
    private List<OrderStatus> parseStatusList(JSONArray statusArr) throws JSONException {
        List<OrderStatus> statusList = new ArrayList<>();
        if (statusArr != null) {
            for (int i = 0; i < statusArr.length(); i++) {
                JSONObject statusJSON = statusArr.getJSONObject(i);
                OrderStatus info = new OrderStatus();
                info.setStatusDesc(statusJSON.optString("statusDesc"));
                info.setStatusHint(statusJSON.optString("time"));

                statusList.add(info);
            }
        }
        return statusList;
    }

    /**
     * Never returns null: a null content object gives a bean with no fields set.
     */
    private RefundReasonBean parseReturnInfo(JSONObject jsonObject) {
        RefundReasonBean info = new RefundReasonBean();
        if (jsonObject != null) {
            // Each field is copied only when its key is present, so absent keys leave the bean's
            // defaults instead of "" or 0; for example content {"returnStatus":2} sets only the
            // reason type, to 2.
            if (jsonObject.has("prompt")) {
                info.setReasonDesc(jsonObject.optString("prompt"));
            }
            if (jsonObject.has("returnAmount")) {
                info.setReasonCode(jsonObject.optInt("returnAmount"));
            }
            if (jsonObject.has("returnStatus")) {
                info.setReasonType(jsonObject.optInt("returnStatus"));
            }
            if (jsonObject.has("returnOrderNo")) {
                info.setReasonId(jsonObject.optString("returnOrderNo"));
            }
        }
        return info;
    }
}
