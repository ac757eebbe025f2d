package cn.caltelio.antifraud;

/**
 * 手机验证视图接口
 */
public interface PhoneVerifyView extends LoginAwareView {

    /**
     * Tells that the email could not be set.
     */
    void showEmailError();

    /**
     * 带邮箱返回上一页
     */
    void finishWithEmail(String email);

    /**
     * 显示邮箱
     */
    void setEmail(String email);

}
