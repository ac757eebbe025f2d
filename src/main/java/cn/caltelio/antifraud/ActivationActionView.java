/*
 * Extends the activity view with calls to show waiting, block the next step and clear results.
 */
package cn.caltelio.antifraud;

public interface ActivationActionView extends BaseActivityView {
    void showWaitingState();

    void disableNextButton();

    void clearResultText();
}
