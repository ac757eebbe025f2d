package cn.caltelio.utillib;

import android.content.Context;

import java.io.File;

import cn.caltelio.antifraud.CacheDirectories;

/**
 * The app's cache directories: external storage where it is mounted, else internal.
 */
public class CacheDirUtil {

    public static File resolveCacheDir(Context context, boolean preferExternal) {
        return CacheDirectories.resolveCacheDir(context, preferExternal);
    }

    public static File getAppCacheDir(Context context) {
        return resolveCacheDir(context, true);
    }

    /** The app's own directory on external storage, else its internal files directory. */
    public static File getExternalDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        return dir != null ? dir : context.getFilesDir();
    }
}
