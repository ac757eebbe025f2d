/*
 * Sends three POST requests for authorization and patch data and turns each JSON reply into calls
 * on a PusherStatusCallback. getAuthInfo signs its own timestamp parameters, while submitPatchInfo
 * and getBankAuthUrl send a map that the caller has already signed. Each handler maps events the
 * same way: onDisconnected goes to onStart, onCallFailedWithResponse goes to onFailure with the
 * request URL, and onFailure goes to onFinish. A rejected response signature goes to
 * onStatusChecked, code "000" goes to onSuccess, and any other code goes to onError with the desc
 * text. getAuthInfo and getBankAuthUrl share one request tag, and submitPatchInfo uses the tag
 * that cancelCreationCommitRequest passes.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.JsonResponseHandler;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.wallet.cashloan.model.bean.OldMemberApplyInfoBean;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.okhttp.cache.CacheMode;
import cn.caltelio.okhttp.request.BaseRequest;
import cn.caltelio.utillib.StringUtils;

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
 * Has no fields, so instances keep no state between calls; each method builds its own request and
 * handler.
 */
public class AuthPatchApi {
    /**
     * 获取授权信息
     *
     * @param type     类型，为空时不传
     * @param callback 回调
     */
    public void getAuthInfo(String type, final PusherStatusCallback<OldMemberApplyInfoBean>
                callback) {
        // Its entries become both the POST parameters and the input to SignUtil.signParams.
        HashMap<String, Object> reqMap = new HashMap<>();
        // The timestamp is put as a Long, so signParams sees a number here rather than the string
        // form that CashLoanApi uses.
        reqMap.put("timestamp", System.currentTimeMillis());
        // type is added only when StringUtils.isNull rejects it, so an absent type is left out of
        // both the body and the signature.
        if (!StringUtils.isNull(type)) {
            reqMap.put("type", type);
        }
        // sign
        String sign = SignUtil.signParams(reqMap);
        // The signature is computed before this put, so it covers only timestamp and the optional
        // type and never includes itself.
        reqMap.put("sign", sign);

        // The tag tag_auth_patch is the same one that getBankAuthUrl sets, and no method in this
        // class passes it for cancelling.
        OkHttpManager.postRequest(UrlConfig.APPLY_BASE_URL + "apply/getAuthInfo")
                .setCacheMode(CacheMode.NO_CACHE)
                .addParams(reqMap)
                .setTag("tag_auth_patch").enqueue(new JsonResponseHandler() {

            // A disconnect is forwarded as the callback's onStart, not as a failure.
            @Override
            public void onDisconnected(BaseRequest request) {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onCallFailedWithResponse(Call call, Response response, Exception e) {
                // A failed call reports the full request URL, read from the okhttp Call, through
                // onFailure.
                if (callback != null) {
                    callback.onFailure(call.request().url().toString());
                }
            }

            @Override
            public void onFailure(JSONObject response, Exception e) {
                // A failure at this level ends in onFinish only; neither onError nor onFailure is
                // called.
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            @SneakyThrows
            public void onJsonSuccess(JSONObject response, Call call) {
                // Replies that SignUtil.verifySign rejects stop here: only onStatusChecked runs,
                // and the code is never read.
                if (!SignUtil.verifySign(response)) {
                    if (callback != null) {
                        callback.onStatusChecked();
                    }
                    return;
                }
                // optString returns a non-null string even when code is absent, so the comparison
                // below cannot throw.
                String resultCode = response.optString("code");
                if ("000".equals(resultCode)) {
                    // content holds a JSON object inside a string and is parsed a second time. If
                    // it does not parse, the JSONException escapes unchecked through
                    // @SneakyThrows, and no callback method runs.
                    JSONObject contentJSON = new JSONObject(response.optString("content"));
                    OldMemberApplyInfoBean oldMemberApplyInfoBean = new OldMemberApplyInfoBean
                            ();
                    // A missing jumpFlag reads as 0 through optInt.
                    int jumpFlag = contentJSON.optInt("jumpFlag");
                    oldMemberApplyInfoBean.setOldMemberFlag((jumpFlag));
                    // optJSONArray gives null when fields is absent or not an array;
                    // parseInfoDetails then returns an empty list.
                    JSONArray fieldD = contentJSON.optJSONArray("fields");
                    oldMemberApplyInfoBean.setInfoDetailList(parseInfoDetails(fieldD));
                    if (callback != null) {
                        callback.onSuccess(oldMemberApplyInfoBean, resultCode);
                    }
                } else {
                    if (callback != null) {
                        String resultDesc = response.optString("desc");
                        callback.onError(resultDesc, resultCode);
                    }
                }
            }
        });
    }

    /**
     * Builds one InfoDetail per element of fields, keeping its type, value and modify flag. Null
     * or empty input gives an empty, non-null list. An element that is not an object makes
     * getJSONObject throw JSONException to the caller.
     */
    private List<OldMemberApplyInfoBean.InfoDetail> parseInfoDetails(JSONArray details) throws
            JSONException {
        List<OldMemberApplyInfoBean.InfoDetail> infoDetailLis = new ArrayList<>();
        if (details != null && details.length() > 0) {
            JSONObject jsonObject;
            for (int i = 0; i < details.length(); i++) {
                jsonObject = details.getJSONObject(i);
                OldMemberApplyInfoBean.InfoDetail infoDetail = new OldMemberApplyInfoBean
                        .InfoDetail();
                String type = jsonObject.optString("type");
                String value = jsonObject.optString("value");
                int canModify = jsonObject.optInt("canModify");
                infoDetail.setType(type);
                infoDetail.setValue(value);
                // Here a canModify of 0 means editable, so {"canModify":0} or a missing key gives
                // true and {"canModify":1} gives false. CashLoanApi.parseInfoDetails tests for 1
                // instead, so the two classes produce opposite flags for the same input.
                infoDetail.setCanModify(canModify == 0);
                infoDetailLis.add(infoDetail);
            }
        }
        return infoDetailLis;
    }

    /**
     * 取消请求
     */
    public void cancelCreationCommitRequest() {
        // Passes the tag that submitPatchInfo sets on its request; requests tagged tag_auth_patch
        // are not covered by this call.
        OkHttpManager.cancelRequest("tag_creation_commit");
    }

    /**
     * 提交补件信息
     *
     * @param signParams 签名参数
     * @param callback   回调
     */
    public void submitPatchInfo(HashMap<String, Object> signParams, final
    PusherStatusCallback<Void> callback) {
        // signParams is sent as given, so the caller must already have added the timestamp and
        // sign entries; this request sets no cache mode.
        OkHttpManager.postRequest(UrlConfig.MEMBER_BASE_URL + "v2/memberInfo/submitPatchInfo")
                .setTag("tag_creation_commit")
                .addParams(signParams)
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
                        if (!SignUtil.verifySign(response)) {
                            if (callback != null) {
                                callback.onStatusChecked();
                            }
                            return;
                        }
                        String resultCode = response.optString("code");
                        if ("000".equals(resultCode)) {
                            // A successful submit carries no data, so onSuccess receives null as
                            // its value.
                            callback.onSuccess(null, resultCode);
                        } else {
                            String resultDes = response.optString("desc");
                            if (callback != null) {
                                callback.onError(resultDes, resultCode);
                            }
                        }
                    }
                });
    }

    /**
     * 获取授权链接
     *
     * @param signParams 签名参数
     * @param callback   回调
     */
    public void getBankAuthUrl(HashMap<String, Object> signParams, final
                PusherStatusCallback<String> callback) {
        // Sends caller-signed params like submitPatchInfo, but shares the tag_auth_patch tag with
        // getAuthInfo.
        OkHttpManager.postRequest(UrlConfig.APPLY_BASE_URL + "apply/getBankAuthUrl")
                .setCacheMode(CacheMode.NO_CACHE)
                .addParams(signParams)
                .setTag("tag_auth_patch").enqueue(new JsonResponseHandler() {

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
                if (!SignUtil.verifySign(response)) {
                    if (callback != null) {
                        callback.onStatusChecked();
                    }
                    return;
                }
                String resultCode = response.optString("code");
                if ("000".equals(resultCode)) {
                    // content must parse as a JSON object; otherwise the JSONException propagates
                    // through @SneakyThrows.
                    JSONObject contentObj = new JSONObject(response.optString("content"));
                    // A missing bankAuthUrl yields optString's default, and that value still
                    // reaches onSuccess.
                    String bankAuthUrl = contentObj.optString("bankAuthUrl");
                    callback.onSuccess(bankAuthUrl, resultCode);
                } else {
                    if (callback != null) {
                        String resultDesc = response.optString("desc");
                        callback.onError(resultDesc, resultCode);
                    }
                }
            }
        });
    }

}
