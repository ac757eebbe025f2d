package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.bean.CashLoanStatusBean;

/**
 * 现金贷状态视图接口
 */
public interface WalletDynamicLoginView extends LoginAwareView {

    /**
     * 显示加载视图
     */
    void showLoadingDialog();

    /**
     * 隐藏加载视图
     */
    void dismissLoadingDialog();

    /**
     * 设置按钮状态
     */
    void setButtonEnabled(boolean b);

    /**
     * 显示状态信息
     */
    void showStatus(CashLoanStatusBean cashLoanStatusBean);

    /**
     * 显示重试视图
     */
    void showRetry();

    /**
     * 隐藏重试视图
     */
    void hideRetry();

    /**
     * Error state is separate from the retry view toggled by showRetry and hideRetry.
     */
    void showError();

}
