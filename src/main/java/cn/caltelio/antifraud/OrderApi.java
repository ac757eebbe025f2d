/*
 * Wraps the order and payment endpoints of a remote API behind static and instance methods. Each
 * method builds a parameter map, adds a timestamp and a signature from SignUtil, and sends it
 * through one of two HTTP stacks: HttpRequest/MmdJsonRequest, or the OkHttpManager request
 * builder. Replies go back to a PusherStatusCallback or RequestCallback. In most methods the
 * reply's signature is checked first: a failed check calls onStatusChecked, code "000" calls
 * onSuccess with a parsed bean, and any other code calls onError with the reply's desc. Every
 * request carries a string tag so it can be cancelled later, and clearAll cancels the order tags
 * together before resetting the helper classes it calls.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.bean.AgreementBean;
import cn.caltelio.mmd.common.model.bean.LabelValue;
import cn.caltelio.mmd.common.model.bean.WalletBean;
import cn.caltelio.mmd.common.model.helper.BaseMmdResponseHandler;
import cn.caltelio.mmd.common.model.helper.JsonResponseHandler;
import cn.caltelio.mmd.common.model.helper.MmdJsonRequest;
import cn.caltelio.mmd.common.model.helper.MmdResponse;
import cn.caltelio.mmd.common.model.helper.PreferenceStore;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.wallet.order.model.bean.CouponBean;
import cn.caltelio.mmd.wallet.order.model.bean.ContentBean;
import cn.caltelio.mmd.wallet.order.model.bean.AgreementInfoBean;
import cn.caltelio.mmd.wallet.order.model.bean.InstallmentBean;
import cn.caltelio.mmd.wallet.order.model.bean.MerchandiseInfoBean;
import cn.caltelio.mmd.wallet.order.model.bean.OrderDetailBean;
import cn.caltelio.mmd.wallet.order.model.bean.OrderStatus;
import cn.caltelio.mmd.wallet.order.model.bean.RepaymentPlan;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.okhttp.cache.CacheMode;
import cn.caltelio.okhttp.request.BaseRequest;
import cn.caltelio.okhttp.request.RequestBuilder;
import cn.caltelio.utillib.CryptoUtil;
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
 * Declares no fields, so every method works only on its arguments, the server reply and static
 * helpers. Instances can be shared freely, and the static and instance entry points behave the
 * same way.
 */
public class OrderApi {

    /**
     * Cancels any checkCanPay request still in flight. The tag string must match the one
     * checkCanPay passes to setTag, or nothing is cancelled.
     */
    public static void cancelCanPayRequest() {
        HttpRequest.cancelByTag("order_can_pay_tag");
    }

    /**
     * Cancels a pending queryRepayPlan request by the same tag that queryRepayPlan registers with
     * setTag.
     */
    public static void cancelRepayPlanRequest() {
        HttpRequest.cancelByTag("order_repay_plan_tag");
    }

    /**
     * Cancels a pending queryBindFund request. The tag matches the one given to the MmdJsonRequest
     * constructor in queryBindFund.
     */
    public static void cancelBindFundRequest() {
        HttpRequest.cancelByTag("order_bind_fund_tag");
    }

    /**
     * Builds the subMerchandiseIds array for queryMerchandiseSku, with one object per item holding
     * quantity, sub-merchandise id and name. A null or empty list gives an empty array rather than
     * null.
     */
    private JSONArray buildMerchandiseArray(List<MerchandiseInfoBean> merchandise) throws JSONException {
        JSONArray merchandiseArray = new JSONArray();

        if (merchandise != null && merchandise.size() > 0) {
            for (MerchandiseInfoBean m : merchandise) {
                JSONObject ele = new JSONObject();
                ele.put("quantity", m.getMerchandiseCount());
                ele.put("subMerchandiseId", m.getSubMerchandiseId());
                ele.put("subMerchandiseName", m.getMerchandiseName());

                merchandiseArray.put(ele);
            }
        }
        return merchandiseArray;
    }

    /**
     * Asks the server whether the order can be paid now and passes the reply's canPayFlag string
     * to callback.onSuccess. The callback may be null; every callback use is guarded, so the
     * request still runs and its result is dropped.
     */
    public static void checkCanPay(String orderNo, final PusherStatusCallback<String> callback) {
        HashMap params = new HashMap<>();
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("orderNo", orderNo);

        // The sign is computed after timestamp and orderNo are in the map, so both are covered,
        // and the sign entry itself is absent from the map that signParams sees. Adding a
        // parameter after this line would send it unsigned.
        params.put("sign", SignUtil.signParams(params));

        new MmdJsonRequest.Builder()
                .setUrl(UrlConfig.apiBaseUrl + "pay/isCanPay")
                .setTag("order_can_pay_tag")
                .setParams(params)
                .setCallback(new HttpRequest.SimpleCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        try {
                            // The reply is cast to JSONObject. onSuccess cannot declare
                            // JSONException, so parse errors from handleResponse leave through
                            // sneakyThrow as the original checked exception, unwrapped.
                            handleResponse((JSONObject) response);
                        } catch (JSONException e) {
                            throw sneakyThrow(e);
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        if (callback != null) {
                            // A transport error reports only the API base URL to the callback. The
                            // VolleyError itself is not passed on.
                            callback.onFailure(UrlConfig.apiBaseUrl);
                        }
                    }

                    // Checks the signature first, then branches on the reply code. Only the "000"
                    // branch parses content; every other code goes to onError with the desc text.
                    public void handleResponse(JSONObject response) throws JSONException {
                        boolean signResult = SignUtil.verifySign(response);
                        // A reply whose signature does not verify ends here after onStatusChecked.
                        // Neither onSuccess nor onError is called for it.
                        if (!signResult) {
                            if (callback != null) {
                                callback.onStatusChecked();
                            }
                            return;
                        }

                        String code = response.optString("code");
                        // optString returns an empty string for a missing key, so code is never
                        // null here. A reply without a code falls into the onError branch.
                        if (code.equals("000")) {
                            // content arrives as a JSON string and is parsed a second time. A
                            // missing or malformed content value makes this constructor throw
                            // JSONException.
                            JSONObject contentObj = new JSONObject(response.optString("content"));

                            String canPayFlag = contentObj.optString("canPayFlag");

                            if (callback != null) {
                                callback.onSuccess(canPayFlag, code);
                            }
                        } else {
                            if (callback != null) {
                                String desc = response.optString("desc");
                                callback.onError(desc, code);
                            }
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
                })
                .build().execute();
    }

    /**
     * Sends the caller's map after adding timestamp and sign to it, so the map must be mutable and
     * is changed by this call. If a map is reused, the sign from the earlier call is still in it
     * while the new sign is computed, and is then overwritten.
     */
    public static void queryRepayPlan(final HashMap<String, Object> params,
                                      final PusherStatusCallback<InstallmentBean> callback) {
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("sign", SignUtil.signParams(params));

        new MmdJsonRequest.Builder()
                .setUrl(UrlConfig.apiBaseUrl + "pay/getRepayPlanDetail")
                .setTag("order_repay_plan_tag")
                .setParams(params)
                .setCallback(new HttpRequest.SimpleCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        try {
                            handleResponse((JSONObject) response);
                        } catch (JSONException e) {
                            throw sneakyThrow(e);
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        if (callback != null) {
                            callback.onFailure(UrlConfig.apiBaseUrl);
                        }
                    }

                    public void handleResponse(JSONObject response) throws JSONException {
                        boolean signResult = SignUtil.verifySign(response);
                        if (!signResult) {
                            if (callback != null) {
                                callback.onStatusChecked();
                            }
                            return;
                        }

                        String code = response.optString("code");
                        if (code.equals("000")) {
                            JSONObject contentObj = new JSONObject(response.optString("content"));
                            String extraDesc = contentObj.optString("extraDesc");
                            // optInt returns 0 for missing or non-numeric fields. A reply without
                            // a fee therefore builds a plan with fee 0 instead of failing.
                            int termAmt = contentObj.optInt("termAmt");
                            int term = contentObj.optInt("term");
                            int fee = contentObj.optInt("fee");

                            InstallmentBean installmentPlan = new InstallmentBean();
                            installmentPlan.setExtraDesc(extraDesc);
                            installmentPlan.setTerm(term);
                            installmentPlan.setTermAmt(termAmt);
                            installmentPlan.setFee(fee);

                            if (callback != null) {
                                callback.onSuccess(installmentPlan, code);
                            }
                        } else {
                            if (callback != null) {
                                String desc = response.optString("desc");
                                callback.onError(desc, code);
                            }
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
                })
                .build().execute();
    }

    /**
     * Cancels an order through the constructor form of MmdJsonRequest rather than the builder.
     * Success passes the server's desc text to the callback as data.
     */
    public static void cancelOrder(String orderNo, final PusherStatusCallback<String> callback) {
        HttpRequest httpRequest = new MmdJsonRequest(UrlConfig.apiBaseUrl + "order/cancelOrder", "order_cancel_tag");

        Map<String, Object> params = new HashMap<>();
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("orderNo", orderNo);

        // Signing happens before the copy loop below, so the request receives timestamp, orderNo
        // and sign together.
        params.put("sign", SignUtil.signParams(params));

        // Copies each signed entry into the request one by one. HashMap gives no fixed order, so
        // nothing should rely on parameter order.
        for (String key : params.keySet()) {
            httpRequest.addParam(key, params.get(key));
        }

        httpRequest.setMethod(1);
        httpRequest.setCallback(new HttpRequest.SimpleCallback() {
            @Override
            public void onSuccess(Object response) {
                // No try block is needed here because this handleResponse only reads fields with
                // opt methods, which do not throw.
                handleResponse((JSONObject) response);
            }

            @Override
            public void onError(VolleyError error) {
                if (callback != null) {
                    callback.onFailure(UrlConfig.apiBaseUrl);
                }
            }

            public void handleResponse(JSONObject response) {
                boolean signResult = SignUtil.verifySign(response);
                if (!signResult) {
                    if (callback != null) {
                        callback.onStatusChecked();
                    }
                    return;
                }

                String code = response.optString("code");
                if (code.equals("000")) {
                    String desc = response.optString("desc");
                    if (callback != null) {
                        callback.onSuccess(desc, code);
                    }
                } else {
                    if (callback != null) {
                        String desc = response.optString("desc");
                        callback.onError(desc, code);
                    }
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
        });

        httpRequest.executeDefault();
    }

    /**
     * Instance counterpart of the static cancel helpers, for queryMerchandiseSku requests.
     * clearAll calls it too.
     */
    public void cancelMerchandiseStoreRequest() {
        HttpRequest.cancelByTag("merchandise_store_tag");
    }

    /**
     * Turns orderStatusList entries into OrderStatus beans in array order. A null or empty array
     * returns null rather than an empty list, so callers must null-check. getJSONObject throws if
     * an element is not an object.
     */
    private List<OrderStatus> parseOrderStatuses(JSONArray items) throws JSONException {
        List<OrderStatus> orderStatuses = null;

        if (items != null && items.length() > 0) {
            orderStatuses = new ArrayList<OrderStatus>();

            // Keeps the server's order. queryOrderDetail reads element 0 as the current status.
            for (int i = 0; i < items.length(); i++) {
                JSONObject obj = items.getJSONObject(i);

                int status = obj.optInt("orderStatus");
                String statusDesc = obj.optString("statusDesc");
                String updateTime = obj.optString("updateTime");

                OrderStatus orderStatus = new OrderStatus();
                orderStatus.setStatusDesc(statusDesc);
                orderStatus.setStatusCode(updateTime);
                orderStatus.setStatus(status);

                orderStatuses.add(orderStatus);
            }
        }

        return orderStatuses;
    }

    /**
     * Converts repayPlan rows into RepaymentPlan beans. The list is created on the first element,
     * so a null or empty array returns null.
     */
    private List<RepaymentPlan> parseRepayItems(JSONArray items) throws JSONException {
        List<RepaymentPlan> repayPlans = null;

        if (items != null && items.length() > 0) {
            for (int i = 0; i < items.length(); i++) {
                if (repayPlans == null) {
                    repayPlans = new ArrayList<>();
                }

                JSONObject obj = items.getJSONObject(i);

                int totalTerm = obj.optInt("termTotal");
                int term = obj.optInt("term");
                // optLong truncates fractional numbers before the widening to double. For example,
                // a termAmt of 12.75 arrives as 12 and is stored as 12.0.
                double repaidAmount = obj.optLong("termAmt");
                double totalAmount = obj.optLong("fee");
                double interest = obj.optLong("principal");
                int repayStatus = obj.optInt("repayStatus");
                String repayStatusDesc = obj.optString("repayStatusDesc");
                double remainingAmount = obj.optLong("penalty");

                RepaymentPlan info = new RepaymentPlan();
                info.setPrincipal(totalAmount);
                info.setRemainingAmount(remainingAmount);
                info.setInterest(interest);
                info.setRepayStatus(repayStatus);
                info.setTerm(term);
                info.setRepaidAmount(repaidAmount);
                info.setTotalTerms(totalTerm);
                info.setDueDate(repayStatusDesc);

                repayPlans.add(info);
            }
        }

        return repayPlans;
    }

    public static void queryBindFund(String orderNo,
                                     final PusherStatusCallback<FundBindResult> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderNo", orderNo);
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("sign", SignUtil.signParams(params));

        HttpRequest httpRequest = new MmdJsonRequest(UrlConfig.apiBaseUrl + "pay/getFund",
                "order_bind_fund_tag");

        for (String key : params.keySet()) {
            httpRequest.addParam(key, params.get(key));
        }

        httpRequest.setCallback(new HttpRequest.SimpleCallback() {
            @Override
            public void onSuccess(Object response) {
                try {
                    handleResponse((JSONObject) response);
                } catch (JSONException e) {
                    throw sneakyThrow(e);
                }
            }

            @Override
            public void onError(VolleyError error) {
                if (callback != null) {
                    callback.onFailure(UrlConfig.apiBaseUrl);
                }
            }

            public void handleResponse(JSONObject response) throws JSONException {

                boolean signResult = SignUtil.verifySign(response);
                if (!signResult) {
                    if (callback != null) {
                        callback.onStatusChecked();
                    }
                    return;
                }

                String code = response.optString("code");
                String desc = response.optString("desc");

                FundBindResult fundBindResult = new FundBindResult();

                if (code.equals("000")) {
                    JSONObject content = new JSONObject(response.optString("content"));
                    if (content.has("needShow")) {
                        String needShow = content.optString("needShow");
                        fundBindResult.setNeedShow(needShow);

                        if ("1".equals(needShow) && content.has("agreement")) {
                            JSONObject agreement = new JSONObject(content.optString("agreement"));

                            AgreementBean agreementBean = new AgreementBean();
                            agreementBean.setTitle(agreement.optString("agreementName"));
                            agreementBean.setDesc(agreement.optString("agreementContent"));

                            fundBindResult.setAgreement(agreementBean);
                        }
                    }
                    if (content.has("fund")) {
                        fundBindResult.setFund(content.optString("fund"));
                    }
                    if (callback != null) {
                        callback.onSuccess(fundBindResult, code);
                    }
                } else {
                    if (callback != null) {
                        callback.onError(desc, code);
                    }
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
        });

        httpRequest.executeDefault();
    }

    /**
     * Parses the coupon array into CouponBean objects, creating the list on the first element. A
     * null or empty array returns null, and a non-object element makes getJSONObject throw.
     */
    private List<CouponBean> parseCoupons(JSONArray coupons) throws JSONException {
        List<CouponBean> couponList = null;

        if (coupons != null && coupons.length() > 0) {
            for (int i = 0; i < coupons.length(); i++) {
                if (couponList == null) {
                    couponList = new ArrayList<>();
                }

                JSONObject obj = coupons.getJSONObject(i);

                String couponId = obj.optString("couponId");
                String couponCode = obj.optString("couponCode");
                String couponName = obj.optString("couponName");
                int couponType = obj.optInt("couponType");
                int couponAmount = obj.optInt("couponAmount");
                String couponDiscount = obj.optString("couponDiscount");

                CouponBean couponInfo = new CouponBean();
                couponInfo.setCouponName(couponName);
                couponInfo.setDiscountAmount(couponAmount);
                couponInfo.setDiscountDesc(couponDiscount);
                couponInfo.setPosition(couponType);
                couponInfo.setCouponId(couponId);
                couponInfo.setCouponCode(couponCode);
                // Only index 0 is preselected, so the server's first coupon becomes the default
                // choice. With three coupons, the first is selected and the other two are not.
                if (i == 0) {
                    couponInfo.setSelected(true);
                }

                couponList.add(couponInfo);
            }
        }

        return couponList;
    }

    /**
     * Delegates straight to WalletApi; nothing else is done with the callback.
     */
    public void queryWallet(final cn.caltelio.mmd.common.model.helper.PusherStatusCallback<WalletBean> callback) {
        WalletApi.queryWallet(callback);
    }

    /**
     * Builds the pay request body as a JSON string. coupon fields are added only when present, and
     * confirmAmount only when an amount is given. For example, orderNo "A1", a coupon with an id
     * but no code, and amount "10.00" give a body with orderNo, couponId and confirmAmount but no
     * couponCode.
     */
    public String buildPayBody(String orderNo, CouponBean couponInfo, String currentPayAmount) {
        JSONObject body = new JSONObject();

        try {
            // With org.json, putting a null value removes the key, so a null orderNo leaves it out
            // of the body instead of writing a null.
            body.put("orderNo", orderNo);
            if (couponInfo != null) {
                if (!StringUtils.isNull(couponInfo.getCouponId())) {
                    body.put("couponId", couponInfo.getCouponId());
                }
                if (!StringUtils.isNull(couponInfo.getCouponCode())) {
                    body.put("couponCode", couponInfo.getCouponCode());
                }
            }

            if (currentPayAmount != null) {
                body.put("confirmAmount", currentPayAmount);
            }
        } catch (JSONException e) {
            // A JSONException is logged and the body built so far is still returned, so callers
            // may receive a partial object.
            e.printStackTrace();
        }

        return body.toString();
    }

    /**
     * Instance entry point that forwards to the static cancelOrder with the same callback.
     */
    public void requestCancelOrder(String orderNo,
                                   final cn.caltelio.mmd.common.model.helper.PusherStatusCallback<String> callback) {
        cancelOrder(orderNo, callback);
    }

    /**
     * Builds signed payment parameters and hands them to PayApi.verifyTransPassword. transPayFlag
     * travels outside the map, so it is not covered by the sign.
     */
    public void submitPayment(String encryptKey, String payParams, String payPassword,
                                 String keyFlag, String transPayFlag,
                                 final cn.caltelio.mmd.common.model.helper.PusherStatusCallback<cn.caltelio.mmd.wallet.pay.model.bean.PayConfirmBean> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("keyFlag", keyFlag);
        // The password is RSA-encrypted with the caller's key before signing. The sign is computed
        // over the encrypted value, never the plain one.
        params.put("payPassword", CryptoUtil.rsaEncrypt(payPassword, encryptKey));
        params.put("type", "100");
        params.put("params", payParams);

        params.put("sign", SignUtil.signParams(params));

        PayApi.verifyTransPassword(params, transPayFlag,
                callback);
    }

    /**
     * Fund-matching query on the OkHttp stack. Here the timestamp is put as a Long, while the
     * Volley-based methods put a String.
     */
    public void queryFundMatch(String orderNo,
                                  final cn.caltelio.mmd.common.model.helper.PusherStatusCallback<AgreementInfoBean> callback) {
        HashMap params = new HashMap<>();
        params.put("orderNo", orderNo);
        params.put("timestamp", System.currentTimeMillis());

        params.put("sign", SignUtil.signParams(params));

        RequestBuilder requestBuilder = OkHttpManager.postRequest(UrlConfig.apiBaseUrl + "pay/v2/matchFund");
        requestBuilder.params(params)
                .tag("flag_request_fund_info")
                .execute(new JsonResponseHandler() {
                    @Override
                    public void onRequestStart(BaseRequest request) {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }

                    @Override
                    public void onCallFailedWithResponse(Call call, Response response, Exception e) {
                        // A failed call that still got a response reports the full request URL
                        // taken from the call.
                        if (callback != null) {
                            callback.onFailure(call.request().url().toString());
                        }
                    }

                    // This failure path sends the callback only onFinish. The success path below
                    // returns without calling onFinish at all.
                    @Override
                    public void onFailure(JSONObject response, Exception e) {
                        if (callback != null) {
                            callback.onFinish();
                        }
                    }

                    @Override
                    public void onJsonSuccess(JSONObject response, Call call) {
                        boolean signResult = SignUtil.verifySign(response);
                        if (!signResult) {
                            if (callback != null) {
                                callback.onStatusChecked();
                            }

                            return;
                        }

                        String code = response.optString("code");

                        if ("000".equals(code)) {
                            String content = response.optString("content");

                            JSONObject contentObj;
                            try {
                                contentObj = new JSONObject(content);
                            } catch (JSONException e) {
                                // onJsonSuccess cannot declare JSONException, so a malformed
                                // content string is rethrown unchecked through sneakyThrow.
                                throw sneakyThrow(e);
                            }

                            AgreementInfoBean confirmOrder = new AgreementInfoBean();

                            int agreementFlag = contentObj.optInt("agreementFlag");
                            confirmOrder.setAgreementType(agreementFlag);
                            // When agreementFlag is 1, the reply is expected to hold an agreement
                            // object. optJSONObject returns null if it is absent, and the next
                            // lines would then throw a NullPointerException.
                            if (1 == agreementFlag) {
                                JSONObject deferredFeeObj = contentObj.optJSONObject("agreement");

                                AgreementBean deferredFeeAgreement = new AgreementBean();
                                deferredFeeAgreement.setTitle(deferredFeeObj.optString("name"));
                                deferredFeeAgreement.setDesc(deferredFeeObj.optString("content"));

                                confirmOrder.setAgreement(deferredFeeAgreement);
                            }

                            int deratingFlag = contentObj.optInt("deratingFlag");
                            confirmOrder.setAgreementStatus(deratingFlag);
                            // The same precondition holds for deratingFlag 1 and the
                            // deratingPrompt object. approvedAmount becomes the title and
                            // installmentDetail the subtitle.
                            if (1 == deratingFlag) {
                                JSONObject fundObj = contentObj.optJSONObject("deratingPrompt");
                                ContentBean contentInfo = new ContentBean();
                                contentInfo.setTitle(fundObj.optString("approvedAmount"));
                                contentInfo.setContent(fundObj.optString("content"));
                                contentInfo.setSubTitle(fundObj.optString("installmentDetail"));
                                confirmOrder.setContentInfo(contentInfo);
                            }

                            if (callback != null) {
                                callback.onSuccess(confirmOrder, code);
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

    /**
     * Confirms derating for an order on the OkHttp stack. A "000" reply calls onSuccess with null
     * data, since the callback is typed Void.
     */
    public void confirmDerating(String orderNo,
                                final cn.caltelio.mmd.common.model.helper.PusherStatusCallback<Void> callback) {
        HashMap params = new HashMap<>();
        params.put("orderNo", orderNo);
        params.put("timestamp", System.currentTimeMillis());

        params.put("sign", SignUtil.signParams(params));

        RequestBuilder requestBuilder = OkHttpManager.postRequest(UrlConfig.apiBaseUrl + "pay/v2/confirmDerating");
        requestBuilder.params(params)
                .tag("flag_request_derating")
                .execute(new JsonResponseHandler() {
                    @Override
                    public void onRequestStart(BaseRequest request) {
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
                        boolean signResult = SignUtil.verifySign(response);
                        if (!signResult) {
                            if (callback != null) {
                                callback.onStatusChecked();
                            }

                            return;
                        }

                        String code = response.optString("code");

                        if ("000".equals(code)) {
                            if (callback != null) {
                                // Success carries no payload; only the code is meaningful to the
                                // caller.
                                callback.onSuccess(null, code);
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

    /**
     * Queries SKU details from the shop base URL with one retry. Unlike the payment calls, it adds
     * no timestamp or sign, and the reply's signature is not verified.
     */
    public void queryMerchandiseSku(List<MerchandiseInfoBean> merchandise,
                                               String merchantId,
                                               final cn.caltelio.mmd.common.model.helper.RequestCallback<String> callback) {
        JSONArray merchandiseArray = null;
        try {
            // If the array cannot be built, the exception is logged and merchandiseArray stays
            // null. That null is then put under subMerchandiseIds.
            merchandiseArray = buildMerchandiseArray(merchandise);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HashMap params = new HashMap<>();
        params.put("merchantId", merchantId);
        params.put("subMerchandiseIds", merchandiseArray);

        new MmdJsonRequest.Builder()
                .setUrl(UrlConfig.shopBaseUrl + "v2/shoppingCart/getMerchandisesSkuInfo")
                .setTag("merchandise_store_tag")
                .setRetryCount(1)
                .setParams(params)
                .setCallback(new HttpRequest.SimpleCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        handleResponse((JSONObject) response);
                    }

                    @Override
                    public void onError(VolleyError error) {
                        if (callback != null) {
                            // Transport failures report the shop base URL, not the API base URL
                            // the other methods use.
                            callback.onFailure(UrlConfig.shopBaseUrl);
                        }
                    }

                    public void handleResponse(JSONObject response) {
                        String code = response.optString("code");
                        String desc = response.optString("desc");

                        if (code.equals("000")) {
                            response.optJSONObject("content");

                            if (callback != null) {
                                // On success the callback receives the reply's desc text as its
                                // data, together with the code.
                                callback.onSuccess(desc, code);
                            }
                        } else {
                            if (callback != null) {
                                callback.onError(desc, code);
                            }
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
                })
                .build().execute();
    }

    /**
     * Forwards the flag to PreferenceStore.saveFlag; no request is made.
     */
    public void setFlagEnabled(boolean enabled) {
        PreferenceStore.saveFlag(enabled);
    }

    /**
     * Cancels every order-related HttpRequest tag listed below, including tags that methods in
     * this class do not set. It then cancels the merchandise request and resets the pay-password
     * lock, the public-key requests, the pay-confirm requests and the wallet state through their
     * helpers.
     */
    public void clearAll() {
        HttpRequest.cancelByTag("order_detail_tag");

        HttpRequest.cancelByTag("address_by_order_no_tag");

        HttpRequest.cancelByTag("order_cancel_tag");

        HttpRequest.cancelByTag("order_can_pay_tag");

        HttpRequest.cancelByTag("order_repay_plan_tag");

        HttpRequest.cancelByTag("order_bind_fund_tag");

        HttpRequest.cancelByTag("confirm_receipt_tag");

        HttpRequest.cancelByTag("confirm_remote_order_tag");

        cancelMerchandiseStoreRequest();

        PayPwdHelper.clearPayPwdLock();

        PublicKeyHelper.cancelAll();

        PayApi.cancelPayConfirmRequests();

        WalletApi.resetWalletState();
    }

    /**
     * Forwards to PayPwdHelper.checkPayPwdLocked, which receives the Integer callback unchanged.
     */
    public void queryPendingCount(final cn.caltelio.mmd.common.model.helper.PusherStatusCallback<Integer> callback) {
        PayPwdHelper.checkPayPwdLocked(callback);
    }

    /**
     * Fetches one order's detail and maps its many content fields into an OrderDetailBean. The
     * nested status, coupon and repayment arrays are parsed by the private helpers.
     */
    public void queryOrderDetail(String orderNo,
                                        final cn.caltelio.mmd.common.model.helper.PusherStatusCallback<OrderDetailBean> callback) {
        HttpRequest httpRequest = new MmdJsonRequest(UrlConfig.apiBaseUrl + "order/getOrderDetail", "order_detail_tag");

        Map<String, Object> params = new HashMap<>();
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("orderNo", orderNo);

        params.put("sign", SignUtil.signParams(params));

        for (String key : params.keySet()) {
            httpRequest.addParam(key, params.get(key));
        }

        httpRequest.setMethod(1);
        httpRequest.setCallback(new HttpRequest.SimpleCallback() {
            @Override
            public void onSuccess(Object response) {
                try {
                    handleResponse((JSONObject) response);
                } catch (JSONException e) {
                    throw sneakyThrow(e);
                }
            }

            @Override
            public void onError(VolleyError error) {
                if (callback != null) {
                    callback.onFailure(UrlConfig.apiBaseUrl);
                }
            }

            public void handleResponse(JSONObject response) throws JSONException {
                boolean signResult = SignUtil.verifySign(response);
                if (!signResult) {
                    if (callback != null) {
                        callback.onStatusChecked();
                    }
                    return;
                }

                String code = response.optString("code");
                if (code.equals("000")) {
                    JSONObject contentObj = new JSONObject(response.optString("content"));

                    String merchantImage = contentObj.optString("merchantImage");
                    String merchantName = contentObj.optString("merchantName");
                    String merchantClType = contentObj.optString("merchantClType");

                    String merchantOrderId = contentObj.optString("merchantOrderId");
                    String productName = contentObj.optString("productName");
                    long amount = contentObj.optLong("amount");
                    long payAmount = contentObj.optLong("payAmount");
                    long discountAmount = contentObj.optLong("discountAmount");
                    String extraDesc = contentObj.optString("extraDesc");
                    int termAmt = contentObj.optInt("termAmt");
                    // optDouble returns NaN for a missing fee. Unlike the integer fields, a
                    // missing value does not become 0.
                    double fee = contentObj.optDouble("fee");
                    int term = contentObj.optInt("term");
                    boolean settled = contentObj.optBoolean("settled");
                    String createTime = contentObj.optString("createTime");
                    String sendMailURL = contentObj.optString("sendMailURL");
                    int auditAmount = contentObj.optInt("auditAmount");
                    int termAmtByAuditAmount = contentObj.optInt("termAmtByAuditAmount");
                    int termByAuditAmount = contentObj.optInt("termByAuditAmount");
                    int feeByAuditAmount = contentObj.optInt("feeByAuditAmount");
                    int needLowerLimit = contentObj.optInt("needLowerLimit");
                    String lowerLimitDescribe = contentObj.optString("lowerLimitDescribe");
                    JSONArray orderStatusArray = contentObj.optJSONArray("orderStatusList");
                    String limit = contentObj.optString("limit");
                    String agreementUrl = contentObj.optString("agreementUrl");
                    String fundAgreementName = contentObj.optString("fundAgreementName");
                    String fundAgreementUrl = contentObj.optString("fundAgreementUrl");
                    String walletStatus = contentObj.optString("walletStatus");
                    String walletStatusDesc = contentObj.optString("walletStatusDesc");
                    int showAgreementFlag = contentObj.optInt("showAgreementFlag");
                    boolean showProxyAgreementFlag = contentObj.optBoolean("showProxyAgreementFlag");

                    // Can be null when the reply has no or an empty orderStatusList. The status
                    // lookup below guards against that case.
                    List<OrderStatus> orderStatusList = parseOrderStatuses(orderStatusArray);

                    OrderDetailBean orderInfo = new OrderDetailBean();
                    orderInfo.setMerchantId(merchantImage);
                    orderInfo.setMerchantName(merchantName);
                    orderInfo.setMerchantClType(merchantClType);
                    orderInfo.setPayType(merchantOrderId);
                    orderInfo.setProductName(productName);
                    orderInfo.setRebateAmount(amount);
                    orderInfo.setPaidAmount(payAmount);
                    orderInfo.setTotalDiscount(discountAmount);
                    orderInfo.setExtraDesc(extraDesc);
                    orderInfo.setTermAmt(termAmt);
                    orderInfo.setTotalAmount(fee);
                    orderInfo.setTerm(term);
                    orderInfo.setCreateTime(createTime);
                    orderInfo.setRepaid(settled);
                    orderInfo.setContractUrl(sendMailURL);
                    orderInfo.setTermCount(auditAmount);
                    orderInfo.setCouponCount(termAmtByAuditAmount);
                    orderInfo.setPointCount(termByAuditAmount);
                    orderInfo.setPayStatus(feeByAuditAmount);
                    orderInfo.setOrderSource(needLowerLimit);
                    orderInfo.setProductId(lowerLimitDescribe);

                    orderInfo.setMerchandiseList(orderStatusList);
                    // The order status comes from the first status entry, or 0 when there are
                    // none. For example, a list with orderStatus 3 then 1 gives status 3.
                    int status = 0;
                    if (null != orderStatusList && orderStatusList.size() > 0) {
                        status = orderStatusList.get(0).getStatus();
                    }
                    orderInfo.setStatus(status);

                    // Remark is set only when the key exists, so a reply without orderSource
                    // leaves the bean's own default in place.
                    if (contentObj.has("orderSource")) {
                        orderInfo.setRemark(contentObj.optString("orderSource"));
                    }
                    orderInfo.setPayTime(limit);

                    // Both coupons and repayItems may be null, so consumers of the bean must
                    // null-check these lists.
                    List<CouponBean> coupons = parseCoupons(contentObj.optJSONArray("coupons"));
                    orderInfo.setCouponList(coupons);
                    List<RepaymentPlan> repayItems = parseRepayItems(contentObj.optJSONArray("repayPlan"));
                    orderInfo.setRepayPlanList(repayItems);

                    orderInfo.setContactPhone(agreementUrl);
                    orderInfo.setOrderId(fundAgreementName);
                    orderInfo.setShippingAddress(fundAgreementUrl);
                    orderInfo.setConsignee(walletStatus);
                    orderInfo.setConsigneePhone(walletStatusDesc);

                    // Only a showAgreementFlag of exactly 1 enables the bean. A missing flag reads
                    // as 0, and it and any other value give false.
                    orderInfo.setEnabled(1 == showAgreementFlag);

                    orderInfo.setVisible(showProxyAgreementFlag);

                    if (callback != null) {
                        callback.onSuccess(orderInfo, code);
                    }
                } else {
                    if (callback != null) {
                        String desc = response.optString("desc");
                        callback.onError(desc, code);
                    }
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
        });

        httpRequest.executeDefault();
    }

    /**
     * Forwards to PublicKeyHelper.fetchPublicKey with the caller's callback.
     */
    public void queryPaymentOptions(final cn.caltelio.mmd.common.model.helper.RequestCallback<LabelValue> callback) {
        PublicKeyHelper.fetchPublicKey(callback);
    }

    /**
     * Instance alias of the static queryBindFund, with the same callback semantics.
     */
    public void queryFundInfo(String orderNo,
                                       final cn.caltelio.mmd.common.model.helper.PusherStatusCallback<FundBindResult> callback) {
        queryBindFund(orderNo, callback);
    }

    /**
     * Confirms an order on the OkHttp stack with caching disabled and a custom parseResponse. Its
     * reply is not signature-checked before the code is read.
     */
    public void confirmOrder(String orderNo,
                                    final cn.caltelio.mmd.common.model.helper.PusherStatusCallback<String> callback) {

        HashMap params = new HashMap<>();
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("orderNo", orderNo);

        params.put("sign", SignUtil.signParams(params));

        RequestBuilder requestBuilder = OkHttpManager.postRequest(UrlConfig.apiBaseUrl + "pay/confirmOrder");
        requestBuilder.tag("confirm_remote_order_tag")
                .params(params)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new BaseMmdResponseHandler<String>() {
                    @Override
                    public MmdResponse<String> parseResponse(Response response) throws JSONException, IOException {
                        MmdResponse<String> mmdResponse = new MmdResponse<>();
                        // OkHttp lets a response body be read only once, and it is read whole
                        // here. A non-JSON body makes this constructor throw JSONException.
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        mmdResponse.code = jsonObject.optString("code");
                        mmdResponse.desc = jsonObject.optString("desc");
                        // data holds the same text as desc, so onSuccess hands the desc string to
                        // the caller.
                        mmdResponse.data = mmdResponse.desc;
                        return mmdResponse;
                    }

                    @Override
                    public void onFailure(MmdResponse<String> response, Exception e) {
                        if (callback != null) {
                            callback.onFinish();
                        }
                    }

                    @Override
                    public void onSuccess(MmdResponse<String> response, Call call, Response responseObj) {
                        // Unlike the other callbacks, this path calls callback without a null
                        // guard, so callers of confirmOrder must pass a non-null callback.
                        if (response.code.equals("000")) {
                            callback.onSuccess(response.data, response.code);
                        } else {
                            callback.onError(response.desc, response.code);
                        }
                    }

                    @Override
                    public void onRequestStart(BaseRequest request) {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }

                    // A disconnect triggers no callback, so the caller gets neither onFailure nor
                    // onFinish in that case.
                    @Override
                    public void onDisconnected(BaseRequest request) {
                    }

                    @Override
                    public void onCallFailedWithResponse(Call call, Response response, Exception e) {
                        if (callback != null) {
                            // When call is null, onFailure receives null instead of a URL.
                            callback.onFailure(call == null ? null : call.request().url().toString());
                        }
                    }
                });
    }

    // Rethrows a checked exception without wrapping or declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because T is erased, the cast to T is unchecked and the original throwable is thrown as
        // is. At call sites T is inferred as RuntimeException, so no throws clause is needed, and
        // the RuntimeException return type lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
