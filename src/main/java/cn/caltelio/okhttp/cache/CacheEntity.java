package cn.caltelio.okhttp.cache;

import java.io.Serializable;

/**
 * 缓存的实体：数据和写入时间
 */
public class CacheEntity<T extends Serializable> implements Serializable {
    private final T data;
    private final long localExpire;

    public CacheEntity(T data, long localExpire) {
        this.data = data;
        this.localExpire = localExpire;
    }

    public T getData() {
        return data;
    }

    /**
     * cacheTime 为 -1 时永不过期
     */
    public boolean isExpire(long cacheTime, long now) {
        return cacheTime != -1 && localExpire + cacheTime < now;
    }
}
