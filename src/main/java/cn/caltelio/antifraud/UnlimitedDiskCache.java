package cn.caltelio.antifraud;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Keeps each value in its own file in cacheDir, or in reserveDir where cacheDir can't be made,
 * with no limit on their number or size. Lifetimes are ExpiringDiskCache's business, so
 * putWithTtl is a plain put.
 */
public class UnlimitedDiskCache implements DiskCache {
    protected final File dir;
    private final CacheSerializer serializer;

    public UnlimitedDiskCache(File reserveDir, File cacheDir, CacheSerializer serializer) {
        this.dir = cacheDir != null && (cacheDir.isDirectory() || cacheDir.mkdirs()) ? cacheDir : reserveDir;
        this.serializer = serializer;
    }

    protected File fileOf(String key) {
        return new File(dir, serializer.toFileName(key));
    }

    @Override
    public <V> boolean put(String key, V value) {
        File file = fileOf(key);
        File temp = new File(dir, file.getName() + ".tmp");
        try (OutputStream out = new FileOutputStream(temp)) {
            out.write((byte[]) value);
        } catch (IOException e) {
            Logger.e("Can't write the cache file for " + key);
            temp.delete();
            return false;
        }
        return temp.renameTo(file);
    }

    @Override
    public <V> boolean putWithTtl(String key, V value, long time) {
        return put(key, value);
    }

    @Override
    public boolean remove(String key) {
        return fileOf(key).delete();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <V> V get(String key) {
        File file = fileOf(key);
        if (!file.isFile()) {
            return null;
        }
        byte[] bytes = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    return null;
                }
                read += n;
            }
        } catch (IOException e) {
            return null;
        }
        file.setLastModified(System.currentTimeMillis());
        return (V) bytes;
    }

    @Override
    public void close() {
    }
}
