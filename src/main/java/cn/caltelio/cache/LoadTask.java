package cn.caltelio.cache;

import cn.caltelio.antifraud.DiskCache;
import cn.caltelio.antifraud.MemoryCache;
import cn.caltelio.antifraud.ValueSerializer;

/**
 * Reads and writes a value through the memory cache and the disk cache, serializing it for disk.
 */
public class LoadTask {
    private final DiskCache diskCache;
    private final MemoryCache memoryCache;
    private final ValueSerializer serializer;

    public LoadTask(DiskCache diskCache, MemoryCache memoryCache, ValueSerializer serializer) {
        this.diskCache = diskCache;
        this.memoryCache = memoryCache;
        this.serializer = serializer;
    }

    public boolean contains(String key) {
        return load(key) != null;
    }

    public Object load(String key) {
        Object value = memoryCache.get(key);
        if (value == null) {
            byte[] bytes = diskCache.get(key);
            if (bytes != null) {
                value = serializer.deserialize(bytes);
                memoryCache.put(key, value);
            }
        }
        return value;
    }

    public <V> void save(String key, V value, CacheOptions options) {
        long ttl = options == null ? 0 : options.getExpireTime();
        if (options == null || options.isMemoryEnabled()) {
            memoryCache.putWithTtl(key, value, ttl);
        }
        if (ttl > 0) {
            diskCache.putWithTtl(key, serializer.serialize(value), ttl);
        } else {
            diskCache.put(key, serializer.serialize(value));
        }
    }

    public void remove(String key) {
        memoryCache.remove(key);
        diskCache.remove(key);
    }
}
