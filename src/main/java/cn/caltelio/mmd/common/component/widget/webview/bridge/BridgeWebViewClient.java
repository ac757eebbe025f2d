/*
 * WebViewClient that is the page-to-native half of the bridge: custom-scheme navigations are
 * consumed and routed to the bridge view, and after each finished page it injects the bridge
 * script and flushes any startup messages. It also reports load start, finish and success to an
 * optional listener, tracks errors between start and finish, cancels loads with certificate
 * errors, and offers string-URL resource requests to a font interceptor.
 */
package cn.caltelio.mmd.common.component.widget.webview.bridge;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.caltelio.antifraud.DebugLogger;
import cn.caltelio.mmd.common.model.helper.FontUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class BridgeWebViewClient extends WebViewClient {
  private PageLoadListener pageListener;
  private BridgeWebView bridgeWebView;
  /**
   * True from each page start until an error arrives; onPageFinished reads it to decide whether
   * success is reported.
   */
  private boolean loadSucceeded = true;

  public BridgeWebViewClient(BridgeWebView bridgeWebView, PageLoadListener pageListener) {
    this.bridgeWebView = bridgeWebView;
    this.pageListener = pageListener;
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
    String url = request.getUrl().toString();
    // The request is reduced to its URL string so both platform overloads share one routing path.
    return shouldOverrideUrlLoading(view, url);
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    try {
      // Decoding first lets an encoded return URL, e.g. one with %7B for a brace, match the
      // prefixes and carry readable data.
      url = URLDecoder.decode(url, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      DebugLogger.logWarn("BridgeWebViewClient, shouldOverrideUrlLoading => " + "URLDecoder, UnsupportedEncodingException Occurred");
    } catch (IllegalArgumentException e) {
      // a stray % (e.g. "100%") is no escape: the URL is matched as it came
    }

    // The return check must come first, since return URLs also start with the general scheme
    // prefix.
    if (url.startsWith("caltelio://return/")) {
      bridgeWebView.handleReturnMessage(url);
      return true;
    } else if (url.startsWith("caltelio://")) {
      bridgeWebView.flushMessageQueue();
      return true;
    } else if (url.endsWith(".apk")) {
      bridgeWebView.openExternalLink(url);
      return true;
    }

    // Anything not matched above is offered to the subclass hook before being left to load in the
    // view.
    boolean override = overrideUrlLoading(url);
    if (override) {
      return true;
    }

    return false;
  }

  /**
   * Hook for subclasses; returning true consumes the URL, while the default lets every remaining
   * URL load normally.
   */
  public boolean overrideUrlLoading(String url) {
    return false;
  }

  @Override
  public void onPageFinished(WebView view, String url) {
    super.onPageFinished(view, url);

    if (pageListener != null) {
      pageListener.onPageFinish();
    }
    // onPageFinish fires on every finish, onPageSuccess only when no error was recorded since the
    // matching start.
    if (pageListener != null && loadSucceeded) {
      pageListener.onPageSuccess();
    }

    BridgeUtil.loadLocalJs(view, "MmdWebViewJavascriptBridge.js");
    // Startup messages are dispatched only after the first finished page, then the list is nulled
    // so later sends go out at once; later loads inject the script again but have no list to
    // drain.
    if (bridgeWebView.getStartupMessage() != null) {
      for (BridgeMessage message : bridgeWebView.getStartupMessage()) {
        bridgeWebView.dispatchMessage(message);
      }
      bridgeWebView.setStartupMessage(null);
    }
  }

  @Override
  public void onPageStarted(WebView view, String url, Bitmap favicon) {
    super.onPageStarted(view, url, favicon);
    loadSucceeded = true;
    if (pageListener != null) {
      pageListener.onPageStart();
    }
  }

  @Override
  public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    super.onReceivedError(view, errorCode, description, failingUrl);
    loadSucceeded = false;
  }

  @Override
  public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
    super.onReceivedError(view, request, error);
    loadSucceeded = false;
  }

  @Override
  public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
    // HTTP error statuses count as failures too, and this callback also covers subresources, so
    // one failing image suppresses onPageSuccess.
    super.onReceivedHttpError(view, request, errorResponse);
    loadSucceeded = false;
  }

  @Override
  public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
    // Certificate errors always cancel the load instead of proceeding.
    handler.cancel();
  }

  @Override
  public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
    return FontUtils.interceptFontResource(view.getContext(), url);
  }

}
