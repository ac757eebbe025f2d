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
     * 提示密码重置成功并返回登录页
     */
    void onPasswordResetSuccess();

    /**
     * 开始验证码倒计时
     */
    void startCountdown();

    /**
     * 提示验证码格式错误
     */
    void showCodeRuleError();

    /**
     * 提示手机号格式错误
     */
    void showPhoneRuleError();

}
