/*
 * Fallback bridge handler that replies with a fixed placeholder string whenever a callback is
 * given.
 */
package cn.caltelio.mmd.common.component.widget.webview.bridge;

public class DefaultBridgeHandler implements BridgeHandler {

  @Override
  public void handle(String data, CallbackFunction function) {
    if (function != null) {
      function.onResponse("DefaultHandler response data");
    }
  }

}
