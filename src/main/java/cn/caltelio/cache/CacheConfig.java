/*
 * Holds the parts a cache needs, filled in by a builder: disk and memory stores, their expiry
 * values, an executor and default options. The builder's build() first replaces every unset (zero
 * or null) setting with a default. It creates the stores through factories from the size and count
 * limits, then copies the results into a CacheConfig. The create methods wrap the shared stores
 * with their expiry values, and close() shuts both stores down.
 */
package cn.caltelio.cache;

import android.content.Context;

import cn.caltelio.antifraud.CacheSerializer;
import cn.caltelio.antifraud.DiskCache;
import cn.caltelio.antifraud.ValueSerializer;
import cn.caltelio.antifraud.DefaultValueSerializer;
import cn.caltelio.antifraud.ExpiringDiskCache;
import cn.caltelio.antifraud.DefaultCacheSerializer;
import cn.caltelio.antifraud.MemoryCache;
import cn.caltelio.antifraud.ExpiringMemoryCache;
import cn.caltelio.antifraud.DiskCacheFactory;
import cn.caltelio.antifraud.MemoryCacheFactory;

import java.util.concurrent.Executor;

public class CacheConfig {
    /**
     * Package-visible so CacheExecutor can read it directly.
     */
    Executor executor;

    private DiskCache diskCache;

    private MemoryCache memoryCache;

    private long diskExpire;

    private long memoryExpire;

    public CacheOptions options;

    /**
     * Setters only record values; nothing is checked until build() runs fillDefaults.
     */
    public static class CacheConfigBuilder {
        Executor executor;

        DiskCache diskCache;

        MemoryCache memoryCache;

        private long diskExpire;

        private long memoryExpire;

        int diskMaxCount;

        long diskMaxSize;

        CacheSerializer sizeStrategy;

        int memoryMaxCount;

        public CacheOptions options;

        Context context;

        public CacheConfigBuilder(Context context) {
            this.context = context;
        }

        /**
         * Zero and null mean unset, so a caller cannot ask for a zero limit: setDiskMaxCount(0)
         * ends as 50. Negative values are kept as given.
         */
        private void fillDefaults() {
            if (diskExpire == 0) {
                diskExpire = 525600000L;
            }
            if (memoryExpire == 0) {
                memoryExpire = 5 * 1000;
            }
            if (sizeStrategy == null) {
                sizeStrategy = new DefaultCacheSerializer();
            }
            // 8 * 1024 * 1024 = 8388608, passed to the disk factory as its size limit.
            if (diskMaxSize == 0) {
                diskMaxSize = 8 * 1024 * 1024;
            }
            if (diskMaxCount == 0) {
                diskMaxCount = 50;
            }
            if (memoryMaxCount == 0) {
                memoryMaxCount = 30;
            }
            // The stores are created after the size and count defaults are filled, so the
            // factories always get non-zero limits. When a store was already supplied, its counts
            // and size have no effect.
            if (memoryCache == null) {
                memoryCache = MemoryCacheFactory.create(memoryMaxCount);
            }
            if (diskCache == null) {
                diskCache = DiskCacheFactory.create(context, sizeStrategy, diskMaxSize, diskMaxCount);
            }
            if (executor == null) {
                executor = ThreadPools.createPool();
            }
            if (options == null) {
                options = new CacheOptions.CacheOptionsBuilder().build();
            }
        }

        public CacheConfigBuilder setDiskMaxCount(int maxCount) {
            this.diskMaxCount = maxCount;
            return this;
        }

        public CacheConfigBuilder setMemoryMaxCount(int maxCount) {
            this.memoryMaxCount = maxCount;
            return this;
        }

        /**
         * This is the way to get a usable CacheConfig; passing an unbuilt builder to the
         * constructor leaves null stores and zero expiries.
         */
        public CacheConfig build() {
            fillDefaults();
            return new CacheConfig(this);
        }

        public CacheConfigBuilder setDiskExpire(long diskExpire) {
            this.diskExpire = diskExpire;
            return this;
        }

        public CacheConfigBuilder setMemoryExpire(long memoryExpire) {
            this.memoryExpire = memoryExpire;
            return this;
        }

        public CacheConfigBuilder setDiskMaxSize(long diskMaxSize) {
            this.diskMaxSize = diskMaxSize;
            return this;
        }

    }

    public CacheConfig(CacheConfigBuilder configBuilder) {
        this.executor = configBuilder.executor;
        this.diskCache = configBuilder.diskCache;
        this.memoryCache = configBuilder.memoryCache;
        this.memoryExpire = configBuilder.memoryExpire;
        this.diskExpire = configBuilder.diskExpire;
        this.options = configBuilder.options;
    }

    /**
     * Fields are nulled after closing, so a second close() does nothing.
     */
    public void close() {
        if (diskCache != null) {
            diskCache.close();
            diskCache = null;
        }

        if (memoryCache != null) {
            memoryCache.close();
            memoryCache = null;
        }
    }

    /**
     * Each call returns a new expiring wrapper, but all wrappers share the one underlying store.
     */
    public DiskCache createDiskCache() {
        return new ExpiringDiskCache(diskCache, diskExpire);
    }

    public MemoryCache createMemoryCache() {
        return new ExpiringMemoryCache(memoryCache, memoryExpire);
    }

    public ValueSerializer createSerializer() {
        return new DefaultValueSerializer();
    }
}
