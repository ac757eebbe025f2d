/*
 * View hooks that toggle whether withdrawing and applying are enabled.
 */
package cn.caltelio.antifraud;

public interface WithdrawStatusView extends BaseActivityView{
    void setCanWithdraw(boolean canWithdraw);

    void setCanApply(boolean canApply);
}
