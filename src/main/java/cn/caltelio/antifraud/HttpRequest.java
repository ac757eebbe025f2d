package cn.caltelio.antifraud;

import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.volley.DefaultRetryPolicy;
import cn.caltelio.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

/**
 * A request with url, tag, method, headers, params, retry policy and a callback; subclasses send it.
 */
public abstract class HttpRequest {
    /** Volley's method numbers: 0 GET, 1 POST. */
    public static final int METHOD_POST = 1;

    protected String mUrl;
    protected String tag;
    protected int method = METHOD_POST;
    protected HashMap<String, String> headers = new HashMap<>();
    protected HashMap<String, Object> params = new HashMap<>();
    protected DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(0, 0, 1f);
    protected Callback callback;

    public HttpRequest() {
    }

    public HttpRequest(Builder builder) {
        this(builder.method, builder.url, builder.tag);
        headers.putAll(builder.headers);
        params.putAll(builder.params);
        retryPolicy = new DefaultRetryPolicy(builder.timeoutSeconds * 1000, builder.retryCount, 1f);
        callback = builder.callback;
    }

    public HttpRequest(int method, String url, String tag) {
        this.method = method;
        this.mUrl = url;
        this.tag = tag;
    }

    public HttpRequest(String url, String tag) {
        this(METHOD_POST, url, tag);
    }

    /** Sends the request with the given method. */
    protected abstract void dispatch(int method);

    public HttpRequest setMethod(int method) {
        this.method = method;
        return this;
    }

    public HttpRequest setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    public HttpRequest setResponseListener(Callback callback) {
        return setCallback(callback);
    }

    public HttpRequest setRetryPolicy(DefaultRetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
        return this;
    }

    public HttpRequest addParam(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public void execute() {
        dispatch(method);
    }

    public void executeDefault() {
        dispatch(method);
    }

    public static void cancelByTag(Object tag) {
        OkHttpManager.cancelRequest(tag);
    }

    public static void cancelAll(Object tag) {
        cancelByTag(tag);
    }

    public static void cancelRequest(Object tag) {
        cancelByTag(tag);
    }

    /**
     * onStart, then onSuccess or onError, then onFinish.
     */
    public interface Callback<T> {
        void onStart();

        void onSuccess(T result);

        void onError(VolleyError error);

        void onFinish();
    }

    public abstract static class SimpleCallback<T> implements Callback<T> {
        @Override
        public void onStart() {
        }

        @Override
        public void onError(VolleyError error) {
        }

        @Override
        public void onFinish() {
        }
    }

    public static class Builder {
        private String url;
        private String tag;
        private int method = METHOD_POST;
        private Callback callback;
        private int retryCount;
        private int timeoutSeconds;
        private final HashMap<String, Object> params = new HashMap<>();
        private final HashMap<String, String> headers = new HashMap<>();

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setMethod(int method) {
            this.method = method;
            return this;
        }

        public Builder setCallback(Callback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setRetryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        /** Seconds the request may take. */
        public Builder setTimeout(int seconds) {
            this.timeoutSeconds = seconds;
            return this;
        }

        public Builder setParams(Map<String, Object> params) {
            this.params.putAll(params);
            return this;
        }

        public Builder putParam(String key, String value) {
            params.put(key, value);
            return this;
        }

        public Builder putHeader(String key, String value) {
            headers.put(key, value);
            return this;
        }

        /** Subclasses create the request from this builder. */
        public HttpRequest build() {
            return null;
        }
    }
}
