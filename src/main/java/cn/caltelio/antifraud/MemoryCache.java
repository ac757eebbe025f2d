/*
 * Cache contract extended with a way to list the stored keys.
 */
package cn.caltelio.antifraud;

import cn.caltelio.cache.Cache;

import java.util.Collection;

public interface MemoryCache extends Cache {
    Collection<String> getKeys();
}
