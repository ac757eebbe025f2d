/*
 * Uploads up to four face images with identity fields as a multipart POST and parses the signed
 * verification result. It also reports a changed face-failed order, and stores or removes a
 * FaceVerifyBean as an encrypted ObjectCache entry with memory caching off. The two short
 * submitFaceImages overloads fill in defaults and forward to the full one. Replies are checked
 * with SignUtil.verifySign before any code is read, and events reach a null-guarded
 * PusherStatusCallback.
 */
package cn.caltelio.antifraud;

import android.util.SparseArray;

import cn.caltelio.cache.CacheOptions;
import cn.caltelio.cache.ObjectCache;
import cn.caltelio.mmd.common.model.helper.JsonResponseHandler;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.wallet.activation.model.bean.FaceVerifyBean;
import cn.caltelio.mmd.wallet.activation.model.bean.FaceVerifyResultBean;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.okhttp.cache.CacheMode;
import cn.caltelio.okhttp.request.BaseRequest;
import cn.caltelio.okhttp.request.RequestBuilder;
import cn.caltelio.utillib.StringUtils;

import java.util.HashMap;
import java.util.Map;

import lombok.SneakyThrows;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 人脸识别API
 */
public class FaceVerifyApi {

    /**
     * Forwards with null name and id number and version 1.
     */
    public void submitFaceImages(SparseArray<byte[]> faceImages, String deltaValue, String channel, String action, final PusherStatusCallback<FaceVerifyResultBean> callback) {
        submitFaceImages(faceImages, deltaValue, null, null, channel, action, 1, callback);
    }

    /**
     * Forwards with a null action, which sends the full overload to the cash-loan endpoint, and
     * with version 1.
     */
    public void submitFaceImages(SparseArray<byte[]> faceImages, String deltaValue, String userName, String idNo, String channel, final PusherStatusCallback<FaceVerifyResultBean> callback) {
        submitFaceImages(faceImages, deltaValue, userName, idNo, channel, null, 1, callback);
    }

    /**
     * Builds the URL from action, passes every text parameter to the builder as given, adds only
     * the images that are present, and posts with the tag "submit_face_img".
     */
    public void submitFaceImages(SparseArray<byte[]> faceImages, String deltaValue, String userName, String idNo, String channel, String action, int version, final PusherStatusCallback<FaceVerifyResultBean> callback) {
        String url;
        // Without an action the cash-loan endpoint is used
        if (StringUtils.isNull(action)) {
            url = new StringBuilder().append(UrlConfig.urlValue04).append("v2/cashloan/face/faceAllSubmit").toString();
        } else {
            url = new StringBuilder().append(UrlConfig.urlValue04).append("v2/face/faceAllSubmit").toString();
        }
        RequestBuilder builder = OkHttpManager.postRequest(url)
                .tag("submit_face_img")
                .connTimeout(60000L)
                .param("name", userName)
                .param("id_no", idNo)
                .param("delta", deltaValue)
                .param("channel", channel)
                .param("action", action)
                .param("version", version);
        // SparseArray.get returns null for a missing key, so an absent or empty image at any of
        // keys 0 to 3 is simply left out; images only at keys 0 and 3 send "image_0" and
        // "image_9".
        if (faceImages.get(0) != null && faceImages.get(0).length > 0) {
            builder.addFile("image_0", faceImages.get(0), "0.jpg", MediaType.parse("image/jpg"));
        }
        if (faceImages.get(1) != null && faceImages.get(1).length > 0) {
            builder.addFile("image_1", faceImages.get(1), "1.jpg", MediaType.parse("image/jpg"));
        }
        if (faceImages.get(2) != null && faceImages.get(2).length > 0) {
            builder.addFile("image_2", faceImages.get(2), "2.jpg", MediaType.parse("image/jpg"));
        }
        // The fourth image is sent under the key "image_9"
        if (faceImages.get(3) != null && faceImages.get(3).length > 0) {
            builder.addFile("image_9", faceImages.get(3), "3.jpg", MediaType.parse("image/jpg"));
        }
        builder.execute(new JsonResponseHandler() {
            // @SneakyThrows lets the checked JSONException from parsing content propagate out of
            // this override.
            @SneakyThrows
            @Override
            public void onJsonSuccess(JSONObject response, Call call) {
                // A reply whose signature fails is reported only through onStatusChecked and ends
                // here, with no success or error event.
                if (!SignUtil.verifySign(response)) {
                    if (callback != null) {
                        callback.onStatusChecked();
                        return;
                    }
                    return;
                }
                String code = response.optString("code");
                // Any code other than "000", including the empty string optString returns for a
                // missing code, goes to onError with the top-level desc.
                if ("000".equals(code)) {
                    FaceVerifyResultBean resultBean = new FaceVerifyResultBean();
                    String content = response.optString("content");
                    // An empty content still produces a success, with a result bean whose fields
                    // were never set.
                    if (!StringUtils.isNull(content)) {
                        // The numeric fields use optInt, so a missing "result", "flag",
                        // "applyType" or "contactsFlag" becomes 0; invalid content JSON escapes
                        // through @SneakyThrows.
                        JSONObject contObject = new JSONObject(content);
                        resultBean.setResult(contObject.optInt("result"));
                        resultBean.setMsg(contObject.optString("msg"));
                        resultBean.setFlag(contObject.optInt("flag"));
                        resultBean.setApplyType(contObject.optInt("applyType"));
                        resultBean.setContactsFlag(contObject.optInt("contactsFlag"));
                    }
                    if (callback != null) {
                        callback.onSuccess(resultBean, code);
                    }
                } else {
                    String desc = response.optString("desc");
                    if (callback != null) {
                        callback.onError(desc, code);
                    }
                }
            }

            @Override
            public void onFailure(JSONObject data, Exception error) {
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
            public void onCallFailedWithResponse(Call call, Response response, Exception error) {
                if (callback != null) {
                    callback.onFailure(call.request().url().toString());
                }
            }
        });
    }

    public void reportChangeFaceFailedOrder(String orderNo, final PusherStatusCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("orderNo", orderNo);
        // The sign is computed over timestamp and orderNo, which are added first; anything put
        // after this line would be unsigned.
        params.put("sign", SignUtil.signParams(params));

        OkHttpManager.postRequest(UrlConfig.urlValue02 + "order/v1/changeFaceFailedOrder")
                .cacheMode(CacheMode.NO_CACHE)
                .tag("tag_change_face_failed_order")
                .params(params)
                .execute(new JsonResponseHandler() {
                    @SneakyThrows
                    @Override
                    public void onJsonSuccess(JSONObject response, Call call) {
                        if (!SignUtil.verifySign(response)) {
                            if (callback != null) {
                                callback.onStatusChecked();
                                return;
                            }
                            return;
                        }
                        String code = response.optString("code");
                        if (code.equals("000")) {
                            // On "000" the callback gets the content's own "desc", not the
                            // top-level one, and FaceFailedOrderChangedEvent is posted on the
                            // default EventBus after it. With a null callback, neither happens.
                            JSONObject contentObject = new JSONObject(response.optString("content"));
                            if (callback != null) {
                                callback.onSuccess(contentObject.optString("desc"), code);
                                EventBus.getDefault().post(new FaceFailedOrderChangedEvent());
                                return;
                            }
                            return;
                        }
                        if (callback != null) {
                            String desc = response.optString("desc");
                            callback.onError(desc, code);
                        }
                    }

                    @Override
                    public void onFailure(JSONObject data, Exception error) {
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
                    public void onCallFailedWithResponse(Call call, Response response, Exception error) {
                        if (callback != null) {
                            callback.onFailure(call.request().url().toString());
                        }
                    }
                });
    }

    /**
     * Cancels by both tags set in this class: the face upload and the failed-order report.
     */
    public void cancelFaceSubmit() {
        OkHttpManager.cancelRequest("submit_face_img");
        OkHttpManager.cancelRequest("tag_change_face_failed_order");
    }

    public void saveFaceVerifyBean(FaceVerifyBean faceVerifyBean) {
        // Stored under "face_verify_bean" with memory caching disabled and encryption on;
        // removeFaceVerifyBean clears the same key, so the two key strings must stay in step.
        ObjectCache.getInstance().putWithOptions("face_verify_bean",
                faceVerifyBean,
                new CacheOptions.CacheOptionsBuilder().setMemoryEnabled(false).setEncrypted(true).build());
    }

    public void removeFaceVerifyBean() {
        ObjectCache.getInstance().remove("face_verify_bean");
    }
}
