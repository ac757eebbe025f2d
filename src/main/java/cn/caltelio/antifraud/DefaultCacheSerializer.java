package cn.caltelio.antifraud;

/**
 * File names are the md5 of the key, so any key makes a valid name.
 */
public class DefaultCacheSerializer implements CacheSerializer {
    @Override
    public String fileName(String key) {
        return Md5Utils.md5Of(key);
    }
}
