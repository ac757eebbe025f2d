package cn.caltelio.antifraud;

/**
 * 还款视图接口
 */
public interface RepayView extends LoginAwareView {

    /**
     * 通知登录完成
     */
    void notifyLoginCompleted();

    /**
     * 设置按钮状态
     */
    void setButtonEnabled(boolean enabled);

    void setSerialNo(String serialNo);

    /**
     * type "0x01" shows the remaining time, given in milliseconds; any other type the resend text.
     */
    void showCountdown(String type, long time);

    /**
     * 隐藏加载视图
     */
    void hideProgress();

    /**
     * 设置验证码按钮状态
     */
    void setCodeEnabled(boolean enabled);

    /**
     * 显示下单成功页面
     */
    void showSuccess();
}
