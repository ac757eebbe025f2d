package cn.caltelio.antifraud;

/**
 * 授权页面视图接口
 */
public interface AuthPageView extends BaseActivityView {

    /**
     * 显示空视图
     */
    void showEmptyView();

    /**
     * 显示错误视图
     */
    void showError();

    /**
     * 显示提示信息
     */
    void showDialog(String dispose, String wallet);

}
