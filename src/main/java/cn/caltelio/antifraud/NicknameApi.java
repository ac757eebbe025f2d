/*
 * Sends one personal-data update to the member-info service and reports the outcome through a
 * VtCallback. The request carries a timestamp, a fixed type of 0, the new value, and a sign that
 * SignUtil computes over a map of exactly those three parameters. The reply handler keeps only
 * code and desc. The request is tagged per instance so cancelPersonalDataUpdate can stop it.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.BaseMmdResponseHandler;
import cn.caltelio.mmd.common.model.helper.MmdResponse;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.common.model.helper.VtCallback;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.okhttp.request.BaseRequest;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class NicknameApi {
    /**
     * The Object toString suffix ties the tag to this instance, so cancelling affects this
     * instance's update.
     */
    private String personalDataRequestTag = "request_update_personal_data" + toString();

    public void cancelPersonalDataUpdate() {
        OkHttpManager.cancelRequest(this.personalDataRequestTag);
    }

    /**
     * data is sent as the value parameter. The callback is raw-typed and may be null; each hook
     * checks for that.
     */
    public void updatePersonalData(String data, final VtCallback callback) {
        // The clock is read once and the value is reused in both the signed map and the sent
        // params. Reading it twice could make the two timestamps differ.
        long timestamp = System.currentTimeMillis();

        // The sign covers the same parameters that are sent
        Map<String, Object> paramsMap = new HashMap<>();
        // The timestamp is a String and type is the Integer 0, both here and in the params below,
        // so the signed values match the sent ones in type and text.
        paramsMap.put("timestamp", String.valueOf(timestamp));
        paramsMap.put("type", 0);
        paramsMap.put("value", data);
        // Any parameter added to or changed in this request has to be mirrored in paramsMap, or
        // the sign stops covering it.
        OkHttpManager.postRequest(UrlConfig.memberInfoBaseUrl + "v2/memberInfo/updatePersonalData")
                .tag(this.personalDataRequestTag)
                .params("timestamp", String.valueOf(timestamp))
                .params("type", 0)
                .params("value", data)
                .params("sign", SignUtil.signParams(paramsMap))
                .execute(new BaseMmdResponseHandler<String>() {
                    @Override
                    public MmdResponse<String> parseResponse(Response response) throws JSONException, IOException {
                        JSONObject jsonData = new JSONObject(response.body().string());
                        MmdResponse<String> mmdResponse = new MmdResponse<>();
                        // Only desc and code are read. data is never set here, so onSuccess passes
                        // the caller whatever data a fresh MmdResponse holds.
                        mmdResponse.desc = jsonData.optString("desc");
                        mmdResponse.code = jsonData.optString("code");
                        return mmdResponse;
                    }

                    @Override
                    public void onRequestStart(BaseRequest request) {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }

                    @Override
                    public void onDisconnected(BaseRequest request) {
                        if (callback != null) {
                            callback.onCompleted();
                        }
                    }

                    @Override
                    public void onFailure(MmdResponse<String> response, Exception e) {
                        if (callback != null) {
                            callback.onFinish();
                        }
                    }

                    @Override
                    public void onSuccess(MmdResponse<String> response, Call call, Response rawResponse) {
                        // "000" means the update succeeded; any other code gives the caller the
                        // server's desc through onError.
                        if (response.code.equals("000")) {
                            if (callback != null) {
                                callback.onSuccess(response.data, response.code);
                            }
                        } else {
                            if (callback != null) {
                                callback.onError(response.desc, response.code);
                            }
                        }
                    }

                    @Override
                    public void onCallFailedWithResponse(Call call, Response response, Exception e) {
                        if (callback != null) {
                            // On a failed call the caller receives only the request URL.
                            callback.onFailure(call.request().url().toString());
                        }
                    }
                });
    }
}
