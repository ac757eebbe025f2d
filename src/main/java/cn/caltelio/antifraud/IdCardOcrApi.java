/*
 * Calls three POST endpoints on the urlValue04 host for ID card OCR: reading the recognized name
 * and ID number, polling the recognition status, and submitting a confirmed name and ID number.
 * Each method builds a parameter map with a millisecond timestamp, signs it with
 * SignUtil.signParams, tags the OkHttp request and translates JsonResponseHandler events into
 * PusherStatusCallback calls. Replies are checked with SignUtil.verifySign before the code field
 * is read, and only code "000" counts as success. Within this class only the submit request can be
 * cancelled, through its shared tag.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.JsonResponseHandler;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.wallet.apply.model.bean.IdentifyInfoBean;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.okhttp.request.BaseRequest;
import cn.caltelio.okhttp.request.RequestBuilder;

import java.util.HashMap;

import lombok.SneakyThrows;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class IdCardOcrApi {
    /**
     * 获取身份证信息.
     *
     * @param callback 回调，返回成功时IdentifyInfoBean实例以及其中包含的身份证信息.
     */
    public static void fetchIdCardInfo(final PusherStatusCallback<IdentifyInfoBean> callback) {
        HashMap<String, Object> params = new HashMap<>();
        long timestamp = System.currentTimeMillis();
        params.put("timestamp", timestamp);
        // The signature covers only the timestamp, because sign is computed before it is put into
        // the map; adding sign first would make it part of its own input.
        String sign = SignUtil.signParams(params);
        params.put("sign", sign);

        RequestBuilder builder = OkHttpManager.postRequest(UrlConfig.urlValue04 + "bankCard/v3/getIdCardInfo")
                .addParams(params);
        // The tag lets OkHttpManager find this call for cancelling; cancelSubmitIdInfo relies on
        // the same scheme for the submit request.
        builder.setTag("flag_getOcr_info")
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
                    public void onFailure(JSONObject jsonObject, Exception e) {
                        if (callback != null) {
                            callback.onFinish();
                        }
                    }

                    @SneakyThrows
                    @Override
                    public void onJsonSuccess(JSONObject jsonObject, Call call) {
                        // A reply whose signature fails verification ends here with
                        // onStatusChecked; code, desc and content are not read.
                        if (!SignUtil.verifySign(jsonObject)) {
                            if (callback != null) {
                                callback.onStatusChecked();
                            }
                            return;
                        }
                        String code = jsonObject.optString("code");
                        // A missing code reads as an empty string through optString and so lands
                        // in onError with an empty code.
                        if ("000".equals(code)) {
                            String string = jsonObject.optString("content");
                            // No emptiness check here: content must hold a JSON object string,
                            // otherwise the JSONObject constructor throws JSONException, which
                            // @SneakyThrows rethrows unchecked out of onJsonSuccess.
                            JSONObject content = new JSONObject(string);
                            // Missing name or idNo fields become empty strings through optString,
                            // so the bean receives non-null values.
                            String name = content.optString("name");
                            String idNo = content.optString("idNo");
                            IdentifyInfoBean infoBean = new IdentifyInfoBean();
                            infoBean.setName(name);
                            infoBean.setIdNo(idNo);
                            if (callback != null) {
                                callback.onSuccess(infoBean, code);
                            }
                        } else {
                            // The null check on the callback comes first, so desc is read only
                            // when there is a receiver for it.
                            if (callback != null) {
                                String desc = jsonObject.optString("desc");
                                callback.onError(desc, code);
                            }
                        }
                    }
                });
    }

    /**
     * 查询身份证OCR识别状态.
     *
     * @param callback 接口回调.
     */
    public static void queryOcrStatus(final PusherStatusCallback<IdentifyInfoBean> callback) {
        HashMap<String, Object> params = new HashMap<>();
        long timestamp = System.currentTimeMillis();
        params.put("timestamp", timestamp);
        // Same signing as fetchIdCardInfo: the map holds only the timestamp when signParams runs.
        String sign = SignUtil.signParams(params);
        params.put("sign", sign);

        RequestBuilder builder = OkHttpManager.postRequest(UrlConfig.urlValue04 + "v2/ocr/queryIdCardOcrStatus")
                .addParams(params);
        builder.setTag("flag_check_ocr_status")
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
                    public void onFailure(JSONObject jsonObject, Exception e) {
                        if (callback != null) {
                            callback.onFinish();
                        }
                    }

                    @SneakyThrows
                    @Override
                    public void onJsonSuccess(JSONObject jsonObject, Call call) {
                        if (!SignUtil.verifySign(jsonObject)) {
                            if (callback != null) {
                                callback.onStatusChecked();
                            }
                            return;
                        }
                        String code = jsonObject.optString("code");
                        if ("000".equals(code)) {
                            String content = jsonObject.optString("content");
                            // Same precondition as fetchIdCardInfo: an empty or malformed content
                            // string throws JSONException unchecked.
                            JSONObject json = new JSONObject(content);
                            // optInt returns 0 when ocrStatus is missing or not numeric, so a
                            // missing field cannot be told apart from a status of 0; the bean
                            // carries only this status, not the name or ID number.
                            int ocrStatus = json.optInt("ocrStatus");
                            IdentifyInfoBean infoBean = new IdentifyInfoBean();
                            infoBean.setStatus(ocrStatus);
                            if (callback != null) {
                                callback.onSuccess(infoBean, code);
                            }
                        } else {
                            if (callback != null) {
                                String desc = jsonObject.optString("desc");
                                callback.onError(desc, code);
                            }
                        }
                    }
                });
    }

    /**
     * 取消OCR提交个人信息请求.
     */
    public void cancelSubmitIdInfo() {
        OkHttpManager.cancelRequest("flag_submit_id_info");
    }

    /**
     * 提交OCR识别的个人信息.
     *
     * @param name     姓名.
     * @param idNo     身份证号码.
     * @param callback 回调.
     */
    public void submitIdCardInfo(String name, String idNo, final PusherStatusCallback<Void> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("idNo", idNo);
        params.put("name", name);
        long timestamp = System.currentTimeMillis();
        params.put("timestamp", timestamp);
        // Name and ID number join the timestamp before signParams runs, so all three values are
        // covered by the signature.
        String sign = SignUtil.signParams(params);
        params.put("sign", sign);

        RequestBuilder builder = OkHttpManager.postRequest(UrlConfig.urlValue04 + "v2/ocr/submitIdCardInfo")
                .addParams(params);
        builder.setTag("flag_submit_id_info")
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
                    public void onFailure(JSONObject jsonObject, Exception e) {
                        if (callback != null) {
                            callback.onFinish();
                        }
                    }

                    // No @SneakyThrows here, because nothing in this handler parses JSON.
                    @Override
                    public void onJsonSuccess(JSONObject jsonObject, Call call) {
                        if (!SignUtil.verifySign(jsonObject)) {
                            if (callback != null) {
                                callback.onStatusChecked();
                            }
                            return;
                        }
                        String code = jsonObject.optString("code");
                        if ("000".equals(code)) {
                            if (callback != null) {
                                // Success carries a null payload to match the Void type of the
                                // callback; only the code is meaningful.
                                callback.onSuccess(null, code);
                            }
                        } else {
                            if (callback != null) {
                                String desc = jsonObject.optString("desc");
                                callback.onError(desc, code);
                            }
                        }
                    }
                });
    }
}
