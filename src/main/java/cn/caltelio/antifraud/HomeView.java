package cn.caltelio.antifraud;

/**
 * 首页视图接口
 */
public interface HomeView extends LoginAwareView {

    /**
     * Delay is passed as a long; showAdvertImage takes a file path and openMainPage the link to open.
     */
    void scheduleSkip(long delayTime);

    void showAdvertImage(String advertPath);

    void openMainPage(String openInfo);

    /**
     * 初始化分页视图
     */
    void initViewPager();

    /**
     * 绑定欢迎页视图
     */
    void bindWelcomeViews();

    /**
     * 是否需要首次授权
     */
    boolean needsFirstAuthorization();

    /**
     * 提示设备已 root
     */
    void showRootTip();

    /**
     * 显示权限申请对话框
     */
    void showPermissionDialog();

    /**
     * 取消待执行的跳过
     */
    void cancelSkip();

    /**
     * 隐藏跳过按钮
     */
    void hideSkipText();

    /**
     * 禁止点击广告图
     */
    void disableAdvertClick();
}
