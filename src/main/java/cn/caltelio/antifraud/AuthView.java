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
     * Pairs with showLoading; showBlank shows an empty state instead of a status.
     */
    void dismissLoading();

    void showBlank();

    /**
     * 显示授权结果
     */
    void showStatus(CashLoanStatusBean status);

}
