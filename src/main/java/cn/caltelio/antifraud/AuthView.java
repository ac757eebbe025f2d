package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.bean.CashLoanStatusBean;

/**
 * 授权视图接口
 */
public interface AuthView extends BaseActivityView {

    /**
     * 显示加载视图
     */
    void showLoading();

    /**
     * Tells the login host that login is completed.
     */
    void notifyLoginCompleted();

    /**
     * Restarts the resend countdown after a new code is sent.
     */
    void restartCountdown();

    /**
     * Opens the cash loan home for the status found after login.
     */
    void openCashLoanHome(CashLoanStatusBean status);

}
