/*
 * Persists an app id and reads manifest meta-data. saveMmAppId also adds the id as an "mmAppId"
 * common header on OkHttpManager.
 */
package cn.caltelio.antifraud;

import android.content.Context;
import android.content.pm.PackageManager;

import cn.caltelio.mmd.common.model.helper.PreferenceStore;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.utillib.StringUtils;

public class AppMetaUtils {


    public static boolean saveMmAppId(String mmAppId) {
        if (!StringUtils.isNull(mmAppId)) {
            PreferenceStore.saveMmAppId(mmAppId);
        } else {
            // An empty argument falls back to the stored id, so calling with nothing still
            // restores the header from storage.
            mmAppId = PreferenceStore.loadMmAppId("");
        }

        boolean isExist = !StringUtils.isNull(mmAppId);
        if (isExist) {
            OkHttpManager.getInstance().addCommonHeader("mmAppId", mmAppId);
        }
        return isExist;
    }

    public static String readMetaData(Context context, String key) {
        String resultData = null;
        try {
            // Reads meta-data from this package's own application info. The result is null when
            // the package lookup throws NameNotFoundException.
            resultData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return resultData;
    }
}
