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
     * 通知登录完成
     */
    void notifyLoginCompleted();

    /**
     * 设置按钮状态
     */
    void setButtonEnabled(boolean b);

    /**
     * 打开现金贷申请首页
     */
    void openCashLoanApplyHome(CashLoanStatusBean cashLoanStatusBean);

    /**
     * 开始验证码倒计时
     */
    void startCodeCountdown();

    /**
     * 提示验证码格式错误
     */
    void showCodeRuleError();

    /**
     * 提示手机号格式错误
     */
    void showPhoneRuleError();

}
