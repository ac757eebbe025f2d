package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.BaseMmdResponseHandler;
import cn.caltelio.mmd.common.model.helper.MmdResponse;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.common.model.helper.VtCallback;
import cn.caltelio.okhttp.cache.CacheMode;
import cn.caltelio.okhttp.request.BaseRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BigCashLoanApi {
    private String requestTag = "submitBigCashLoan" + toString();

    public void submitLoanApplication(String realName, String identificationId, String industryId, String educationDegree, String company, String contactName, String contactPhone, String liveArea, String liveAddress, final VtCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("company", company);
        params.put("contactName", contactName);
        params.put("contactPhone", contactPhone);
        params.put("educationDegree", educationDegree);
        params.put("identificationId", identificationId);
        params.put("industryId", industryId);
        params.put("liveAddress", liveAddress);
        params.put("liveArea", liveArea);
        params.put("realName", realName);
        params.put("sign", SignUtil.signParams(params));
        ((cn.caltelio.okhttp.request.d) ((cn.caltelio.okhttp.request.d) ((cn.caltelio.okhttp.request.d) cn.caltelio.okhttp.a.nf(UrlConfig.apiBaseUrl + "apply/v4/saveUserLargeLoanCollection").Q(this.requestTag)).a(CacheMode.NO_CACHE)).a(params)).b(new BaseMmdResponseHandler() {
            public void onFailure(MmdResponse<String> stringMmdResponse, Exception e) {
                if (callback != null) {
                    callback.onFinish();
                }
            }

            public void onBefore(MmdResponse<String> stringMmdResponse, okhttp3.e call) {
            }

            public void onSuccess(MmdResponse<String> stringMmdResponse, okhttp3.e call, okhttp3.ab response) {
                if (callback != null) {
                    if (stringMmdResponse.code.equals("000")) {
                        callback.onSuccess(stringMmdResponse.data, stringMmdResponse.code);
                    } else {
                        callback.onError(stringMmdResponse.desc, stringMmdResponse.code);
                    }
                }
            }

            @Override
            public void a(BaseRequest request) {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void a(Object o, Exception e) {
                onFailure((MmdResponse) o, e);
            }

            @Override
            public void a(Object o, okhttp3.e call) {
                onBefore((MmdResponse) o, call);
            }

            @Override
            public void a(Object o, okhttp3.e call, okhttp3.ab response) {
                onSuccess((MmdResponse) o, call, response);
            }

            @Override
            public void a(okhttp3.e call, Exception e) {
            }

            @Override
            public void a(okhttp3.e call, okhttp3.ab response, Exception e) {
                if (callback != null) {
                    callback.onFailure(call.aml().alP().toString());
                }
            }

            @Override
            public Object b(okhttp3.ab response) throws JSONException {
                return parseMmdResponse(response);
            }

            public MmdResponse<String> parseMmdResponse(okhttp3.ab response) throws JSONException {
                MmdResponse<String> mmdResponse = new MmdResponse<>();
                JSONObject json = new JSONObject(response.anX().aoe());
                mmdResponse.code = json.optString("code");
                mmdResponse.desc = json.optString("desc");
                if (mmdResponse.code.equals("000")) {
                    mmdResponse.data = json.optString("desc");
                }
                return mmdResponse;
            }
        });
    }

    public void cancelRequest() {
        cn.caltelio.okhttp.a.P(this.requestTag);
    }
}
