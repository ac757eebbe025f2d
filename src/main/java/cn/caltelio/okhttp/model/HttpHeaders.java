package cn.caltelio.okhttp.model;

import java.util.LinkedHashMap;

/**
 * 请求头
 */
public class HttpHeaders extends LinkedHashMap<String, String> {
    private static String userAgent;

    public static void setUserAgent(String agent) {
        userAgent = agent;
    }

    public static String getUserAgent() {
        return userAgent;
    }

    public LinkedHashMap<String, String> getHeaders() {
        return this;
    }
}
