/*
 * Receives page start, finish and error-free finish events from the bridge client.
 */
package cn.caltelio.mmd.common.component.widget.webview.bridge;

public interface PageLoadListener {

  void onPageStart();

  void onPageFinish();

  void onPageSuccess();
}
