/*
 * Per-write settings built through CacheOptionsBuilder: whether memory is used, encryption,
 * synchronous saving, an expire time and a size limit. The constructor copies the builder's
 * fields, so later builder changes do not affect options already built.
 */
package cn.caltelio.cache;

public class CacheOptions {
    private boolean memoryEnabled;

    private boolean encrypted;

    private boolean synchronous;

    private long expireTime;

    private long maxSize;

    /**
     * Defaults are memory enabled, not encrypted, asynchronous, and zero for both expire time and
     * max size.
     */
    public static class CacheOptionsBuilder {
        private boolean memoryEnabled = true;

        private boolean encrypted = false;

        private boolean synchronous = false;

        private long expireTime;

        private long maxSize;

        public CacheOptionsBuilder setMemoryEnabled(boolean memoryEnabled) {
            this.memoryEnabled = memoryEnabled;
            return this;
        }

        public CacheOptionsBuilder setEncrypted(boolean encrypted) {
            this.encrypted = encrypted;
            return this;
        }

        /**
         * ObjectCache.putAsync reads this flag: true saves on the calling thread, false hands the
         * save to the executor.
         */
        public CacheOptionsBuilder setSynchronous(boolean synchronous) {
            this.synchronous = synchronous;
            return this;
        }

        /**
         * Can be called more than once; each call yields a separate CacheOptions snapshot.
         */
        public CacheOptions build() {
            return new CacheOptions(this);
        }

        public CacheOptionsBuilder setExpireTime(long expireTime) {
            this.expireTime = expireTime;
            return this;
        }

        public CacheOptionsBuilder setMaxSize(long maxSize) {
            this.maxSize = maxSize;
            return this;
        }
    }

    public CacheOptions(CacheOptionsBuilder builder) {
        this.memoryEnabled = builder.memoryEnabled;
        this.encrypted = builder.encrypted;
        this.synchronous = builder.synchronous;
        this.expireTime = builder.expireTime;
        this.maxSize = builder.maxSize;
    }

    public boolean isMemoryEnabled() {
        return memoryEnabled;
    }

    public boolean isEncrypted() {
        return encrypted;
    }

    public boolean isSynchronous() {
        return synchronous;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public long getMaxSize() {
        return maxSize;
    }
}
