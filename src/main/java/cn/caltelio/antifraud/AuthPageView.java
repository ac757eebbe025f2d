package cn.caltelio.antifraud;

/**
 * 授权页面视图接口
 */
public interface AuthPageView extends BaseActivityView {

    /**
     * Hides the change-login entry and the agreement.
     */
    void hideChangeLogin();

    /**
     * 显示错误视图
     */
    void showError();

    /**
     * Opens the code page for the phone number and the serial number of the sent code.
     */
    void openLoginCodePage(String phoneNumber, String serialNo);

}
