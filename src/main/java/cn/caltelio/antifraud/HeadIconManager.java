/*
 * Handles the signed-in user's head icon: it builds file paths in an external cache directory and
 * uploads an icon file. The four path helpers share the static cachePath, and each one fills it
 * from CacheDirUtil the first time it is needed. File names are the base-36 MD5 of a key made from
 * the user's phone number or the current time, so the main icon name stays the same for a given
 * phone. deleteHeadIcon only works after one of those helpers has set cachePath. The default path
 * lives in PreferenceStore, and uploads carry a fixed tag that cancelRequest uses.
 */
package cn.caltelio.antifraud;

import android.content.Context;

import cn.caltelio.mmd.common.AppConfig;
import cn.caltelio.mmd.common.model.helper.JsonResponseHandler;
import cn.caltelio.mmd.common.model.helper.PreferenceStore;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.okhttp.request.BaseRequest;
import cn.caltelio.utillib.CacheDirUtil;
import cn.caltelio.utillib.Md5Hasher;
import cn.caltelio.utillib.StringUtils;
import cn.caltelio.volley.VolleyError;

import java.io.File;

import org.json.JSONObject;

public class HeadIconManager {
    /**
     * Directory prefix ending in '/', shared by every helper. It stays unset until one of the path
     * methods runs.
     */
    public static String cachePath;

    public static String getHeadIconPath(Context context) {
        if (StringUtils.isNull(cachePath)) {
            cachePath = CacheDirUtil.getExternalDir(context).getAbsolutePath() + "/";
        }
        // The name depends only on the phone number, so each call for the same user returns the
        // same file.
        return cachePath + new Md5Hasher().md5Base36(AppConfig.getInstance().getUser().getPhone() + "head_icon.jpg");
    }

    public static String getTempHeadIconPath(Context context) {
        if (StringUtils.isNull(cachePath)) {
            cachePath = CacheDirUtil.getExternalDir(context).getAbsolutePath() + "/";
        }
        // The leading underscore changes the hash input, so the temporary icon gets a different
        // name from the main icon for the same phone.
        return cachePath + new Md5Hasher().md5Base36("_" + AppConfig.getInstance().getUser().getPhone() + "head_icon.jpg");
    }

    public static String newHeadIconPath(Context context) {
        if (StringUtils.isNull(cachePath)) {
            cachePath = CacheDirUtil.getExternalDir(context).getAbsolutePath() + "/";
        }
        // The key is the current millisecond, so calls normally get distinct names, but two calls
        // in the same millisecond get the same name.
        return cachePath + new Md5Hasher().md5Base36(System.currentTimeMillis() + "head_icon.jpg");
    }

    public static String getCacheDirectory(Context context) {
        if (StringUtils.isNull(cachePath)) {
            cachePath = CacheDirUtil.getExternalDir(context).getAbsolutePath() + "/";
        }
        // Only this helper creates the directory when it is missing. The other helpers return a
        // path without touching the disk.
        File temp = new File(cachePath);
        if (!temp.exists()) {
            temp.mkdirs();
        }
        return cachePath;
    }

    public static void deleteHeadIcon() {
        // If no path helper has set cachePath yet, this does nothing, even when the icon file
        // exists.
        if (!StringUtils.isNull(cachePath)) {
            // Uses the same name as getHeadIconPath, so it removes the current user's main icon
            // and leaves the underscore-prefixed temporary file alone.
            File file = new File(cachePath + new Md5Hasher().md5Base36(AppConfig.getInstance().getUser().getPhone() + "head_icon.jpg"));
            if (file.exists()) {
                file.delete();
            }
        }
    }

    public static String getDefaultPath() {
        return PreferenceStore.loadHeadIconPath("");
    }

    public static void setDefaultPath(String path) {
        PreferenceStore.saveHeadIconPath(path);
    }

    public void cancelRequest() {
        OkHttpManager.cancelRequest("upload_head_icon");
    }

    public void uploadHeadIcon(String fileName, final HttpRequest.SimpleCallback callback) {
        // Sends the file as the multipart field headImg with a 60-second timeout. The tag must
        // match the one cancelRequest uses.
        OkHttpManager.postRequest(UrlConfig.URL_VALUE04 + "v2/memberInfo/updateHeadImg").setTag("upload_head_icon").setTimeout(60000L).addFile("headImg", new File(fileName)).execute(new JsonResponseHandler() {
            @Override
            public void onDisconnected(BaseRequest request) {
                callback.onStart();
            }

            @Override
            public void onCallFailedWithResponse(okhttp3.Call call, okhttp3.Response response, Exception e) {
                // A new VolleyError is passed, so the HTTP response and exception are not handed
                // on to the caller.
                callback.onError(new VolleyError());
            }

            @Override
            public void onFailure(JSONObject object, Exception e) {
                callback.onFinish();
            }

            @Override
            public void onJsonSuccess(JSONObject object, okhttp3.Call call) {
                callback.onSuccess(object.toString());
            }
        });
    }
}
