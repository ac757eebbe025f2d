package cn.caltelio.cache;

import cn.caltelio.antifraud.DiskCache;
import cn.caltelio.antifraud.Logger;
import cn.caltelio.antifraud.MemoryCache;
import cn.caltelio.antifraud.ValueSerializer;

/**
 * ObjectCache's reads and writes: the value itself in memory (when the options allow it) and its
 * serialized bytes on disk. A read takes memory first, then disk. The options' expireTime, when
 * set, is the lifetime in both places instead of the config's; maxSize, when set, is the most
 * bytes a value may take, a larger one is not stored.
 */
class LoadTask {
    private final DiskCache diskCache;
    private final MemoryCache memoryCache;
    private final ValueSerializer serializer;

    LoadTask(DiskCache diskCache, MemoryCache memoryCache, ValueSerializer serializer) {
        this.diskCache = diskCache;
        this.memoryCache = memoryCache;
        this.serializer = serializer;
    }

    <V> void save(String key, V value, CacheOptions options) {
        byte[] bytes = serializer.serialize(value);
        if (options.getMaxSize() > 0 && bytes.length > options.getMaxSize()) {
            Logger.e("The value for " + key + " is larger than " + options.getMaxSize() + " bytes");
            return;
        }
        long ttl = options.getExpireTime();
        if (!options.isMemoryEnabled()) {
            memoryCache.remove(key);
        } else if (ttl > 0) {
            memoryCache.putWithTtl(key, value, ttl);
        } else {
            memoryCache.put(key, value);
        }
        if (ttl > 0) {
            diskCache.putWithTtl(key, bytes, ttl);
        } else {
            diskCache.put(key, bytes);
        }
    }

    Object load(String key) {
        Object value = memoryCache.get(key);
        if (value != null) {
            return value;
        }
        byte[] bytes = diskCache.get(key);
        return bytes == null ? null : serializer.deserialize(bytes);
    }

    boolean contains(String key) {
        return load(key) != null;
    }

    void remove(String key) {
        memoryCache.remove(key);
        diskCache.remove(key);
    }
}
