/*
 * Requests one merchant's details with signed parameters and parses the reply content into a
 * MerchandiseDetailBean holding a list of spec beans. queryMerchantInfo builds the parameter map
 * and enqueues a POST tagged "flag_merchant_info". An anonymous JsonResponseHandler then routes
 * each outcome to the caller's PusherStatusCallback. On a verified reply with code "000",
 * parseMerchantInfo reads the content string as a nested JSON object and walks its
 * projectTypeList.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.JsonResponseHandler;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.model.bean.MerchandiseDetailBean;
import cn.caltelio.mmd.model.bean.MerchandiseSpecBean;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.okhttp.request.BaseRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Requests one merchant's details and turns the content into a MerchandiseDetailBean.
 */
public class MerchantInfoModel {

    /**
     * 查询商户信息包括基本信息，扩展属性，以及还款方式
     */
    public void queryMerchantInfo(String authCode, String merchantId,
                                  final PusherStatusCallback<MerchandiseDetailBean> callback) {
        Map<String, Object> args = new HashMap<String, Object>();
        // authCode is sent under the key alliesCode.
        args.put("alliesCode", authCode);
        args.put("merchantId", merchantId);
        // The timestamp goes in as a Long here, unlike the string timestamp used by the feedback
        // and login requests.
        args.put("timestamp", System.currentTimeMillis());
        // sign is computed last, over alliesCode, merchantId and timestamp.
        args.put("sign", SignUtil.signParams(args));

        OkHttpManager.postRequest(UrlConfig.genericUrl + "merchant/getMerchantInfo")
                .setTag("flag_merchant_info").addParams(args)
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
                                JSONObject object = new JSONObject(content);
                                MerchandiseDetailBean bean = parseMerchantInfo(object);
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
                            // Lets the checked exception escape the handler without being wrapped.
                            throw rethrow(e);
                        }
                    }
                });
    }

    // 解析json串
    private MerchandiseDetailBean parseMerchantInfo(JSONObject detail) {
        MerchandiseDetailBean result = new MerchandiseDetailBean();
        // A null detail yields a bean with no fields set and no spec list.
        if (null == detail) {
            return result;
        }

        // 商品 ID
        String merchandiseId = detail.optString("merchandiseId");
        result.setMerchandiseId(merchandiseId);

        // 商品名字
        String merchandiseName = detail.optString("merchandiseName");
        result.setMerchandiseName(merchandiseName);

        // 还款方式描述
        String clDesc = detail.optString("repaymentType");
        result.setClDesc(clDesc);

        // 还款方式编码
        String merchantClType = detail.optString("merchantClType");
        result.setMerchantClType(merchantClType);

        List<MerchandiseSpecBean> specBeanList = new ArrayList<>();
        // 商品扩展信息列表
        JSONArray projectTypeList = detail.optJSONArray("projectTypeList");
        // A missing projectTypeList gives a count of 0. The loop is then skipped and the bean
        // still receives an empty list rather than none.
        final int commNum = projectTypeList == null ? 0 : projectTypeList.length();
        for (int i = 0; i < commNum; i++) {
            JSONObject commItem = projectTypeList.optJSONObject(i);
            // Each element of projectTypeList produces one spec bean, added in array order.
            MerchandiseSpecBean merchandiseSpecBean = new MerchandiseSpecBean();

            String projectType = commItem.optString("projectType");
            merchandiseSpecBean.setSpecCode(projectType);

            String checkedImage = commItem.optString("checkedProjectImageUrl");
            merchandiseSpecBean.setSpecName(checkedImage);

            String projectImage = commItem.optString("projectImageUrl");
            merchandiseSpecBean.setSpecValue(projectImage);

            List<String> options = new ArrayList<>();
            // 子项目类型列表
            JSONArray subProjectTypeList = commItem.optJSONArray("subProjectTypeList");
            // An item without subProjectTypeList gets an empty options list, in the same way.
            int opCount = subProjectTypeList == null ? 0 : subProjectTypeList.length();
            for (int j = 0; j < opCount; j++) {
                // optString converts each element to its string form, so a numeric entry 3 becomes
                // "3".
                String opType = subProjectTypeList.optString(j);
                options.add(opType);
            }
            merchandiseSpecBean.setSpecOptions(options);

            specBeanList.add(merchandiseSpecBean);
        }
        result.setSpecList(specBeanList);

        return result;
    }

    // 将受检异常原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the checked exception propagates
        // as is. The return type lets the caller write throw rethrow(e).
        throw (T) thrown;
    }
}
