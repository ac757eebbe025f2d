/*
 * Fetches mall order data over HTTP: counts of orders by status, and one page of the order list.
 * Each load method sends a POST through OkHttpManager with caching off, tags it with a
 * per-instance tag, and passes an anonymous BaseMmdResponseHandler. That handler first turns the
 * JSON body into an MmdResponse in parseResponse, then passes the result to the caller's
 * RequestCallback. A body code of "000" goes to onSuccess with the parsed data, and any other code
 * goes to onError with the body's desc and code. cancelRequests drops pending calls by those same
 * tags, so it targets the requests this instance made.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.BaseMmdResponseHandler;
import cn.caltelio.mmd.common.model.helper.MmdResponse;
import cn.caltelio.mmd.common.model.helper.RequestCallback;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.mall.model.bean.OrderSummary;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.okhttp.cache.CacheMode;
import cn.caltelio.okhttp.request.BaseRequest;
import cn.caltelio.utillib.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MallOrderRequest {
    /**
     * Adding toString() (Object's default class@hash form, since the class does not override it)
     * keeps one instance's tags apart from another's. An example is "mall_order_count_tag"
     * followed by "cn.caltelio.antifraud.MallOrderRequest@1b6d3586".
     */
    private String orderCountTag = "mall_order_count_tag" + toString();
    /**
     * Built the same way as orderCountTag. The different prefix keeps list requests apart from
     * count requests made by the same instance.
     */
    private String orderListTag = "mall_order_list_tag" + toString();

    /**
     * Cancels by tag any count or list request of this instance that is still pending, so its
     * handlers no longer report to the callbacks.
     */
    public void cancelRequests() {
        OkHttpManager.cancelRequest(this.orderListTag);
        OkHttpManager.cancelRequest(this.orderCountTag);
    }

    /**
     * Posts with no parameters. The callback may be null: each handler method checks for null
     * before using it. On success the callback gets a list of four counts, or an empty list when
     * the body has no content object.
     */
    public void loadOrderCounts(final RequestCallback<List<Integer>> callback) {
        // NO_CACHE makes each call go to the server, so the counts are fresh every time.
        OkHttpManager.postRequest(UrlConfig.orderBaseUrl + "v2/order/getYXOrderCountInfo").tag(this.orderCountTag).cacheMode(CacheMode.NO_CACHE).execute(new BaseMmdResponseHandler<List<Integer>>() {
            @Override
            public MmdResponse<List<Integer>> parseResponse(Response response) throws IOException, JSONException {
                // Reads the whole body as a string once. A body that is not a JSON object makes
                // the constructor throw JSONException out of parseResponse.
                JSONObject jsonObject = new JSONObject(response.body().string());
                MmdResponse<List<Integer>> mmdResponse = new MmdResponse();
                // optString does not return null for a missing key, so the equals call below
                // cannot throw. A missing code just fails the "000" check, and data stays null.
                mmdResponse.code = jsonObject.optString("code");
                mmdResponse.desc = jsonObject.optString("desc");
                if (mmdResponse.code.equals("000")) {
                    // The list is created before content is checked, so a success body without
                    // content still gives an empty, non-null list.
                    mmdResponse.data = new ArrayList();
                    JSONObject content = jsonObject.optJSONObject("content");
                    if (content != null) {
                        // counts in order: waiting payment, waiting delivery, waiting receipt, finished; missing ones are 0
                        if (content.has("waitPayNum")) {
                            // has() covers a missing key. optInt also gives 0 for a value that is
                            // present but not a number. Example: content
                            // {"waitPayNum":3,"finishNum":7} gives [3, 0, 0, 7].
                            mmdResponse.data.add(content.optInt("waitPayNum"));
                        } else {
                            mmdResponse.data.add(0);
                        }
                        if (content.has("waitDeliverNum")) {
                            mmdResponse.data.add(content.optInt("waitDeliverNum"));
                        } else {
                            mmdResponse.data.add(0);
                        }
                        if (content.has("waitReceiveNum")) {
                            mmdResponse.data.add(content.optInt("waitReceiveNum"));
                        } else {
                            mmdResponse.data.add(0);
                        }
                        if (content.has("finishNum")) {
                            mmdResponse.data.add(content.optInt("finishNum"));
                        } else {
                            mmdResponse.data.add(0);
                        }
                    }
                }
                return mmdResponse;
            }

            @Override
            public void onRequestStart(BaseRequest baseRequest) {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onCallFailedWithResponse(Call call, Response response, Exception exception) {
                if (callback != null) {
                    // Reports only the request URL to the callback. The response and the exception
                    // are not passed on.
                    callback.onFailure(call.request().url().toString());
                }
            }

            @Override
            public void onFailure(MmdResponse<List<Integer>> errorMmdResponse, Exception error) {
                if (callback != null) {
                    // This path calls only onFinish, so no error text or code reaches the callback
                    // from here.
                    callback.onFinish();
                }
            }

            @Override
            public void onSuccess(MmdResponse<List<Integer>> mmdResponse, Call call, Response response) {
                // Decides on the parsed code. Example: {"code":"000"} goes to onSuccess with the
                // list. {"code":"102","desc":"x"} goes to onError with "x" and "102".
                if (mmdResponse.code.equals("000")) {
                    if (callback != null) {
                        callback.onSuccess(mmdResponse.data, mmdResponse.code);
                    }
                } else if (callback != null) {
                    callback.onError(mmdResponse.desc, mmdResponse.code);
                }
            }
        });
    }

    /**
     * Requests one page of orders of the given type. currentPage is sent exactly as given, so
     * whether paging starts at 0 or 1 is up to the server. The callback may be null.
     */
    public void loadOrderList(int orderType, int currentPage, final RequestCallback<List<OrderSummary>> callback) {
        Map<String, Integer> params = new HashMap();
        params.put("type", orderType);
        params.put("currentPage", currentPage);
        // The page size is fixed here and is not taken from the caller.
        params.put("pageItemCount", 10);
        // Tagging with orderListTag lets cancelRequests stop this call.
        OkHttpManager.postRequest(UrlConfig.orderBaseUrl + "v2/order/getYXOrderList").tag(this.orderListTag).cacheMode(CacheMode.NO_CACHE).params(params).execute(new BaseMmdResponseHandler<List<OrderSummary>>() {
            @Override
            public MmdResponse<List<OrderSummary>> parseResponse(Response response) throws IOException, JSONException {
                JSONObject jsonObject = new JSONObject(response.body().string());
                MmdResponse<List<OrderSummary>> mmdResponse = new MmdResponse();
                mmdResponse.code = jsonObject.optString("code");
                mmdResponse.desc = jsonObject.optString("desc");
                if (mmdResponse.code.equals("000")) {
                    mmdResponse.data = new ArrayList();
                    JSONObject content = jsonObject.optJSONObject("content");
                    // A missing content object or a missing yxOrderlist array both leave data as
                    // an empty list.
                    JSONArray orderList = content == null ? null : content.optJSONArray("yxOrderlist");
                    if (orderList != null) {
                        for (int index = 0; index < orderList.length(); index++) {
                            // getJSONObject throws JSONException if an element is not an object.
                            // That stops the whole parse instead of skipping one order.
                            JSONObject object = orderList.getJSONObject(index);
                            OrderSummary order = new OrderSummary();
                            order.setMerchandiseImgUrl(object.optString("merchandiseImgUrl"));
                            order.setMerchandiseName(object.optString("merchandiseName"));
                            order.setMerchantId(object.optString("merchantId"));
                            order.setMerchantName(object.optString("merchantName"));
                            // orderAmount is read as an int, and a missing or non-numeric value
                            // becomes 0.
                            order.setOrderAmount(object.optInt("orderAmount"));
                            order.setOrderNo(object.optString("orderNo"));
                            order.setStatus(object.optInt("status"));
                            order.setMerchantLogo(object.optString("statusDesc"));
                            String type = object.optString("orderType");
                            // only type 2 is kept, anything else counts as type 1
                            if (StringUtils.isNull(type) || Integer.parseInt(type) != 2) {
                                order.setOrderType(1);
                            } else {
                                order.setOrderType(2);
                            }
                            mmdResponse.data.add(order);
                        }
                    }
                }
                return mmdResponse;
            }

            @Override
            public void onRequestStart(BaseRequest baseRequest) {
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
            public void onFailure(MmdResponse<List<OrderSummary>> errorMmdResponse, Exception error) {
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onSuccess(MmdResponse<List<OrderSummary>> mmdResponse, Call call, Response response) {
                // Splits on the code the same way as loadOrderCounts: "000" gives the parsed page,
                // anything else gives onError.
                if (mmdResponse.code.equals("000")) {
                    if (callback != null) {
                        callback.onSuccess(mmdResponse.data, mmdResponse.code);
                    }
                } else if (callback != null) {
                    callback.onError(mmdResponse.desc, mmdResponse.code);
                }
            }
        });
    }
}
