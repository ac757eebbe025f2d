package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.bean.ShareInfoBean;

/**
 * Web 导航视图接口
 */
public interface WebNavigationView extends LoginAwareView {

    /**
     * 加载 URL
     */
    void loadUrl(String url);

    /**
     * 打开新页面
     */
    void openPage(String title, String url);

    /**
     * 关闭页面
     */
    void closePage();

    /**
     * 返回上一页
     */
    void goBack();

    /**
     * 提示微博未安装
     */
    void showWeiboNotInstalled();

    /**
     * Goes back in the web view, while closeOnBack closes the screen.
     */
    void goBackInWebView();

    void closeOnBack();

    void showWeixinNotInstalled();

    void showQqNotInstalled();

    /**
     * 设置分享按钮显示状态
     */
    void setShareEnabled(boolean shareable);

    /**
     * 重新加载页面
     */
    void reloadPage(String url);

    /**
     * 用路由打开非网页链接
     */
    void openRouterLink(String url);

    /**
     * 设置 URL 文本
     */
    void setUrlText(String url);

    /**
     * 打开拨号
     */
    void openDialer(String url);

    /**
     * 设置页面标题
     */
    void setPageTitle(String title);

    void showSharePanel(ShareInfoBean shareInfoBean);

    /**
     * Shares the page to the platform tapped in the share panel.
     */
    void shareToPlatform(ShareInfoBean shareInfoBean, int platform);

    void onBackPressed();
}
