/*
 * Sends three POST requests to market routes and turns each JSON reply into a typed result for a
 * VtCallback. Every reply is read as an envelope of code, desc and content; content holds a
 * further JSON object that is parsed only when code is "000", and any other code reaches the
 * caller through onError with desc. The three handlers map the network events the same way:
 * onFailure calls onFinish, onDisconnected calls onStart, and onCallFailedWithResponse passes the
 * request URL to onFailure. Each request carries a tag built from this instance, so cancelRequests
 * stops only the calls this client started.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.BaseMmdResponseHandler;
import cn.caltelio.mmd.common.model.helper.MmdResponse;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.common.model.helper.VtCallback;
import cn.caltelio.mmd.wallet.cashloan.model.bean.LoanLimitBean;
import cn.caltelio.mmd.wallet.cashloan.model.bean.RemarkBean;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.okhttp.cache.CacheMode;
import cn.caltelio.okhttp.request.BaseRequest;
import cn.caltelio.utillib.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;
import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CashLoanMarketClient {
    // Request tags, unique per instance, used to cancel pending requests
    private String limitAndUseTag = ("requestCPSMarketInitData" + toString());
    /**
     * Field initializers run when the client is built, so each tag ends with this object's
     * toString() result and differs from the tags of other clients that print differently.
     */
    private String loanInfoTag = ("requestMonthPayTag" + toString());
    private String commitLoanTag = ("submitCashLoanTag" + toString());

    /**
     * Posts the caller's map as form params with caching off and delivers a LoanLimitBean. The
     * callback may be null, and then the reply is parsed but nobody is told.
     */
    public void loadLimitAndUse(Map<String, Object> map, final VtCallback<LoanLimitBean> callback) {
        OkHttpManager.postRequest(UrlConfig.baseUrl + "route/market/getLimitAndUse")
                .tag(this.limitAndUseTag).cacheMode(CacheMode.NO_CACHE)
                .params(map).execute(new BaseMmdResponseHandler<LoanLimitBean>() {
            
            // Conversion goes straight to parseResponse, so any JSONException or IOException
            // thrown while parsing leaves this method for the base handler to deal with.
            public MmdResponse<LoanLimitBean> convertResponse(Response response) throws JSONException, IOException {
                return parseResponse(response);
            }

            public MmdResponse<LoanLimitBean> parseResponse(Response response) throws JSONException, IOException {
                MmdResponse<LoanLimitBean> mmdResponse = new MmdResponse();
                // ResponseBody.string() reads and closes the body, so it can be read only once per
                // response.
                JSONObject jsonObject = new JSONObject(response.body().string());
                // optString gives "" for a missing key, so code is never null and the "000" checks
                // below simply fail on an empty code.
                mmdResponse.code = jsonObject.optString("code");
                mmdResponse.desc = jsonObject.optString("desc");
                if (mmdResponse.code.equals("000")) {
                    String content = jsonObject.optString("content");
                    // If content is a nested object, optString returns its JSON text, so this
                    // parse works whether the server sends an object or an encoded string. A
                    // missing content becomes "" and throws JSONException.
                    JSONObject contentJson = new JSONObject(content);
                    LoanLimitBean loanLimitBean = new LoanLimitBean();
                    // Each has() guard leaves the bean's own default in place when the server
                    // omits a key.
                    if (contentJson.has("amountMax")) {
                        loanLimitBean.setMaxLimit(contentJson.optInt("amountMax"));
                    }
                    if (contentJson.has("amountMin")) {
                        loanLimitBean.setMinLimit(contentJson.optInt("amountMin"));
                    }
                    if (contentJson.has("periods")) {
                        JSONArray periods = contentJson.optJSONArray("periods");
                        // A missing, non-array or empty periods leaves the integer list unset
                        // rather than empty. An entry that is not a number is stored as 0 by
                        // optInt.
                        if (periods != null && periods.length() > 0) {
                            List<Integer> list = new ArrayList();
                            for (int i = 0; i < periods.length(); i++) {
                                list.add(Integer.valueOf(periods.optInt(i)));
                            }
                            loanLimitBean.setIntegerList(list);
                        }
                    }
                    if (contentJson.has("firstLabel")) {
                        loanLimitBean.setTitle(contentJson.optString("firstLabel"));
                    }
                    if (contentJson.has("secondLabel")) {
                        loanLimitBean.setSubtitle(contentJson.optString("secondLabel"));
                    }
                    if (contentJson.has("purposes")) {
                        // The default label is stored as desc before the loop, because the tip
                        // match inside the loop compares each label against it.
                        if (contentJson.has("defaultPurposesLabel")) {
                            loanLimitBean.setDesc(contentJson.optString("defaultPurposesLabel"));
                        }
                        JSONArray purposes = contentJson.optJSONArray("purposes");
                        // LinkedHashMap keeps the server's order of purposes. A repeated label
                        // keeps its first position but takes the later value.
                        Map<String, String> stringMap = new LinkedHashMap();
                        if (purposes != null && purposes.length() > 0) {
                            for (int j = 0; j < purposes.length(); j++) {
                                JSONObject purpose = purposes.optJSONObject(j);
                                String key = purpose.optString("label");
                                String value = purpose.optString("value");
                                // The first purpose whose label matches the default label supplies the tip
                                if (StringUtils.isNull(loanLimitBean.getTip()) && !StringUtils.isNull(loanLimitBean.getDesc()) && loanLimitBean.getDesc().equals(key)) {
                                    loanLimitBean.setTip(value);
                                }
                                stringMap.put(key, value);
                            }
                        }
                        // The map is set whenever purposes is present, even when it is empty.
                        loanLimitBean.setStringMap(stringMap);
                    }
                    // data is filled only on code "000". On any other code it stays unset, and
                    // onSuccess reports the error instead.
                    mmdResponse.data = loanLimitBean;
                }
                return mmdResponse;
            }

            @Override
            public void onFailure(MmdResponse<LoanLimitBean> response, Exception e) {
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onSuccess(MmdResponse<LoanLimitBean> response, Call call, Response httpResponse) {
                if (callback != null) {
                    // A reply the server marks as an error still arrives here as an HTTP success.
                    // The code decides between the callback's onSuccess and onError, with desc as
                    // the message.
                    if (response.code.equals("000")) {
                        callback.onSuccess(response.data, response.code);
                    } else {
                        callback.onError(response.desc, response.code);
                    }
                }
            }

            @Override
            public void onDisconnected(BaseRequest request) {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onCallFailedWithResponse(Call call, Response response, Exception e) {
                if (callback != null) {
                    // Only the URL of the failed request reaches the caller. The response and
                    // exception are not passed on.
                    callback.onFailure(call.request().url().toString());
                }
            }
        });
    }

    /**
     * Posts to getLoanInfo and delivers a RemarkBean. It uses the same envelope, code check and
     * callback mapping as loadLimitAndUse.
     */
    public void loadLoanInfo(Map<String, Object> map, final VtCallback<RemarkBean> callback) {
        OkHttpManager.postRequest(UrlConfig.baseUrl + "route/market/getLoanInfo")
                .tag(this.loanInfoTag).params(map).cacheMode(CacheMode.NO_CACHE)
                .execute(new BaseMmdResponseHandler<RemarkBean>() {
                    
                    public MmdResponse<RemarkBean> convertResponse(Response response) throws JSONException, IOException {
                        return parseResponse(response);
                    }

                    public MmdResponse<RemarkBean> parseResponse(Response response) throws JSONException, IOException {
                        MmdResponse<RemarkBean> mmdResponse = new MmdResponse();
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        mmdResponse.code = jsonObject.optString("code");
                        mmdResponse.desc = jsonObject.optString("desc");
                        if (mmdResponse.code.equals("000")) {
                            RemarkBean remarkBean = new RemarkBean();
                            String content = jsonObject.optString("content");
                            JSONObject contentJson = new JSONObject(content);
                            // monthlySupply is stored through setProcessStatus and transferAmount
                            // through setProcessType, both read as ints by optInt.
                            if (contentJson.has("monthlySupply")) {
                                remarkBean.setProcessStatus(contentJson.optInt("monthlySupply"));
                            }
                            if (contentJson.has("transferAmount")) {
                                remarkBean.setProcessType(contentJson.optInt("transferAmount"));
                            }
                            if (contentJson.has("remark")) {
                                remarkBean.setRemark(contentJson.optString("remark"));
                            }
                            // As in the other parsers, data stays unset unless code is "000".
                            mmdResponse.data = remarkBean;
                        }
                        return mmdResponse;
                    }

                    @Override
                    public void onFailure(MmdResponse<RemarkBean> response, Exception e) {
                        if (callback != null) {
                            callback.onFinish();
                        }
                    }

                    @Override
                    public void onSuccess(MmdResponse<RemarkBean> response, Call call, Response httpResponse) {
                        if (callback != null) {
                            if (response.code.equals("000")) {
                                callback.onSuccess(response.data, response.code);
                            } else {
                                callback.onError(response.desc, response.code);
                            }
                        }
                    }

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
                });
    }

    /**
     * Submits the loan data and delivers the nextPage string from content. The envelope and
     * callback handling are the same as in the two loaders.
     */
    public void commitLoanData(Map<String, Object> map, final VtCallback<String> callback) {
        OkHttpManager.postRequest(UrlConfig.baseUrl + "route/market/commitLoanData")
                .tag(this.commitLoanTag).cacheMode(CacheMode.NO_CACHE)
                .params(map).execute(new BaseMmdResponseHandler<String>() {
            
            public MmdResponse<String> convertResponse(Response response) throws JSONException, IOException {
                return parseResponse(response);
            }

            public MmdResponse<String> parseResponse(Response response) throws JSONException, IOException {
                MmdResponse<String> mmdResponse = new MmdResponse();
                JSONObject jsonObject = new JSONObject(response.body().string());
                mmdResponse.code = jsonObject.optString("code");
                mmdResponse.desc = jsonObject.optString("desc");
                if (mmdResponse.code.equals("000")) {
                    String content = jsonObject.optString("content");
                    JSONObject contentJson = new JSONObject(content);
                    // Without nextPage, a "000" reply still reaches onSuccess, but its data is
                    // null.
                    if (contentJson.has("nextPage")) {
                        mmdResponse.data = contentJson.optString("nextPage");
                    }
                }
                return mmdResponse;
            }

            @Override
            public void onFailure(MmdResponse<String> response, Exception e) {
                // A failed conversion or transport error gives the caller onFinish only, with no
                // message or code.
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onSuccess(MmdResponse<String> response, Call call, Response httpResponse) {
                if (callback != null) {
                    if (response.code.equals("000")) {
                        callback.onSuccess(response.data, response.code);
                    } else {
                        // desc is "" when the server sent none, since optString never returns null
                        // here.
                        callback.onError(response.desc, response.code);
                    }
                }
            }

            @Override
            public void onDisconnected(BaseRequest request) {
                // A lost connection is reported through onStart, the same as in the other two
                // handlers.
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
     * Cancels by each of the three tags in turn. Because every tag includes this instance's
     * toString(), requests started by other clients are left running.
     */
    public void cancelRequests() {
        OkHttpManager.cancelRequest(this.limitAndUseTag);
        OkHttpManager.cancelRequest(this.loanInfoTag);
        OkHttpManager.cancelRequest(this.commitLoanTag);
    }
}
