package cn.caltelio.antifraud;

/**
 * Sets whether withdrawing and applying are currently allowed.
 */
public interface WithdrawStatusView extends BaseView{
    void setCanWithdraw(boolean canWithdraw);

    void setCanApply(boolean canApply);
}
