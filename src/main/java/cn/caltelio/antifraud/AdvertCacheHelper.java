/*
 * Keeps app-start state: it stores an advert bean in ObjectCache under one key, downloads the
 * advert image to a folder and records the saved path back into the cached bean, and reads and
 * writes device ids, a session key and first-launch flags through PreferenceStore. The bean is
 * saved once before the download and again on success, so the cache holds the advert even when the
 * image never arrives.
 */
package cn.caltelio.antifraud;

import okhttp3.Call;
import okhttp3.Response;

import cn.caltelio.cache.ObjectCache;
import cn.caltelio.mmd.common.model.bean.AdvertLoadingBean;
import cn.caltelio.mmd.common.model.helper.PreferenceStore;
import cn.caltelio.mmd.common.model.helper.SessionDbHelper;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.okhttp.cache.CacheMode;
import cn.caltelio.okhttp.request.GetRequest;

import java.io.File;

public class AdvertCacheHelper {
    /**
     * Cache key shared by getAdvertBean and saveAdvertBean.
     */
    private String advertCacheKey = "cache_advert_data";
    private String downloadAdvertTag = "download_advert_pic";


    public static String getImei(){
        // Reads the value written by saveImei; empty string when unset.
        return PreferenceStore.loadImei("");
    }

    public static void saveImsi(String imsi){
        PreferenceStore.saveImsi(imsi);
    }

    public static void saveImei(String imei){
        PreferenceStore.saveImei(imei);
    }

    public boolean isWelcomeLocationObtained() {
        // False until a value has been stored.
        boolean flag = PreferenceStore.loadWelcomeLocationObtained(false);
        return flag;
    }


    /**
     * 获取缓存的广告信息
     *
     * @return
     */
    public AdvertLoadingBean getAdvertBean() {
        // Returns whatever is stored under advertCacheKey cast to AdvertLoadingBean; the cast
        // throws if another type was stored there.
        return (AdvertLoadingBean) ObjectCache.getInstance().getSerializable(advertCacheKey);
    }


    /**
     * 保存广告信息到缓存
     *
     * @param bean
     */
    public void saveAdvertBean(AdvertLoadingBean bean) {
        ObjectCache.getInstance().put(advertCacheKey, bean);
    }



    public void downloadAdvertPic(final AdvertLoadingBean advertBean, String saveFolder) {
        DebugLogger.logDebug("disPlayAdvertBitmap downloadAdvertPic start");
        // Saving first caches the advert data before any network work, even if the download later
        // fails.
        saveAdvertBean(advertBean);
        //下载广告图片
        GetRequest request = OkHttpManager.getRequest(advertBean.getDownloadUrl());
        // NO_CACHE makes each call fetch the image again; the file goes to saveFolder under the
        // bean's own file name.
        request.cacheMode(CacheMode.NO_CACHE).execute(new FileCallback(saveFolder, advertBean.getFileName()) {
            @Override
            public void onSuccess(File file, Call request, Response response) {
                //下载成功
                DebugLogger.logDebug("disPlayAdvertBitmap downloadAdvertPic onSuccess");
                advertBean.setFilePath(file.getAbsolutePath());
                // Re-saving overwrites the earlier entry, now with the local file path set.
                AdvertCacheHelper.this.saveAdvertBean(advertBean);
            }

            @Override
            public void onCallFailedWithResponse(Call request, Response response, Exception e) {
                //下载失败
                DebugLogger.logDebug("disPlayAdvertBitmap downloadAdvertPic onError");
            }
        });
    }


    public void setPushClientId(String clientId) {

        // The client id is handed to SessionDbHelper.restoreSession.
        SessionDbHelper.getInstance().restoreSession(clientId);
    }

    public boolean isFirstAuthorization() {
        // Defaults to true and is written by saveFirstAuthorization.
        return PreferenceStore.loadFirstAuthorization(true);
    }

    public String getSessionKey() {
        // Null when no session key has been stored.
        String result = PreferenceStore.loadSessionKey(null);
        return result;
    }

    public void saveFirstAuthorization(boolean flag){
        PreferenceStore.saveFirstAuthorization(flag);
    }

    public boolean isFirstLaunchWelcomeViewPager(boolean flag){
        // Reads the flag written by saveFirstLaunchWelcomePager; the argument is the default when unset.
        return PreferenceStore.loadFirstLaunchWelcomePager(flag);
    }

    public void saveFirstLaunchWelcomePager(boolean flag){
        PreferenceStore.saveFirstLaunchWelcomePager(flag);
    }




}
