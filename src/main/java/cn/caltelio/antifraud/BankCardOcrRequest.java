/*
 * Uploads an image file for bank card recognition and reports the outcome through a
 * PusherStatusCallback. The file is posted as the field uploadFile under the tag request_card,
 * with a timeout of 60 * 1000. When the JSON body's code is 000, the card number and bank name are
 * read from the content string. Any other code hands desc and code to onError.
 * cancelRecognizeRequest asks MmdJsonRequest to cancel everything tagged request_card.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.JsonResponseHandler;
import cn.caltelio.mmd.common.model.helper.MmdJsonRequest;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.okhttp.request.BaseRequest;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class BankCardOcrRequest {
    public void recognizeBankCard(String filePath, final PusherStatusCallback<String[]> callback) {
        OkHttpManager
                .postRequest(UrlConfig.BASE_URL + "bankCard/ocrIdentification")
                .tag("request_card")
                .timeout(60 * 1000L)
                .addFile("uploadFile", new File(filePath))
                .execute(new JsonResponseHandler() {
                    @Override
                    public void onDisconnected(BaseRequest request) {
                        if (callback != null) {
                            callback.onFailure(UrlConfig.BASE_URL + "bankCard/ocrIdentification");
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
                        try {
                            // optString returns an empty string for a missing key, so equals is
                            // never called on null here.
                            String code = response.optString("code");
                            // 000 表示成功，
                            if (code.equals("000")) {// 识别成功
                                // content arrives as a JSON string rather than a nested object, so
                                // it is parsed a second time. A malformed string makes this
                                // constructor throw, and the catch below rethrows it.
                                JSONObject object = new JSONObject(response.optString("content"));
                                String cardNo = object.optString("bankCardNo");
                                String bankName = object.optString("bankName");
                                if (callback != null) {
                                    // The result order is fixed: index 0 holds the card number and
                                    // index 1 the bank name. Either can be an empty string when
                                    // its key is absent.
                                    callback.onSuccess(new String[]{cardNo, bankName}, code);
                                }
                            } else {// 识别失败
                                if (callback != null) {
                                    String desc = response.optString("desc");
                                    callback.onError(desc, code);
                                }
                            }
                        } catch (Throwable throwable) {
                            // Rethrows the checked JSON exception unchanged out of a callback
                            // whose signature declares none.
                            throw sneakyThrow(throwable);
                        }
                    }
                });
    }

    // 原样抛出异常，无需声明受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast to T is erased at runtime and T is inferred as an unchecked type at the call
        // site, so any Throwable passes through as is. The declared return value is never
        // produced; it only lets callers write throw sneakyThrow(...).
        throw (T) throwable;
    }

    /**
     * Cancels by the same tag string that recognizeBankCard sets on its request.
     */
    public void cancelRecognizeRequest() {
        MmdJsonRequest.cancelAll("request_card");
    }
}
