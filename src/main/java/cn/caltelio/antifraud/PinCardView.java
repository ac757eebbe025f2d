/*
 * Contract for leaving a card: a reason dialog opened at a selected index, the chosen reason, and
 * the exit result.
 */
package cn.caltelio.antifraud;

import java.util.List;

public interface PinCardView extends BaseActivityView {

    void openExitResult(String status, String desc);

    void showReasonDialog(List<String> items, int selectedIndex);

    void showSelectedReason(String reason);
}
