package cn.caltelio.antifraud;

/**
 * Names each file after the MD5 of its key, so that any key gives a safe file name.
 */
public class DefaultCacheSerializer implements CacheSerializer {
    @Override
    public String toFileName(String key) {
        return Md5Utils.md5Of(key);
    }
}
