package cn.caltelio.antifraud;

/**
 * 现金贷详情视图接口
 */
public interface LoanDetailView extends LoginAwareView {

    /**
     * 获取密码允许的字符
     */
    String getPasswordDigits();

    /**
     * 更新密码清除图标
     */
    void updatePwdClearIcon();

    /**
     * 设置确认按钮启用状态
     */
    void setConfirmEnabled(boolean enabled);

    /**
     * 提示密码设置成功并关闭页面
     */
    void onPasswordSaved(int type);

    /**
     * Keeps the code request's serial number; the countdown below takes display text plus seconds as a long.
     */
    void setSerialNo(String serialNo);

    /**
     * 显示倒计时
     */
    void showCountdown(String time, long seconds);

    /**
     * 设置获取验证码是否可点击
     */
    void setCodeEnabled(boolean enabled);

}
