/*
 * Sends two signed POST requests through OkHttpManager and reports each outcome to a
 * PusherStatusCallback: one for the last used bank card, and one for a retail order detail that is
 * parsed from JSON. Each request map is signed before "sign" is added, tagged so the matching
 * cancel method can drop it, and sent without cache. Responses are signature-checked first, then
 * code "000" counts as success and any other code goes to onError with the "desc" text. Handler
 * events map onto the callback as onDisconnected to onStart, onCallFailedWithResponse to
 * onFailure, and onFailure to onFinish.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.JsonResponseHandler;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.wallet.newretailing.model.bean.RetailingOrderDetail;
import cn.caltelio.mmd.wallet.order.model.bean.OrderStatus;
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

public class RetailOrderApi {
    /**
     * Returns null for input that StringUtils.isNull rejects and for a parse error, which is
     * logged; otherwise every missing key takes the default of optInt (0) or optString ("").
     */
    private RetailingOrderDetail parseOrderDetail(String jsonStr) {
        if (StringUtils.isNull(jsonStr)) {
            return null;
        }
        try {
            JSONObject orderObj = new JSONObject(jsonStr);
            RetailingOrderDetail orderDetail = new RetailingOrderDetail();

            //解析数据
            orderDetail.amount = orderObj.optInt("amount");
            orderDetail.couponName = orderObj.optString("baseOrderNo");
            orderDetail.createTime = orderObj.optString("createTime");
            orderDetail.merchantAddress = orderObj.optString("merchantImage");
            orderDetail.merchantName = orderObj.optString("merchantName");
            orderDetail.orderType = orderObj.optString("orderType");
            orderDetail.productName = orderObj.optString("productName");

            // The term fields are filled only when "repayTermDetail" is a JSON object; otherwise
            // they keep their default values.
            JSONObject orderInfoObj = orderObj.optJSONObject("repayTermDetail");
            if (orderInfoObj != null) {
                orderDetail.itemCount = orderInfoObj.optInt("consumeAmount");
                orderDetail.shopCode = orderInfoObj.optString("consumeUse");
                orderDetail.payStatus = orderInfoObj.optInt("fee");
                orderDetail.refundStatus = orderInfoObj.optInt("repaymentAmt");
                orderDetail.stageNum = orderInfoObj.optInt("termTotal");
                orderDetail.repayDays = orderInfoObj.optInt("termType");
                orderDetail.remark = orderInfoObj.optString("termTypeDesc");
            }

            // orderItems is left unset if the array is missing or empty; a non-object entry makes
            // getJSONObject throw, and the whole parse then returns null.
            JSONArray detailArray = orderObj.optJSONArray("orderStatusList");

            if (detailArray != null) {
                int orderLen = detailArray.length();
                if (orderLen > 0) {
                    List<OrderStatus> orderItems = new ArrayList<>();
                    for (int i = 0; i < orderLen; i++) {
                        JSONObject orderItemObj = detailArray.getJSONObject(i);
                        OrderStatus orderItem = new OrderStatus();
                        orderItem.setStatus(orderItemObj.optInt("orderStatus"));
                        orderItem.setStatusDesc(orderItemObj.optString("statusDesc"));
                        orderItem.setStatusCode(orderItemObj.optString("updateTime"));
                        orderItems.add(orderItem);
                    }
                    orderDetail.orderItems = orderItems;
                }
            }

            return orderDetail;

        } catch (JSONException e) {
            DebugLogger.e("translate jsonStr to json exception:" + e.getMessage());
        }

        return null;
    }

    /**
     * The tag must match the one set in fetchOrderDetail.
     */
    public void cancelOrderDetailRequest() {
        OkHttpManager.cancelRequest("request_retailing_detail");
    }

    /**
     * On success the Void callback receives null data, because the response content is not read.
     */
    public void fetchLastUsedBankCard(final PusherStatusCallback<Void> callback) {
        HashMap<String, Object> httpParam = new HashMap<>();
        httpParam.put("businessModel", "wallet");
        httpParam.put("purpose", 2);
        httpParam.put("timestamp", System.currentTimeMillis());
        String sign = SignUtil.signParams(httpParam);
        httpParam.put("sign", sign);

        OkHttpManager.postRequest(UrlConfig.urlValue04 + "bankCard/v3/getLastUsedBankCard")
                .params(httpParam)
                .cacheMode(CacheMode.NO_CACHE)
                .tag("request_bind_card")
                .execute(new JsonResponseHandler() {
                    @Override
                    public void onDisconnected(BaseRequest baseRequest) {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }

                    @Override
                    public void onCallFailedWithResponse(Call call, Response response, Exception e) {
                        if (callback != null) {
                            // Reports the request URL as the message, not the exception text.
                            callback.onFailure(call.request().url().toString());
                        }
                    }

                    @Override
                    public void onFailure(JSONObject jsonObject, Exception e) {
                        if (callback != null) {
                            callback.onFinish();
                        }
                    }

                    @Override
                    public void onJsonSuccess(JSONObject jsonObject, Call call) {
                        // The signature is checked before the code is read, so a response that
                        // fails the check never reaches onSuccess or onError.
                        boolean verify = SignUtil.verifySign(jsonObject);
                        if (!verify) {
                            if (callback != null) {
                                callback.onStatusChecked();
                            }
                        } else {
                            String code = jsonObject.optString("code");

                            // The literal comes first, so a missing code, which optString returns
                            // as "", goes to onError.
                            if ("000".equals(code)) {
                                if (callback != null) {
                                    callback.onSuccess(null, code);
                                }
                            } else {
                                if (callback != null) {
                                    String desc = jsonObject.optString("desc");
                                    callback.onError(desc, code);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * The tag must match the one set in fetchLastUsedBankCard.
     */
    public void cancelBindCardRequest() {
        OkHttpManager.cancelRequest("request_bind_card");
    }

    public void fetchOrderDetail(String orderId, final PusherStatusCallback<RetailingOrderDetail> callback) {
        HashMap<String, Object> httpParam = new HashMap<>();
        httpParam.put("orderNo", orderId);
        httpParam.put("timestamp", System.currentTimeMillis());

        String sign = SignUtil.signParams(httpParam);
        httpParam.put("sign", sign);

        OkHttpManager.postRequest(UrlConfig.urlValue01 + "order/getOrderDetailForNewRetail")
                .params(httpParam)
                .tag("request_retailing_detail")
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new JsonResponseHandler() {
                    @Override
                    public void onDisconnected(BaseRequest baseRequest) {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }

                    @Override
                    public void onCallFailedWithResponse(Call call, Response response, Exception e) {
                        if (callback != null) {
                            // Passes the whole request's toString, whereas fetchLastUsedBankCard
                            // passes only the URL.
                            callback.onFailure(call.request().toString());
                        }
                    }

                    @Override
                    public void onFailure(JSONObject jsonObject, Exception e) {
                        if (callback != null) {
                            callback.onFinish();
                        }
                    }

                    @Override
                    public void onJsonSuccess(JSONObject jsonObject, Call call) {
                        // Nothing runs without a callback, not even the signature check.
                        if (callback != null) {
                            boolean isVerifySign = SignUtil.verifySign(jsonObject);
                            if (!isVerifySign) {
                                callback.onStatusChecked();
                            } else {
                                String code = jsonObject.optString("code");
                                if ("000".equals(code)) {
                                    String content = jsonObject.optString("content");
                                    // parseOrderDetail can return null, and that null reaches
                                    // onSuccess as is, so callers can get null data with code
                                    // "000".
                                    RetailingOrderDetail retailingOrderDetail = parseOrderDetail(content);
                                    callback.onSuccess(retailingOrderDetail, code);
                                } else {
                                    String desc = jsonObject.optString("desc");
                                    callback.onError(desc, code);
                                }
                            }
                        }
                    }
                });
    }
}
