/*
 * Login-aware screen contract for phone and code input: it reports empty or wrong phone and code,
 * drives the code countdown and the enabled state of the code and main buttons, and opens the loan
 * apply home with a status.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.bean.CashLoanStatusBean;

/**
 * 现金贷状态视图接口
 */
public interface LoanStatusView extends LoginAwareView {

    /**
     * 打开现金贷申请首页
     */
    void openCashLoanApplyHome(CashLoanStatusBean status);

    /**
     * 提示验证码为空
     */
    void showCodeEmptyError();

    /**
     * 提示手机号为空
     */
    void showPhoneEmptyError();

    /**
     * 提示验证码错误
     */
    void showCodeError();

    void showPhoneError();

    /**
     * 设置获取验证码是否可点击
     */
    void setCodeEnabled(boolean enabled);

    void showCountdown(String countdownText, long millisUntilFinished);

    void notifyLoginCompleted();

    void setButtonEnabled(boolean enabled);

}
