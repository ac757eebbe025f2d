/*
 * Sends two signed POST requests, one quoting a repayment amount and one creating a retail order,
 * and maps each JSON reply onto a PusherStatusCallback. Each request adds a timestamp, signs the
 * map with SignUtil, and carries a tag that the matching cancel method passes to
 * OkHttpManager.cancelRequest. Replies follow one ladder: a failed signature check calls
 * onStatusChecked, a success code parses the nested content string and calls onSuccess, and any
 * other code calls onError with desc. Handler disconnection becomes onStart, a failed call becomes
 * onFailure with the URL, and a JSON failure becomes onFinish. A null callback silences every
 * outcome.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.JsonResponseHandler;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.wallet.newretailing.model.bean.RetailingOrderInfo;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.okhttp.cache.CacheMode;
import cn.caltelio.okhttp.request.BaseRequest;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplyRepo {
    /**
     * Static, so it can be called without an instance; it cancels whatever request carries the
     * tag_request_info tag.
     */
    public static void cancelRequestInfo() {
        OkHttpManager.cancelRequest("tag_request_info");
    }

    public void cancelSubmitApp() {
        OkHttpManager.cancelRequest("tag_submit_app");
    }

    public void cancelRequestRepay() {
        OkHttpManager.cancelRequest("tag_request_repay");
    }

    /**
     * The amount and term values are sent as Integer entries, and the quoted repaymentDue comes
     * back through onSuccess as an Integer.
     */
    public void getRepaymentDue(String alliesCode, final int applyAmt, final int termTotal, final int termType, final PusherStatusCallback<Integer> callback) {
        HashMap paramsMap = new HashMap();
        paramsMap.put("alliesCode", alliesCode);
        paramsMap.put("applyAmt", Integer.valueOf(applyAmt));
        paramsMap.put("termType", Integer.valueOf(termType));
        paramsMap.put("termTotal", Integer.valueOf(termTotal));
        // timestamp is put before signParams is called, so it is among the entries handed to the
        // signer; sign goes in afterward, so it is not.
        paramsMap.put("timestamp", Long.valueOf(System.currentTimeMillis()));
        paramsMap.put("sign", SignUtil.signParams(paramsMap));
        OkHttpManager.postRequest(UrlConfig.baseUrl + "apply/getRepaymentDue").params(paramsMap).tag("tag_request_repay").cacheMode(CacheMode.NO_CACHE).execute(new JsonResponseHandler() {
            @Override
            public void onDisconnected(BaseRequest request) {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onCallFailedWithResponse(Call call, Response response, Exception throwable) {
                if (callback != null) {
                    // The failure report carries only the request URL; the response and the
                    // exception are dropped.
                    callback.onFailure(call.request().url().toString());
                }
            }

            @Override
            public void onFailure(JSONObject response, Exception throwable) {
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onJsonSuccess(JSONObject response, Call call) {
                if (SignUtil.verifySign(response)) {
                    String code = response.optString("code");
                    // Only 000 counts as success here, while createNewRetailOrder also accepts
                    // 5006.
                    if ("000".equals(code)) {
                        String content = response.optString("content");
                        int repaymentDue = 0;
                        try {
                            // content is itself a JSON string, so it is parsed a second time.
                            // optInt yields 0 for a missing or non-numeric repaymentDue, so a
                            // content of {} ends in onSuccess(0, "000").
                            repaymentDue = new JSONObject(content).optInt("repaymentDue");
                        } catch (JSONException e) {
                            // Malformed content is rethrown unwrapped out of the handler, so the
                            // callback receives no call for this reply.
                            throw sneakyThrow(e);
                        }
                        if (callback != null) {
                            callback.onSuccess(Integer.valueOf(repaymentDue), code);
                        }
                    } else if (callback != null) {
                        String desc = response.optString("desc");
                        callback.onError(desc, code);
                    }
                } else if (callback != null) {
                    callback.onStatusChecked();
                }
            }
        });
    }

    /**
     * Returns the new order number inside a RetailingOrderInfo. location is added with param after
     * the map is signed, so unlike the other fields it is not among the entries passed to
     * signParams.
     */
    public void createNewRetailOrder(String alliesCode, final int applyAmt, String consumeUse, final int termTotal, final int termType, String location, String tdId, final PusherStatusCallback<RetailingOrderInfo> callback) {
        HashMap paramsMap = new HashMap();
        paramsMap.put("alliesCode", alliesCode);
        paramsMap.put("applyAmt", Integer.valueOf(applyAmt));
        paramsMap.put("consumeUse", consumeUse);
        paramsMap.put("tdId", tdId);
        paramsMap.put("termTotal", Integer.valueOf(termTotal));
        paramsMap.put("termType", Integer.valueOf(termType));
        paramsMap.put("timestamp", Long.valueOf(System.currentTimeMillis()));
        paramsMap.put("sign", SignUtil.signParams(paramsMap));
        OkHttpManager.postRequest(UrlConfig.baseUrl + "order/createOrderForNewRetail").params(paramsMap).cacheMode(CacheMode.NO_CACHE).tag("tag_submit_app").param("location", location).execute(new JsonResponseHandler() {
            @Override
            public void onDisconnected(BaseRequest request) {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onCallFailedWithResponse(Call call, Response response, Exception e) {
                if (callback != null) {
                    callback.onFailure(call.request().url().toString());
                }
            }

            @Override
            public void onFailure(JSONObject response, Exception throwable) {
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onJsonSuccess(JSONObject response, Call call) {
                if (SignUtil.verifySign(response)) {
                    String code = response.optString("code");
                    // 5006 is also a success: the order number is still read, and for 5006 alone
                    // the reply's desc is copied onto the result, while with 000 desc stays unset.
                    if ("000".equals(code) || "5006".equals(code)) {
                        String content = response.optString("content");
                        // Starts empty, and optString also leaves it empty when content has no
                        // orderNo.
                        String orderNo = "";
                        try {
                            orderNo = new JSONObject(content).optString("orderNo");
                        } catch (JSONException e) {
                            throw sneakyThrow(e);
                        }
                        RetailingOrderInfo retailingOrderInfo = new RetailingOrderInfo();
                        retailingOrderInfo.setOrderNo(orderNo);
                        if ("5006".equals(code)) {
                            retailingOrderInfo.setDesc(response.optString("desc"));
                        }
                        if (callback != null) {
                            // The code is passed along, so callers can tell 000 from 5006.
                            callback.onSuccess(retailingOrderInfo, code);
                        }
                    } else if (callback != null) {
                        String desc = response.optString("desc");
                        callback.onError(desc, code);
                    }
                } else if (callback != null) {
                    callback.onStatusChecked();
                }
            }
        });
    }

    // Rethrows a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original exception is thrown as it is. The
        // RuntimeException return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
