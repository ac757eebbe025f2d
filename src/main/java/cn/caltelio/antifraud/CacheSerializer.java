package cn.caltelio.antifraud;

/**
 * Names the file a disk cache keeps a key's value in.
 */
public interface CacheSerializer {
    String fileName(String key);
}
