/*
 * Handles a page request's data, answering through the supplied callback.
 */
package cn.caltelio.mmd.common.component.widget.webview.bridge;

public interface BridgeHandler {
  void handle(String data, CallbackFunction function);
}
