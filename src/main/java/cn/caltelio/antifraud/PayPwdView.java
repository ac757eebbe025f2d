package cn.caltelio.antifraud;

/**
 * 设置支付密码页面
 */
public interface PayPwdView extends BaseActivityView {
    /**
     * 密码重置成功
     */
    void onSetPayPwdSuccess();

    /**
     * Called before onSetPayPwdSuccess and before the page closes.
     */
    void postPayPwdEvent();
}
