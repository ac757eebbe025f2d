package cn.caltelio.antifraud;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;

/**
 * An UnlimitedDiskCache that, after each put, deletes the files used longest ago until at most
 * maxCount files of at most maxSize bytes in all are left (a limit of 0 or less is no limit).
 */
public class LruDiskCache extends UnlimitedDiskCache {
    private final long maxSize;
    private final int maxCount;

    public LruDiskCache(File reserveDir, File cacheDir, CacheSerializer serializer, long maxSize, int maxCount)
            throws IOException {
        super(reserveDir, cacheDir, serializer);
        if (dir == null || !(dir.isDirectory() || dir.mkdirs())) {
            throw new IOException("No directory for the cache");
        }
        this.maxSize = maxSize;
        this.maxCount = maxCount;
    }

    @Override
    public synchronized <V> boolean put(String key, V value) {
        boolean saved = super.put(key, value);
        trim();
        return saved;
    }

    private void trim() {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        long size = 0;
        for (File file : files) {
            size += file.length();
        }
        int count = files.length;
        for (int i = 0; i < files.length && ((maxCount > 0 && count > maxCount) || (maxSize > 0 && size > maxSize)); i++) {
            size -= files[i].length();
            count--;
            files[i].delete();
        }
    }
}
