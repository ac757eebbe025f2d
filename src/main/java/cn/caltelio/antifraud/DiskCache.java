package cn.caltelio.antifraud;

import cn.caltelio.cache.Cache;

/**
 * A Cache kept in files, one a key. Its values are byte arrays.
 */
public interface DiskCache extends Cache {
}
