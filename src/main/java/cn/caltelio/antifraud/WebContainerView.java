package cn.caltelio.antifraud;

/**
 * Web 容器视图接口
 */
public interface WebContainerView extends LoginAwareView {

    /**
     * 初始化 WebView
     */
    void initWebView(String url);

    /**
     * 打开登录页
     */
    void openLogin();

    /**
     * 清除缓存
     */
    void clearCache();
}
