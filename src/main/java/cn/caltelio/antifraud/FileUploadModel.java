/*
 * Sends images to server endpoints as multipart requests through OkHttpManager and turns each JSON
 * reply into calls on the caller's callback. Each upload builds a request with no cache, a
 * timeout, form params, headers and a tag, then executes it with a JsonResponseHandler. In the
 * face, OCR and bank card uploads, a reply whose code is "000" goes to onSuccess with fields taken
 * from its content, and any other code goes to onError with the desc text. The face, OCR and bank
 * card requests carry fixed tags, so the cancel methods at the end can abort them by those same
 * tags.
 */
package cn.caltelio.antifraud;

import android.util.SparseArray;

import cn.caltelio.mmd.common.model.helper.JsonResponseHandler;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.RequestCallback;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.okhttp.cache.CacheMode;
import cn.caltelio.okhttp.request.BaseRequest;

import java.io.File;
import java.util.HashMap;

import lombok.SneakyThrows;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

import org.json.JSONObject;

public class FileUploadModel {

    /**
     * 将脸部识别的额图片数据发送至服务器
     */
    public void uploadFaceCheck(String requestUrlStr, SparseArray<byte[]> imageDataOf4pos,
                                HashMap params, HashMap headers,
                                final PusherStatusCallback<String>callback){
        // Keys 0 to 3 of the SparseArray become the four file parts, and a missing key makes
        // SparseArray.get return null for that part. The fourth image, key 3, is sent under field
        // image_9 with file name 3.jpg. The timeout is 60000 ms, that is 60 seconds.
        OkHttpManager.postRequest(requestUrlStr)
                .cacheMode(CacheMode.NO_CACHE)
                .timeout(60000L)
                .addFileBytes("image_0",imageDataOf4pos.get(0),"0.jpg",
                        MediaType.parse("image/jpg"))
                .addFileBytes("image_1",imageDataOf4pos.get(1),"1.jpg",
                        MediaType.parse("image/jpg"))
                .addFileBytes("image_2",imageDataOf4pos.get(2),"2.jpg",
                        MediaType.parse("image/jpg"))
                .addFileBytes("image_9",imageDataOf4pos.get(3),"3.jpg",
                        MediaType.parse("image/jpg"))
                .params(params)
                .headers(headers)
                .tag("request_face_check")
                .execute(new JsonResponseHandler() {
                    @Override
                    public void onRequestStart(BaseRequest request) {
                        if (callback!=null){
                            callback.onStart();
                        }
                    }

                    // A transport failure reports the request's full URL, taken from the OkHttp
                    // Call, so the caller can tell which endpoint failed.
                    @Override
                    public void onCallFailedWithResponse(Call call, Response response, Exception exception) {
                        if (callback!=null){
                            callback.onFailure(call.request().url().toString());
                        }
                    }

                    // The handler's failure path reaches the caller only as onFinish, and the JSON
                    // and exception it receives are not passed on.
                    @Override
                    public void onFailure(JSONObject responseJson, Exception exception) {
                        if (callback!=null){
                            callback.onFinish();
                        }
                    }

                    @Override
                    public void onJsonSuccess(JSONObject response, Call call) {
                        // optString gives an empty string when code is absent, and that never
                        // equals "000", so a reply with no code takes the onError branch. The
                        // content is handed over as raw text, not parsed.
                        String code = response.optString("code");
                        if ("000".equals(code)){
                            callback.onSuccess(response.optString("content"),code);
                        }else {
                            callback.onError(response.optString("desc"),code);
                        }
                    }
                });
    }

    /**
     * Posts one picture under field uploadFile, with the recognition type sent as param "type". On
     * code "000" the result depends on recognizeType: type 2 yields a null result, and a type
     * other than 1 or 2 produces no success callback at all.
     */
    public void uploadOcr(String ocrUrl, String picPath, int recognizeType, HashMap params, HashMap headers,final PusherStatusCallback<String[]> callback) {
        OkHttpManager
                .postRequest(ocrUrl)
                .tag("request_ocr")
                .timeout(60000L)
                .cacheMode(CacheMode.NO_CACHE)
                .params(params)
                .param("type",recognizeType)
                .addFile("uploadFile",new File(picPath))
                .headers(headers)
                .execute(new JsonResponseHandler() {
                    @Override
                    public void onRequestStart(BaseRequest request) {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }

                    @Override
                    public void onCallFailedWithResponse(Call call, Response response, Exception exception) {
                        if (callback != null) {
                            callback.onFailure(call.request().url().toString());
                        }
                    }

                    @Override
                    public void onFailure(JSONObject responseJson, Exception exception) {
                        if (callback != null) {
                            callback.onFinish();
                        }
                    }

                    // @SneakyThrows lets the JSONException from parsing content escape the handler
                    // unchecked instead of being declared.
                    @Override
                    @SneakyThrows
                    public void onJsonSuccess(JSONObject responseJson, Call call) {
                        String code = responseJson.optString("code");
                        if (code.equals("000")) {
                            // type 1 also returns the recognized name and ID number
                            if (recognizeType == 1) {
                                String content = responseJson.optString("content");
                                // content arrives as JSON text, not a nested object, so it is
                                // parsed again here, and text that is not a JSON object makes the
                                // constructor throw. Example: content
                                // "{\"name\":\"A\",\"idNo\":\"1\"}" gives the result {"A", "1"}.
                                JSONObject contentJson = new JSONObject(content);
                                String name = contentJson.optString("name");
                                String idCard = contentJson.optString("idNo");
                                if (callback != null) {
                                    callback.onSuccess(new String[]{name, idCard}, code);
                                }
                            } else if (recognizeType == 2) {
                                if (callback != null) {
                                    callback.onSuccess(null, code);
                                }
                            }
                        } else {
                            if (callback != null) {
                                String desc = responseJson.optString("desc");
                                callback.onError(desc, code);
                            }
                        }
                    }
                });
    }

    /**
     * Posts one file under field uploadFile with a 120000 ms (two minute) timeout. It does not
     * check the code: any parsed JSON reply is passed whole to onSuccess as its toString text,
     * with a null code.
     */
    public void uploadPic(String url,String path,HashMap params,HashMap headers,final RequestCallback<String> callback) {
        OkHttpManager
                .postRequest(url)
                .cacheMode(CacheMode.NO_CACHE)
                .timeout(120000L)
                .params(params)
                .addFile("uploadFile", new File(path))
                .headers(headers)
                .tag("request_upload_pic")
                .execute(new JsonResponseHandler() {
                    @Override
                    public void onRequestStart(BaseRequest request) {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }

                    @Override
                    public void onCallFailedWithResponse(Call call, Response response, Exception exception) {
                        if (callback != null) {
                            callback.onFailure(call.request().url().toString());
                        }
                    }

                    @Override
                    public void onFailure(JSONObject responseJson, Exception exception) {
                        if (callback != null) {
                            callback.onFinish();
                        }
                    }

                    @Override
                    public void onJsonSuccess(JSONObject responseJson, Call call) {
                        if (callback != null) {
                            callback.onSuccess(responseJson.toString(), null);
                        }
                    }
                });
    }

    /**
     * Takes the file path first and the URL second, the reverse of uploadOcr. On code "000" it
     * parses the content string and returns the card number at index 0 and the bank name at index
     * 1. A key missing from content gives an empty string at that index.
     */
    public void uploadBankCard(String path,String ocrUrl, HashMap params, HashMap headers, final PusherStatusCallback<String[]> callback) {
        OkHttpManager
                .postRequest(ocrUrl)
                .tag("request_bank_card")
                .timeout(60000L)
                .cacheMode(CacheMode.NO_CACHE)
                .params(params)
                .headers(headers)
                .addFile("uploadFile", new File(path))
                .execute(new JsonResponseHandler() {
                    @Override
                    public void onRequestStart(BaseRequest request) {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }

                    @Override
                    public void onCallFailedWithResponse(Call call, Response response, Exception exception) {
                        if (callback != null) {
                            callback.onFailure(call.request().url().toString());
                        }
                    }

                    @Override
                    public void onFailure(JSONObject responseJson, Exception exception) {
                        if (callback != null) {
                            callback.onFinish();
                        }
                    }

                    @Override
                    @SneakyThrows
                    public void onJsonSuccess(JSONObject responseJson, Call call) {
                        String code = responseJson.optString("code");
                        if (code.equals("000")) {
                            String content = responseJson.optString("content");
                            // As in uploadOcr, content is JSON text parsed a second time, and
                            // @SneakyThrows rethrows a parse failure unchecked.
                            JSONObject contentJson = new JSONObject(content);
                            String cardNo = contentJson.optString("bankCardNo");
                            String cardName = contentJson.optString("bankName");
                            if (callback != null) {
                                callback.onSuccess(new String[]{cardNo, cardName},code);
                            }
                        } else {
                            if (callback != null) {
                                String desc = responseJson.optString("desc");
                                callback.onError(desc, code);
                            }
                        }
                    }
                });
    }

    /**
     * Each cancel method aborts requests by the tag that the matching upload sets, so the two
     * strings must stay the same.
     */
    public void cancelBankCardRequest() {
        OkHttpManager.cancelRequest("request_bank_card");
    }

    public void cancelOcrRequest() {
        OkHttpManager.cancelRequest("request_ocr");
    }

    public void cancelFaceCheckRequest() {
        OkHttpManager.cancelRequest("request_face_check");
    }
}
