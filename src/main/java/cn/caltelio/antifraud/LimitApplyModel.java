/*
 * Wraps four POST endpoints of the limit-application flow, each delivering a typed result through
 * PusherStatusCallback: the stored ApplyInfo, the PhoneBillInfo returned after a form submit, a
 * title and desc Pair from the CA audit call, and a marketing image URL. Three of them send a map
 * holding only timestamp and sign, while submitLimitApplyInfo posts the caller's map unchanged.
 * Each request carries its own tag for the cancel methods. Replies share one ladder: a failed sign
 * check calls onStatusChecked, code 000 parses the nested content JSON and calls onSuccess, and
 * any other code calls onError with desc.
 */
package cn.caltelio.antifraud;

import cn.caltelio.cache.ObjectCache;
import cn.caltelio.mmd.common.model.bean.Pair;
import cn.caltelio.mmd.common.model.helper.JsonResponseHandler;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.okhttp.request.BaseRequest;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class LimitApplyModel {
    public void fetchLimitApplyInfo(final PusherStatusCallback<ApplyInfo> callback) {
        HashMap paramsMap = new HashMap();
        // When signParams runs, the map holds only timestamp; sign is added afterward.
        paramsMap.put("timestamp", Long.valueOf(System.currentTimeMillis()));
        paramsMap.put("sign", SignUtil.signParams(paramsMap));
        // The request_pre_auth_info tag is what cancelPreAuthRequest cancels by.
        OkHttpManager.postRequest(UrlConfig.baseUrl + "limitApply/getLimitApplyInfo").params(paramsMap).tag("request_pre_auth_info").execute(new JsonResponseHandler() {
            @Override
            public void onFailure(JSONObject response, Exception throwable) {
                if (callback != null) {
                    // onFinish is reached only from these JSON-failure handlers in this class, and
                    // it carries neither the response nor the exception.
                    callback.onFinish();
                }
            }

            @Override
            public void onDisconnected(BaseRequest request) {
                if (callback != null) {
                    // onDisconnected is forwarded as onStart, and onStart has no other caller in
                    // this class.
                    callback.onStart();
                }
            }

            @Override
            public void onCallFailedWithResponse(Call call, Response response, Exception e) {
                if (callback != null) {
                    // Only the request URL is reported as the failure text; the response and the
                    // exception are dropped.
                    callback.onFailure(call.request().url().toString());
                }
            }

            @Override
            public void onJsonSuccess(JSONObject response, Call call) {
                // An unverified reply is never parsed: it produces onStatusChecked and nothing
                // else.
                if (SignUtil.verifySign(response)) {
                    String code = response.optString("code");
                    if ("000".equals(code)) {
                        try {
                            // content arrives as a string holding JSON, so it is parsed again. If
                            // content is missing, optString gives an empty string, and the
                            // JSONObject constructor throws on it.
                            JSONObject json = new JSONObject(response.optString("content"));
                            ApplyInfo info = new ApplyInfo();
                            // Every opt call tolerates missing keys: strings become empty and the
                            // three flags become 0. A content of {} therefore yields empty fields,
                            // both edit checks false and no contact column.
                            info.setCompany(json.optString("company"));
                            info.setEducation(json.optString("education"));
                            info.setEducationId(json.optString("educationId"));
                            info.setEmail(json.optString("email"));
                            info.setIdNo(json.optString("idNo"));
                            info.setIdNoEditFlag(json.optInt("idNoEditFlag"));
                            info.setIndustry(json.optString("industry"));
                            info.setIndustryId(json.optString("industryId"));
                            info.setMonthIncomeId(json.optString("monthIncomeId"));
                            info.setMonthIncome(json.optString("monthIncome"));
                            info.setName(json.optString("name"));
                            info.setNameEditFlag(json.optInt("nameEditFlag"));
                            info.setContactName(json.optString("contactName"));
                            info.setContactPhone(json.optString("contactPhone"));
                            info.setContactPersonColumn(json.optInt("contactPersonColumn"));
                            if (callback != null) {
                                // onSuccess runs inside the try, after every field is set.
                                callback.onSuccess(info, code);
                            }
                        } catch (JSONException e) {
                            // A malformed content string is rethrown unwrapped out of the handler,
                            // so the callback gets no call at all.
                            throw sneakyThrow(e);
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

    public void cancelPreAuthRequest() {
        OkHttpManager.cancelRequest("request_pre_auth_info");
    }

    /**
     * paramsMap is posted exactly as given. Unlike the other requests here, no timestamp or sign
     * is added. The request is tagged "submit_pre_auth_info".
     */
    public void submitLimitApplyInfo(HashMap paramsMap, final PusherStatusCallback<PhoneBillInfo> callback) {
        OkHttpManager.postRequest(UrlConfig.baseUrl + "limitApply/submitLimitApplyInfo").params(paramsMap).tag("submit_pre_auth_info").execute(new JsonResponseHandler() {
            @Override
            public void onFailure(JSONObject response, Exception throwable) {
                if (callback != null) {
                    callback.onFinish();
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

            @Override
            public void onJsonSuccess(JSONObject response, Call call) {
                if (SignUtil.verifySign(response)) {
                    String code = response.optString("code");
                    if ("000".equals(code)) {
                        try {
                            JSONObject json = new JSONObject(response.optString("content"));
                            PhoneBillInfo info = new PhoneBillInfo();
                            // Missing flags default to 0, which hasPhoneBillAuth reads as false.
                            info.setPhoneBillAuthFlag(json.optInt("phoneBillAuthFlag"));
                            info.setPhoneBillSkipButton(json.optInt("phoneBillSkipButton"));
                            if (callback != null) {
                                callback.onSuccess(info, code);
                            }
                        } catch (JSONException e) {
                            throw sneakyThrow(e);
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

    public void cancelSubmitPreAuth() {
        OkHttpManager.cancelRequest("submit_pre_auth_info");
    }

    /**
     * Returns the reply's title as the Pair label and its desc as the value; missing keys give
     * empty strings.
     */
    public void fetchCaAudit(final PusherStatusCallback<Pair> callback) {
        HashMap paramsMap = new HashMap();
        paramsMap.put("timestamp", Long.valueOf(System.currentTimeMillis()));
        paramsMap.put("sign", SignUtil.signParams(paramsMap));
        OkHttpManager.postRequest(UrlConfig.baseUrl + "limitApply/toCaAudit").tag("send_to_ca").params(paramsMap).execute(new JsonResponseHandler() {
            @Override
            public void onFailure(JSONObject response, Exception throwable) {
                if (callback != null) {
                    callback.onFinish();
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

            @Override
            public void onJsonSuccess(JSONObject response, Call call) {
                if (SignUtil.verifySign(response)) {
                    String code = response.optString("code");
                    if ("000".equals(code)) {
                        try {
                            JSONObject json = new JSONObject(response.optString("content"));
                            Pair pair = new Pair();
                            pair.setLabel(json.optString("title"));
                            pair.setValue(json.optString("desc"));
                            if (callback != null) {
                                // The cache entry is removed only after onSuccess returns and only
                                // on code 000. Error codes, failed sign checks and parse failures
                                // leave it in place.
                                callback.onSuccess(pair, code);
                            }
                            // the cached wallet home data is stale after the audit request
                            ObjectCache.getInstance().remove("walletHomeBeanV3");
                        } catch (JSONException e) {
                            throw sneakyThrow(e);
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
     * Delivers the imageUrl field of content, or an empty string when it is absent. ApplyPresenter
     * passes the value straight to MarketInfoView.
     */
    public void fetchMarketingIntroduction(final PusherStatusCallback<String> callback) {
        HashMap paramsMap = new HashMap();
        paramsMap.put("timestamp", Long.valueOf(System.currentTimeMillis()));
        paramsMap.put("sign", SignUtil.signParams(paramsMap));
        // The request_market_info tag is cancelled by cancelMarketInfoRequest, which
        // ApplyPresenter.clear calls.
        OkHttpManager.postRequest(UrlConfig.baseUrl + "limitApply/getMarketingIntroduction").params(paramsMap).tag("request_market_info").execute(new JsonResponseHandler() {
            @Override
            public void onFailure(JSONObject response, Exception throwable) {
                if (callback != null) {
                    callback.onFinish();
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

            @Override
            public void onJsonSuccess(JSONObject response, Call call) {
                if (SignUtil.verifySign(response)) {
                    String code = response.optString("code");
                    if ("000".equals(code)) {
                        try {
                            String imageUrl = new JSONObject(response.optString("content")).optString("imageUrl");
                            if (callback != null) {
                                callback.onSuccess(imageUrl, code);
                            }
                        } catch (JSONException e) {
                            throw sneakyThrow(e);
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

    public void cancelMarketInfoRequest() {
        OkHttpManager.cancelRequest("request_market_info");
    }

    // Rethrows a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the checked exception passes through unchanged. The
        // return type only allows the throw sneakyThrow(e) form.
        throw (T) thrown;
    }
}
