package cn.caltelio.antifraud;

/**
 * 设置支付密码页面
 */
public interface PayPwdView extends BaseView {
    /**
     * 密码重置成功
     */
    void showResetSuccess();

    /**
     * Called before showResetSuccess and before the page closes.
     */
    void clearPasswordInput();
}
