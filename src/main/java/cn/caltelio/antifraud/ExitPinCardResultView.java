/*
 * Marker view for the exit result screen; it adds nothing to BaseActivityView.
 */
package cn.caltelio.antifraud;

public interface ExitPinCardResultView extends BaseActivityView {
}
