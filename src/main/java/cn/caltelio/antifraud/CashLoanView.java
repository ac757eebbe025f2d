package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.bean.CashLoanStatusBean;

/**
 * 现金贷视图接口
 */
public interface CashLoanView extends LoginAwareView {

    /**
     * showLoading has no paired call; showPhoneRuleError is separate from openCashLoanApplyHome.
     */
    void showLoading();

    void notifyLoginCompleted();

    void setButtonEnabled(boolean enabled);

    /**
     * 打开现金贷申请首页
     */
    void openCashLoanApplyHome(CashLoanStatusBean status);

    void showPhoneRuleError();

}
