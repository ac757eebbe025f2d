/*
 * Account and storage helpers for a settings screen: it formats byte counts as megabytes, deletes
 * or measures folder trees by recursing over their children, and sends two signed server requests
 * whose results go to caller-supplied callbacks. The logout request runs through HttpRequest with
 * a Volley-style error path, while the settle-certificate request runs through OkHttpManager under
 * a tag that cancelSettleCertificateRequest reuses. In both requests the response code "000" is
 * the only value routed to onSuccess; any other code goes to onError with the server's desc text.
 * No state is kept between calls.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.BaseMmdResponseHandler;
import cn.caltelio.mmd.common.model.helper.MmdJsonRequest;
import cn.caltelio.mmd.common.model.helper.MmdResponse;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.common.model.helper.VtCallback;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.okhttp.request.BaseRequest;
import cn.caltelio.utillib.StringUtils;
import cn.caltelio.volley.VolleyError;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountCacheHelper {


    /**
     * Empties the shared NavigationStack singleton; nothing else in this class is cleared.
     */
    public void clearCache() {
        NavigationStack.getInstance().clear();
    }


    public String formatSize(long size){
        // The first step is long division to whole kilobytes, so any remainder below 1024 bytes is
        // dropped before the fractional megabyte division. For 5,242,880 bytes: 5,242,880/1024 =
        // 5120, then 5120/1024.0 = 5.0, giving "5.0M".
        double ff=size/1024L/1024.0;
        DecimalFormat myformat=new DecimalFormat("##0.0");
        // Anything under 0.1 MB reads "0M" rather than "0.0M"; for example 52,428 bytes gives 51
        // KB, and 51/1024.0 is about 0.05, so the result is "0M".
        if(ff<0.1){
            return "0M";
        }else{
            return myformat.format(ff)+"M";
        }

    }


    /**
     * 清除文件夹
     * @param filePath
     * @param flag
     *            true:删除子文件，也删除自身
     *            false:删除子文件，保留自身
     */
    public void deleteFile(String filePath, boolean flag) {
        // When StringUtils.isNull reports the path, the method does nothing.
        if (!StringUtils.isNull(filePath)) {
            try {
                File fileFold = new File(filePath);
                if (fileFold.isDirectory()) {// 判断是否目录
                    File[] files = fileFold.listFiles();// 得到子文件
                    for (int i = 0; i < files.length; i++) {
                        // Children are always deleted with flag true, so the whole subtree goes
                        // regardless of the flag passed for the top folder.
                        deleteFile(files[i].getAbsolutePath(), true);
                    }
                }

                // The folder itself is removed only when the flag asks for it and it is either a
                // plain file or its listing is now empty; if any child failed to delete, the
                // folder stays.
                if (flag
                        && (!fileFold.isDirectory() || fileFold.listFiles().length == 0)) {
                    fileFold.delete();
                }

            } catch (Exception e) {
                // Any exception is printed and swallowed, so callers get no signal that deletion
                // stopped partway.
                e.printStackTrace();
            }
        }
    }

    /**
     * 取得文件夹的总大小
     *
     * @param newPath
     * @return
     */
    public long getFolderSize(File newPath) {

        // Sum of file lengths in bytes over the whole tree; directories add only what they
        // contain.
        long size = 0;
        try {
            File[] f = newPath.listFiles();// 得到所有的子文件
            for (int i = 0; i < f.length; i++) {
                if (f[i].isDirectory()) {
                    size = size + getFolderSize(f[i]);
                } else {
                    size = size + f[i].length();
                }
            }
        } catch (Exception e) {
            // On an exception the sum gathered so far is returned, so the result can be short
            // rather than the call failing.
            e.printStackTrace();
        }
        return size;
    }


    /**
     * Logout
     * @param callback
     */
    public void logout(final PusherStatusCallback<String> callback){
        // Member API endpoint; the request is tagged "tag_logout".
        String url = UrlConfig.memberApiUrl+"login/out";
        HttpRequest req=new MmdJsonRequest(url,"tag_logout");
        req.setMethod(1);
        req.setCallback(new HttpRequest.SimpleCallback<JSONObject>() {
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

            @Override
            public void onSuccess(JSONObject response) {
                // A response that fails signature checking reports onStatusChecked and stops, so
                // neither onSuccess nor onError fires for it.
                if (!SignUtil.verifySign(response)) {
                    if (callback != null) {
                        callback.onStatusChecked();
                    }
                    return;
                }
                String code = response.optString("code");
                if (code.equals("000")) {
                    if (callback != null) {
                        // The success data is the fixed text "success"; nothing from the response
                        // body is passed on.
                        callback.onSuccess("success", code);
                    }
                } else {
                    if (callback != null) {
                        String desc = response.optString("desc");
                        callback.onError(desc, code);
                    }
                }
            }

            @Override
            public void onError(VolleyError error) {
                if (callback != null) {
                    // A transport error reports only the member API base URL, not the error
                    // itself.
                    callback.onFailure(UrlConfig.memberApiUrl);
                }
            }
        });
        req.executeDefault();
    }



    /**
     * 获取待结算证明
     * @param callback
     */
    public void getSettleCertificate(final VtCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        // The millisecond timestamp is put in before signing so the sign covers it; signParams
        // runs before "sign" is added, so the sign does not cover itself.
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("sign", SignUtil.signParams(params));
        OkHttpManager.postRequest(UrlConfig.apiUrl + "repay/getSettleCertificate")
                .tag("get_settle_certificate").params(params).execute(new BaseMmdResponseHandler<String>() {
            @Override
            public MmdResponse<String> parseResponse(okhttp3.Response response) throws JSONException, IOException {
                MmdResponse<String> result = new MmdResponse<>();
                // Only code and desc are read from the body; the result carries no other content.
                JSONObject json = new JSONObject(response.body().string());
                result.code = json.optString("code");
                result.desc = json.optString("desc");
                return result;
            }

            @Override
            public void onFailure(MmdResponse<String> response, Exception e) {
                if (callback != null) {
                    // This failure path ends with onFinish only, with no error callback.
                    callback.onFinish();
                }
            }

            @Override
            public void onSuccess(MmdResponse<String> response, okhttp3.Call call, okhttp3.Response okhttpResponse) {
                if (callback != null) {
                    if (response.code.equals("000")) {
                        // On code "000" the server's desc text is handed over as the success data.
                        callback.onSuccess(response.desc, response.code);
                    } else {
                        callback.onError(response.desc, response.code);
                    }
                }
            }

            @Override
            public void onCallFailedWithResponse(okhttp3.Call call, okhttp3.Response response, Exception e) {
                if (callback != null) {
                    // The reported value is the full URL of the failed call.
                    callback.onFailure(call.request().url().toString());
                }
            }

            @Override
            public void onDisconnected(BaseRequest response) {
                // The base handling runs first, then onCompleted is signalled.
                super.onDisconnected(response);
                if (callback != null) {
                    callback.onCompleted();
                }
            }

            @Override
            public void onRequestStart(BaseRequest request) {
                if (callback != null) {
                    callback.onStart();
                }
            }
        });
    }


    /**
     * Cancel request of SettleCertificate
     */
    public void cancelSettleCertificateRequest() {
        // Uses the same tag given to the request in getSettleCertificate.
        OkHttpManager.cancelRequest("get_settle_certificate");
    }

}
