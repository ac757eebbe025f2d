package cn.caltelio.antifraud;

/**
 * 应用更新视图接口
 */
public interface AppUpdateView extends LoginAwareView {

    /**
     * 显示更新提示
     */
    void showUpdateTip(String tip);

    /**
     * Version code is returned as an int; showLatestVersionTip says the app is already the latest.
     */
    int getVersionCode();

    void showLatestVersionTip();

}
