/*
 * Uploads an ID card photo for recognition and keeps the recognised data in a shared object cache.
 * Subclasses supply the address the upload is posted to. uploadIdCard sends the file with its type
 * and reports through a PusherStatusCallback. The static methods read and remove the cached scan
 * under the same key that cacheOcrInfo writes, and the upload's fixed tag lets cancelRequests stop
 * it.
 */
package cn.caltelio.antifraud;

import okhttp3.Call;
import okhttp3.Response;

import cn.caltelio.mmd.common.model.helper.JsonResponseHandler;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.wallet.activation.model.bean.IdCardScanBean;
import cn.caltelio.mmd.wallet.activation.model.bean.IdentityBean;
import cn.caltelio.cache.CacheOptions;
import cn.caltelio.cache.ObjectCache;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.okhttp.request.BaseRequest;

import java.io.File;

import lombok.SneakyThrows;

import org.json.JSONObject;

public abstract class IdCardOcrRepository {

    /**
     * 上传请求的地址
     */
    protected abstract String getRequestTag();

    /**
     * Stored encrypted and with memory caching turned off, under the key read by getCachedOcrInfo
     * and removed by clearCachedOcrInfo.
     */
    public void cacheOcrInfo(IdCardScanBean ocrInfo) {
        CacheOptions cacheOptions = new CacheOptions(new CacheOptions.CacheOptionsBuilder()
                .setEncrypted(true).setMemoryEnabled(false));
        ObjectCache.getInstance().putWithOptions("cache_ocr_info", ocrInfo, cacheOptions);
    }

    /**
     * 上传身份证照片
     *
     * @param uploadFilePath 上传照片文件的路径
     */
    public void uploadIdCard(String uploadFilePath, final int type, final PusherStatusCallback<IdentityBean> callback) {
        // The value from getRequestTag is used as the request address here, not as a cancel tag;
        // the cancel tag is fixed on the next line.
        OkHttpManager.postRequest(getRequestTag())
                .tag("verify_ocr_tag")
                .timeout(60000)
                .addFile("uploadFile", new File(uploadFilePath))
                .param("type", type)
                .execute(new JsonResponseHandler() {
                    @Override
                    @SneakyThrows
                    public void onJsonSuccess(JSONObject response, Call call) {
                        String code = response.optString("code");
                        if (code.equals("000")) {
                            // Only type 1 parses name and idNo from content into an IdentityBean.
                            // Type 2 succeeds with a null bean, and any other type gets no
                            // callback at all on code "000".
                            if (type == 1) {
                                String infoStr = response.optString("content");
                                JSONObject content = new JSONObject(infoStr);
                                String name = content.optString("name");
                                String idNo = content.optString("idNo");
                                if (callback != null) {
                                    callback.onSuccess(new IdentityBean(1, name, idNo), code);
                                }
                            } else if (type == 2) {
                                if (callback != null) {
                                    callback.onSuccess(null, code);
                                }
                            }
                        } else if (callback != null) {
                            String desc = response.optString("desc");
                            callback.onError(desc, code);
                        }
                    }

                    // A failed call reports the request URL through onFailure.
                    @Override
                    public void onCallFailedWithResponse(Call call, Response response, Exception error) {
                        if (callback != null) {
                            callback.onFailure(call.request().url().toString());
                        }
                    }

                    @Override
                    public void onFailure(JSONObject response, Exception error) {
                        if (callback != null) {
                            callback.onFinish();
                        }
                    }

                    @Override
                    public void onDisconnected(BaseRequest request) {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }
                });
    }

    public void cancelRequests() {
        OkHttpManager.cancelRequest("verify_ocr_tag");
    }

    /**
     * 读取缓存中的OCR识别结果
     */
    public static IdCardScanBean getCachedOcrInfo() {
        // Returns whatever was last cached under the key, cast to IdCardScanBean; the cast fails
        // if an object of another type was stored there.
        IdCardScanBean scanBean = (IdCardScanBean) ObjectCache.getInstance()
                .getSerializable("cache_ocr_info");
        return scanBean;
    }

    /**
     * Removes the cached scan, so later getCachedOcrInfo reads find nothing.
     */
    public static void clearCachedOcrInfo() {
        ObjectCache.getInstance().remove("cache_ocr_info");
    }
}
