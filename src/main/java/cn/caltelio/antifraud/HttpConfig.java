package cn.caltelio.antifraud;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

/**
 * 网络请求的全局配置
 */
public class HttpConfig {
    public static HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
}
