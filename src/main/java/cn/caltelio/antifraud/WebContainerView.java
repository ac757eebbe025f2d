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
     * 重新加载页面
     */
    void reloadPage();

    /**
     * 清除缓存
     */
    void clearCache();
}
