package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.bean.CashLoanStatusBean;

/**
 * 现金贷视图接口
 */
public interface CashLoanView extends LoginAwareView {

    /**
     * Loading calls come in pairs; showError is separate from showStatus.
     */
    void showLoading();

    void dismissLoading();

    void setButtonEnabled(boolean b);

    /**
     * 显示状态
     */
    void showStatus(CashLoanStatusBean status);

    void showError();

}
