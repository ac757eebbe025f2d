/*
 * View callbacks for a tabbed screen: start or end a tab's loading view, and refresh received
 * gifts.
 */
package cn.caltelio.antifraud;

public interface ActionView extends BaseActivityView {
    void finishTabLoadView(boolean isWaitingTab);

    void showTabLoadView(boolean isWaitingTab);

    void refreshReceivedGifts();
}
