/*
 * Configures an HttpClient through a Builder and runs it. send() issues a GET with no body, or a
 * POST whose body comes from the static globalParams map, which the constructor sets to the
 * builder's params. Adding any param switches the method to POST. build() supplies defaults of 2
 * for the request type and 10000 ms for the timeout when they were left at zero. Headers added
 * through addHeader are static and apply to every later request.
 */
package cn.caltelio.data.network;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;

public class ConfiguredHttpClient extends HttpClient {

    private RequestMethod method;
    private String url;

    private ConfiguredHttpClient(Builder builder) {
        this.callback = builder.callback;
        this.url = builder.url;
        this.method = builder.method;
        this.globalParams = builder.params;
        this.requestType = builder.connectTimeout;
        this.filePath = builder.filePath;
        this.timeout = builder.readTimeout;
        this.jsonArrayBody = builder.jsonArrayBody;
    }

    /**
     * Headers go into a static map shared by all clients, so they are sent on every connection
     * opened afterwards.
     */
    public static void addHeader(String name, String value) {
        globalHeaders.put(name, value);
    }

    public void send() {
        // If the method was set to null, nothing is sent and no callback fires; the builder
        // defaults to GET.
        if (this.method == RequestMethod.GET) {
            this.execute(this.url, RequestMethod.GET, null);
        } else if (this.method == RequestMethod.POST) {
            this.execute(this.url, RequestMethod.POST, globalParams);
        }
    }

    public static class Builder {
        ResponseCallback callback;     //数据回调
        Map<String, Object> params;       //参数信息
        String url;
        int connectTimeout;     // becomes the client's requestType (default 2)
        int readTimeout;        // becomes the client's connect/read timeout in ms (default 10000)
        RequestMethod method = RequestMethod.GET;
        String filePath;    //下载目标文件的绝对路径
        JSONArray jsonArrayBody;

        public Builder() {
            // Insertion order is kept, so form and multipart fields are written in the order they
            // were added.
            this.params = Collections.synchronizedMap(new LinkedHashMap<String, Object>());     //线程安全
        }

        public Builder method(RequestMethod method) {
            this.method = method;
            return this;
        }

        public Builder callback(ResponseCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        /**
         * Copies the entries, so later changes to the caller's map are not seen, and forces POST;
         * a null map throws NullPointerException from putAll.
         */
        public Builder params(HashMap<String, Object> params){
            this.params.putAll(params);
            this.method = RequestMethod.POST;
            return this;
        }
        public Builder connectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public Builder readTimeout(int readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        public Builder addParam(String key, String value) {
            this.params.put(key, value);
            this.method = RequestMethod.POST;
            return this;
        }

        public ConfiguredHttpClient build() {
            // Zero means unset: request type 2 selects a JSON object body, and 10000 ms is used
            // for both the connect and the read timeout.
            if (connectTimeout == 0) {
                connectTimeout = 2;
            }
            if (readTimeout == 0) {
                readTimeout = 10000;
            }
            return new ConfiguredHttpClient(this);
        }
    }
}
