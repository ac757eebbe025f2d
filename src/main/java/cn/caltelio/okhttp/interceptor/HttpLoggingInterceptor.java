package cn.caltelio.okhttp.interceptor;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

/**
 * 打印请求和响应的日志
 */
public class HttpLoggingInterceptor implements Interceptor {
    public enum Level {
        BODY
    }

    private final Logger logger;
    private java.util.logging.Level logLevel = java.util.logging.Level.INFO;
    private Level printLevel;

    public HttpLoggingInterceptor(String tag) {
        logger = Logger.getLogger(tag);
    }

    public void setPrintLevel(Level level) {
        printLevel = level;
    }

    public void setLogLevel(java.util.logging.Level level) {
        logLevel = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (printLevel == null) {
            return chain.proceed(request);
        }
        StringBuilder sb = new StringBuilder("--> ").append(request.method()).append(' ').append(request.url()).append('\n');
        sb.append(request.headers());
        if (request.body() != null && isText(request.body().contentType())) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            sb.append(buffer.readUtf8());
        }
        logger.log(logLevel, sb.toString());
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        sb = new StringBuilder("<-- ").append(response.code()).append(' ').append(response.request().url())
                .append(" (").append((System.nanoTime() - start) / 1000000L).append("ms)\n").append(response.headers());
        if (response.body() != null && isText(response.body().contentType())) {
            sb.append(response.peekBody(1024 * 1024).string());
        }
        logger.log(logLevel, sb.toString());
        return response;
    }

    private static boolean isText(MediaType type) {
        return type == null || "text".equals(type.type()) || type.subtype().contains("json")
                || type.subtype().contains("x-www-form-urlencoded") || type.subtype().contains("xml");
    }
}
