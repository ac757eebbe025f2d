package cn.caltelio.okhttp.request;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import cn.caltelio.antifraud.OkHttpCallback;
import cn.caltelio.antifraud.RequestQueue;
import cn.caltelio.cache.ObjectCache;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.okhttp.cache.CacheEntity;
import cn.caltelio.okhttp.cache.CacheMode;
import cn.caltelio.okhttp.model.HttpHeaders;

import java.io.IOException;
import java.io.Serializable;
import java.net.ConnectException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求的公共部分：地址、tag、参数、请求头、缓存、超时和重试，以及回调的分发
 */
public abstract class BaseRequest<R extends BaseRequest> implements RequestQueue.Entry {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final String url;
    protected Object tag;
    protected CacheMode cacheMode;
    protected String cacheKey;
    protected long cacheTime;
    protected int retryCount;
    protected long connectTimeout;
    protected long readTimeout;
    protected long writeTimeout;
    protected final LinkedHashMap<String, Object> params = new LinkedHashMap<>();
    protected final HttpHeaders headers = new HttpHeaders();
    private volatile boolean canceled;
    private volatile Call call;

    public BaseRequest(String url) {
        this.url = url;
        OkHttpManager manager = OkHttpManager.getInstance();
        cacheMode = manager.getCacheMode() == null ? CacheMode.NO_CACHE : manager.getCacheMode();
        cacheTime = manager.getCacheTime();
        retryCount = manager.getRetryCount();
        if (manager.getCommonHeaders() != null) {
            headers.putAll(manager.getCommonHeaders());
        }
        if (manager.getCommonParams() != null) {
            params.putAll(manager.getCommonParams());
        }
    }

    /** 方法和请求体 */
    protected abstract Request.Builder method(Request.Builder builder);

    public String getUrl() {
        return url;
    }

    @Override
    public Object getTag() {
        return tag;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R setTag(Object tag) {
        return tag(tag);
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    public R setCacheMode(CacheMode cacheMode) {
        return cacheMode(cacheMode);
    }

    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return (R) this;
    }

    public R cacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
        return (R) this;
    }

    public R setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return (R) this;
    }

    public R params(String key, Object value, boolean... isReplace) {
        if (value != null) {
            params.put(key, value);
        }
        return (R) this;
    }

    public R param(String key, Object value) {
        return params(key, value);
    }

    public R addParam(String key, Object value, boolean... isReplace) {
        return params(key, value);
    }

    public R extraParam(String key, Object value) {
        return params(key, value);
    }

    public R params(Map<String, ?> map) {
        if (map != null) {
            for (Map.Entry<String, ?> entry : map.entrySet()) {
                params(entry.getKey(), entry.getValue());
            }
        }
        return (R) this;
    }

    public R addParams(Map<String, ?> map) {
        return params(map);
    }

    public R headers(Map<String, String> map) {
        if (map != null) {
            headers.putAll(map);
        }
        return (R) this;
    }

    public R setHeaders(Map<String, String> map) {
        return headers(map);
    }

    public R connTimeout(long millis) {
        connectTimeout = millis;
        return (R) this;
    }

    public R setConnectTimeout(long millis) {
        return connTimeout(millis);
    }

    public R setReadTimeout(long millis) {
        readTimeout = millis;
        return (R) this;
    }

    public R setWriteTimeout(long millis) {
        writeTimeout = millis;
        return (R) this;
    }

    /** 连接、读、写的超时 */
    public R timeout(long millis) {
        connectTimeout = readTimeout = writeTimeout = millis;
        return (R) this;
    }

    public R setTimeout(long millis) {
        return timeout(millis);
    }

    protected String getCacheKey() {
        return cacheKey != null ? cacheKey : url;
    }

    @Override
    public void cancel() {
        canceled = true;
        Call current = call;
        if (current != null) {
            current.cancel();
        }
    }

    public <T> void enqueue(OkHttpCallback<T> callback) {
        execute(callback);
    }

    public <T> void callback(OkHttpCallback<T> callback) {
        execute(callback);
    }

    /**
     * 异步执行。onRequestStart 在调用线程回调，其余回调在主线程；最后总是回调
     * onFailure(数据或 null, 异常或 null) 和 onRequestEnd。
     */
    public <T> void execute(OkHttpCallback<T> given) {
        // Fire-and-forget reports pass no callback: their answer is read and dropped.
        final OkHttpCallback<T> callback = given != null ? given : new OkHttpCallback<T>() {
            @Override
            public void onSuccess(T response, Call call, okhttp3.Response rawResponse) {
            }

            @Override
            public T parseResponse(okhttp3.Response response) {
                return null;
            }
        };
        if (OkHttpManager.requestQueue != null) {
            OkHttpManager.requestQueue.add(this);
        }
        callback.onRequestStart(this);
        Request.Builder builder = method(new Request.Builder().url(url)).tag(tag);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            if (header.getValue() != null) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        if (!headers.containsKey("User-Agent") && HttpHeaders.getUserAgent() != null) {
            builder.header("User-Agent", HttpHeaders.getUserAgent());
        }
        call = client().newCall(builder.build());
        T cached = null;
        if (cacheMode != CacheMode.NO_CACHE) {
            CacheEntity entity = ObjectCache.getInstance().getSerializable(getCacheKey());
            if (entity != null && entity.isExpire(cacheTime, System.currentTimeMillis())) {
                OkHttpManager.removeCache(getCacheKey());
                entity = null;
            }
            if (entity != null) {
                cached = (T) entity.getData();
                callback.onBefore(cached, call);
                if (cacheMode == CacheMode.IF_NONE_CACHE_REQUEST) {
                    finish(callback, cached, null);
                    return;
                }
            } else if (cacheMode == CacheMode.FIRST_CACHE_THEN_REQUEST) {
                callback.onCallFailed(call, new IOException("no cache for " + getCacheKey()));
            }
        }
        if (!isConnected()) {
            callback.onDisconnected(this);
            finish(callback, cached, new ConnectException("network disconnected"));
            return;
        }
        call.enqueue(new Callback() {
            private int retried;

            @Override
            public void onFailure(final Call failed, final IOException e) {
                if (!canceled && !failed.isCanceled() && retried < retryCount) {
                    retried++;
                    call = failed.clone();
                    call.enqueue(this);
                    return;
                }
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (canceled || failed.isCanceled()) {
                            callback.onCallCancelled(failed, e);
                        } else {
                            callback.onCallFailedWithResponse(failed, null, e);
                        }
                        finish(callback, null, e);
                    }
                });
            }

            @Override
            public void onResponse(final Call done, final Response response) {
                T data = null;
                Exception error = null;
                if (!response.isSuccessful()) {
                    error = new IOException("HTTP " + response.code() + " " + done.request().url());
                    response.close();
                } else {
                    try {
                        data = callback.parseResponse(response);
                    } catch (Exception e) {
                        error = e;
                    } finally {
                        response.close();
                    }
                }
                if (error == null && cacheMode != CacheMode.NO_CACHE && data instanceof Serializable) {
                    ObjectCache.getInstance().put(getCacheKey(), new CacheEntity<>((Serializable) data, System.currentTimeMillis()));
                }
                final T result = data;
                final Exception failure = error;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (canceled) {
                            callback.onCallCancelled(done, new IOException("Canceled"));
                        } else if (failure != null) {
                            callback.onCallFailedWithResponse(done, response, failure);
                        } else {
                            callback.onSuccess(result, done, response);
                        }
                        finish(callback, result, failure);
                    }
                });
            }
        });
    }

    private <T> void finish(OkHttpCallback<T> callback, T data, Exception e) {
        if (OkHttpManager.requestQueue != null) {
            OkHttpManager.requestQueue.remove(this);
        }
        callback.onFailure(data, e);
        callback.onRequestEnd(this);
    }

    private OkHttpClient client() {
        OkHttpClient client = OkHttpManager.getInstance().getOkHttpClient();
        if (connectTimeout <= 0 && readTimeout <= 0 && writeTimeout <= 0) {
            return client;
        }
        OkHttpClient.Builder builder = client.newBuilder();
        if (connectTimeout > 0) {
            builder.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
        }
        if (readTimeout > 0) {
            builder.readTimeout(readTimeout, TimeUnit.MILLISECONDS);
        }
        if (writeTimeout > 0) {
            builder.writeTimeout(writeTimeout, TimeUnit.MILLISECONDS);
        }
        return builder.build();
    }

    private static boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) OkHttpManager.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
