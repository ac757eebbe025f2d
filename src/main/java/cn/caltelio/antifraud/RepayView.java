package cn.caltelio.antifraud;

/**
 * 还款视图接口
 */
public interface RepayView extends LoginAwareView {

    /**
     * 显示加载视图
     */
    void showProgress();

    /**
     * 设置按钮状态
     */
    void setButtonEnabled(boolean enabled);

    void setSerialNo(String serialNo);

    /**
     * time is the text to display; seconds is passed separately as a long.
     */
    void showCountdown(String time, long seconds);

    /**
     * 隐藏加载视图
     */
    void hideProgress();

    /**
     * 设置加载状态标志
     */
    void setLoading(boolean loading);

    /**
     * 显示下单成功页面
     */
    void showSuccess();
}
