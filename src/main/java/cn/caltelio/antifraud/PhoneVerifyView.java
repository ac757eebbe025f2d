package cn.caltelio.antifraud;

/**
 * 手机验证视图接口
 */
public interface PhoneVerifyView extends LoginAwareView {

    /**
     * Clears the entered input, while showHint only changes the hint text.
     */
    void clearInput();

    /**
     * 显示提示信息
     */
    void showHint(String hint);

    /**
     * 显示邮箱
     */
    void setEmail(String email);

}
