/*
 * Implements HttpRequest's dispatch on top of OkHttpManager. It sends the request's URL, tag,
 * headers, retry count and params as a JSON-body POST with caching disabled. The OkHttp-side
 * events are then translated into the HttpRequest callback: start becomes onStart, a JSON body
 * becomes onSuccess, a failed call, parse error or lost network becomes onError with an empty
 * VolleyError, and onFailure becomes onFinish. The nested Builder re-declares the setters so that
 * chained calls keep the MmdJsonRequest type.
 */
package cn.caltelio.mmd.common.model.helper;

import cn.caltelio.antifraud.HttpRequest;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.okhttp.cache.CacheMode;
import cn.caltelio.okhttp.request.BaseRequest;
import cn.caltelio.okhttp.request.RequestBuilder;
import cn.caltelio.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Request for JSONObject
 */
public class MmdJsonRequest extends HttpRequest {
    public MmdJsonRequest() {
    }

    public MmdJsonRequest(Builder builder) {
        super(builder);
    }

    public MmdJsonRequest(int method, String url, String tag) {
        super(method, url, tag);
    }

    public MmdJsonRequest(String url, String tag) {
        super(url, tag);
    }

    /**
     * Builder
     */
    public static class Builder extends HttpRequest.Builder {
        /**
         * Each setter delegates to HttpRequest.Builder and returns this Builder, so a chain such
         * as setUrl(...).setTag(...).build() yields an MmdJsonRequest rather than the base type.
         */
        public Builder setUrl(String url) {
            super.setUrl(url);
            return this;
        }

        public Builder setTag(String tag) {
            super.setTag(tag);
            return this;
        }

        public Builder setMethod(int method) {
            super.setMethod(method);
            return this;
        }

        public Builder setCallback(Callback callback) {
            super.setCallback(callback);
            return this;
        }

        public Builder setRetryCount(int retryCount) {
            super.setRetryCount(retryCount);
            return this;
        }

        public Builder setTimeout(int seconds) {
            super.setTimeout(seconds);
            return this;
        }

        public Builder setParams(Map<String, Object> params) {
            super.setParams(params);
            return this;
        }

        public Builder putParam(String key, String value) {
            super.putParam(key, value);
            return this;
        }

        public Builder putHeader(String key, String value) {
            super.putHeader(key, value);
            return this;
        }

        /**
         * super.build() runs first for whatever the base builder does, and its result is
         * discarded. The request is then constructed from this builder.
         */
        public MmdJsonRequest build() {
            super.build();
            return new MmdJsonRequest(this);
        }
    }

    @Override
    protected void dispatch(int method) {

        // mUrl, tag, headers, retryPolicy, params and callback are inherited state filled by the
        // constructors. The params map is serialised whole as the JSON body.
        RequestBuilder rb = OkHttpManager.postRequest(mUrl)
                .setTag(tag)
                .setHeaders(headers)
                .setRetryCount(retryPolicy.getRetryCount())
                .setJsonBody(new JSONObject(params))
                .setCacheMode(CacheMode.NO_CACHE);

        rb.execute(new JsonResponseHandler() {
            @Override
            public void onRequestStart(BaseRequest request) {
                // Keeps the base handler's start behaviour before notifying the request callback.
                super.onRequestStart(request);
                if (MmdJsonRequest.this.callback != null) {
                    MmdJsonRequest.this.callback.onStart();
                }
            }

            @Override
            public void onCallFailedWithResponse(Call call, Response response, Exception e) {
                // Call failures, and JSONExceptions routed here by JsonResponseHandler.onSuccess,
                // all reach the callback as an empty VolleyError, with no status or message.
                if (MmdJsonRequest.this.callback != null) {
                    MmdJsonRequest.this.callback.onError(new VolleyError());
                }
            }


            @Override
            public void onDisconnected(BaseRequest request) {
                // Overrides JsonResponseHandler's default toast, so a lost network is reported
                // only as an error to this request's callback.
                if (MmdJsonRequest.this.callback != null) {
                    MmdJsonRequest.this.callback.onError(new VolleyError());
                }
            }

            @Override
            public void onFailure(JSONObject response, Exception e) {
                // A failure with a JSON body ends with onFinish alone, and no onError is sent.
                if (MmdJsonRequest.this.callback != null) {
                    MmdJsonRequest.this.callback.onFinish();
                }
            }

            @Override
            public void onJsonSuccess(JSONObject response, Call call) {
                if (MmdJsonRequest.this.callback != null) {
                    MmdJsonRequest.this.callback.onSuccess(response);
                }
            }
        });
    }
}
