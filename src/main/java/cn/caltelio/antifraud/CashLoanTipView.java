package cn.caltelio.antifraud;

/**
 * View with a single call, showTip, which takes no arguments.
 */
public interface CashLoanTipView extends BaseActivityView{
    void openHomePage();
}
