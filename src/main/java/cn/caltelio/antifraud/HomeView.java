package cn.caltelio.antifraud;

/**
 * 首页视图接口
 */
public interface HomeView extends LoginAwareView {

    /**
     * Delay is passed as a long; showTip and setBannerText take display strings.
     */
    void setDelay(long delayTime);

    void showTip(String tip);

    void setBannerText(String bannerText);

    /**
     * 初始化分页视图
     */
    void initViewPager();

    /**
     * 刷新 Tab 指示器
     */
    void refreshTabs();

    /**
     * 是否是最后一页
     */
    boolean isLastPage();

    /**
     * 跳转下一页
     */
    void showNextPage();

    /**
     * 跳转上一页
     */
    void showPrevPage();

    /**
     * 隐藏 Tab 指示器
     */
    void hideTabs();

    /**
     * 显示 Tab 指示器
     */
    void showTabs();

    /**
     * 重置分页视图
     */
    void resetPager();
}
