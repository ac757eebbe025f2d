/*
 * Wraps the repayment HTTP calls: requesting an SMS verification code for a card and repay order,
 * confirming that order with the code, and loading repayment scroll-bar messages. The first two
 * sign their parameters with SignUtil and send them through MmdJsonRequest. They check the reply
 * signature, then pass code "000" to onSuccess, any other code to onError with desc, and a failed
 * signature check to onStatusChecked. The upsTransNum and transOrderNo returned by
 * requestVerifyCode are the values confirmRepayOrder takes, so a repayment makes those two calls
 * in that order. Message loading goes through OkHttpManager, whose parser turns the content array
 * into MessageBean items.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.BaseMmdResponseHandler;
import cn.caltelio.mmd.common.model.helper.MmdJsonRequest;
import cn.caltelio.mmd.common.model.helper.MmdResponse;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.RequestCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.okhttp.cache.CacheMode;
import cn.caltelio.okhttp.request.BaseRequest;
import cn.caltelio.utillib.StringUtils;
import cn.caltelio.volley.VolleyError;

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

/**
 * Holds no state; each method builds its own request, tags it for cancelRepayRequests and reports
 * only through the callback it is given.
 */
public class RepayApi {
    /**
     * 取消请求
     */
    public void cancelRepayRequests() {
        OkHttpManager.cancelRequest("requestBindCard");
        OkHttpManager.cancelRequest("tag_bank_card_list");
        // confirmRepayOrder also tags its request with tag_verify_code, so this single cancel
        // stops both a pending code request and a pending confirmation.
        OkHttpManager.cancelRequest("tag_verify_code");
        OkHttpManager.cancelRequest("tag_repay");
        OkHttpManager.cancelRequest("tag_repayment_msg");
    }

    /**
     * 请求验证码
     *
     * @param cardId             银行卡ID
     * @param resvedMobilephone  预留手机号
     * @param repayOrderNo       还款订单编号
     */
    public void requestVerifyCode(long cardId, String resvedMobilephone,
                                  String repayOrderNo, final PusherStatusCallback<StringPair> callback) {
        // The timestamp is captured once, so the same string goes into the signed map and into the
        // sent parameters.
        long timestamp = System.currentTimeMillis();
        HttpRequest request = new MmdJsonRequest(
                UrlConfig.urlValue13+"repay/getVerifyCodeNew", "tag_verify_code");
        request.setMethod(1);

        String timestampStr = String.valueOf(timestamp);

        // The map mirrors the four sent parameters and exists only to compute the signature; sign
        // itself is not in it, so the signature covers just timestamp, cardId, reservedMobilePhone
        // and repayOrderNo.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("timestamp", timestampStr);
        params.put("cardId", cardId);
        params.put("reservedMobilePhone", resvedMobilephone);
        params.put("repayOrderNo", repayOrderNo);

        request.addParam("timestamp", timestampStr);
        request.addParam("cardId", cardId);
        request.addParam("reservedMobilePhone", resvedMobilephone);
        request.addParam("repayOrderNo", repayOrderNo);
        request.addParam("sign", SignUtil.signParams(params));

        request.setCallback(new HttpRequest.SimpleCallback(){
            @Override
            public void onSuccess(Object response) {
                onResponse((JSONObject) response);
            }

            @Override
            public void onStart() {
                if (null != callback) {
                    callback.onStart();
                }
            }

            @Override
            public void onError(VolleyError error) {
                if (null != callback) {
                    // The VolleyError is not passed on; the callback receives the base URL string
                    // UrlConfig.urlValue13 instead.
                    callback.onFailure(UrlConfig.urlValue13);
                }
            }

            public void onResponse(JSONObject response) {
                // The reply signature is checked before the code is read, so a reply that fails
                // the check goes to onStatusChecked whatever its code.
                if(SignUtil.verifySign(response)){
                    String code = response.optString("code");
                    if(code.equals("000")){
                        String content = response.optString("content");
                        // On code "000" with empty or missing content, neither onSuccess nor
                        // onError is called on the callback.
                        if(!StringUtils.isNull(content)) {
                            try {
                                JSONObject contentObj = new JSONObject(content);
                                String upsTransNum = contentObj.optString("upsTransNum");
                                String transOrderNo = contentObj.optString("transOrderNo");
                                if (null != callback) {
                                    // The pair holds upsTransNum first and transOrderNo second,
                                    // the same order in which confirmRepayOrder takes them.
                                    StringPair data = new StringPair(upsTransNum, transOrderNo);
                                    callback.onSuccess(data, code);
                                }
                            } catch (JSONException e) {
                                // Malformed content therefore leaves this callback as the checked
                                // JSONException itself, not as an onError call.
                                throw rethrow(e);
                            }
                        }
                    }else {
                        if (null != callback) {
                            String desc = response.optString("desc");
                            callback.onError(desc, code);
                        }
                    }
                } else {
                    if (null != callback) {
                        callback.onStatusChecked();
                    }
                }
            }

            @Override
            public void onFinish() {
                if (null != callback) {
                    callback.onFinish();
                }
            }

            // 原样抛出受检异常，不做包装
            @SuppressWarnings("unchecked")
            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                // T is inferred as RuntimeException at the call site and the cast is erased at
                // runtime, so the original exception is thrown without a throws clause; the
                // RuntimeException return type only lets the caller write throw rethrow(e).
                throw (T) thrown;
            }
        });
        request.executeDefault();
    }

    /**
     * 确认还款
     *
     * @param cardId              银行卡ID
     * @param verifyCode          验证码
     * @param repayOrderNo        还款订单号
     * @param upsTransNum         请求验证码时返回的 upsTransNum
     * @param transOrderNo        请求验证码时返回的 transOrderNo
     */
    public void confirmRepayOrder(long cardId, String verifyCode, String repayOrderNo,
                                  String upsTransNum, String transOrderNo, final PusherStatusCallback<String> callback) {
        HashMap<String, Object> params = new HashMap<>();

        long timestamp = System.currentTimeMillis();
        String timestampStr = String.valueOf(timestamp);

        params.put("timestamp", timestampStr);
        params.put("cardId", cardId);
        params.put("verifyCode", verifyCode);
        params.put("repayOrderNo", repayOrderNo);
        params.put("upsTransNum", upsTransNum);
        params.put("transOrderNo", transOrderNo);

        // sign is computed from the map before it is added, so it covers the six other entries;
        // the same map, sign included, is then sent as the request parameters.
        params.put("sign", SignUtil.signParams(params));

        MmdJsonRequest request = new MmdJsonRequest.Builder().setUrl(
                UrlConfig.urlValue13+"repay/confirmRepayOrder")
                .setTag("tag_verify_code").setRetryCount(1).setParams(params).setCallback(new HttpRequest.SimpleCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        onResponse((JSONObject) response);
                    }

                    @Override
                    public void onStart() {
                        if (null != callback) {
                            callback.onStart();
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        if (null != callback) {
                            callback.onFailure(UrlConfig.urlValue13);
                        }
                    }

                    public void onResponse(JSONObject response) {
                        if (SignUtil.verifySign(response)) {
                            String code = response.optString("code");
                            if (code.equals("000")) {
                                if (null != callback) {
                                    // Only the literal "success" is passed on; the reply content
                                    // is not read.
                                    callback.onSuccess("success", code);
                                }
                            } else {
                                if (null != callback) {
                                    String desc = response.optString("desc");
                                    callback.onError(desc, code);
                                }
                            }
                        } else {
                            if (null != callback) {
                                callback.onStatusChecked();
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (null != callback) {
                            callback.onFinish();
                        }
                    }
                }).build();
        request.execute();
    }

    /**
     * params is sent exactly as given, with no timestamp or sign added, and the reply signature is
     * not checked, unlike the two calls above.
     */
    public void loadRepayMessages(Map<String, Object> params, final RequestCallback<List<MessageBean>> callback) {
        OkHttpManager.postRequest(UrlConfig.urlValue01 + "repay/getScrollBarList")
                .tag("tag_repayment_msg").params(params).cacheMode(CacheMode.NO_CACHE)
                .execute(new BaseMmdResponseHandler<List<MessageBean>>() {
                    @Override
                    public MmdResponse<List<MessageBean>> parseResponse(Response response) throws JSONException, IOException {
                        // The body is read once as a string; a body that is not a JSON object
                        // makes this constructor throw JSONException, which the method declaration
                        // lets propagate to the handler.
                        JSONObject jObj = new JSONObject(response.body().string());
                        MmdResponse<List<MessageBean>> result = new MmdResponse<>();
                        result.code = jObj.optString("code");
                        result.desc = jObj.optString("desc");
                        // data starts as an empty list, so a "000" reply with an empty array
                        // yields an empty list rather than null.
                        result.data = new ArrayList<>();
                        if (result.code.equals("000")) {
                            String content = jObj.optString("content");
                            // content must be a JSON array string; for a "000" reply whose content
                            // is missing, optString gives "" and this constructor throws
                            // JSONException.
                            JSONArray data = new JSONArray(content);
                            if (data.length() > 0) {
                                for (int i = 0; i < data.length(); ++i) {
                                    JSONObject item = data.optJSONObject(i);
                                    MessageBean bean = new MessageBean();
                                    bean.setMsgContent(item.optString("title"));
                                    bean.setMsgTitle(item.optString("linkUrl"));
                                    result.data.add(bean);
                                }
                            }

                        }
                        return result;
                    }

                    @Override
                    public void onSuccess(MmdResponse<List<MessageBean>> result, Call call, Response response) {
                        // The code is checked again here because parseResponse returns a result
                        // for every code, not only for "000".
                        if (result.code.equals("000")) {
                            if (callback != null) {
                                callback.onSuccess(result.data, result.code);
                            }
                        } else {
                            if (callback != null) {
                                callback.onError(result.desc, result.code);
                            }
                        }
                    }

                    @Override
                    public void onFailure(MmdResponse<List<MessageBean>> result, Exception e) {
                        if (null != callback) {
                            callback.onFinish();
                        }
                    }

                    @Override
                    public void onCallFailedWithResponse(Call call, Response response, Exception e) {
                        if (callback != null) {
                            // This path passes the full request URL string, whereas the
                            // verify-code methods pass only the base URL.
                            callback.onFailure(call.request().url().toString());
                        }
                    }

                    @Override
                    public void onDisconnected(BaseRequest request) {
                        if (null != callback) {
                            callback.onStart();
                        }
                    }
                });
    }
}
