/*
 * Sends two POST requests to the product-return endpoints and turns each JSON reply into callback
 * events. Both parse the body's code and desc, and only for code "000" read content: the return
 * order number for a submission, or the list of reason strings. Each request carries a tag built
 * from this instance's toString, and cancelRequests cancels by those tags. Network events map onto
 * the callback: request start to onStart, parsed replies to onSuccess or onError, failures to
 * onFinish, a failed call with a response to onFailure with the request URL, and disconnection to
 * onCompleted.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.BaseMmdResponseHandler;
import cn.caltelio.mmd.common.model.helper.MmdResponse;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.common.model.helper.VtCallback;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.okhttp.cache.CacheMode;
import cn.caltelio.okhttp.request.BaseRequest;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReturnRequestManager {
    /**
     * Each tag joins a fixed prefix with this object's toString, so pending calls are tied to this
     * instance's tags for cancelRequests.
     */
    private String reasonTag = "requestReturnReasonTag" + toString();
    private String commitTag = "commitReturnTag" + toString();

    /**
     * 提交商品退货申请
     */
    public void submitReturnApply(int applyAmount, String desc, ArrayList<String> picFiles, String productOrderNo, String reason, int type, final VtCallback<String> callback) {
        // Without a callback there is nowhere to report, so no request is sent at all.
        if (callback == null) {
            return;
        }
        // Posts with caching off and timeout(30 * 1000), i.e. 30000; picFiles is passed as one
        // list parameter alongside the scalar fields.
        OkHttpManager.postRequest(UrlConfig.baseUrl + "productReturnApply/submitReturnApply")
                .tag(commitTag)
                .cacheMode(CacheMode.NO_CACHE)
                .timeout(30 * 1000)
                .params("applyAmount", applyAmount)
                .params("picFiles", picFiles)
                .params("desc", desc)
                .params("productOrderNo", productOrderNo)
                .params("reason", reason)
                .params("type", type)
                .execute(new BaseMmdResponseHandler<String>() {

                    @Override
                    public void onRequestStart(BaseRequest request) {
                        callback.onStart();
                    }

                    @Override
                    public MmdResponse<String> parseResponse(Response rawResponse) throws Exception {
                        MmdResponse<String> mmdResponse = new MmdResponse<>();
                        // Reads the whole body as text in one go, since an OkHttp response body
                        // can be consumed only once.
                        JSONObject json = new JSONObject(rawResponse.body().string());
                        // optString gives a non-null String for a missing key, so the equals check
                        // on code below does not throw when the field is absent.
                        String code = json.optString("code");
                        String desc = json.optString("desc");
                        mmdResponse.code = code;
                        mmdResponse.desc = desc;
                        // Only code "000" carries content; any other code leaves data unset and
                        // keeps desc for the error path.
                        if (mmdResponse.code.equals("000")) {
                            JSONObject content = json.optJSONObject("content");
                            String returnOrderNo = content.optString("returnOrderNo");
                            mmdResponse.data = returnOrderNo;
                        }
                        return mmdResponse;
                    }

                    // A parsed reply is a success only with code "000"; any other code, such as
                    // "001", goes to onError with the server's desc and code.
                    @Override
                    public void onSuccess(MmdResponse<String> mmdResponse, Call call, Response rawResponse) {
                        if (mmdResponse.code.equals("000")) {
                            callback.onSuccess(mmdResponse.data, mmdResponse.code);
                        } else {
                            callback.onError(mmdResponse.desc, mmdResponse.code);
                        }
                    }

                    @Override
                    public void onFailure(MmdResponse<String> mhResponse, Exception e) {
                        callback.onFinish();
                    }

                    @Override
                    public void onCallFailedWithResponse(Call call, Response rawResponse, Exception e) {
                        // The caller receives the request URL as text, not the exception.
                        callback.onFailure(call.request().url().toString());
                    }

                    @Override
                    public void onDisconnected(BaseRequest request) {
                        callback.onCompleted();
                    }
                });
    }


    /**
     * 获取退货理由集合
     */
    public void fetchReturnReasons(final VtCallback<ArrayList<String>> callback) {
        // As with the submission, no request is sent without a callback.
        if (callback == null) {
            return;
        }
        // No timeout is set here, unlike the submission, so the request builder's default applies.
        OkHttpManager.postRequest(UrlConfig.baseUrl + "productReturn/reason")
                .tag(reasonTag)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new BaseMmdResponseHandler<ArrayList<String>>() {

                    @Override
                    public void onRequestStart(BaseRequest request) {
                        callback.onStart();
                    }

                    @Override
                    public MmdResponse<ArrayList<String>> parseResponse(Response rawResponse) throws Exception {
                        MmdResponse<ArrayList<String>> mmdResponse = new MmdResponse<>();
                        JSONObject json = new JSONObject(rawResponse.body().string());

                        String code = json.optString("code");
                        String desc = json.optString("desc");
                        mmdResponse.code = code;
                        mmdResponse.desc = desc;
                        // For code "000" the reasons are read from content by parseReturnReasons.
                        if (mmdResponse.code.equals("000")) {
                            JSONObject content = json.optJSONObject("content");
                            mmdResponse.data = parseReturnReasons(content);
                        }
                        return mmdResponse;
                    }

                    @Override
                    public void onSuccess(MmdResponse<ArrayList<String>> mmdResponse, Call call, Response rawResponse) {
                        if (mmdResponse.code.equals("000")) {
                            callback.onSuccess(mmdResponse.data, mmdResponse.code);
                        } else {
                            callback.onError(mmdResponse.desc, mmdResponse.code);
                        }
                    }

                    @Override
                    public void onFailure(MmdResponse<ArrayList<String>> mhResponse, Exception e) {
                        callback.onFinish();
                    }

                    @Override
                    public void onCallFailedWithResponse(Call call, Response rawResponse, Exception e) {
                        callback.onFailure(call.request().url().toString());
                    }

                    @Override
                    public void onDisconnected(BaseRequest request) {
                        callback.onCompleted();
                    }
                });
    }

    /**
     * Collects each entry of returnReason in array order; a missing key, a null or an empty array
     * all yield an empty list rather than null, e.g. a three-item array gives three strings.
     */
    private ArrayList<String> parseReturnReasons(JSONObject json) {
        ArrayList<String> reasons = new ArrayList<>();
        if (json.has("returnReason")) {
            JSONArray array = json.optJSONArray("returnReason");
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    // optString turns non-string entries into text, so a number 5 becomes "5".
                    reasons.add(array.optString(i));
                }
            }
        }
        return reasons;
    }

    /**
     * Cancels both the reason and the submission calls by their tags.
     */
    public void cancelRequests() {
        OkHttpManager.cancelRequest(reasonTag);
        OkHttpManager.cancelRequest(commitTag);
    }
}
