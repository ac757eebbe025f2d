/*
 * Builds the disk cache: an LruDiskCache when a size or count limit is set, otherwise an
 * UnlimitedDiskCache, both writing to an internal "data" directory.
 */
package cn.caltelio.antifraud;

import android.content.Context;

import java.io.File;
import java.io.IOException;

public final class DiskCacheFactory {

    public static DiskCache create(Context context, CacheSerializer serializer, long limitSize, int limitCount) {
        File diskCacheDir = getDiskCacheDir(context);
        // A limit above zero on either value selects LRU, e.g. limitSize 0 with limitCount 100; if
        // the LRU constructor throws IOException, the unlimited cache is used instead.
        if (limitSize > 0 || limitCount > 0) {
            File reserveCacheDir = CacheDirectories.getDataDir(context);
            try {
                return new LruDiskCache(reserveCacheDir, diskCacheDir, serializer, limitSize, limitCount);
            } catch (IOException e) {
                Logger.e("Fail to get lru dis cache");
            }
        }

        File reserveCacheDir = CacheDirectories.getDefaultCacheDir(context);
        return new UnlimitedDiskCache(reserveCacheDir, diskCacheDir, serializer);
    }

    /**
     * Uses internal storage only, unlike the reserve directories; when external storage is
     * missing, getDataDir resolves to this same directory.
     */
    private static File getDiskCacheDir(Context context) {
        File appCacheDir = CacheDirectories.resolveCacheDir(context, false);
        File individualCacheDir = new File(appCacheDir, "data");
        if (individualCacheDir.exists() == false) {
            boolean success = individualCacheDir.mkdir();
            if (success == false) {
                individualCacheDir = appCacheDir;
            }
        }
        return individualCacheDir;
    }

}
