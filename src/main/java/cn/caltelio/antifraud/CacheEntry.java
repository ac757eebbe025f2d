/*
 * Pairs a cached value with its LimitedAge expiry; ExpiringMemoryCache stores these and checks the
 * expiry on read.
 */
package cn.caltelio.antifraud;

import cn.caltelio.cache.LimitedAge;

public class CacheEntry<V> {
    V value;
    LimitedAge expiry;

    public CacheEntry(LimitedAge expiry, V value) {
        this.expiry = expiry;
        this.value = value;
    }

    public V getValue() {
        return value;
    }

    public LimitedAge getExpiry() {
        return expiry;
    }
}
