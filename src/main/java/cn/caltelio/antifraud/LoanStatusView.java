package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.bean.CashLoanStatusBean;

/**
 * 现金贷状态视图接口
 */
public interface LoanStatusView extends LoginAwareView {

    /**
     * 显示状态信息
     */
    void showStatus(CashLoanStatusBean status);

    /**
     * 显示免责声明
     */
    void showDisclaimer();

    /**
     * 显示现金贷额度
     */
    void showCashLimit();

    /**
     * 隐藏重试视图
     */
    void hideRetry();

    void showError();

    /**
     * 设置加载状态
     */
    void setLoading(boolean b);

    /**
     * The second argument is named millisUntilFinished, unlike seconds in other views; check the
     * unit when calling.
     */
    void showCountdown(String countdownText, long millisUntilFinished);

    void dismissLoadingDialog();

    void setButtonEnabled(boolean enabled);

}
