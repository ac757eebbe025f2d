/*
 * Picks the directory where cache files live, preferring app-specific external storage and falling
 * back to internal storage. resolveCacheDir makes the choice. getDefaultCacheDir asks for the
 * external-first choice, and getSubDir and getDataDir build one named level under it. Every public
 * method returns a non-null File, though the last fallback path is only built, not created.
 */
package cn.caltelio.antifraud;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

public final class CacheDirectories {

    public static File getDefaultCacheDir(Context context) {
        return resolveCacheDir(context, true);
    }

    public static File getDataDir(Context context) {
        return getSubDir(context, "data");
    }

    private static boolean hasWriteStoragePermission(Context context) {
        int permission = context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return permission == PackageManager.PERMISSION_GRANTED;
    }

    public static File resolveCacheDir(Context context, boolean preferExternal) {
        String state;
        try {
            state = Environment.getExternalStorageState();
        } catch (NullPointerException | IncompatibleClassChangeError e) {
            state = "";
        }

        File baseDir = null;
        if (preferExternal && Environment.MEDIA_MOUNTED.equals(state)) {
            // From KitKat on, the app-specific external cache needs no storage permission; before
            // it, the directory is built by hand only when WRITE_EXTERNAL_STORAGE is granted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                baseDir = context.getExternalCacheDir();
            } else if (hasWriteStoragePermission(context)) {
                baseDir = getExternalCacheDir(context);
            }
        }

        if (baseDir == null) {
            baseDir = context.getCacheDir();
        }

        // Last resort when getCacheDir also gives null: for package <pkg> the path is
        // /data/data/<pkg>/cache/, returned without creating it.
        if (baseDir == null) {
            String cacheDirPath = "/data/data/" + context.getPackageName() + "/cache/";
            Logger.W("Can't define system cache directory! ");
            baseDir = new File(cacheDirPath);
        }

        return baseDir;
    }

    private static File getExternalCacheDir(Context context) {
        // e.g. "sdcard/Android/data/<package_name>/cache/"
        File dataDir = new File(new File(Environment.getExternalStorageDirectory(), "Android"), "data");
        File appCacheDir = new File(new File(dataDir, context.getPackageName()), "cache");
        // A new directory also gets an empty .nomedia file, and failing to make that file is only
        // logged. A failing mkdirs returns null, so resolveCacheDir falls back to internal
        // storage.
        if (!appCacheDir.exists()) {
            if (!appCacheDir.mkdirs()) {
                Logger.W("Unable to create external cache directory");
                return null;
            }
            try {
                new File(appCacheDir, ".nomedia").createNewFile();
            } catch (IOException e) {
                Logger.i("Can't create \".nomedia\" file in application external cache directory");
            }
        }
        return appCacheDir;
    }

    public static File getSubDir(Context context, String subDirName) {
        File cacheDir = getDefaultCacheDir(context);
        File individualCacheDir = new File(cacheDir, subDirName);
        // mkdir creates one level only; if it fails, the parent cache directory itself is
        // returned, so callers may get the shared root.
        if (individualCacheDir.exists() == false) {
            boolean success = individualCacheDir.mkdir();
            if (success == false) {
                return cacheDir;
            }
        }
        return individualCacheDir;
    }
}
