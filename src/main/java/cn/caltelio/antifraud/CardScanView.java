/*
 * Scan screen contract: shows the scan result or failure, toggles loading, resets scanning and
 * shows error toasts.
 */
package cn.caltelio.antifraud;

public interface CardScanView
{
	void showScanResult(String cardNo, String cardBranch);

	void showScanLoading();

	void hideScanLoading();

	void showScanFailed();

	void resetScanState();

	void showToast(String message);

	void showErrorNetworkToast(String message);

	void showErrorResponseSignToast();
}
