/*
 * View hooks for withdraw and apply availability and for the total and sub-fan counts.
 */
package cn.caltelio.antifraud;

public interface FansView extends BaseActivityView{
    void setCanWithdraw(boolean canWithdraw);

    void setCanApply(boolean canApply);

    void showFansTotal(String totalSum);

    void showFansSub(String subSum);
}
