/*
 * Wraps the backend calls of a cash-loan order: loan details, borrow detail, the assurance
 * agreement, protocol lists, coupon choice and signing confirmation. Each public request method
 * fills a HashMap with a millisecond timestamp and any order, activity or coupon fields. It then
 * adds a "sign" value computed from that map, posts the map to a path under UrlConfig.urlValue02
 * and turns the JSON reply into PusherStatusCallback events, where code "000" is the only success
 * code. Five requests go through OkHttpManager and two through MmdJsonRequest, each with a tag
 * that cancelRequests uses to drop it.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.bean.AgreementBean;
import cn.caltelio.mmd.common.model.helper.JsonResponseHandler;
import cn.caltelio.mmd.common.model.helper.MmdJsonRequest;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.wallet.cashloan.model.bean.CreditRange;
import cn.caltelio.mmd.wallet.cashloan.model.bean.LoanApplyInfo;
import cn.caltelio.mmd.wallet.cashloan.model.bean.SignedContract;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.okhttp.cache.CacheMode;
import cn.caltelio.okhttp.request.BaseRequest;
import cn.caltelio.utillib.StringUtil;
import cn.caltelio.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lombok.SneakyThrows;

import okhttp3.Response;
import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CashLoanSignApi {

    /**
     * Tags set on three of the OkHttp requests and passed again by cancelRequests; cancelling
     * matches on these same values, so both uses change together.
     */
    private static final Object ASSURE_AGREEMENT_TAG;
    private static final Object CHOOSE_COUPON_TAG;
    private static final Object CONFIRM_SIGNED_TAG;

    static {
        ASSURE_AGREEMENT_TAG = "requestAgreementAssure";
        CHOOSE_COUPON_TAG = "requestChooseCoupon";
        CONFIRM_SIGNED_TAG = "requestConfirmSigned";
    }

    /**
     * Confirms that the order has been signed. activityId and activityCode go through
     * StringUtil.isNull, while orderNo only gets a null check.
     */
    public void confirmSigned(String orderNo, String activityId, String activityCode, final PusherStatusCallback<Void> pusherStatusCallback) {
        HashMap params = new HashMap();
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        if (!StringUtil.isNull(activityId)) {
            params.put("activityId", activityId);
        }
        if (!StringUtil.isNull(activityCode)) {
            params.put("activityCode", activityCode);
        }
        if (orderNo != null) {
            params.put("orderNo", orderNo);
        }
        // The sign is computed once every other field is in the map, so the timestamp and the
        // optional fields are part of its input; a field put in after this line would not be.
        params.put("sign", SignUtil.signParams(params));
        // Runs with NO_CACHE and the CONFIRM_SIGNED_TAG tag, the value cancelRequests passes to
        // OkHttpManager.cancelRequest.
        OkHttpManager.postRequest(new StringBuilder().append(UrlConfig.urlValue02).append("order/confirmSignedV2").toString()).cacheMode(CacheMode.NO_CACHE).tag(CONFIRM_SIGNED_TAG).params(params).execute(new JsonResponseHandler() {
            @Override
            public void onRequestStart(BaseRequest request) {
                if (pusherStatusCallback != null) {
                    pusherStatusCallback.onStart();
                }
            }

            @Override
            public void onCallFailedWithResponse(Call call, Response response, Exception exception) {
                if (pusherStatusCallback != null) {
                    pusherStatusCallback.onFailure(call.request().url().toString());
                }
            }

            @Override
            public void onFailure(JSONObject response, Exception exception) {
                if (pusherStatusCallback != null) {
                    pusherStatusCallback.onFinish();
                }
            }

            @Override
            public void onJsonSuccess(JSONObject response, Call call) {
                // The reply signature is checked before the code is read. A reply that fails the
                // check gets onStatusChecked and never reaches onSuccess or onError.
                if (SignUtil.verifySign(response)) {
                    String code = response.optString("code");
                    String desc = response.optString("desc");
                    // Success passes null as the body, since the callback type is Void. Any other
                    // code goes to onError with the reply's desc.
                    if (code.equals("000")) {
                        pusherStatusCallback.onSuccess(null, code);
                        return;
                    } else {
                        pusherStatusCallback.onError(desc, code);
                        return;
                    }
                }
                if (pusherStatusCallback != null) {
                    pusherStatusCallback.onStatusChecked();
                }
            }
        });
    }

    /**
     * Fetches the loan details for an order under the literal tag "requestSignData", which
     * cancelRequests repeats. Unlike confirmSigned, the reply signature is not checked.
     */
    public void requestLoanInfo(String orderNo, final PusherStatusCallback<LoanApplyInfo> pusherStatusCallback) {
        HashMap params = new HashMap();
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        if (orderNo != null) {
            params.put("orderNo", orderNo);
        }
        params.put("sign", SignUtil.signParams(params));
        OkHttpManager.postRequest(new StringBuilder().append(UrlConfig.urlValue02).append("order/getLoanInfo").toString()).params(params).cacheMode(CacheMode.NO_CACHE).tag("requestSignData").execute(new JsonResponseHandler() {
            @Override
            public void onRequestStart(BaseRequest request) {
                if (pusherStatusCallback != null) {
                    pusherStatusCallback.onStart();
                }
            }

            @Override
            public void onCallFailedWithResponse(Call call, Response response, Exception exception) {
                if (pusherStatusCallback != null) {
                    pusherStatusCallback.onFailure(call.request().url().toString());
                }
            }

            @Override
            public void onFailure(JSONObject response, Exception exception) {
                if (pusherStatusCallback != null) {
                    pusherStatusCallback.onFinish();
                }
            }

            @Override
            @SneakyThrows
            public void onJsonSuccess(JSONObject response, Call call) {
                // On "000" the content field holds JSON text that is parsed again into an object.
                // This parse runs before the callback null check. When content is missing,
                // optString gives "" and new JSONObject throws a JSONException, which
                // @SneakyThrows lets out without a throws clause.
                String code = response.optString("code");
                if (code.equals("000")) {
                    String content = response.optString("content");
                    JSONObject contentJson = new JSONObject(content);
                    if (pusherStatusCallback != null) {
                        pusherStatusCallback.onSuccess(parseConfirmInfo(contentJson), code);
                        return;
                    }
                    return;
                } else if (pusherStatusCallback != null) {
                    pusherStatusCallback.onError(response.optString("desc"), code);
                    return;
                } else {
                    return;
                }
            }
        });
    }

    /**
     * Fetches the borrow detail under the tag "requestFundInfo". It is the only request here that
     * sets a timeout, 30000, on its builder.
     */
    public void requestBorrowDetail(String orderNo, final PusherStatusCallback<SignedContract> pusherStatusCallback) {
        HashMap params = new HashMap();
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        if (orderNo != null) {
            params.put("orderNo", orderNo);
        }
        params.put("sign", SignUtil.signParams(params));
        OkHttpManager.postRequest(new StringBuilder().append(UrlConfig.urlValue02).append("order/getBorrowDetail").toString()).timeout(30000L).params(params).cacheMode(CacheMode.NO_CACHE).tag("requestFundInfo").execute(new JsonResponseHandler() {
            @Override
            public void onRequestStart(BaseRequest request) {
                if (pusherStatusCallback != null) {
                    pusherStatusCallback.onStart();
                }
            }

            @Override
            public void onCallFailedWithResponse(Call call, Response response, Exception exception) {
                if (pusherStatusCallback != null) {
                    pusherStatusCallback.onFailure(call.request().url().toString());
                }
            }

            @Override
            public void onFailure(JSONObject response, Exception exception) {
                if (pusherStatusCallback != null) {
                    pusherStatusCallback.onFinish();
                }
            }

            @Override
            @SneakyThrows
            public void onJsonSuccess(JSONObject response, Call call) {
                String code = response.optString("code");
                if (code.equals("000")) {
                    String content = response.optString("content");
                    if (pusherStatusCallback != null) {
                        // The content's fundId goes into the signedUrl field and url into url; a
                        // missing key becomes "" through optString.
                        JSONObject contentJson = new JSONObject(content);
                        SignedContract signedContract = new SignedContract();
                        signedContract.setSignedUrl(contentJson.optString("fundId"));
                        signedContract.setUrl(contentJson.optString("url"));
                        pusherStatusCallback.onSuccess(signedContract, code);
                        return;
                    }
                    return;
                } else if (pusherStatusCallback != null) {
                    pusherStatusCallback.onError(response.optString("desc"), code);
                    return;
                } else {
                    return;
                }
            }
        });
    }

    /**
     * Fetches the assurance agreement. On "000" the content string is handed to onSuccess as it
     * is, unparsed, and without a signature check.
     */
    public void requestAssureAgreement(String orderNo, final PusherStatusCallback<String> pusherStatusCallback) {
        HashMap params = new HashMap();
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        if (orderNo != null) {
            params.put("orderNo", orderNo);
        }
        params.put("sign", SignUtil.signParams(params));
        OkHttpManager.postRequest(new StringBuilder().append(UrlConfig.urlValue02).append("protocol/assureAgreement").toString()).params(params).cacheMode(CacheMode.NO_CACHE).tag(ASSURE_AGREEMENT_TAG).execute(new JsonResponseHandler() {
            @Override
            public void onRequestStart(BaseRequest request) {
                if (pusherStatusCallback != null) {
                    pusherStatusCallback.onStart();
                }
            }

            @Override
            public void onCallFailedWithResponse(Call call, Response response, Exception exception) {
                if (pusherStatusCallback != null) {
                    pusherStatusCallback.onFailure(call.request().url().toString());
                }
            }

            @Override
            public void onFailure(JSONObject response, Exception exception) {
                if (pusherStatusCallback != null) {
                    pusherStatusCallback.onFinish();
                }
            }

            @Override
            public void onJsonSuccess(JSONObject response, Call call) {
                String code = response.optString("code");
                if (code.equals("000")) {
                    if (pusherStatusCallback != null) {
                        pusherStatusCallback.onSuccess(response.optString("content"), code);
                    }
                } else if (pusherStatusCallback != null) {
                    pusherStatusCallback.onError(response.optString("desc"), code);
                }
            }
        });
    }

    /**
     * Unlike the OkHttp requests above, this one goes through MmdJsonRequest, and its callbacks are
     * named OnPreExecute, OnResponse and OnPostExecute.
     */
    public void requestProtocol(String orderNo, String activityNo, final PusherStatusCallback<List<AgreementBean>> pusherStatusCallback) {
        // activityNo is sent only when StringUtil.isNull rejects it; orderNo only when non-null.
        // The signing order matches the OkHttp requests.
        HashMap params = new HashMap();
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        if (!StringUtil.isNull(activityNo)) {
            params.put("activityNo", activityNo);
        }
        if (orderNo != null) {
            params.put("orderNo", orderNo);
        }
        params.put("sign", SignUtil.signParams(params));
        // Retry count 1 and tag "requestProtocol", which cancelRequests clears through
        // HttpRequest.cancelAll instead of OkHttpManager.
        new MmdJsonRequest.Builder().setUrl(new StringBuilder().append(UrlConfig.urlValue02).append("protocol/getProtocol").toString()).setRetryCount(1).setTag("requestProtocol").setParams(params).setCallback(new HttpRequest.SimpleCallback() {
            @Override
            public void onError(VolleyError volleyError) {
                DebugLogger.i("CashLoanSignModel:requestProtocol OnErrorResponse.The error is " + volleyError.getMessage());
                if (pusherStatusCallback != null) {
                    // Only the base URL urlValue02 is reported here, not the full protocol path
                    // that the OkHttp handlers pass.
                    pusherStatusCallback.onFailure(UrlConfig.urlValue02);
                }
            }

            @Override
            public void onFinish() {
                DebugLogger.i("CashLoanSignModel:requestProtocol OnPostExecute");
                if (pusherStatusCallback != null) {
                    pusherStatusCallback.onFinish();
                }
            }

            @Override
            public void onStart() {
                DebugLogger.i("CashLoanSignModel:requestProtocol onPreExecute");
                if (pusherStatusCallback != null) {
                    pusherStatusCallback.onStart();
                }
            }

            @SneakyThrows
            public void OnResponse(JSONObject response) {
                DebugLogger.i("CashLoanSignModel:requestProtocol OnResponse.The response is " + response.toString());
                // With no callback the whole reply is ignored, including the signature check.
                if (pusherStatusCallback != null) {
                    // A reply whose signature fails goes to onStatusChecked, as in confirmSigned.
                    if (!SignUtil.verifySign(response)) {
                        pusherStatusCallback.onStatusChecked();
                        return;
                    }
                    String code = response.optString("code");
                    String desc = response.optString("desc");
                    if (code.equals("000")) {
                        String content = response.optString("content");
                        // content is JSON array text. A malformed array throws from this
                        // constructor, while a bad element inside a valid array only shortens the
                        // list that parseAgreements returns.
                        JSONArray array = new JSONArray(content);
                        pusherStatusCallback.onSuccess(parseAgreements(array), code);
                    } else {
                        pusherStatusCallback.onError(desc, code);
                    }
                }
            }

            @Override
            public void onSuccess(Object response) {
                // The library hands the reply over as Object; it is cast to JSONObject, so any
                // other type would throw a ClassCastException here.
                OnResponse((JSONObject) response);
            }
        }).build().execute();
    }

    /**
     * Same flow as requestProtocol, but it posts to getProtocolV2 under the tag
     * "requestLoanProtocolonly" with its own log prefix.
     */
    public void requestProtocolV2(String orderNo, String activityNo, final PusherStatusCallback<List<AgreementBean>> pusherStatusCallback) {
        HashMap params = new HashMap();
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        if (!StringUtil.isNull(activityNo)) {
            params.put("activityNo", activityNo);
        }
        if (orderNo != null) {
            params.put("orderNo", orderNo);
        }
        params.put("sign", SignUtil.signParams(params));
        new MmdJsonRequest.Builder().setUrl(new StringBuilder().append(UrlConfig.urlValue02).append("protocol/getProtocolV2").toString()).setRetryCount(1).setTag("requestLoanProtocolonly").setParams(params).setCallback(new HttpRequest.SimpleCallback() {
            @Override
            public void onError(VolleyError volleyError) {
                DebugLogger.i("RequestLoanProtocolOnly:requestProtocol OnErrorResponse.The error is " + volleyError.getMessage());
                if (pusherStatusCallback != null) {
                    pusherStatusCallback.onFailure(UrlConfig.urlValue02);
                }
            }

            @Override
            public void onFinish() {
                DebugLogger.i("RequestLoanProtocolOnly:requestProtocol OnPostExecute");
                if (pusherStatusCallback != null) {
                    pusherStatusCallback.onFinish();
                }
            }

            @Override
            public void onStart() {
                DebugLogger.i("RequestLoanProtocolOnly:requestProtocol onPreExecute");
                if (pusherStatusCallback != null) {
                    pusherStatusCallback.onStart();
                }
            }

            @SneakyThrows
            public void OnResponse(JSONObject response) {
                DebugLogger.i("RequestLoanProtocolOnly:requestProtocol OnResponse.The response is " + response.toString());
                if (pusherStatusCallback != null) {
                    if (!SignUtil.verifySign(response)) {
                        pusherStatusCallback.onStatusChecked();
                        return;
                    }
                    String code = response.optString("code");
                    String desc = response.optString("desc");
                    if (code.equals("000")) {
                        String content = response.optString("content");
                        JSONArray array = new JSONArray(content);
                        // The raw List holds the AgreementBean objects built by parseAgreements.
                        List list = parseAgreements(array);
                        pusherStatusCallback.onSuccess(list, code);
                    } else {
                        pusherStatusCallback.onError(desc, code);
                    }
                }
            }

            @Override
            public void onSuccess(Object response) {
                OnResponse((JSONObject) response);
            }
        }).build().execute();
    }

    /**
     * Drops pending requests by tag: the two MmdJsonRequest tags through HttpRequest.cancelAll,
     * the rest through OkHttpManager. The string literals here must stay equal to the ones the
     * request methods set.
     */
    public void cancelRequests() {
        HttpRequest.cancelAll("requestProtocol");
        HttpRequest.cancelAll("requestLoanProtocolonly");
        OkHttpManager.cancelRequest("requestSign");
        OkHttpManager.cancelRequest(CHOOSE_COUPON_TAG);
        OkHttpManager.cancelRequest("requestSignData");
        OkHttpManager.cancelRequest(CONFIRM_SIGNED_TAG);
        OkHttpManager.cancelRequest("requestFundInfo");
        OkHttpManager.cancelRequest(ASSURE_AGREEMENT_TAG);
    }

    /**
     * Builds one AgreementBean per JSON object, with protocolName as title and protocolContent as
     * desc, each set only when its key exists. A null array gives an empty list. For example,
     * [{"protocolName":"A"},{"protocolContent":"B"}] gives two beans: the first titled A, the
     * second with desc B.
     */
    private List<AgreementBean> parseAgreements(JSONArray jsonArray) {
        List<AgreementBean> arrayList = new ArrayList<>();
        if (jsonArray != null) {
            int i = 0;
            try {
                // a parse error stops the loop and keeps the agreements read so far
                for (; i < jsonArray.length(); i++) {
                    JSONObject item = jsonArray.getJSONObject(i);
                    if (item != null) {
                        AgreementBean agreementBean = new AgreementBean();
                        if (item.has("protocolName")) {
                            agreementBean.setTitle(item.optString("protocolName"));
                        }
                        if (item.has("protocolContent")) {
                            agreementBean.setDesc(item.optString("protocolContent"));
                        }
                        arrayList.add(agreementBean);
                    }
                }
            } catch (JSONException e) {
                DebugLogger.e("[CashLoanConfirmModel],parse Protocol Json data error： " + e.getMessage());
            }
        }
        return arrayList;
    }

    /**
     * Turns couponList entries into coupons, with keys mapped as written: couponAmount to
     * couponType, couponDiscount to couponAmount, couponType to couponDesc, and id, code and name
     * under their own names. Missing keys become "". Unlike parseAgreements, a non-object entry
     * throws and loses the whole list.
     */
    private List<LoanApplyInfo.Coupon> parseCoupons(JSONArray jsonArray) throws JSONException {
        List<LoanApplyInfo.Coupon> arrayList = new ArrayList<>();
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject item = jsonArray.getJSONObject(i);
                LoanApplyInfo.Coupon coupon = new LoanApplyInfo.Coupon();
                coupon.setCouponType(item.optString("couponAmount"));
                coupon.setCouponCode(item.optString("couponCode"));
                coupon.setCouponAmount(item.optString("couponDiscount"));
                coupon.setCouponId(item.optString("couponId"));
                coupon.setCouponName(item.optString("couponName"));
                coupon.setCouponDesc(item.optString("couponType"));
                arrayList.add(coupon);
            }
        }
        return arrayList;
    }

    /**
     * Fills only the fields whose keys exist, so absent keys keep LoanApplyInfo's defaults. The
     * keys map as written: amount to firstPeriod, monthInterest to secondPeriod, preFee to
     * thirdPeriod, transferAmount to fourthPeriod, monthRepayment to monthPay, periodNum to term,
     * needBuyInsurance to autoRepay. optInt drops fractions, so 1200.75 becomes 1200, and gives 0
     * for non-numeric text.
     */
    private LoanApplyInfo parseConfirmInfo(JSONObject jsonObject) throws JSONException {
        LoanApplyInfo loanApplyInfo = new LoanApplyInfo();
        if (jsonObject != null) {
            if (jsonObject.has("amount")) {
                loanApplyInfo.setFirstPeriod(jsonObject.optInt("amount"));
            }
            if (jsonObject.has("bankCardNo")) {
                loanApplyInfo.setBankCardNo(jsonObject.optString("bankCardNo"));
            }
            if (jsonObject.has("bankName")) {
                loanApplyInfo.setBankName(jsonObject.optString("bankName"));
            }
            if (jsonObject.has("monthInterest")) {
                loanApplyInfo.setSecondPeriod(jsonObject.optInt("monthInterest"));
            }
            if (jsonObject.has("monthRepayment")) {
                loanApplyInfo.setMonthPay(jsonObject.optInt("monthRepayment"));
            }
            if (jsonObject.has("periodNum")) {
                loanApplyInfo.setTerm(jsonObject.optInt("periodNum"));
            }
            if (jsonObject.has("preFee")) {
                loanApplyInfo.setThirdPeriod(jsonObject.optInt("preFee"));
            }
            if (jsonObject.has("transferAmount")) {
                loanApplyInfo.setFourthPeriod(jsonObject.optInt("transferAmount"));
            }
            if (jsonObject.has("needBuyInsurance")) {
                loanApplyInfo.setAutoRepay(jsonObject.optBoolean("needBuyInsurance"));
            }
            // If couponList is present but not an array, optJSONArray gives null and parseCoupons
            // returns an empty list.
            if (jsonObject.has("couponList")) {
                loanApplyInfo.setCouponList(parseCoupons(jsonObject.optJSONArray("couponList")));
            }
        }
        return loanApplyInfo;
    }

    /**
     * Applies a coupon to the order. couponId is always put, even when null, and when
     * StringUtil.isNull rejects it the same value is also sent as activityNo. The timestamp is
     * added after these fields but still before the sign.
     */
    public void chooseCoupon(String orderNo, String couponId, final PusherStatusCallback<CreditRange> pusherStatusCallback) {
        HashMap params = new HashMap();
        params.put("couponId", couponId);
        if (!StringUtil.isNull(couponId)) {
            params.put("activityNo", couponId);
        }
        if (orderNo != null) {
            params.put("orderNo", orderNo);
        }
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("sign", SignUtil.signParams(params));
        OkHttpManager.postRequest(new StringBuilder().append(UrlConfig.urlValue02).append("activity/chooseCoupon").toString()).tag(CHOOSE_COUPON_TAG).cacheMode(CacheMode.NO_CACHE).params(params).execute(new JsonResponseHandler() {
            @Override
            public void onRequestStart(BaseRequest request) {
                if (pusherStatusCallback != null) {
                    pusherStatusCallback.onStart();
                }
            }

            @Override
            public void onCallFailedWithResponse(Call call, Response response, Exception exception) {
                if (pusherStatusCallback != null) {
                    pusherStatusCallback.onFailure(call.request().url().toString());
                }
            }

            @Override
            public void onFailure(JSONObject response, Exception exception) {
                if (pusherStatusCallback != null) {
                    pusherStatusCallback.onFinish();
                }
            }

            @Override
            @SneakyThrows
            public void onJsonSuccess(JSONObject response, Call call) {
                String code = response.optString("code");
                if (code.equals("000")) {
                    // A content value that is not a JSON object throws a JSONException, which
                    // @SneakyThrows passes on.
                    JSONObject content = new JSONObject(response.optString("content"));
                    // The key "mothRepayAmout" is read as spelled, and a missing key gives 0. For
                    // example, {"mothRepayAmout":350,"monthInterest":40} gives minAmount 350 and
                    // maxAmount 40.
                    int monthRepayAmount = content.optInt("mothRepayAmout");
                    int monthInterest = content.optInt("monthInterest");
                    CreditRange creditRange = new CreditRange();
                    creditRange.setMaxAmount(monthInterest);
                    creditRange.setMinAmount(monthRepayAmount);
                    if (pusherStatusCallback != null) {
                        pusherStatusCallback.onSuccess(creditRange, code);
                    }
                } else if (pusherStatusCallback != null) {
                    pusherStatusCallback.onError(response.optString("desc"), code);
                }
            }
        });
    }
}
