package cn.caltelio.antifraud;

/**
 * 现金贷申请视图接口
 */
public interface LoanApplyView extends LoginAwareView {

    void setButtonEnabled(boolean enabled);

    /**
     * Keeps the code request's serial number; button state is set separately via setButtonEnabled.
     */
    void setSerialNo(String serialNo);

    /**
     * 显示空视图
     */
    void showEmpty();

    /**
     * 显示重试视图
     */
    void showRetry();

    /**
     * 隐藏重试视图
     */
    void hideRetry();

    /**
     * 显示错误消息
     */
    void showError();

}
