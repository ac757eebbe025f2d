/*
 * Receives the response data of a bridge exchange as a string.
 */
package cn.caltelio.mmd.common.component.widget.webview.bridge;

public interface CallbackFunction {
  void onResponse(String data);
}
