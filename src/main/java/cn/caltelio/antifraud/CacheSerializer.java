package cn.caltelio.antifraud;

/**
 * Turns a cache key into the name of the file that a DiskCache keeps its value in.
 */
public interface CacheSerializer {
    String toFileName(String key);
}
