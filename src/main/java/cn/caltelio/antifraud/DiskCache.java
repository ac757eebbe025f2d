package cn.caltelio.antifraud;

import cn.caltelio.cache.Cache;

/**
 * A Cache kept in files; its values are the serialized bytes.
 */
public interface DiskCache extends Cache {
}
