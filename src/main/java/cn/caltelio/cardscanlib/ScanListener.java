package cn.caltelio.cardscanlib;

/**
 * Receives capture progress and capture errors, each as an int status.
 */
public interface ScanListener {
    /**
     * Capture step
     */
    void onCaptureStep(int status);

	/**
	 * Capture error
	 */
	void onCaptureError(int status);
}
