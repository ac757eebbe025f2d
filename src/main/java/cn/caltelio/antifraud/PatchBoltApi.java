/*
 * Calls three pay endpoints for patch data: fetching patch item definitions and a memo, uploading
 * one patch image, and submitting patch info. The fetch and submit calls copy caller params into
 * an MmdJsonRequest and check the response with SignUtil.verifySign before reading its code. The
 * upload uses an OkHttp multipart post instead. Each request carries a tag, and
 * cancelPatchBoltRequests cancels all three tags through OkHttpManager. Outcomes go to the
 * callback: a sign failure goes to onStatusChecked, code "000" to onSuccess, other codes to
 * onError with desc, and transport errors to onFailure. Each callback call is skipped when the
 * callback is null.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.JsonResponseHandler;

import cn.caltelio.mmd.common.model.helper.MmdJsonRequest;
import cn.caltelio.antifraud.JsonCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.common.model.helper.RequestCallback;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.wallet.order.model.bean.PatchBoltBean;
import cn.caltelio.mmd.wallet.pay.model.bean.PatchBoltListBean;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.okhttp.request.BaseRequest;
import cn.caltelio.utillib.StringUtils;
import cn.caltelio.volley.VolleyError;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class PatchBoltApi {
    public static void requestPatchBoltData( Map<String, Object> params, final PusherStatusCallback<PatchBoltListBean> callback) {
        MmdJsonRequest request = new MmdJsonRequest(UrlConfig.urlValue01 + "pay/v2/getPatchInfoAndMemo", "request_patch_bolt_data");
        // Every params entry is copied into the request unchanged, so the caller decides which
        // fields are sent.
        for (String key : params.keySet()) {
            request.addParam(key, params.get(key));
        }
        request.setCallback(new HttpRequest.SimpleCallback() {
            @Override
            public void onSuccess(Object response) {
                handleResponse((JSONObject) response);
            }

            public void handleResponse(JSONObject response) {
                try {
                    // When the signature check fails, onStatusChecked is called and the code is
                    // never read.
                    if (!SignUtil.verifySign(response)) {
                        if (callback != null) {
                            callback.onStatusChecked();
                            return;
                        }
                        return;
                    }
                    String code = response.optString("code");
                    if (code.equals("000")) {
                        // On code "000", an empty content field or a missing ossPatchVOList array
                        // ends the handler without any onSuccess or onError call.
                        if (!StringUtils.isNull(response.optString("content"))) {
                            // content arrives as a JSON string and is parsed a second time into an
                            // object.
                            JSONObject content = new JSONObject(response.optString("content"));
                            JSONArray patchList = content.optJSONArray("ossPatchVOList");
                            if (patchList != null) {
                                PatchBoltListBean patchBoltListBean = new PatchBoltListBean();
                                String patchMemo = content.optString("patchMemo");
                                patchBoltListBean.setPatchMemo(patchMemo);
                                ArrayList arrayList = new ArrayList();
                                for (int i = 0; i < patchList.length(); i++) {
                                    // A list element that is not a JSONObject makes this cast
                                    // throw ClassCastException.
                                    JSONObject item = (JSONObject) patchList.get(i);
                                    PatchBoltBean patchBoltBean = new PatchBoltBean();
                                    patchBoltBean.setKey(item.optString("key"));
                                    // Missing fields become 0 for optInt and "" for optString, so
                                    // each bean is always fully filled.
                                    patchBoltBean.setKeyType(item.optInt("keyType"));
                                    patchBoltBean.setMaxImageCount(item.optInt("maxImageCount"));
                                    patchBoltBean.setTips(item.optString("tips"));
                                    patchBoltBean.setValue(item.optString("value"));
                                    patchBoltBean.setName(item.optString("name"));
                                    patchBoltBean.setReminder(item.optString("reminder"));
                                    arrayList.add(patchBoltBean);
                                }
                                patchBoltListBean.setPatchBoltList(arrayList);
                                if (callback != null) {
                                    callback.onSuccess(patchBoltListBean, code);
                                    return;
                                }
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    String desc = response.optString("desc");
                    if (callback != null) {
                        callback.onError(desc, code);
                    }
                } catch (Throwable th) {
                    // new JSONObject and JSONArray.get throw the checked JSONException. This line
                    // rethrows it unchanged out of a callback that cannot declare it.
                    throw sneakyThrow(th);
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                if (callback != null) {
                    // Only the base URL is reported, not the full endpoint path.
                    callback.onFailure(UrlConfig.urlValue01);
                }
            }

            @Override
            public void onStart() {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onFinish() {
                if (callback != null) {
                    callback.onFinish();
                }
            }

            // Rethrows a checked exception without declaring it.
            private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        });
        request.executeDefault();
    }

    public void cancelPatchBoltRequests() {
        OkHttpManager.cancelRequest("request_patch_bolt_data");
        OkHttpManager.cancelRequest("submit_patch_bolt_data");
        OkHttpManager.cancelRequest("request_upload_patch_pic");
    }

    public void uploadPatchPic( final String orderNo, final String key, final String imagePath, final RequestCallback<String> callback) {
        // imageNo is fixed at 1, and the file is sent as "1.jpg" with a 60000 ms timeout under the
        // tag "request_upload_patch_pic".
        OkHttpManager.postRequest(UrlConfig.urlValue01 + "pay/uploadPatchPic").setTag("request_upload_patch_pic").setTimeout(60000L).addParam("orderNo", orderNo, new boolean[0]).addParam("key", key, new boolean[0]).addParam("imageNo", 1, new boolean[0]).addFile("image", new File(imagePath), "1.jpg", MediaType.parse("image/jpg")).execute(new JsonResponseHandler() {
            @Override
            public void onRequestStart(BaseRequest baseRequest) {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onJsonSuccess(JSONObject response, Call call) {
                String code = response.optString("code");
                if (code.equals("000")) {
                    if (callback != null) {
                        // On success the callback gets an empty string, and desc is not read.
                        callback.onSuccess("", code);
                    }
                } else {
                    if (callback != null) {
                        String desc = response.optString("desc");
                        callback.onError(desc, code);
                    }
                }
            }

            @Override
            public void onCallFailedWithResponse(Call call, Response response, Exception exc) {
                if (callback != null) {
                    // A failed call that still has a response reports the full request URL.
                    callback.onFailure(call.request().url().toString());
                }
            }

            @Override
            public void onFailure(JSONObject jSONObject, Exception exc) {
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
    }

    public void submitPatchInfo( Map<String, Object> params, final PusherStatusCallback<String> callback) {
        // Same request shape as requestPatchBoltData, but under the tag "submit_patch_bolt_data".
        MmdJsonRequest request = new MmdJsonRequest(UrlConfig.urlValue01 + "pay/v2/submitPatchInfo", "submit_patch_bolt_data");
        for (String key : params.keySet()) {
            request.addParam(key, params.get(key));
        }
        request.setCallback(new HttpRequest.SimpleCallback() {
            @Override
            public void onSuccess(Object response) {
                handleResponse((JSONObject) response);
            }

            public void handleResponse(JSONObject response) {
                // When the signature check fails, onStatusChecked is called and the code is not
                // read.
                if (!SignUtil.verifySign(response)) {
                    if (callback != null) {
                        callback.onStatusChecked();
                        return;
                    }
                    return;
                }
                String code = response.optString("code");
                if (code.equals("000")) {
                    if (callback != null) {
                        // A successful submit passes an empty string with the code, and no content
                        // is parsed.
                        callback.onSuccess("", code);
                        return;
                    }
                    return;
                }
                String desc = response.optString("desc");
                if (callback != null) {
                    callback.onError(desc, code);
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                if (callback != null) {
                    // Transport errors report only the base URL.
                    callback.onFailure(UrlConfig.urlValue01);
                }
            }

            @Override
            public void onStart() {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onFinish() {
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
        request.executeDefault();
    }
}
