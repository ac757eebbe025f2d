/*
 * Wraps five signed POST calls to the cash-loan route endpoints (limit and purposes, periods for
 * an amount, coupon list, loan info, loan submission) and turns each JSON reply into a model
 * object delivered through a VtCallback. Each public method builds a parameter map with a
 * millisecond timestamp, adds a sign computed over that map, posts it with caching off under a
 * per-instance tag, and parses the body in an anonymous BaseMmdResponseHandler. A reply counts as
 * successful only when its code field is the string "000"; for any other code the callback gets
 * the server's desc and code. The five tags are the only state, and cancelRequests uses them to
 * abort this instance's requests. No reply is fed into another call here, so values such as
 * routeId or period come in through the method arguments.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.BaseMmdResponseHandler;
import cn.caltelio.mmd.common.model.helper.MmdResponse;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.common.model.helper.VtCallback;
import cn.caltelio.mmd.wallet.cashloan.model.bean.LoanApplyInfo.Coupon;
import cn.caltelio.mmd.wallet.cashloan.model.bean.LoanQuotaBean;
import cn.caltelio.mmd.wallet.cashloan.model.bean.MonthlyPayBean;
import cn.caltelio.mmd.wallet.cashloan.model.bean.OptionListBean;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.okhttp.cache.CacheMode;
import cn.caltelio.okhttp.request.BaseRequest;
import cn.caltelio.okhttp.request.RequestBuilder;
import cn.caltelio.utillib.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CashLoanRouteClient {
    /**
     * Each tag ends with Object.toString(), which is the class name plus the identity hash. Tags
     * therefore usually differ between instances, so cancelling on one client leaves another
     * client's requests alone.
     */
    private String periodsTag = "requestTermsTag" + toString();
    private String limitAndUsageTag = "requestLimitAndUsageTag" + toString();
    private String couponsTag = "requestCouponsTag" + toString();
    private String monthPayTag = "requestMonthPayTag" + toString();
    private String submitLoanTag = "submitCashLoanTag" + toString();

    /**
     * Cancels by tag across all five request kinds. Both calls to route/getLoanInfo are covered
     * because each uses its own tag.
     */
    public void cancelRequests() {
        OkHttpManager.cancelRequest(this.limitAndUsageTag);
        OkHttpManager.cancelRequest(this.periodsTag);
        OkHttpManager.cancelRequest(this.couponsTag);
        OkHttpManager.cancelRequest(this.monthPayTag);
        OkHttpManager.cancelRequest(this.submitLoanTag);
    }

    /**
     * Asks for the loan limit range and the list of loan purposes. Only the timestamp and its sign
     * are sent.
     */
    public void fetchLimitAndUsage(final VtCallback<LoanQuotaBean> callback) {
        Map<String, Object> mParams = new HashMap<>();
        mParams.put("timestamp", String.valueOf(System.currentTimeMillis()));
        // The sign is computed over the map as it stands, so it covers only the entries put before
        // this line. A parameter added after it would go out unsigned. Every method below keeps
        // the same order.
        mParams.put("sign", SignUtil.signParams(mParams));
        RequestBuilder builderPost = OkHttpManager
                .postRequest(UrlConfig.BASE_URL + "route/getLimitAndUse").tag(this.limitAndUsageTag).cacheMode(CacheMode.NO_CACHE);
        builderPost.params(mParams).execute(new BaseMmdResponseHandler<LoanQuotaBean>() {
            @Override
            public MmdResponse<LoanQuotaBean> parseResponse(Response response) throws JSONException, IOException {
                MmdResponse<LoanQuotaBean> result = new MmdResponse<>();
                // The body is read once as a string. optString yields an empty string for a
                // missing code or desc, so the equals check below never meets a null.
                JSONObject jObj = new JSONObject(response.body().string());
                result.code = jObj.optString("code");
                result.desc = jObj.optString("desc");
                // Data is filled in only on code "000". For any other code, data is left unset and
                // onSuccess routes desc and code to onError.
                if (result.code.equals("000")) {
                    // content is read as a string and parsed again. If it is absent, optString
                    // gives an empty string and the JSONObject constructor throws JSONException,
                    // which parseResponse declares.
                    JSONObject contentObj = new JSONObject(jObj.optString("content"));
                    LoanQuotaBean loanQuotaBean = new LoanQuotaBean();
                    if (contentObj.has("amountMax")) {
                        // Integer division by 100 drops any remainder, so an amountMax of 150099
                        // becomes 1500. A key that is present but not numeric gives 0 from optInt.
                        loanQuotaBean.setMaxLimit(contentObj.optInt("amountMax") / 100);
                    }
                    if (contentObj.has("amountMin")) {
                        loanQuotaBean.setMinLimit(contentObj.optInt("amountMin") / 100);
                    }

                    if (contentObj.has("purposes")) {
                        JSONArray jsonArray = contentObj.optJSONArray("purposes");
                        // A LinkedHashMap keeps purposes in server order, keyed by label. A
                        // repeated label keeps its first position but takes the later value. An
                        // empty array still yields an empty map, while a missing purposes key
                        // leaves the map unset on the bean.
                        Map<String, String> map = new LinkedHashMap<>();
                        if (jsonArray != null && jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jo = jsonArray.optJSONObject(i);
                                map.put(jo.optString("label"), jo.optString("value"));
                            }
                        }
                        loanQuotaBean.setStringMap(map);
                    }

                    // The statement is always set, with an empty string when defaultPurposesLabel
                    // is absent.
                    loanQuotaBean.setStatement(contentObj.optString("defaultPurposesLabel", ""));

                    result.data = loanQuotaBean;
                }
                return result;
            }

            @Override
            public void onSuccess(MmdResponse<LoanQuotaBean> response, Call call, Response res) {
                if (callback != null) {
                    // Reaching onSuccess only means a body was parsed. The business code still
                    // decides between the callback's onSuccess and onError.
                    if (response.code.equals("000")) {
                        callback.onSuccess(response.data, response.code);
                    } else {
                        callback.onError(response.desc, response.code);
                    }
                }
            }

            @Override
            public void onFailure(MmdResponse<LoanQuotaBean> response, Exception e) {
                if (callback != null) {
                    // A failure reaching this handler is passed to the callback as onFinish only.
                    // Neither the exception nor the response is handed on.
                    callback.onFinish();
                }
            }

            @Override
            public void onDisconnected(BaseRequest baseRequest) {
                if (callback != null) {
                    // A disconnect is reported to the callback through onStart, and the request
                    // object is not passed along.
                    callback.onStart();
                }
            }

            @Override
            public void onCallFailedWithResponse(Call call, Response response, Exception e) {
                if (callback != null) {
                    // Only the request URL string reaches the callback. The response and exception
                    // are dropped here.
                    callback.onFailure(call.request().url().toString());
                }
            }
        });
    }

    /**
     * Asks which periods are offered for a loan amount. The amount goes out as loanAmount next to
     * the timestamp.
     */
    public void fetchPeriodsByAmount(int amount, final VtCallback<OptionListBean> callback) {
        Map<String, Object> mParams = new HashMap<>();
        mParams.put("timestamp", String.valueOf(System.currentTimeMillis()));
        mParams.put("loanAmount", amount);
        mParams.put("sign", SignUtil.signParams(mParams));
        RequestBuilder postRequest = OkHttpManager
                .postRequest(UrlConfig.BASE_URL + "route/getPeriodsByAmount").tag(this.periodsTag).cacheMode(CacheMode.NO_CACHE);
        postRequest.params(mParams).execute(new BaseMmdResponseHandler<OptionListBean>() {
            @Override
            public MmdResponse<OptionListBean> parseResponse(Response response) throws JSONException, IOException {
                MmdResponse<OptionListBean> result = new MmdResponse<>();
                JSONObject jObj = new JSONObject(response.body().string());
                result.code = jObj.optString("code");
                result.desc = jObj.optString("desc");
                if (result.code.equals("000")) {
                    JSONObject contentObj = new JSONObject(jObj.optString("content"));
                    OptionListBean ret = new OptionListBean();
                    if (contentObj.has("routeId")) {
                        // routeId from the reply is stored on the bean through setCount, and only
                        // when the key is present.
                        ret.setCount(contentObj.optInt("routeId"));
                    }
                    if (contentObj.has("periodList")) {
                        List<Integer> periodList = new ArrayList<>();
                        JSONArray jsonArray = contentObj.optJSONArray("periodList");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // optInt returns 0 for any element that is not a number, so a
                                // malformed entry shows up as period 0 instead of failing the
                                // parse.
                                periodList.add(jsonArray.optInt(i));
                            }
                        }
                        // The list is set even when the array is empty, which gives an empty list.
                        // A missing periodList key leaves the list unset.
                        ret.setIntegerList(periodList);
                    }
                    result.data = ret;
                }
                return result;
            }

            @Override
            public void onSuccess(MmdResponse<OptionListBean> response, Call call, Response res) {
                if (callback != null) {
                    if (response.code.equals("000")) {
                        callback.onSuccess(response.data, response.code);
                    } else {
                        callback.onError(response.desc, response.code);
                    }
                }
            }

            @Override
            public void onFailure(MmdResponse<OptionListBean> response, Exception e) {
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onDisconnected(BaseRequest baseRequest) {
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
        });
    }

    /**
     * Fetches coupons for an amount, period and route type from route/getLoanInfo, keeping only
     * the couponList part of the reply.
     */
    public void fetchCouponList(int amount, int period, int type, final VtCallback<List<Coupon>> callback) {
        Map<String, Object> mParams = new HashMap<>();
        mParams.put("timestamp", String.valueOf(System.currentTimeMillis()));
        mParams.put("loanAmount", amount);
        mParams.put("period", period);
        // The type argument is sent under the key routeId.
        mParams.put("routeId", type);
        mParams.put("sign", SignUtil.signParams(mParams));
        RequestBuilder postRequest = OkHttpManager
                .postRequest(UrlConfig.BASE_URL + "route/getLoanInfo").tag(this.couponsTag).cacheMode(CacheMode.NO_CACHE);
        postRequest.params(mParams).execute(new BaseMmdResponseHandler<List<Coupon>>() {
            @Override
            public MmdResponse<List<Coupon>> parseResponse(Response response) throws JSONException, IOException {
                MmdResponse<List<Coupon>> result = new MmdResponse<>();
                JSONObject jObj = new JSONObject(response.body().string());
                result.code = jObj.optString("code");
                result.desc = jObj.optString("desc");
                if (result.code.equals("000")) {
                    JSONObject platformObj = new JSONObject(jObj.optString("content"));
                    List<Coupon> couponList = new ArrayList<>();
                    // couponList is created before this check, so a successful reply always
                    // delivers a non-null list. That list is empty when the key or the array is
                    // missing.
                    if (platformObj.has("couponList")) {
                        JSONArray jsonArray = platformObj.optJSONArray("couponList");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jo = jsonArray.optJSONObject(i);
                                // Elements that are not JSON objects are skipped rather than added
                                // as empty coupons.
                                if (jo != null) {
                                    Coupon item = new Coupon();
                                    if (jo.has("couponAmount")) {
                                        // Fields are copied crosswise: couponAmount goes to
                                        // couponType, couponDiscount to couponAmount, and
                                        // couponType to couponDesc. An absent key leaves that
                                        // Coupon field at its default.
                                        item.setCouponType(jo.optString("couponAmount"));
                                    }
                                    if (jo.has("couponCode")) {
                                        item.setCouponCode(jo.optString("couponCode"));
                                    }
                                    if (jo.has("couponDiscount")) {
                                        item.setCouponAmount(jo.optString("couponDiscount"));
                                    }
                                    if (jo.has("couponId")) {
                                        item.setCouponId(jo.optString("couponId"));
                                    }
                                    if (jo.has("couponName")) {
                                        item.setCouponName(jo.optString("couponName"));
                                    }
                                    if (jo.has("couponType")) {
                                        item.setCouponDesc(jo.optString("couponType"));
                                    }
                                    couponList.add(item);
                                }
                            }
                        }
                    }
                    result.data = couponList;
                }
                return result;
            }

            @Override
            public void onSuccess(MmdResponse<List<Coupon>> response, Call call, Response res) {
                if (callback != null) {
                    if (response.code.equals("000")) {
                        callback.onSuccess(response.data, response.code);
                    } else {
                        callback.onError(response.desc, response.code);
                    }
                }
            }

            @Override
            public void onFailure(MmdResponse<List<Coupon>> response, Exception e) {
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onDisconnected(BaseRequest baseRequest) {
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
        });
    }

    /**
     * Requests loan details for an amount, period and route type, optionally with a chosen coupon.
     * It uses the same route/getLoanInfo endpoint as fetchCouponList but its own tag, so the two
     * can be cancelled and can run independently.
     */
    public void fetchLoanInfo(int amount, int period, int type, String couponId, final VtCallback<MonthlyPayBean> callback) {
        Map<String, Object> mParams = new HashMap<>();
        mParams.put("timestamp", String.valueOf(System.currentTimeMillis()));
        mParams.put("loanAmount", amount);
        mParams.put("period", period);
        mParams.put("routeId", type);
        // couponId is left out of the map, and so out of the sign, whenever StringUtils.isNull
        // reports it as not set.
        if (!StringUtils.isNull(couponId)) {
            mParams.put("couponId", couponId);
        }
        mParams.put("sign", SignUtil.signParams(mParams));
        RequestBuilder postRequest = OkHttpManager
                .postRequest(UrlConfig.BASE_URL + "route/getLoanInfo").tag(this.monthPayTag).params(mParams);
        postRequest.cacheMode(CacheMode.NO_CACHE).execute(new BaseMmdResponseHandler<MonthlyPayBean>() {
            @Override
            public MmdResponse<MonthlyPayBean> parseResponse(Response response) throws JSONException, IOException {
                MmdResponse<MonthlyPayBean> result = new MmdResponse<>();
                JSONObject jObj = new JSONObject(response.body().string());
                result.code = jObj.optString("code");
                result.desc = jObj.optString("desc");
                if (result.code.equals("000")) {
                    JSONObject contentObj = new JSONObject(jObj.optString("content"));
                    MonthlyPayBean monthlyPayBean = new MonthlyPayBean();
                    List couponList;
                    if (contentObj.has("couponList")) {
                        JSONArray jsonArray = contentObj.optJSONArray("couponList");
                        // Unlike fetchCouponList, the list is built and set only when the array
                        // has entries. Otherwise setCouponList is never called and the bean keeps
                        // its default list value.
                        if (jsonArray != null && jsonArray.length() > 0) {
                            couponList = new ArrayList();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jo = jsonArray.optJSONObject(i);
                                if (jo != null) {
                                    Coupon item = new Coupon();
                                    if (jo.has("couponAmount")) {
                                        item.setCouponType(jo.optString("couponAmount"));
                                    }
                                    if (jo.has("couponCode")) {
                                        item.setCouponCode(jo.optString("couponCode"));
                                    }
                                    if (jo.has("couponDiscount")) {
                                        item.setCouponAmount(jo.optString("couponDiscount"));
                                    }
                                    if (jo.has("couponId")) {
                                        item.setCouponId(jo.optString("couponId"));
                                    }
                                    if (jo.has("couponName")) {
                                        item.setCouponName(jo.optString("couponName"));
                                    }
                                    if (jo.has("couponType")) {
                                        item.setCouponDesc(jo.optString("couponType"));
                                    }
                                    couponList.add(item);
                                }
                            }
                            monthlyPayBean.setCouponList(couponList);
                        }
                    }
                    if (contentObj.has("loanApplyPageUrl")) {
                        // loanApplyPageUrl is stored through setPayDate, monthlySupply through
                        // setMonthPay and userType through setPayAmount, each only when its key is
                        // present.
                        monthlyPayBean.setPayDate(contentObj.optString("loanApplyPageUrl"));
                    }
                    if (contentObj.has("monthlySupply")) {
                        // optInt drops any fractional part, so a monthlySupply of 512.75 is stored
                        // as 512.
                        monthlyPayBean.setMonthPay(contentObj.optInt("monthlySupply"));
                    }
                    if (contentObj.has("userType")) {
                        monthlyPayBean.setPayAmount(contentObj.optString("userType"));
                    }
                    result.data = monthlyPayBean;
                }
                return result;
            }

            @Override
            public void onSuccess(MmdResponse<MonthlyPayBean> response, Call call, Response res) {
                if (callback != null) {
                    if (response.code.equals("000")) {
                        callback.onSuccess(response.data, response.code);
                    } else {
                        callback.onError(response.desc, response.code);
                    }
                }
            }

            @Override
            public void onFailure(MmdResponse<MonthlyPayBean> response, Exception e) {
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onDisconnected(BaseRequest baseRequest) {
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
        });
    }

    /**
     * Submits the loan with amount, period, purpose, route type and optional coupon fields. On
     * success it returns the server's desc text. The day argument is sent under the key period.
     */
    public void submitLoan(int amount, int day, String couponCode, String couponId, String purposeLabel, String purposeValue, int type, final VtCallback<String> callback) {
        Map<String, Object> mParams = new HashMap<>();
        mParams.put("timestamp", String.valueOf(System.currentTimeMillis()));
        mParams.put("amount", amount);
        mParams.put("period", day);
        mParams.put("purposeLabel", purposeLabel);
        mParams.put("purposeValue", purposeValue);
        mParams.put("routeId", type);
        // Each coupon field is added only when StringUtils.isNull says it is set, so either one
        // can be sent without the other.
        if (!StringUtils.isNull(couponCode)) {
            mParams.put("couponCode", couponCode);
        }
        if (!StringUtils.isNull(couponId)) {
            mParams.put("couponId", couponId);
        }
        mParams.put("sign", SignUtil.signParams(mParams));
        RequestBuilder postRequest = OkHttpManager
                .postRequest(UrlConfig.BASE_URL + "route/commitLoanData").tag(this.submitLoanTag).cacheMode(CacheMode.NO_CACHE);
        postRequest.params(mParams).execute(new BaseMmdResponseHandler<String>() {
            @Override
            public MmdResponse<String> parseResponse(Response response) throws JSONException, IOException {
                MmdResponse<String> result = new MmdResponse<>();
                JSONObject jObj = new JSONObject(response.body().string());
                result.code = jObj.optString("code");
                result.desc = jObj.optString("desc");
                if (result.code.equals("000")) {
                    // No content is parsed for a submission, and desc doubles as the success
                    // payload. For any other code, data is left unset and the callback receives
                    // desc through onError instead.
                    result.data = result.desc;
                }
                return result;
            }

            @Override
            public void onSuccess(MmdResponse<String> response, Call call, Response res) {
                if (callback != null) {
                    if (response.code.equals("000")) {
                        callback.onSuccess(response.data, response.code);
                    } else {
                        callback.onError(response.desc, response.code);
                    }
                }
            }

            @Override
            public void onFailure(MmdResponse<String> response, Exception e) {
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onDisconnected(BaseRequest baseRequest) {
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
        });
    }
}
