/*
 * Scan screen callbacks: start, stop, reset, flash state, front and back text.
 */
package cn.caltelio.antifraud;

public interface IdCardScanView extends BaseView {

    void onScanStart();

    void onScanStop();

    void onScanReset();

    void setFlashOn(boolean flash);

    void setFrontText(String formattedText);

    void setBackText(String transState);
}
