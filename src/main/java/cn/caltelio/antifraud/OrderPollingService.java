/*
 * Polls the server for the result of a credit audit or a limit audit and reports it as an
 * OrderProgressBean. Both poll methods sign their parameters the same way, verify the response
 * signature before reading it, and map the JSON content into the bean; they differ in endpoint and
 * in which fields they copy. Both use the same request tag, so either cancel method stops
 * whichever poll is running.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.JsonResponseHandler;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.wallet.common.model.bean.OrderProgressBean;
import cn.caltelio.okhttp.OkHttpManager;

import java.util.HashMap;

import lombok.SneakyThrows;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class OrderPollingService {
    /**
     * 获取授信审核结果
     */
    public void pollCreditAuditResult(String applyNo, int progress, final PusherStatusCallback<OrderProgressBean> callback) {
        // applyNo, progress and timestamp go into the map before signing, because the signature
        // covers only the entries present when signParams runs.
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("applyNo", applyNo);
        paramsMap.put("progress", progress);
        paramsMap.put("timestamp", System.currentTimeMillis());
        paramsMap.put("sign", SignUtil.signParams(paramsMap));
        OkHttpManager.postRequest(UrlConfig.baseUrl + "apply/v2/getCreditAuditResult")
                .params(paramsMap)
                .tag("tag_polling_get_pre_auth")
                .execute(new JsonResponseHandler() {
                    @Override
                    @SneakyThrows
                    public void onJsonSuccess(JSONObject response, Call call) {
                        // A response that fails signature verification gets onStatusChecked and
                        // nothing else.
                        if (!SignUtil.verifySign(response)) {
                            if (callback != null) {
                                callback.onStatusChecked();
                            }
                            return;
                        }
                        String code = response.optString("code");
                        if ("000".equals(code)) {
                            String contentStr = response.optString("content");
                            // content is a JSON string that is parsed a second time. optInt and
                            // optString fill missing fields with 0 and empty strings, so a sparse
                            // reply still yields a bean.
                            JSONObject content = new JSONObject(contentStr);
                            OrderProgressBean bean = new OrderProgressBean();
                            bean.setProgress(content.optInt("progress"));
                            bean.setResult(content.optInt("result"));
                            // The server's buttonTitle becomes the bean's subtitle.
                            bean.setSubTitle(content.optString("buttonTitle"));
                            bean.setButtonUrl(content.optString("buttonUrl"));
                            bean.setContent(content.optString("content"));
                            bean.setOrderNo(content.optString("orderNo"));
                            bean.setTitle(content.optString("title"));
                            if (callback != null) {
                                callback.onSuccess(bean, code);
                            }
                        } else if (callback != null) {
                            String desc = response.optString("desc");
                            callback.onError(desc, code);
                        }
                    }

                    // Only call failure and JSON success are overridden here, so this request
                    // never passes onStart or onFinish to the callback.
                    @Override
                    public void onCallFailedWithResponse(Call call, Response response, Exception error) {
                        if (callback != null) {
                            callback.onFailure(call.request().url().toString());
                        }
                    }
                });
    }

    /**
     * 预授信轮询取消
     */
    public void cancelPreAuthPolling() {
        // Shares its tag with pollLimitAuditResult, so this also stops a limit audit poll.
        OkHttpManager.cancelRequest("tag_polling_get_pre_auth");
    }
    /**
     * 获取额度审核结果
     */
    public void pollLimitAuditResult(String applyNo, int progress, final PusherStatusCallback<OrderProgressBean> callback) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("applyNo", applyNo);
        paramsMap.put("progress", progress);
        paramsMap.put("timestamp", System.currentTimeMillis());
        paramsMap.put("sign", SignUtil.signParams(paramsMap));
        // Same flow as pollCreditAuditResult but at the limit endpoint. The bean gets limit
        // instead of orderNo, plus a remaining-days value read from the isActived field.
        OkHttpManager.postRequest(UrlConfig.baseUrl + "apply/v2/getLimitAuditResult")
                .params(paramsMap)
                .tag("tag_polling_get_pre_auth")
                .execute(new JsonResponseHandler() {
                    @Override
                    @SneakyThrows
                    public void onJsonSuccess(JSONObject response, Call call) {
                        // Same signature check as the credit poll: an unverified reply ends with
                        // onStatusChecked only.
                        if (!SignUtil.verifySign(response)) {
                            if (callback != null) {
                                callback.onStatusChecked();
                            }
                            return;
                        }
                        String code = response.optString("code");
                        if ("000".equals(code)) {
                            String contentStr = response.optString("content");
                            JSONObject content = new JSONObject(contentStr);
                            OrderProgressBean bean = new OrderProgressBean();
                            bean.setProgress(content.optInt("progress"));
                            bean.setResult(content.optInt("result"));
                            bean.setSubTitle(content.optString("buttonTitle"));
                            bean.setButtonUrl(content.optString("buttonUrl"));
                            bean.setContent(content.optString("content"));
                            bean.setLimit(content.optInt("limit"));
                            bean.setTitle(content.optString("title"));
                            bean.setRemainDays(content.optInt("isActived"));
                            if (callback != null) {
                                callback.onSuccess(bean, code);
                            }
                        } else if (callback != null) {
                            String desc = response.optString("desc");
                            callback.onError(desc, code);
                        }
                    }

                    @Override
                    public void onCallFailedWithResponse(Call call, Response response, Exception error) {
                        if (callback != null) {
                            callback.onFailure(call.request().url().toString());
                        }
                    }
                });
    }

    /**
     * 授信审核轮询取消
     */
    public void cancelCreditAuditPolling() {
        // Uses the same tag as cancelPreAuthPolling, so the two cancel methods have the same
        // effect.
        OkHttpManager.cancelRequest("tag_polling_get_pre_auth");
    }
}
