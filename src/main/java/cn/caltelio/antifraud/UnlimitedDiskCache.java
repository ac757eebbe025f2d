package cn.caltelio.antifraud;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * One file a key in the cache directory, with no limit. The reserve directory is used when the
 * cache directory can't be written.
 */
public class UnlimitedDiskCache implements DiskCache {
    private final File dir;
    private final CacheSerializer serializer;

    public UnlimitedDiskCache(File reserveCacheDir, File cacheDir, CacheSerializer serializer) {
        this.dir = cacheDir != null && (cacheDir.isDirectory() || cacheDir.mkdirs()) ? cacheDir : reserveCacheDir;
        this.serializer = serializer;
    }

    @Override
    public void close() {
    }

    @Override
    public <V> boolean put(String key, V value) {
        try (OutputStream out = new FileOutputStream(new File(dir, serializer.fileName(key)))) {
            out.write((byte[]) value);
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
        return new File(dir, serializer.fileName(key)).delete();
    }

    @Override
    public <V> V get(String key) {
        File file = new File(dir, serializer.fileName(key));
        if (!file.isFile()) {
            return null;
        }
        byte[] bytes = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < bytes.length) {
                read += in.read(bytes, read, bytes.length - read);
            }
            return (V) bytes;
        } catch (IOException e) {
            return null;
        }
    }
}
