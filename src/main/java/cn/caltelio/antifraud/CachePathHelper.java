package cn.caltelio.antifraud;

import android.content.Context;

import java.io.File;

import cn.caltelio.utillib.CacheDirUtil;

/**
 * Where the web pages keep their cache (MmdWebView's "web" directory in the app cache).
 */
public class CachePathHelper {
    public static String getWebCachePath(Context context) {
        return new File(CacheDirUtil.getAppCacheDir(context), "web").getAbsolutePath();
    }
}
