/*
 * Process-wide entry point to the cache. init() takes a CacheConfig and builds a LoadTask over its
 * expiring disk and memory stores plus a serializer, along with an executor for background saves.
 * Every read and write first checks that init() has run. Before that, writes are dropped, and
 * reads log an error and return null or the given default. Writes save either on the caller's
 * thread or, for asynchronous options, on the executor.
 */
package cn.caltelio.cache;

import cn.caltelio.antifraud.Logger;

import java.io.Serializable;

public class ObjectCache {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile ObjectCache instance = null;

    private CacheExecutor executor;

    private CacheConfig config;

    private LoadTask loader;

    public static ObjectCache getInstance() {
        if (instance == null) {
            synchronized (ObjectCache.class) {
                if (instance == null) {
                    instance = new ObjectCache();
                }
            }
        }
        return instance;
    }

    private boolean isLoadTaskReady() {
        if (loader == null) {
            Logger.e("The loadTask is not running");
            return false;
        }
        return true;
    }

    private ObjectCache() {
    }

    /**
     * Calling init again closes the previous config's stores before switching; the new loader
     * replaces the old one.
     */
    public void init(CacheConfig config) {
        if (this.config != null) {
            this.config.close();
            this.config = null;
        }

        this.config = config;
        executor = new CacheExecutor(config);
        loader = new LoadTask(config.createDiskCache(), config.createMemoryCache(), config.createSerializer());
    }

    @Deprecated
    public void putInt(final String key, final int value, final CacheOptions serializeOptions) {
        putAsync(key, value, serializeOptions);
    }

    @Deprecated
    public <V extends Serializable> void put(final String key, final V value) {
        putInternal(key, value);
    }

    @Deprecated
    public <V extends Serializable> void putWithOptions(final String key, final V value, final CacheOptions serializeOptions) {
        putAsync(key, value, serializeOptions);
    }

    public boolean contains(String key) {
        if (!isLoadTaskReady()) return false;

        return loader.contains(key);
    }

    public void remove(String key) {
        if (!isLoadTaskReady()) return;

        loader.remove(key);
    }

    public <V> V get(String key) {
        if (!isLoadTaskReady()) return null;

        return getOrDefault(key, null);
    }

    /**
     * A missing key gives 0; a stored value that is not an Integer throws ClassCastException when
     * unboxed.
     */
    public int getInt(String key) {
        return getOrDefault(key, 0);
    }

    @Deprecated
    public <V extends Serializable> V getSerializable(String key) {
        return get(key);
    }

    public <V> void putAsync(final String key, final V value, final CacheOptions options) {
        if (!isLoadTaskReady()) return;
        // Null options drop the write silently.
        if (options == null) return;

        if (options.isSynchronous()) {
            loader.save(key, value, options);
        } else {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    loader.save(key, value, options);
                }
            });
        }
    }
    
    /**
     * The cast is unchecked; a type mismatch surfaces at the caller's assignment.
     */
    public <V> V getOrDefault(String key, V defaultValue) {
        if (!isLoadTaskReady()) return defaultValue;

        Object v = loader.load(key);
        return v == null ? defaultValue : (V) v;
    }
    
    /**
     * Always saves on the calling thread using the config's default options, whatever their
     * synchronous flag says.
     */
    public <V> void putInternal(final String key, final V value) {
        if (!isLoadTaskReady()) return;
        CacheOptions options = config.options;

        loader.save(key, value, options);
    }
}
