/*
 * Calls the loan endpoints for order submit, coupon list, coupon choice, loan configuration and
 * patch info, and converts each JSON reply into beans passed to a PusherStatusCallback.
 * submitApply, getLoanConf and getPatchInfo go through MmdJsonRequest with an
 * HttpRequest.SimpleCallback whose onStart, onFinish and onError forward directly. getCouponList
 * and chooseCoupon go through OkHttpManager with a JsonResponseHandler. In all five, code "000"
 * leads to onSuccess and any other code to onError with desc, and only the three MmdJsonRequest
 * handlers check the reply signature first. The cancel methods pass the tag strings these requests
 * set, and getLoanConf also writes the member type to PreferenceStore.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.JsonResponseHandler;
import cn.caltelio.mmd.common.model.helper.MmdJsonRequest;
import cn.caltelio.mmd.common.model.helper.PreferenceStore;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.wallet.cashloan.model.bean.CashLoanApplyBean;
import cn.caltelio.mmd.wallet.cashloan.model.bean.CashLoanPriceConf;
import cn.caltelio.mmd.wallet.cashloan.model.bean.CouponListBean;
import cn.caltelio.mmd.wallet.cashloan.model.bean.CouponRepaymentBean;
import cn.caltelio.mmd.wallet.cashloan.model.bean.OldMemberApplyInfoBean;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.okhttp.cache.CacheMode;
import cn.caltelio.okhttp.request.BaseRequest;
import cn.caltelio.utillib.StringUtils;
import cn.caltelio.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lombok.SneakyThrows;
import okhttp3.Call;
import okhttp3.Response;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no instance fields; every method builds its own request, so instances share nothing beyond
 * what PreferenceStore holds.
 */
public class CashLoanApi {

    /**
     * Enabled only when PreferenceStore.loadUpdateDialogVersion(0L) returns exactly 0; any other stored value
     * turns the feature off.
     */
    public static boolean isFeatureEnabled() {
        return PreferenceStore.loadUpdateDialogVersion(0L) == 0;
    }

    @SneakyThrows
    private List<CouponListBean.Coupon> parseCoupons(String content) {
        List<CouponListBean.Coupon> couponList = new ArrayList<>();
        if (!StringUtils.isNull(content)) {
            JSONArray couponArray = new JSONArray(content);
            if (couponArray.length() > 0) {
                JSONObject jsonObject;
                for (int i = 0; i < couponArray.length(); i++) {
                    jsonObject = couponArray.getJSONObject(i);
                    CouponListBean.Coupon coupon = new CouponListBean.Coupon();
                    // Every field is read with optString, so numeric amounts arrive as text, and
                    // missing keys get optString's default rather than null.
                    coupon.setCouponAmount(jsonObject.optString("couponAmount"));
                    coupon.setCouponCode(jsonObject.optString("couponCode"));
                    coupon.setCouponDiscount(jsonObject.optString("couponDiscount"));
                    coupon.setCouponId(jsonObject.optString("couponId"));
                    coupon.setCouponName(jsonObject.optString("couponName"));
                    coupon.setCouponType(jsonObject.optString("couponType"));
                    couponList.add(coupon);
                }
            }
        }
        return couponList;
    }

    /**
     * Follows the same shape as AuthPatchApi.parseInfoDetails: null or empty input gives an empty
     * list, and each object becomes one InfoDetail.
     */
    private List<OldMemberApplyInfoBean.InfoDetail> parseInfoDetails(JSONArray details) throws
            JSONException {
        List<OldMemberApplyInfoBean.InfoDetail> infoDetailList = new ArrayList<>();
        if (details != null && details.length() > 0) {
            JSONObject jsonObject;
            for (int i = 0; i < details.length(); i++) {
                jsonObject = details.getJSONObject(i);
                OldMemberApplyInfoBean.InfoDetail infoDetail = new OldMemberApplyInfoBean
                        .InfoDetail();
                infoDetail.setType(jsonObject.optString("type"));
                infoDetail.setValue(jsonObject.optString("value"));
                // 1 可修改
                int canModify = jsonObject.optInt("canModify");
                // Only a value of exactly 1 marks the field editable, and a missing key reads as
                // 0. For example, {"canModify":1} gives true and {"canModify":0} gives false,
                // which is the reverse of AuthPatchApi's test.
                infoDetail.setCanModify(canModify == 1);
                infoDetailList.add(infoDetail);
            }
        }
        return infoDetailList;
    }

    public void cancelApplySubmitRequest() {
        // Passes the tag that submitApply sets on its request.
        HttpRequest.cancelByTag("cash_loan_apply_submit_tag");
    }

    public void cancelCouponRequest() {
        // Passes the tag that getCouponList sets on its request.
        HttpRequest.cancelByTag("cash_loan_get_coupon_tag");
    }

    public void cancelChooseCouponRequest() {
        // Passes the tag that chooseCoupon sets on its request.
        HttpRequest.cancelByTag("tag_request_choose_coupon");
    }

    public void cancelLoanConfRequest() {
        // Passes the tag that both getLoanConf and getPatchInfo set, so the call applies to both
        // requests.
        HttpRequest.cancelByTag("get_cash_loan_conf_tag");
    }

    /**
     * 提交申请
     *
     * @param signParams 签名参数
     * @param callback   回调
     */
    public void submitApply(HashMap<String, Object> signParams, final PusherStatusCallback<String>
                callback) {
        // Sends the caller-signed params through MmdJsonRequest with a retry count of 1; nothing
        // is sent until build().execute() at the end of the chain.
        new MmdJsonRequest.Builder()
                .setUrl(UrlConfig.LOAN_BASE_URL + "order/v2/submit")
                .setTag("cash_loan_apply_submit_tag")
                .setParams(signParams)
                .setRetryCount(1)
                .setCallback(new HttpRequest.SimpleCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        // The response is cast to JSONObject, so this path expects the request to
                        // deliver a JSON object.
                        handleResponse((JSONObject) response);
                    }

                    @Override
                    public void onError(VolleyError volleyError) {
                        if (callback != null) {
                            // On a transport error, only the base URL is passed to onFailure, not
                            // the full endpoint that the OkHttp handlers report.
                            callback.onFailure(UrlConfig.LOAN_BASE_URL);
                        }
                    }

                    // Checks the signature first and then reads code and desc; desc is read before
                    // branching because the success path also delivers it.
                    public void handleResponse(final JSONObject response) {
                        if (!SignUtil.verifySign(response)) {
                            if (callback != null) {
                                callback.onStatusChecked();
                            }
                            return;
                        }
                        String resultCode = response.optString("code");
                        String resultDes = response.optString("desc");
                        // optString never returns null, so calling equals on resultCode works even
                        // when code is absent.
                        if (resultCode.equals("000")) {
                            if (callback != null) {
                                // On success, the desc text becomes the result value; content is
                                // not read at all.
                                callback.onSuccess(resultDes, resultCode);
                            }
                        } else {
                            if (callback != null) {
                                callback.onError(resultDes, resultCode);
                            }
                        }
                    }

                    @Override
                    public void onStart() {
                        // onStart and onFinish forward directly here, whereas the OkHttp handlers
                        // reach them through onDisconnected and onFailure.
                        if (callback != null) {
                            callback.onStart();
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (callback != null) {
                            callback.onFinish();
                        }
                    }
                }).build().execute();
    }

    /**
     * 获取优惠券列表
     *
     * @param signParams 签名参数
     * @param callback   回调
     */
    public void getCouponList(HashMap<String, Object> signParams,
            final PusherStatusCallback<List<CouponListBean.Coupon>> callback) {
        // Sends the caller-signed params through OkHttpManager; its tag is the one that
        // cancelCouponRequest passes.
        OkHttpManager.postRequest(UrlConfig.LOAN_BASE_URL + "activity/getCouponList")
                .addParams(signParams)
                .setCacheMode(CacheMode.NO_CACHE)
                .setTag("cash_loan_get_coupon_tag").enqueue(new JsonResponseHandler() {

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
            public void onFailure(JSONObject response, Exception e) {
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onJsonSuccess(JSONObject response, Call call) {
                // This handler reads code directly, with no verifySign step before it.
                String resultCode = response.optString("code");
                if (resultCode.equals("000")) {
                    // content stays a string and is handed to parseCoupons, which parses it as an
                    // array.
                    String content = response.optString("content");
                    if (callback != null) {
                        // parseCoupons runs inside the null check, so when there is no callback
                        // the content is never parsed.
                        callback.onSuccess(parseCoupons(content), resultCode);
                    }
                } else if (callback != null) {
                    String resultDesc = response.optString("desc");
                    callback.onError(resultDesc, resultCode);
                }
            }
        });
    }

    /**
     * 选择优惠券
     *
     * @param signParams 签名参数
     * @param callback   回调
     */
    public void chooseCoupon(HashMap<String, Object> signParams,
            final PusherStatusCallback<CouponRepaymentBean> callback) {
        // Its tag matches the one that cancelChooseCouponRequest passes.
        OkHttpManager.postRequest(UrlConfig.LOAN_BASE_URL + "activity/chooseCouponAtApplyV2")
                .setTag("tag_request_choose_coupon")
                .setCacheMode(CacheMode.NO_CACHE)
                .addParams(signParams).enqueue(new JsonResponseHandler() {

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
            public void onFailure(JSONObject response, Exception e) {
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            @SneakyThrows
            public void onJsonSuccess(JSONObject response, Call call) {
                // As in getCouponList, no signature check comes before the code check.
                String resultCode = response.optString("code");
                if (resultCode.equals("000")) {
                    // content must parse as a JSON object; otherwise a JSONException escapes
                    // through @SneakyThrows before any callback runs.
                    JSONObject contentJSON = new JSONObject(response.optString("content"));
                    // Both amounts are read with optInt and default to 0 when their keys are
                    // absent.
                    int monthRepayAmount = contentJSON.optInt("mothRepayAmout");
                    int monthInterest = contentJSON.optInt("monthInterest");
                    CouponRepaymentBean repaymentBean = new CouponRepaymentBean();
                    repaymentBean.setMonthInterest(monthInterest);
                    repaymentBean.setMonthRepayAmount(monthRepayAmount);
                    if (callback != null) {
                        callback.onSuccess(repaymentBean, resultCode);
                    }
                } else if (callback != null) {
                    String resultDesc = response.optString("desc");
                    callback.onError(resultDesc, resultCode);
                }
            }
        });
    }

    /**
     * 获取现金贷配置
     *
     * @param callback 回调
     */
    public void getLoanConf(final PusherStatusCallback<CashLoanApplyBean> callback) {
        // Builds and signs its own parameters instead of taking a signed map from the caller.
        HashMap<String, Object> reqMap = new HashMap<>();
        // Unlike AuthPatchApi.getAuthInfo, the timestamp is stored as its decimal string.
        reqMap.put("timestamp", String.valueOf(System.currentTimeMillis()));
        // signParams runs on the map while it holds only the timestamp, and its result is then
        // stored in that same map.
        reqMap.put("sign", SignUtil.signParams(reqMap));
        new MmdJsonRequest.Builder()
                .setUrl(UrlConfig.LOAN_BASE_URL + "conf/getLoanConfV2")
                .setTag("get_cash_loan_conf_tag")
                .setRetryCount(1)
                .setParams(reqMap)
                .setCallback(new HttpRequest.SimpleCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        handleResponse((JSONObject) response);
                    }

                    @Override
                    public void onError(VolleyError volleyError) {
                        if (callback != null) {
                            callback.onFailure(UrlConfig.LOAN_BASE_URL);
                        }
                    }

                    // After the signature check passes, code "000" fills a CashLoanApplyBean from
                    // content; a rejected signature runs only onStatusChecked.
                    @SneakyThrows
                    public void handleResponse(final JSONObject response) {
                        if (!SignUtil.verifySign(response)) {
                            if (callback != null) {
                                callback.onStatusChecked();
                            }
                            return;
                        }
                        String resultCode = response.optString("code");
                        if (resultCode.equals("000")) {
                            // content is parsed as an object; a parse failure escapes via
                            // @SneakyThrows before any callback runs.
                            JSONObject contentJSON = new JSONObject(response.optString("content"));
                            CashLoanApplyBean applyBean = new CashLoanApplyBean();
                            // amountMax goes into setLoanType and amountMin into setLoanStatus;
                            // absent keys read as 0.
                            applyBean.setLoanType(contentJSON.optInt("amountMax"));
                            applyBean.setLoanStatus(contentJSON.optInt("amountMin"));
                            // memberType goes into setLoanTerm and is also saved to
                            // PreferenceStore before the rate loop, so the save happens even if
                            // later parsing throws.
                            int memberType = contentJSON.optInt("memberType");
                            applyBean.setLoanTerm(memberType);
                            JSONArray rateArray = contentJSON.optJSONArray("rateList");
                            PreferenceStore.saveMemberType(memberType);
                            List<CashLoanPriceConf> priceConfList = new ArrayList<>();
                            // Each rateList element yields one CashLoanPriceConf; for example,
                            // {"monthRate":0.02,"periodNum":6,"preFeeRate":0.01} gives rate 0.02,
                            // term 6 and service fee 0.01. A missing or empty array leaves the
                            // list empty but still non-null.
                            if (rateArray != null && rateArray.length() > 0) {
                                for (int i = 0; i < rateArray.length(); i++) {
                                    JSONObject rateObj = rateArray.optJSONObject(i);
                                    CashLoanPriceConf priceConf = new CashLoanPriceConf();
                                    priceConf.setRate(rateObj.optDouble("monthRate"));
                                    priceConf.setTerm(rateObj.optInt("periodNum"));
                                    priceConf.setServiceFee(rateObj.optDouble("preFeeRate"));
                                    priceConfList.add(priceConf);
                                }
                            }
                            applyBean.setPriceConfList(priceConfList);
                            JSONArray purposeArray = contentJSON.optJSONArray("purposes");
                            List<String> purposes = new ArrayList<>();
                            // Each purpose is taken with optString in array order; a missing array
                            // gives an empty list rather than null.
                            if (purposeArray != null && purposeArray.length() > 0) {
                                for (int i = 0; i < purposeArray.length(); i++) {
                                    purposes.add(purposeArray.optString(i));
                                }
                            }
                            applyBean.setUseTypeList(purposes);
                            if (callback != null) {
                                callback.onSuccess(applyBean, resultCode);
                            }
                        } else if (callback != null) {
                            String resultDesc = response.optString("desc");
                            callback.onError(resultDesc, resultCode);
                        }
                    }

                    @Override
                    public void onStart() {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (callback != null) {
                            callback.onFinish();
                        }
                    }
                }).build().execute();
    }

    /**
     * 获取补件信息
     *
     * @param callback 回调
     */
    public void getPatchInfo(final PusherStatusCallback<OldMemberApplyInfoBean> callback) {
        HashMap<String, Object> reqMap = new HashMap<>();
        reqMap.put("timestamp", String.valueOf(System.currentTimeMillis()));
        reqMap.put("sign", SignUtil.signParams(reqMap));
        // Shares get_cash_loan_conf_tag with getLoanConf, so cancelLoanConfRequest applies to this
        // request as well.
        new MmdJsonRequest.Builder()
                .setUrl(UrlConfig.LOAN_BASE_URL + "apply/v2/getPatchInfo")
                .setTag("get_cash_loan_conf_tag")
                .setRetryCount(1)
                .setParams(reqMap)
                .setCallback(new HttpRequest.SimpleCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        handleResponse((JSONObject) response);
                    }

                    @Override
                    public void onError(VolleyError volleyError) {
                        if (callback != null) {
                            callback.onFailure(UrlConfig.LOAN_BASE_URL);
                        }
                    }

                    // Follows the same flow as getLoanConf's handler, but builds an
                    // OldMemberApplyInfoBean instead.
                    @SneakyThrows
                    public void handleResponse(final JSONObject response) {
                        if (!SignUtil.verifySign(response)) {
                            if (callback != null) {
                                callback.onStatusChecked();
                            }
                            return;
                        }
                        String resultCode = response.optString("code");
                        if (resultCode.equals("000")) {
                            JSONObject contentJSON = new JSONObject(response.optString("content"));
                            OldMemberApplyInfoBean oldMemberApplyInfoBean = new OldMemberApplyInfoBean();
                            // A missing jumpFlag reads as 0 through optInt.
                            oldMemberApplyInfoBean.setOldMemberFlag(contentJSON.optInt("jumpFlag"));
                            JSONArray fields = contentJSON.optJSONArray("fields");
                            // fields go through this class's parseInfoDetails, where a canModify
                            // of 1 means editable, so the flags can differ from those
                            // AuthPatchApi.getAuthInfo builds from the same data.
                            oldMemberApplyInfoBean.setInfoDetailList(parseInfoDetails(fields));
                            if (callback != null) {
                                callback.onSuccess(oldMemberApplyInfoBean, resultCode);
                            }
                        } else if (callback != null) {
                            String resultDesc = response.optString("desc");
                            callback.onError(resultDesc, resultCode);
                        }
                    }

                    @Override
                    public void onStart() {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (callback != null) {
                            callback.onFinish();
                        }
                    }
                }).build().execute();
    }

}
