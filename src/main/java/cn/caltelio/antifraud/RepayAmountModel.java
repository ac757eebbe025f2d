/*
 * Runs two signed POST queries against the merchant amount endpoints. queryRepayPreview asks for a
 * repayment preview for a given amount, merchandise, repay method and term count, and yields a
 * ProductStageBean. queryAmountRange asks for the allowed amount range and term list, and yields a
 * TermInfoBean. Each request carries its own tag, so the two cancel methods act independently.
 * Replies pass a signature check before the code field is read, and only code "000" leads to
 * onSuccess.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.JsonResponseHandler;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.model.bean.ProductStageBean;
import cn.caltelio.mmd.model.bean.TermInfoBean;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.okhttp.request.BaseRequest;
import cn.caltelio.utillib.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 请求获取待还额度，以及额度分期区间请求
 */

public class RepayAmountModel {

    /**
     * 查询额度详细
     */
    public void queryRepayPreview(String authCode, int borrowAmount, final String productItem, final String repaySod, int stageNum,
                                  final PusherStatusCallback<ProductStageBean> callback) {
        Map<String, Object> args = new HashMap<String, Object>();
        // When authCode is empty, alliesCode is left out entirely rather than sent empty, so it is
        // also absent from the signed set.
        if (!StringUtils.isNull(authCode)) {
            args.put("alliesCode", authCode);
        }
        args.put("applyAmount", borrowAmount); // 借款额度
        args.put("merchandiseId", productItem); // 商品 ID
        args.put("repayMethodId", repaySod); // 还款方式
        args.put("termValue", stageNum); // 分期数
        // timestamp and sign go in last, so sign covers every entry put above.
        args.put("timestamp", System.currentTimeMillis());
        args.put("sign", SignUtil.signParams(args));

        // This tag must match the one used by cancelRepayAmountRequest.
        OkHttpManager.postRequest(UrlConfig.genericUrl + "merchant/queryPreRepaymentInfo")
                .setTag("flag_request_repay_amount").addParams(args)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onDisconnected(BaseRequest request) {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }

                    @Override
                    public void onCallFailedWithResponse(Call call, Response response, Exception e) {
                        if (callback != null) {
                            // Passes the URL of the failed request as a string.
                            callback.onFailure(call.request().url().toString());
                        }
                    }

                    @Override
                    public void onFailure(JSONObject response, Exception exception) {
                        if (callback != null) {
                            callback.onFinish();
                        }
                    }

                    @Override
                    public void onJsonSuccess(JSONObject response, Call call) {
                        try {
                            // An unverified reply goes only to onStatusChecked, and no content is
                            // parsed.
                            if (!SignUtil.verifySign(response)) {
                                if (callback != null) {
                                    callback.onStatusChecked();
                                }
                                return;
                            }

                            String code = response.optString("code");
                            if ("000".equals(code)) {
                                String content = response.optString("content");
                                // A missing content field gives "", and new JSONObject("") throws
                                // a JSONException, which the catch rethrows unchanged.
                                JSONObject detail = new JSONObject(content);
                                ProductStageBean bean = new ProductStageBean();
                                // optInt yields 0 for a missing or non-numeric field, so an absent
                                // amount becomes 0 rather than an error. A fractional value such
                                // as 12.5 becomes 12.
                                int interestAmount = detail.optInt("interestAmount");
                                bean.setTermDays(interestAmount);
                                int principalAmount = detail.optInt("principalAmount");
                                bean.setTermCount(principalAmount);
                                int termAmount = detail.optInt("termAmount");
                                bean.setPeriodAmount(termAmount);
                                int totalAmount = detail.optInt("totalAmount");
                                bean.setTotalAmount(totalAmount);
                                // Both rates are kept as the strings the server sent.
                                String productApr = detail.optString("productApr");
                                bean.setProductApr(productApr);
                                String productLoanFeeApr = detail.optString("productLoanFeeApr");
                                bean.setProductLoanFeeApr(productLoanFeeApr);
                                if (callback != null) {
                                    callback.onSuccess(bean, code);
                                }
                            } else {
                                if (callback != null) {
                                    String desc = response.optString("desc");
                                    callback.onError(desc, code);
                                }
                            }
                        } catch (Exception e) {
                            // Lets the checked exception leave the handler without being wrapped.
                            throw rethrow(e);
                        }
                    }
                });
    }

    /**
     * 查询额度分期区间
     */
    public void queryAmountRange(String borrowType, String merchantId, String stotreId,
                                 final PusherStatusCallback<TermInfoBean> callback) {
        Map<String, Object> args = new HashMap<String, Object>();

        // borrowType is sent under the key merchandiseId.
        args.put("merchandiseId", borrowType);
        // merchantId and storeId are each added only when non-empty. Before sign, the signed set
        // therefore holds 2 to 4 entries: merchandiseId and timestamp, plus none, one or both of
        // these.
        if (!StringUtils.isNull(merchantId)) {
            args.put("merchantId", merchantId);
        }
        if (!StringUtils.isNull(stotreId)) {
            args.put("storeId", stotreId);
        }

        args.put("timestamp", System.currentTimeMillis());
        args.put("sign", SignUtil.signParams(args));

        OkHttpManager
                .postRequest(UrlConfig.genericUrl + "merchant/queryMerchantAmt").addParams(args)
                .setTag("flag_request_amount_rang").enqueue(new JsonResponseHandler() {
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
                    public void onFailure(JSONObject response, Exception exception) {
                        if (callback != null) {
                            callback.onFinish();
                        }
                    }

                    @Override
                    public void onJsonSuccess(JSONObject response, Call call) {
                        // There is no try here, because parseAmountRange catches and rethrows its
                        // own parse errors.
                        if (!SignUtil.verifySign(response)) {
                            if (callback != null) {
                                callback.onStatusChecked();
                            }
                            return;
                        }

                        String code = response.optString("code");
                        if ("000".equals(code)) {
                            // Takes the whole response; parseAmountRange reads the content field
                            // itself.
                            TermInfoBean bean = parseAmountRange(response);
                            if (callback != null) {
                                callback.onSuccess(bean, code);
                            }
                        } else {
                            if (callback != null) {
                                String desc = response.optString("desc");
                                callback.onError(desc, code);
                            }
                        }
                    }
                });
    }

    // 取消还款额度请求
    public void cancelRepayAmountRequest() {
        // Cancels only calls tagged by queryRepayPreview.
        OkHttpManager.cancelRequest("flag_request_repay_amount");
    }

    // 取消额度区间请求
    public void cancelAmountRangeRequest() {
        // Cancels only calls tagged by queryAmountRange.
        OkHttpManager.cancelRequest("flag_request_amount_rang");
    }

    // 解析额度分期区间
    private TermInfoBean parseAmountRange(JSONObject response) {
        try {
            TermInfoBean result = new TermInfoBean();
            String content = response.optString("content");
            // A missing content field gives "", and new JSONObject("") throws a JSONException,
            // which the catch below rethrows.
            JSONObject detail = new JSONObject(content);
            // 最小额度
            int minAmt = detail.optInt("minAmt");
            // optInt defaults to 0 when minAmt is absent; maxAmt below behaves the same way.
            result.setMinAmount(minAmt);

            // 最大额度
            int maxAmt = detail.optInt("maxAmt");
            result.setMaxAmount(maxAmt);

            // 枚举值
            final JSONArray enumAmtArray = detail.optJSONArray("enumAmt");
            // The enumAmt array is stored as it stands; it is null when the field is absent or not
            // an array.
            result.setExtraJson(enumAmtArray);

            List<Integer> termList = new ArrayList<>();
            JSONArray termListArray = detail.optJSONArray("termList");
            int termCount = termListArray.length();
            for (int i = 0; i < termCount; i++) {
                // optInt coerces each entry, so [3, 6, "12"] gives 3, 6, 12, and a non-numeric
                // entry gives 0.
                int termValue = termListArray.optInt(i);
                termList.add(termValue);
            }
            result.setTermList(termList);

            return result;
        } catch (Exception e) {
            // Lets the checked exception leave without being wrapped.
            throw rethrow(e);
        }
    }

    // 将受检异常原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, so a checked exception passes
        // through unchanged. The return type lets callers write throw rethrow(e).
        throw (T) thrown;
    }
}
