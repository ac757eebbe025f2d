/*
 * Handles the optional-certification step of a cash-loan application: loading the member's email
 * and QQ values, submitting updated values with location headers, and fetching agreement texts.
 * submitChoiceCertify and requestAgreements post through OkHttpManager with a JsonResponseHandler,
 * while requestChoiceCertify uses an MmdJsonRequest builder with an HttpRequest.SimpleCallback.
 * All three sign timestamped params with SignUtil and map the "000" code to onSuccess and other
 * codes to onError on a PusherStatusCallback. The save methods only write to PreferenceStore, and
 * cancelRequests cancels by the tags the requests register.
 */
package cn.caltelio.antifraud;

import android.net.Uri;

import cn.caltelio.mmd.common.model.bean.AgreementBean;
import cn.caltelio.mmd.common.model.bean.CashLoanStatusBean;
import cn.caltelio.mmd.common.model.helper.JsonResponseHandler;
import cn.caltelio.mmd.common.model.helper.MapLocationHelper;
import cn.caltelio.mmd.common.model.helper.MmdJsonRequest;
import cn.caltelio.mmd.common.model.helper.PreferenceStore;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.wallet.cashloan.model.bean.EmailBean;
import cn.caltelio.okhttp.cache.CacheMode;
import cn.caltelio.okhttp.request.BaseRequest;
import cn.caltelio.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import cn.caltelio.okhttp.OkHttpManager;
import okhttp3.Call;
import okhttp3.Response;

public class CashLoanChoiceCertifyModel {
    /**
     * Held as an Object and cancelled by cancelRequests together with the string tags.
     */
    private static final Object agreementTag = "tag_request_cash_loan_agreement";

    /**
     * Always returns a bean. Null input leaves it with no setters called, and the "qq" value is
     * stored through setAlternateEmail.
     */
    private EmailBean parseContactInfo(JSONObject jsonObject) {
        EmailBean contact = new EmailBean();

        if (jsonObject != null) {
            String email = jsonObject.optString("email");
            String qq = jsonObject.optString("qq");

            contact.setEmail(email);
            contact.setAlternateEmail(qq);
        }

        return contact;
    }

    /**
     * Never returns null. A null object gives a bean with no desc or remark set.
     */
    private CashLoanStatusBean parseCertifyStatus(JSONObject jsonObject) {
        CashLoanStatusBean cashLoanStatusBean = new CashLoanStatusBean();

        if (jsonObject != null) {
            String desc = jsonObject.optString("desc");
            String remark = jsonObject.optString("remark");

            cashLoanStatusBean.setPageDesc(desc);
            cashLoanStatusBean.setPageremark(remark);
        }

        return cashLoanStatusBean;
    }

    /**
     * optJSONObject returns null for entries that are not objects, so those entries are skipped
     * without an exception. For example, [{...}, "x", {...}] yields two beans. protocolName
     * becomes the title and protocolContent the desc.
     */
    private List<AgreementBean> parseAgreements(JSONArray array) {
        List<AgreementBean> agreementBeanList = new ArrayList<>();

        if (array != null) {
            int len = array.length();
            for (int i = 0; i < len; i++) {
                JSONObject jsonObject = array.optJSONObject(i);
                if (jsonObject != null) {
                    AgreementBean agreementBean = new AgreementBean();
                    agreementBean.setTitle(jsonObject.optString("protocolName"));
                    agreementBean.setDesc(jsonObject.optString("protocolContent"));

                    agreementBeanList.add(agreementBean);
                }
            }
        }

        return agreementBeanList;
    }

    // Rethrows the exception unchanged, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The erased cast lets a checked JSONException escape callback methods that cannot declare
        // it, and the return type allows "throw sneakyThrow(e)".
        throw (T) thrown;
    }

    /**
     * Every parameter is a String, including the timestamp through String.valueOf, and "source" is
     * fixed at "0". The sign is computed over all other entries and added last.
     */
    public void submitChoiceCertify(final String email, final String qq, final String tdId, final String transNum, final PusherStatusCallback<CashLoanStatusBean> callback) {
        final Map<String, String> params = new HashMap<>();
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("email", email);
        params.put("qq", qq);
        params.put("tdId", tdId);
        params.put("source", "0");
        params.put("transNum", transNum);
        String sig = SignUtil.signParams(params);
        params.put("sign", sig);

        Map<String, String> extraHeadersMap = new HashMap<>();
        extraHeadersMap.put("latitude", "" + MapLocationHelper.getCachedLocation().getLatitude());
        extraHeadersMap.put("longitude", "" + MapLocationHelper.getCachedLocation().getLongitude());
        // Province, city and address pass through Uri.encode, which percent-encodes characters
        // outside the unreserved ASCII set. Non-ASCII place names therefore travel as ASCII in the
        // header values.
        extraHeadersMap.put("province", Uri.encode(MapLocationHelper.getCachedLocation().getProvince()));
        extraHeadersMap.put("city", Uri.encode(MapLocationHelper.getCachedLocation().getCity()));
        extraHeadersMap.put("address", Uri.encode(MapLocationHelper.getCachedLocation().getAddress()));

        // The tag "submitChoiceCertify" matches the one listed in cancelRequests.
        OkHttpManager.postRequest(UrlConfig.apiBaseUrl + "apply/v2/submitMemberOptionInfo")
                .tag("submitChoiceCertify")
                .headers(extraHeadersMap)
                .params(params)
                .cacheMode(CacheMode.NO_CACHE)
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
                    public void onJsonSuccess(JSONObject result, Call call) {
                        // Content is parsed only when code is "000" and a callback exists, so with
                        // a null callback the body is never parsed and no JSONException can arise.
                        String code = result.optString("code");
                        if (code.equals("000")) {
                            if (callback != null) {
                                String content = result.optString("content");
                                JSONObject object = null;
                                try {
                                    object = new JSONObject(content);
                                    CashLoanStatusBean cashLoanStatusBean = parseCertifyStatus(object);
                                    callback.onSuccess(cashLoanStatusBean, code);
                                } catch (JSONException e) {
                                    throw sneakyThrow(e);
                                }
                            }
                        } else {
                            if (callback != null) {
                                String message = result.optString("desc");
                                callback.onError(message, code);
                            }
                        }
                    }
                });
    }

    /**
     * Stores the email locally and sends no request.
     */
    public void saveEmailCertifyData2Preference(String email) {
        PreferenceStore.saveCertifyEmail(email);
    }

    public void saveQqCertifyData2Preference(String qq) {
        PreferenceStore.saveCertifyQq(qq);
    }

    /**
     * Cancels through HttpRequest by tag: "requestCertifyData" for requestChoiceCertify,
     * "submitChoiceCertify", "tag_request_protocol" for requestAgreements, and agreementTag.
     */
    public void cancelRequests() {
        HttpRequest.cancelRequest("requestCertifyData");
        HttpRequest.cancelRequest("submitChoiceCertify");
        HttpRequest.cancelRequest(agreementTag);
        HttpRequest.cancelRequest("tag_request_protocol");
    }

    /**
     * 请求可选认证信息（邮箱、QQ）
     */
    public void requestChoiceCertify(final PusherStatusCallback<EmailBean> callback) {
        // The timestamp is stored as a String in an Object-valued map before signing.
        Map<String, Object> params = new HashMap<>();
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        String sign = SignUtil.signParams(params);
        params.put("sign", sign);
        // The builder sets a retry count of 1 and the tag "requestCertifyData", which
        // cancelRequests uses.
        new MmdJsonRequest.Builder()
                .setUrl(UrlConfig.apiBaseUrl + "apply/getMemberOptionalInfo")
                .setRetryCount(1)
                .setTag("requestCertifyData")
                .setParams(params)
                .setCallback(new HttpRequest.SimpleCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        // This cast requires the request to deliver a JSONObject. Any other type
                        // throws ClassCastException before the try block is reached.
                        JSONObject response = (JSONObject) result;

                        try {
                            DebugLogger.logInfo("CashLoanChoiceCertifyModel:requestChoiceCertify OnResponse is called."
                                    + "The response is " + response);
                            // With a null callback only the log line runs. The signature is not
                            // checked and nothing is parsed.
                            if (callback != null) {
                                if (!SignUtil.verifySign(response)) {
                                    callback.onStatusChecked();

                                    return;
                                }

                                String code = response.optString("code");
                                // The message is read before the branch but used only in the error
                                // case.
                                String message = response.optString("desc");

                                if (code.equals("000")) {
                                    String content = response.optString("content");
                                    JSONObject object = null;
                                    // Content that is missing or not valid JSON throws here, and
                                    // the catch below rethrows it through sneakyThrow.
                                    object = new JSONObject(content);
                                    EmailBean contactBean = parseContactInfo(object);
                                    callback.onSuccess(contactBean, code);

                                } else {
                                    callback.onError(message, code);
                                }
                            }
                        } catch (JSONException e) {
                            throw sneakyThrow(e);
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        DebugLogger.logInfo("CashLoanChoiceCertifyModel:requestChoiceCertify OnErrorResponse."
                                + "The error is " + error.getMessage());
                        if (callback != null) {
                            // Unlike the OkHttp handlers, which report the full request URL, this
                            // path reports only the API base URL.
                            callback.onFailure(UrlConfig.apiBaseUrl);
                        }
                    }

                    @Override
                    public void onStart() {
                        DebugLogger.logInfo("CashLoanChoiceCertifyModel:requestChoiceCertify onPreExecute.");
                        if (callback != null) {
                            callback.onStart();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // onFinish is forwarded here for every outcome this callback reports,
                        // separately from the success and error paths.
                        DebugLogger.logInfo("CashLoanChoiceCertifyModel:requestChoiceCertify OnPostExecute.");
                        if (callback != null) {
                            callback.onFinish();
                        }
                    }
                })
                .build()
                .execute();
    }

    /**
     * Parameters are only the timestamp and its sign, both as Strings.
     */
    public void requestAgreements(final PusherStatusCallback<List<AgreementBean>> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        String sig = SignUtil.signParams(params);
        params.put("sign", sig);

        OkHttpManager.postRequest(UrlConfig.apiBaseUrl + "apply/v2/getADProtocolV2")
                .params(params)
                .tag("tag_request_protocol")
                .cacheMode(CacheMode.NO_CACHE)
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
                    public void onJsonSuccess(JSONObject result, Call call) {
                        String code = result.optString("code");
                        if (code.equals("000")) {
                            JSONArray content = null;
                            try {
                                // Content must be JSON array text, such as
                                // [{"protocolName":"A","protocolContent":"B"}]. Anything else
                                // throws before the callback check, so a JSONException can occur
                                // even when callback is null.
                                content = new JSONArray(result.optString("content"));

                                if (callback != null) {
                                    List<AgreementBean> agreementBeanList = parseAgreements(content);
                                    callback.onSuccess(agreementBeanList, code);
                                }
                            } catch (JSONException e) {
                                throw sneakyThrow(e);
                            }

                        } else {
                            if (callback != null) {
                                String message = result.optString("desc");
                                // For non-success codes the top-level "desc" is passed to onError
                                // along with the code.
                                callback.onError(message, code);
                            }
                        }
                    }
                });
    }
}
