/*
 * Fetches one doctor's profile with a signed, uncached POST and parses the reply into an
 * ApplyInfoBean. The handler overrides parseResponse so that parseDoctorDetail turns the raw
 * OkHttp body into an MmdResponse. onSuccess then routes that response by code to the VtCallback,
 * while failures go to onFinish or onFailure. cancelDoctorRequest aborts the request through the
 * shared tag "requestDoctorDetail".
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.BaseMmdResponseHandler;
import cn.caltelio.mmd.common.model.helper.MmdResponse;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.common.model.helper.VtCallback;
import cn.caltelio.mmd.wallet.activation.model.bean.ApplyInfoBean;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.okhttp.cache.CacheMode;
import cn.caltelio.okhttp.request.BaseRequest;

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
 * 医生详情API
 */
public class DoctorDetailApi {

    /**
     * 加载医生信息
     */
    public void loadDoctorInfo(String doctorId, final VtCallback<ApplyInfoBean> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("doctorId", doctorId);
        // The sign covers timestamp and doctorId, which are put first; a parameter added after
        // this line would be left out of the signature.
        params.put("sign", SignUtil.signParams(params));

        OkHttpManager.postRequest(UrlConfig.urlValue10 + "merchant/getDoctorInfo")
                .tag("requestDoctorDetail")
                .cacheMode(CacheMode.NO_CACHE)
                .params(params)
                .execute(new BaseMmdResponseHandler<ApplyInfoBean>() {
                    @Override
                    public void onSuccess(MmdResponse<ApplyInfoBean> response, Call call, Response okHttpResponse) {
                        if (callback != null) {
                            // All routing sits inside the null check, so a null callback discards
                            // the parsed result; a non-"000" code passes desc and code to onError.
                            if (response.code.equals("000")) {
                                callback.onSuccess(response.data, response.code);
                            } else {
                                callback.onError(response.desc, response.code);
                            }
                        }
                    }

                    @Override
                    public void onFailure(MmdResponse<ApplyInfoBean> response, Exception e) {
                        if (callback != null) {
                            callback.onFinish();
                        }
                    }

                    @Override
                    public void onRequestStart(BaseRequest request) {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }

                    @Override
                    public void onCallFailedWithResponse(Call call, Response okHttpResponse, Exception e1) {
                        if (callback != null) {
                            callback.onFailure(call.request().url().toString());
                        }
                    }

                    // Plugs the custom parser into the handler, so onSuccess receives an
                    // MmdResponse that is already filled.
                    @Override
                    public MmdResponse<ApplyInfoBean> parseResponse(Response response) throws Exception{
                        return parseDoctorDetail(response);
                    }

                    // code and desc are always copied, while data is set only when code is "000";
                    // on any other code, data stays as MmdResponse starts it.
                    public MmdResponse<ApplyInfoBean> parseDoctorDetail(Response okHttpResponse) throws Exception {
                        MmdResponse<ApplyInfoBean> rbb = new MmdResponse<>();
                        // OkHttp's body().string() consumes the body, so it can be read only here;
                        // invalid JSON throws out of parseResponse.
                        JSONObject object = new JSONObject(okHttpResponse.body().string());
                        rbb.code = object.optString("code");
                        rbb.desc = object.optString("desc");
                        if (rbb.code.equals("000")) {
                            String content = object.optString("content");
                            JSONObject contJson = new JSONObject(content);
                            ApplyInfoBean bean = new ApplyInfoBean();
                            // Each field is copied only when its key exists, so a missing key
                            // leaves that setter uncalled instead of writing "" or 0. The keys map
                            // onto the bean exactly as written, e.g. doctorName to setBirth and
                            // workYears to setMaritalStatus.
                            if (contJson.has("doctorImageUrl")) {
                                bean.setHeadImgUrl(contJson.optString("doctorImageUrl"));
                            }
                            if (contJson.has("doctorName")) {
                                bean.setBirth(contJson.optString("doctorName"));
                            }
                            if (contJson.has("doctorTitle")) {
                                bean.setOccupation(contJson.optString("doctorTitle"));
                            }
                            // optInt yields 0 when the value cannot be read as a number, so a
                            // present but non-numeric "consultationNumber" becomes 0.
                            if (contJson.has("consultationNumber")) {
                                bean.setMonthlyIncome(contJson.optInt("consultationNumber"));
                            }
                            if (contJson.has("reservationNumber")) {
                                bean.setLoanTerm(contJson.optInt("reservationNumber"));
                            }
                            if (contJson.has("workYears")) {
                                bean.setMaritalStatus(contJson.optInt("workYears"));
                            }
                            if (contJson.has("goodAtProjectList")) {
                                List<String> tags = new ArrayList<>();
                                JSONArray tagArray = contJson.optJSONArray("goodAtProjectList");
                                // If the key exists but is not an array, optJSONArray gives null
                                // and an empty tag list is still set.
                                if (tagArray != null && tagArray.length() > 0) {
                                    for (int j = 0; j < tagArray.length(); j++) {
                                        tags.add(tagArray.optString(j));
                                    }
                                }
                                bean.setTags(tags);
                            }
                            if (contJson.has("introduction")) {
                                bean.setAddress(contJson.optString("introduction"));
                            }
                            if (contJson.has("licenseList")) {
                                JSONArray imgArray = contJson.optJSONArray("licenseList");
                                ArrayList<ApplyInfoBean.ImageItem> list = new ArrayList<>();
                                if (imgArray != null && imgArray.length() > 0) {
                                    for (int i = 0; i < imgArray.length(); i++) {
                                        // Null or non-object elements still add an empty
                                        // ImageItem, so the list keeps the array's length. For
                                        // example, licenseList [{"licenseName":"A"}, 5] gives two
                                        // items: the first is named A with no imgUrl set, and the
                                        // second has neither field set.
                                        JSONObject itemJson = imgArray.optJSONObject(i);
                                        ApplyInfoBean.ImageItem item = new ApplyInfoBean.ImageItem();
                                        if (itemJson != null) {
                                            if (itemJson.has("licenseName")) {
                                                item.name = itemJson.optString("licenseName");
                                            }
                                            if (itemJson.has("licenseUrl")) {
                                                item.imgUrl = itemJson.optString("licenseUrl");
                                            }
                                        }
                                        list.add(item);
                                    }
                                }
                                bean.setImageList(list);
                            }
                            rbb.data = bean;
                        }
                        return rbb;
                    }
                });
    }

    public void cancelDoctorRequest() {
        OkHttpManager.cancelRequest("requestDoctorDetail");
    }
}
