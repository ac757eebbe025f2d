/*
 * Wraps another MemoryCache so each stored value carries an expiry. put and putWithTtl wrap the
 * value in a CacheEntry whose LimitedAge starts at the current time. get unwraps it, and drops it
 * from the inner cache once it has expired. When the inner cache is null, every method logs and
 * returns false, null or nothing.
 */
package cn.caltelio.antifraud;

import cn.caltelio.cache.LimitedAge;

import java.util.Collection;

public class ExpiringMemoryCache implements MemoryCache {

    private final MemoryCache cache;
    private final long expireMillis;

    public ExpiringMemoryCache(MemoryCache cache, long expireMillis) {
        this.cache = cache;
        this.expireMillis = expireMillis;
    }

    @Override
    public <V> boolean putWithTtl(String key, V value, long ttl) {
        if (cache == null) {
            Logger.e("Memory Cache is null");
            return false;
        }

        // The caller's ttl replaces the default expireMillis for this entry only.
        CacheEntry<V> entry = new CacheEntry<>(new LimitedAge(System.currentTimeMillis(), ttl), value);
        return cache.put(key, entry);
    }

    @Override
    public boolean remove(String key) {
        if (cache == null) {
            Logger.e("Memory Cache is null");
            return false;
        }

        return cache.remove(key);
    }

    @Override
    public <V> boolean put(String key, V value) {
        if (cache == null) {
            Logger.e("Memory Cache is null");
            return false;
        }

        CacheEntry<V> entry = new CacheEntry<V>(new LimitedAge(System.currentTimeMillis(), this.expireMillis), value);
        return cache.put(key, entry);
    }

    @Override
    public void close() {
        if (cache == null) {
            Logger.e("Memory Cache is null");
            return;
        }

        cache.close();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <V> V get(String key) {
        if (cache == null) {
            Logger.e("Memory Cache is null");
            return null;
        }

        // The inner cache must hold only CacheEntry objects written through this wrapper, since
        // the value is read as one.
        CacheEntry<V> entry = cache.get(key);
        V value = null;
        if (entry != null) {
            LimitedAge expire = entry.getExpiry();
            // A null LimitedAge means the entry never expires.
            if (expire == null || expire.checkExpire() == false) {
                value = entry.getValue();
            } else {
                // expired entries are dropped on read
                cache.remove(key);
            }
        }
        return value;
    }

    @Override
    public Collection<String> getKeys() {
        if (cache == null) {
            Logger.e("Memory Cache is null");
            return null;
        }

        // Expiry is checked only in get, so keys of expired but unread entries still appear here.
        return cache.getKeys();
    }

}
