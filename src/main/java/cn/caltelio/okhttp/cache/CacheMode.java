package cn.caltelio.okhttp.cache;

/**
 * 请求的缓存模式
 */
public enum CacheMode {
    /** 不使用缓存 */
    NO_CACHE,
    /** 缓存有效时只用缓存，否则请求网络 */
    IF_NONE_CACHE_REQUEST,
    /** 先回调缓存，再请求网络 */
    FIRST_CACHE_THEN_REQUEST
}
