/*
 * Login-aware account screen contract: shows repayment statistics, the page title, and whether
 * login and pay passwords are set; shows a network error; opens pages to set or modify the login
 * password and reset the pay password.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.model.bean.RepayStatBean;

/**
 * 用户信息视图接口
 */
public interface UserInfoView extends LoginAwareView {

    /**
     * 显示用户信息
     */
    void showUserInfo(RepayStatBean repayStatBean);

    void showPageTitle();

    void showLoginPwdSet(boolean isSet);

    void setPayPwdLayoutVisible(boolean isSet);

    /**
     * 显示网络错误页
     */
    void showNetError();

    /**
     * 打开修改登录密码页
     */
    void openLoginPwdModify();

    /**
     * 打开设置登录密码页
     */
    void openLoginPwdSet();

    /**
     * 打开重置支付密码页
     */
    void openResetPayPwd();

}
