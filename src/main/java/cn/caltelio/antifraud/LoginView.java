/*
 * Login-aware login screen contract: it toggles the password, captcha and agreement fields,
 * enables the login button, saves the entered user name, mobile and credentials, shows messages or
 * a cash-loan status, opens activities with a bundle, and signals that login completed.
 */
package cn.caltelio.antifraud;

import android.os.Bundle;

import cn.caltelio.mmd.common.model.bean.CashLoanStatusBean;

/**
 * 登录视图接口
 */
public interface LoginView extends LoginAwareView {

    LoginPresenter getContactSource();

    /**
     * 打开活动
     */
    void openActivity(String intent, String key, Bundle bundle);

    void showStatus(CashLoanStatusBean status);

    /**
     * 设置登录按钮可用性
     */
    void setLoginEnabled(boolean b);

    /**
     * 关闭活动
     */
    void onBackPressed();

    void saveParam(String userName, String mobile);

    void saveCredentials(String verifyCode, String userName, String password);

    void loginCompleted();

    void showMessage(String string);

    /**
     * 刷新验证码输入框
     */
    void refreshCaptcha();

    void showPassword();

    void showCaptcha();

    void hidePassword();

    void showAgreement();

    /**
     * 隐藏协议和隐私权政策
     */
    void hideAgreement();
}
