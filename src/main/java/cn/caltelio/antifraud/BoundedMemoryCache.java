package cn.caltelio.antifraud;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds at most capacity values, dropping the one used longest ago to make room. Lifetimes are
 * ExpiringMemoryCache's business, so putWithTtl is a plain put.
 */
public class BoundedMemoryCache implements MemoryCache {
    private final Map<String, Object> map;

    public BoundedMemoryCache(final int capacity) {
        map = new LinkedHashMap<String, Object>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<String, Object> eldest) {
                return size() > capacity;
            }
        };
    }

    @Override
    public synchronized <V> boolean put(String key, V value) {
        map.put(key, value);
        return true;
    }

    @Override
    public <V> boolean putWithTtl(String key, V value, long time) {
        return put(key, value);
    }

    @Override
    public synchronized boolean remove(String key) {
        return map.remove(key) != null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public synchronized <V> V get(String key) {
        return (V) map.get(key);
    }

    @Override
    public synchronized Collection<String> getKeys() {
        return new ArrayList<>(map.keySet());
    }

    @Override
    public synchronized void close() {
        map.clear();
    }
}
