package cn.caltelio.antifraud;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Wraps another DiskCache and writes each value after its save time and lifetime; an expired
 * value is removed when it is read. A lifetime of zero or less never expires.
 */
public class ExpiringDiskCache implements DiskCache {
    private final DiskCache cache;
    private final long expireMillis;

    public ExpiringDiskCache(DiskCache cache, long expireMillis) {
        this.cache = cache;
        this.expireMillis = expireMillis;
    }

    @Override
    public void close() {
        if (cache != null) {
            cache.close();
        }
    }

    @Override
    public <V> boolean put(String key, V value) {
        return putWithTtl(key, value, expireMillis);
    }

    @Override
    public <V> boolean putWithTtl(String key, V value, long time) {
        if (cache == null) {
            Logger.e("Disk Cache is null");
            return false;
        }
        byte[] bytes = (byte[]) value;
        ByteBuffer buffer = ByteBuffer.allocate(16 + bytes.length);
        buffer.putLong(System.currentTimeMillis()).putLong(time).put(bytes);
        return cache.put(key, buffer.array());
    }

    @Override
    public boolean remove(String key) {
        return cache != null && cache.remove(key);
    }

    @Override
    public <V> V get(String key) {
        byte[] bytes = cache == null ? null : (byte[]) cache.get(key);
        if (bytes == null || bytes.length < 16) {
            return null;
        }
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        long saved = buffer.getLong();
        long ttl = buffer.getLong();
        if (ttl > 0 && System.currentTimeMillis() - saved > ttl) {
            cache.remove(key);
            return null;
        }
        return (V) Arrays.copyOfRange(bytes, 16, bytes.length);
    }
}
