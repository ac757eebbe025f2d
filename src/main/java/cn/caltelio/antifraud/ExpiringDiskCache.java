package cn.caltelio.antifraud;

import java.nio.ByteBuffer;

import cn.caltelio.cache.LimitedAge;

/**
 * Wraps another DiskCache and writes each value (bytes) behind its save time and lifetime, as
 * ExpiringMemoryCache does in memory. Expired values are removed when they are read.
 */
public class ExpiringDiskCache implements DiskCache {
    private static final int HEADER = 16;

    private final DiskCache cache;
    private final long expireMillis;

    public ExpiringDiskCache(DiskCache cache, long expireMillis) {
        this.cache = cache;
        this.expireMillis = expireMillis;
    }

    @Override
    public <V> boolean put(String key, V value) {
        return putWithTtl(key, value, expireMillis);
    }

    @Override
    public <V> boolean putWithTtl(String key, V value, long ttl) {
        if (cache == null) {
            Logger.e("Disk Cache is null");
            return false;
        }
        LimitedAge age = new LimitedAge(System.currentTimeMillis(), ttl);
        byte[] bytes = (byte[]) value;
        ByteBuffer buffer = ByteBuffer.allocate(HEADER + bytes.length);
        buffer.putLong(age.getSaveTime()).putLong(age.getMaxLimitTime()).put(bytes);
        return cache.put(key, buffer.array());
    }

    @Override
    public boolean remove(String key) {
        return cache != null && cache.remove(key);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <V> V get(String key) {
        if (cache == null) {
            Logger.e("Disk Cache is null");
            return null;
        }
        byte[] stored = cache.get(key);
        if (stored == null || stored.length < HEADER) {
            return null;
        }
        ByteBuffer buffer = ByteBuffer.wrap(stored);
        LimitedAge age = new LimitedAge(buffer.getLong(), buffer.getLong());
        if (age.checkExpire()) {
            cache.remove(key);
            return null;
        }
        byte[] bytes = new byte[stored.length - HEADER];
        buffer.get(bytes);
        return (V) bytes;
    }

    @Override
    public void close() {
        if (cache != null) {
            cache.close();
        }
    }
}
