/*
 * Keeps lists of agreement picture beans in the shared object cache, each under a caller key plus
 * the suffix "agreement_picture_cache", and uploads single agreement images to the
 * pay/uploadPatchPic endpoint. saveAgreementCache stores a list, and getAgreementCache reads it
 * back. clearAgreementPictures and deleteAgreementPictures drop the cache entry and delete local
 * image files for entries that have no uri. Uploads carry the tag "tag_upload_agreement", which
 * cancelAgreementUpload uses to cancel them. Results go to a RequestCallback, and every callback
 * call is skipped when the callback is null.
 */
package cn.caltelio.antifraud;

import cn.caltelio.cache.ObjectCache;
import cn.caltelio.antifraud.JsonCallback;
import cn.caltelio.mmd.common.model.helper.RequestCallback;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.wallet.pay.model.bean.WalletAgreementBean;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.okhttp.request.BaseRequest;
import cn.caltelio.utillib.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

import org.json.JSONObject;

public class AgreementPictureApi {
    public static void clearAgreementPictures(List<String> list) {
        // Keys that StringUtils.isNull rejects are skipped. For each other key, the cached list is
        // read as the argument before deleteAgreementPictures removes the entry, so its files can
        // still be found afterwards.
        for (String key : list) {
            if (!StringUtils.isNull(key)) {
                deleteAgreementPictures(key, getAgreementCache(key));
            }
        }
    }

    public static void deleteAgreementPictures( String key, List<WalletAgreementBean> list) {
        // The cache entry is removed before the list is checked, so it is dropped even when no
        // file is deleted.
        removeAgreementCache(key);
        // A null list, or a list with zero or one bean, deletes no file; a list of two or more is
        // scanned.
        if (list == null || list.size() <= 1) {
            return;
        }
        for (WalletAgreementBean walletAgreementBean : list) {
            // Only beans whose uri is null, or whose uri string StringUtils.isNull rejects, and
            // that also have a local path, count as local files here; beans with a real uri keep
            // their files.
            if ((walletAgreementBean.getUri() == null || StringUtils.isNull(walletAgreementBean.getUri().toString())) && walletAgreementBean.getLocalUrl() != null) {
                File file = new File(walletAgreementBean.getLocalUrl());
                if (file.exists()) {
                    // The boolean that delete returns is ignored, so a file that cannot be removed
                    // is passed over silently.
                    file.delete();
                }
            }
        }
    }

    public static void removeAgreementCache( String key) {
        ObjectCache.getInstance().remove(key + "agreement_picture_cache");
    }

    public static ArrayList<WalletAgreementBean> getAgreementCache( String key) {
        // The key suffix must match the one in saveAgreementCache and removeAgreementCache, or the
        // lookup reads a different entry.
        return (ArrayList) ObjectCache.getInstance().getSerializable(key + "agreement_picture_cache");
    }

    public void cancelAgreementUpload() {
        // Cancels by the same tag that uploadAgreementPic sets on its request.
        OkHttpManager.cancelRequest("tag_upload_agreement");
    }

    public void uploadAgreementPic( final String orderNo, final String key, final int imageNo,  final String imagePath, final RequestCallback<String> callback) {
        // Posts a multipart request with orderNo, key and imageNo, and the file sent as "1.jpg"
        // with type image/jpg, using a 60000 ms timeout. A response code of "000" calls onSuccess
        // with desc and code; any other code calls onError with the same two values.
        OkHttpManager.postRequest(UrlConfig.urlValue01 + "pay/uploadPatchPic").setTag("tag_upload_agreement").setTimeout(60000L).addParam("orderNo", orderNo, new boolean[0]).addParam("key", key, new boolean[0]).addParam("imageNo", imageNo, new boolean[0]).addFile("image", new File(imagePath), "1.jpg", MediaType.parse("image/jpg")).execute(new JsonCallback() {
            @Override
            public void onRequestStart(BaseRequest baseRequest) {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onSuccess(JSONObject json, Call call, Response response) {
                String code = json.optString("code");
                String desc = json.optString("desc");
                if (code.equals("000")) {
                    if (callback != null) {
                        callback.onSuccess(desc, code);
                    }
                } else {
                    if (callback != null) {
                        callback.onError(desc, code);
                    }
                }
            }

            @Override
            public void onCallFailedWithResponse(Call call, Response response, Exception exc) {
                if (callback != null) {
                    // A failed call that still has a response reports the full request URL to the
                    // callback.
                    callback.onFailure(call.request().url().toString());
                }
            }

            @Override
            public void onFailure(JSONObject json, Exception exc) {
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
    }

    public void saveAgreementCache( String key,  ArrayList<WalletAgreementBean> agreements) {
        ObjectCache.getInstance().put(key + "agreement_picture_cache", agreements);
    }
}
