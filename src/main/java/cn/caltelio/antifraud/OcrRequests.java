/*
 * Builds the signed requests of the OCR activation steps: submitting the recognised id number and
 * name, querying the OCR status, and triggering activation. Each request carries a millisecond
 * timestamp and a sign that SignUtil computes over the other parameters, and is tagged so
 * OkHttpManager can cancel it by tag. searchOcr checks the response signature before reading it,
 * while submitOcrIdInfo maps the response code straight to onSuccess or onError. triggerActivate
 * takes no callback.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.MmdJsonRequest;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.wallet.activation.model.bean.WalletActiveProcessStatusBean;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class OcrRequests {
    /**
     * Cancels only the status query; the instance method cancelRequests also cancels the id-info
     * submission.
     */
    public static void cancelSearchOcr() {
        OkHttpManager.cancelRequest("search_orc_tag");
    }

    public static void triggerActivate() {
        Map<String, Object> params = new HashMap<>();
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        // The sign is computed while the map holds only the timestamp and is then added, so it
        // does not cover itself.
        params.put("sign", SignUtil.signParams(params));
        new MmdJsonRequest.Builder()
                .setUrl(UrlConfig.urlValue01 + "activate/triggerActivate")
                .setTag("trigger_activate_tag")
                .setParams(params)
                .build().execute();
    }

    public void cancelRequests() {
        OkHttpManager.cancelRequest("search_orc_tag");
        OkHttpManager.cancelRequest("submit_ocr_info_tag");
    }

    public void submitOcrIdInfo(String idNo, String name, final PusherStatusCallback<String> callback) {
        HttpRequest request = new MmdJsonRequest(UrlConfig.urlValue01 + "activate/submitOcrIdInfo", "submit_ocr_info_tag");
        request.setMethod(1);

        // One timestamp string goes into both the signed map and the request, so the signed and
        // sent values match; the sign covers timestamp, id and name.
        String timestamp = String.valueOf(System.currentTimeMillis());
        Map<String, Object> signParam = new HashMap<>();
        signParam.put("timestamp", timestamp);
        signParam.put("id", idNo);
        signParam.put("name", name);
        request.addParam("timestamp", timestamp);
        request.addParam("id", idNo);
        request.addParam("name", name);
        request.addParam("sign", SignUtil.signParams(signParam));
        request.setCallback(new HttpRequest.SimpleCallback() {
            @Override
            public void onSuccess(Object response) {
                parseResponse((JSONObject) response);
            }

            @Override
            public void onError(VolleyError error) {
                if (callback != null) {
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

            // There is no signature check here. "000" passes desc as the content. Any other code,
            // including the empty string optString returns when code is absent, goes to onError
            // with desc.
            public void parseResponse(JSONObject jsonObj) {
                String code = jsonObj.optString("code");

                if (code.equals("000")) {
                    if (callback != null) {
                        String content = jsonObj.optString("desc");
                        callback.onSuccess(content, code);
                    }

                } else {
                    if (callback != null) {
                        String msg = jsonObj.optString("desc");
                        callback.onError(msg, code);
                    }
                }

            }

        });
        request.executeDefault();
    }

    /**
     * Static, like cancelSearchOcr, and shares its tag, so either cancel method stops it.
     */
    public static void searchOcr(final PusherStatusCallback<WalletActiveProcessStatusBean> callback) {
        HttpRequest request = new MmdJsonRequest(UrlConfig.urlValue01 + "ocr/searchOCR", "search_orc_tag");
        request.setMethod(1);
        String curMillis = String.valueOf(System.currentTimeMillis());
        Map<String, Object> signParam = new HashMap<>();
        signParam.put("timestamp", curMillis);
        request.addParam("timestamp", curMillis);
        request.addParam("sign", SignUtil.signParams(signParam));
        request.setCallback(new HttpRequest.SimpleCallback() {
            @Override
            public void onSuccess(Object response) {
                parseResponse((JSONObject) response);
            }

            @Override
            public void onError(VolleyError error) {
                if (callback != null) {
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

            public void parseResponse(JSONObject jsonObj) {
                try {
                    // An unverifiable response ends at onStatusChecked and never reaches onSuccess
                    // or onError.
                    if (!SignUtil.verifySign(jsonObj)) {
                        if (callback != null) {
                            callback.onStatusChecked();
                        }
                        return;
                    }

                    WalletActiveProcessStatusBean bean = new WalletActiveProcessStatusBean();
                    String code = jsonObj.optString("code");
                    if ("000".equals(code)) {
                        // content holds a JSON string that is parsed again; isOcrSuc maps to
                        // activeStep and modifyFlag to contractStep, with optInt giving 0 for a
                        // missing key.
                        String content = jsonObj.optString("content");
                        // Content that is not a JSON object, such as the empty string optString
                        // returns when it is absent, throws JSONException, which the catch below
                        // rethrows.
                        JSONObject jo = new JSONObject(content);
                        bean.setActiveStep(jo.optInt("isOcrSuc"));
                        bean.setIdNo(jo.optString("idNo"));
                        bean.setName(jo.optString("name"));
                        bean.setContractStep(jo.optInt("modifyFlag"));
                        if (callback != null) {
                            callback.onSuccess(bean, code);
                            return;
                        }
                        return;

                    } else if ("2031".equals(code)) {
                        // Code 2031 is still reported through onSuccess, with only the face step
                        // set and the other fields left at their defaults.
                        bean.setFaceStep(515);
                        if (callback != null) {
                            callback.onSuccess(bean, code);
                            return;
                        }
                        return;

                    } else {
                        String msg = jsonObj.optString("desc");
                        if ("2038".equals(code)) {
                            // Code 2038 also starts a wallet status query before the error is
                            // reported.
                            WalletApi.queryWallet(null);
                        }
                        if (callback != null) {
                            callback.onError(msg, code);
                            return;
                        }
                        return;
                    }


                } catch (Throwable th) {
                    // rethrow never returns; the throw here only tells the compiler that this path
                    // ends.
                    throw rethrow(th);
                }
            }

            //绕过受检异常声明，原样抛出
            @SuppressWarnings("unchecked")
            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                // The cast to T is erased at run time, so it cannot fail, and the JSONException
                // propagates unwrapped out of parseResponse.
                throw (T) thrown;
            }

        });
        request.executeDefault();
    }

}
