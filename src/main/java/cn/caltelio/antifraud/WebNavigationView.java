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
    void openPage(String actUrl, String actUrl2);

    /**
     * 关闭页面
     */
    void closePage();

    /**
     * 返回上一页
     */
    void goBack();

    /**
     * 清除历史记录
     */
    void clearHistory();

    /**
     * Error view and progress bar each have their own show and hide calls, which callers must
     * pair.
     */
    void showWebError();

    void hideWebError();

    void showProgressBar();

    void hideProgressBar();

    /**
     * 设置返回按钮启用状态
     */
    void setBackEnabled(boolean b);

    /**
     * 重新加载页面
     */
    void reloadPage(String url);

    /**
     * 设置 SubTitle
     */
    void setSubtitle(String actSubTitle);

    /**
     * 设置 URL 文本
     */
    void setUrlText(String url);

    /**
     * 设置 Cookie
     */
    void setCookie(String cookie);

    /**
     * 设置 User-Agent
     */
    void setUserAgent(String build);

    void showItem(ShareInfoBean shareInfoBean);

    /**
     * Like showItem, but takes an extra int index with the share info.
     */
    void showItemAt(ShareInfoBean shareInfoBean, int index);

    void onBackPressed();
}
