/*
 * Process-wide holder for HTTP settings built on OkHttp. It owns one lazily built OkHttpClient,
 * the shared builder that configures it, global headers, cache and retry settings, and a
 * RequestQueue. init must run first, because it stores the application context and creates the
 * queue that cancelRequest uses. Configuration methods such as addInterceptor or setConnectTimeout
 * change the shared builder and return this for chaining. getOkHttpClient turns that builder into
 * a client on its first call, so configuration has to be finished before anything obtains the
 * client.
 */
package cn.caltelio.okhttp;

import android.content.Context;

import cn.caltelio.cache.ObjectCache;
import cn.caltelio.antifraud.HttpConfig;
import cn.caltelio.antifraud.RequestQueue;
import cn.caltelio.antifraud.OkLogger;
import cn.caltelio.okhttp.cache.CacheEntity;
import cn.caltelio.okhttp.cache.CacheMode;
import cn.caltelio.okhttp.interceptor.HttpLoggingInterceptor;
import cn.caltelio.okhttp.model.HttpHeaders;
import cn.caltelio.okhttp.model.HttpParams;
import cn.caltelio.okhttp.request.GetRequest;
import cn.caltelio.okhttp.request.RequestBuilder;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class OkHttpManager {
    /**
     * Null until init runs, so cancelRequest called earlier throws NullPointerException.
     */
    public static RequestQueue requestQueue;
    public static int maxRequests = 100;
    private static Context context;
    private HttpParams commonParams;                    //全局公共请求参数
    private OkHttpClient okHttpClient;                  //ok请求的客户端
    private OkHttpClient.Builder clientBuilder;
    private HttpHeaders commonHeaders;                  //全局的请求头信息
    private CacheMode cacheMode;                        //请求缓存模式
    private long cacheTime = -1L;                       //缓存时间
    private int retryCount = 3;                         //全局超时重试次数
    /**
     * Private so only SingletonHolder creates the instance. Connect, read and write timeouts start
     * at 60000 ms (60 seconds) and can be changed until the client is built.
     */
    private OkHttpManager() {
        clientBuilder = new OkHttpClient.Builder();
        clientBuilder.hostnameVerifier(HttpConfig.hostnameVerifier);
        clientBuilder.connectTimeout(60000L, TimeUnit.MILLISECONDS);       //全局的连接超时时间
        clientBuilder.readTimeout(60000L, TimeUnit.MILLISECONDS);          //全局的读取超时时间
        clientBuilder.writeTimeout(60000L, TimeUnit.MILLISECONDS);          //全局的写入超时时间
    }

    /**
     * Needs init() first, because requestQueue is null until then. A null tag throws immediately.
     * Cancels the queued entries, then every client call whose request().tag() equals tag.
     */
    public static void cancelRequest(Object tag) {
        OkLogger.d("cancel the request Tag " + tag.toString());
        requestQueue.cancelByTag(tag);
        // Cancels matching calls in OkHttp's dispatcher, waiting calls first and then those
        // already executing; equals is called on the given tag, so calls whose tag is null never
        // match.
        for (Call call : OkHttpManager.getInstance().getOkHttpClient().dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : OkHttpManager.getInstance().getOkHttpClient().dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    public static RequestQueue createRequestQueue() {
        RequestQueue queue = new RequestQueue<>();
        queue.start();
        return queue;
    }

    private static class SingletonHolder {
        /**
         * Created when the holder class is first loaded, which happens on the first getInstance
         * call; the JVM does this once and thread-safely.
         */
        private static OkHttpManager INSTANCE = new OkHttpManager();
    }

    /**
     * 获取单例
     */
    public static OkHttpManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 获取全局 context，未初始化时抛出异常
     */
    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("请先在全局Application中调用 OkGo.init() 初始化！");
        }
        return context;
    }

    /**
     * 初始化,必须调用
     */
    public static void init(Context app) {
        // Keeps the application context rather than the one passed in, so a passed Activity is not
        // held for the life of the process; calling init again replaces requestQueue with a newly
        // started queue.
        context = app.getApplicationContext();
        requestQueue = createRequestQueue();
    }

    /**
     * get请求
     */
    public static GetRequest getRequest(String url) {
        return new GetRequest(url);
    }

    /**
     * post请求
     */
    public static RequestBuilder postRequest(String url) {
        return new RequestBuilder(url);
    }

    /**
     * 根据key获取缓存对象
     */
    @SuppressWarnings("unchecked")
    public static <V extends Serializable> V getCache(String key) {
        // Returns null when no entry exists for the key; a stored object that is not a CacheEntity
        // makes this cast throw ClassCastException.
        CacheEntity<V> object = (CacheEntity<V>) ObjectCache.getInstance().getSerializable(key);
        if (object != null) {
            return object.getData();
        } else {
            return null;
        }
    }

    /**
     * 根据key删除缓存
     */
    public static void removeCache(String key) {
        ObjectCache.getInstance().remove(key);
    }

    /**
     * 获取OkHttp请求的客户端，首次调用时创建
     */
    public synchronized OkHttpClient getOkHttpClient() {
        // Synchronized so that concurrent first calls build only one client; builder changes made
        // after this point do not reach the client already built.
        if (okHttpClient == null) {
            okHttpClient = clientBuilder.build();
        }
        return okHttpClient;
    }

    /**
     * 获取全局的 Client 构建器
     */
    public OkHttpClient.Builder getClientBuilder() {
        return clientBuilder;
    }

    /** 获取全局的缓存模式 */
    public CacheMode getCacheMode() {
        return cacheMode;
    }

    /**
     * 全局获取缓存时间
     */
    public long getCacheTime() {
        return cacheTime;
    }

    /**
     * 获取全局公共请求参数
     */
    public HttpParams getCommonParams() {
        return commonParams;
    }

    /**
     * 获取全局公共请求头
     */
    public HttpHeaders getCommonHeaders() {
        return commonHeaders;
    }

    public OkHttpManager enableLogging(String tag, Level logLevel, boolean showLog) {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(tag);
        // The print level is always BODY; only the java.util.logging level comes from the caller.
        logging.setPrintLevel(HttpLoggingInterceptor.Level.BODY);
        logging.setLogLevel(logLevel);
        clientBuilder.addInterceptor(logging);
        OkLogger.setLogging(tag, showLog);
        return this;
    }

    public OkHttpManager addInterceptor(Interceptor interceptor) {
        clientBuilder.addInterceptor(interceptor);
        return this;
    }

    public OkHttpManager addCommonHeader(String key, String value) {
        // Headers are created on the first add, so getCommonHeaders returns null until a header
        // has been added.
        if (commonHeaders == null) {
            commonHeaders = new HttpHeaders();
        }
        commonHeaders.put(key, value);
        return this;
    }

    public OkHttpManager setConnectTimeout(long millis) {
        clientBuilder.connectTimeout(millis, TimeUnit.MILLISECONDS);
        return this;
    }

    /**
     * 超时重试次数，默认 3
     */
    public int getRetryCount() {
        return retryCount;
    }

    public OkHttpManager setRetryCount(int retryCount) {
        // Zero is accepted; only a negative count throws.
        if (retryCount < 0) {
            throw new IllegalArgumentException("retryCount must > 0");
        }
        this.retryCount = retryCount;
        return this;
    }

}
