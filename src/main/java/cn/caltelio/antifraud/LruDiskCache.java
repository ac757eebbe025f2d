package cn.caltelio.antifraud;

import com.bumptech.glide.disklrucache.DiskLruCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A disk cache bounded in size (DiskLruCache); the least recently used files go first. The reserve
 * directory is used when the cache directory can't be written.
 */
public class LruDiskCache implements DiskCache {
    private final DiskLruCache cache;
    private final CacheSerializer serializer;

    public LruDiskCache(File reserveCacheDir, File cacheDir, CacheSerializer serializer, long limitSize, int limitCount) throws IOException {
        File dir = cacheDir != null && (cacheDir.isDirectory() || cacheDir.mkdirs()) ? cacheDir : reserveCacheDir;
        this.cache = DiskLruCache.open(dir, 1, 1, limitSize > 0 ? limitSize : Long.MAX_VALUE);
        this.serializer = serializer;
    }

    @Override
    public void close() {
        try {
            cache.close();
        } catch (IOException e) {
            Logger.e("Fail to close disk cache");
        }
    }

    @Override
    public <V> boolean put(String key, V value) {
        try {
            DiskLruCache.Editor editor = cache.edit(serializer.fileName(key));
            if (editor == null) {
                return false;
            }
            try (OutputStream out = new FileOutputStream(editor.getFile(0))) {
                out.write((byte[]) value);
            }
            editor.commit();
            return true;
        } catch (IOException e) {
            Logger.e("Fail to write disk cache " + key);
            return false;
        }
    }

    @Override
    public <V> boolean putWithTtl(String key, V value, long time) {
        return put(key, value);
    }

    @Override
    public boolean remove(String key) {
        try {
            return cache.remove(serializer.fileName(key));
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public <V> V get(String key) {
        try {
            DiskLruCache.Value value = cache.get(serializer.fileName(key));
            if (value == null) {
                return null;
            }
            File file = value.getFile(0);
            byte[] bytes = new byte[(int) file.length()];
            try (InputStream in = new FileInputStream(file)) {
                int read = 0;
                while (read < bytes.length) {
                    read += in.read(bytes, read, bytes.length - read);
                }
            }
            return (V) bytes;
        } catch (IOException e) {
            return null;
        }
    }
}
