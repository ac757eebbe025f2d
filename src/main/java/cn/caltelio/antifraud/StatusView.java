package cn.caltelio.antifraud;

/**
 * Apply result actions: open the order detail or the main page, or post the apply result event.
 */
public interface StatusView extends BaseActivityView {
    void openOrderDetail();

    void openMainPage();

    void postApplyResultEvent();
}
