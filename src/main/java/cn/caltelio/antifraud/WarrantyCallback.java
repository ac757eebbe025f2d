/*
 * Callbacks for WarrantyTask: onStart before fetching, onResult with outcome.
 */
package cn.caltelio.antifraud;

public interface WarrantyCallback {
    void onResult(Boolean warrantyResult);
    void onStart();
}
