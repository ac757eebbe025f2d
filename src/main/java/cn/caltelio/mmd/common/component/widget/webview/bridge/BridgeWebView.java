/*
 * WebView that runs a two-way message bridge with page JavaScript. Native sends serialise a
 * message to JSON and load a javascript: URL handing it to the page's bridge object; before the
 * first page finishes, messages wait in a startup list that the client drains and then nulls. The
 * page signals back by navigating to custom-scheme URLs, which the client routes to
 * flushMessageQueue or handleReturnMessage. Replies are matched to stored callbacks by id, and
 * page requests go to handlers registered by name, or to the default handler.
 */
package cn.caltelio.mmd.common.component.widget.webview.bridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.caltelio.antifraud.DeviceUtils;
import cn.caltelio.antifraud.DebugLogger;
import cn.caltelio.utillib.CacheDirUtil;
import cn.caltelio.utillib.NetworkUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("SetJavaScriptEnabled")
public class BridgeWebView extends WebView {

  /**
   * Pending native callbacks keyed by callback id, or by parsed function name for callJs; an entry
   * is removed when its response arrives, and stays if none ever comes.
   */
  Map<String, CallbackFunction> responseCallbacks = new HashMap<>();
  /**
   * Handlers for page requests, keyed by name; registering a name again replaces the earlier
   * handler.
   */
  Map<String, BridgeHandler> messageHandlers = new HashMap<>();
  /**
   * Used for page requests without a handler name; setDefaultHandler can replace it, and if it is
   * null such requests are dropped.
   */
  BridgeHandler defaultHandler = new DefaultBridgeHandler();
  private Context mContext;
  /**
   * Non-null until the client's first onPageFinished dispatches and clears it; while non-null,
   * queueMessage buffers here instead of sending.
   */
  private List<BridgeMessage> startupMessages = new ArrayList<>();
  /**
   * Counter that keeps callback ids distinct within this view.
   */
  private long uniqueId = 0;

  public BridgeWebView(Context context) {
    super(context);
    mContext = context;
    init();
  }

  public BridgeWebView(Context context, AttributeSet attrs) {
    super(context, attrs);
    mContext = context;
    init();
  }

  public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    mContext = context;
    init();
  }

  private void appendUserAgent(WebSettings webSettings) {
    final String userAgent = webSettings.getUserAgentString();

    final String APP_NAME = "memewallet";
    final String VERSION_NAME = DeviceUtils.getVersionName(mContext);
    final StringBuilder ua = new StringBuilder();

    ua.append(userAgent);
    ua.append(" ").append(APP_NAME).append("/").append(VERSION_NAME);
    webSettings.setUserAgentString(ua.toString());
  }

  private String getCachePath(Context context) {
    final String dirName = "web";
    File cacheDir = new File(CacheDirUtil.getAppCacheDir(context).getAbsolutePath(), dirName);

    String cachePath;
    if (cacheDir.exists() || cacheDir.mkdirs()) {
      cachePath = cacheDir.getAbsolutePath();
    } else {
      cachePath = context.getCacheDir().getAbsolutePath();
    }
    return cachePath;
  }

  /**
   * Before the first page finishes, messages are held so they go out after the client has injected
   * the bridge script; afterwards they are dispatched at once.
   */
  private void queueMessage(BridgeMessage message) {
    if (startupMessages != null) {
      startupMessages.add(message);
    } else {
      dispatchMessage(message);
    }
  }

  private
  void sendMessage(String handlerName, String data, CallbackFunction callBack) {
    BridgeMessage message = new BridgeMessage();
    // Empty data and empty handler names are left unset rather than sent as empty strings.
    if (!TextUtils.isEmpty(data)) {
      message.setData(data);
    }
    if (callBack != null) {
      // Combines the counter with the thread's running time in milliseconds, e.g.
      // "JAVA_CB_3_1520"; the counter alone keeps ids distinct.
      String id = String.format("JAVA_CB_%s", ++uniqueId + "_" + SystemClock.currentThreadTimeMillis());
      responseCallbacks.put(id, callBack);
      message.setCallbackId(id);
    }
    if (!TextUtils.isEmpty(handlerName)) {
      message.setHandlerName(handlerName);
    }
    queueMessage(message);
  }

  private void init() {
    removeJavascriptInterface("searchBoxJavaBridge_");
    removeJavascriptInterface("accessibility");
    removeJavascriptInterface("accessibilityTraversal");

    WebSettings webSettings = getSettings();
    webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    webSettings.setJavaScriptEnabled(true);
    webSettings.setPluginState(WebSettings.PluginState.ON);
    webSettings.setSaveFormData(false);
    webSettings.setLoadsImagesAutomatically(true);
    webSettings.setSavePassword(false);

    // Unlike MmdWebView, mixed content uses compatibility mode here, and pages loaded from file
    // URLs may not read other files or origins.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      webSettings.setAllowUniversalAccessFromFileURLs(false);
      webSettings.setAllowFileAccessFromFileURLs(false);
    }

    webSettings.setDisplayZoomControls(false);
    webSettings.setBuiltInZoomControls(true);
    webSettings.setDomStorageEnabled(true);
    // No size cap on the app cache in this view.
    webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
    webSettings.setAllowContentAccess(true);
    final String cacheDirPath = getCachePath(mContext);
    webSettings.setAppCachePath(cacheDirPath);
    webSettings.setAllowFileAccess(true);
    webSettings.setDatabaseEnabled(true);
    webSettings.setDomStorageEnabled(true);
    webSettings.setAppCacheEnabled(true);
    webSettings.setGeolocationEnabled(true);

    // Chosen once at construction, as in MmdWebView: fresh fetches when online, cache first when
    // offline.
    if (NetworkUtils.isNetworkAvailable(mContext)) {
      webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    } else {
      webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
    }
    appendUserAgent(webSettings);

    setVerticalScrollBarEnabled(false);
    setHorizontalScrollBarEnabled(false);
    getSettings().setJavaScriptEnabled(true);

    // Remote debugging is enabled only for debuggable builds; the setting is static, so it affects
    // every WebView in the process.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
        && (mContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
      WebView.setWebContentsDebuggingEnabled(true);
    }
  }

  void dispatchMessage(BridgeMessage bridgeMessage) {
    // Backslashes are doubled before quotes are escaped, so the JSON survives inside the
    // single-quoted JS string; e.g. {"data":"it's"} becomes {"data":"it\'s"}, whose added
    // backslash is not doubled again.
    String messageJson = bridgeMessage.toJson().toString().replace("\\", "\\\\").replace("'", "\\'");
    String endMessage = String.format("javascript:WebViewJavascriptBridge._handleMessageFromNative('%s');", messageJson);

    // Must be called on the main thread: from any other thread the message is not sent, and it is
    // not retried.
    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
      loadUrl(endMessage);
    }
  }

  /**
   * A null handler is ignored, leaving any existing registration for that name in place.
   */
  public void registerHandler(String handlerName, BridgeHandler handler) {
    if (handler != null) {
      messageHandlers.put(handlerName, handler);
    }
  }

  /**
   * The callback, if given, is invoked later with the page's response data, once the page replies
   * to this message's callback id.
   */
  public void send(String handlerName, String data, CallbackFunction callBack) {
    sendMessage(handlerName, data, callBack);
  }

  /**
   * The callback is stored under the function name parsed from the URL, so a return URL naming the
   * same function answers it; a second call for that name before the reply replaces the first
   * callback.
   */
  public void callJs(String url, CallbackFunction callBack) {
    loadUrl(url);
    responseCallbacks.put(BridgeUtil.parseFunctionName(url), callBack);
  }

  /**
   * Reached from the client for return URLs; a reply with no stored callback is dropped, and a
   * matched callback runs once and is removed.
   */
  void handleReturnMessage(String url) {
    String functionName = BridgeUtil.getFunctionFromReturnUrl(url);
    CallbackFunction callBack = responseCallbacks.get(functionName);
    String data = BridgeUtil.getDataFromReturnUrl(url);

    if (callBack != null) {
      callBack.onResponse(data);
      responseCallbacks.remove(functionName);
    }
  }

  /**
   * Used by the client for links ending in .apk; the URL is handed to whatever activity handles an
   * ACTION_VIEW intent, started from the stored context.
   */
  void openExternalLink(String url) {
    Uri uri = Uri.parse(url);
    Intent it = new Intent(Intent.ACTION_VIEW, uri);
    mContext.startActivity(it);
  }

  /**
   * Main thread only, like dispatchMessage; asks the page for its queued messages and walks the
   * returned JSON list, where each entry is either a reply to an earlier native message or a new
   * request from the page.
   */
  void flushMessageQueue() {
    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
      String js = "javascript:WebViewJavascriptBridge._fetchQueue();";
      // Registered under the name callJs parses from this URL, so the page's return URL for it
      // runs this callback once.
      callJs(js, new CallbackFunction() {
        @Override
        public void onResponse(String data) {
          List<BridgeMessage> list;

          try {
            list = BridgeMessage.parseList(data);
          } catch (Exception e) {
            DebugLogger.logError("FlushMessageQueue, Message Data to Array List error : " + e.getMessage());
            return;
          }
          // An empty or null list means the page had nothing queued.
          if (list == null || list.size() == 0) {
            return;
          }

          for (int i = 0; i < list.size(); i++) {
            BridgeMessage bridgeMessage = list.get(i);
            String responseId = bridgeMessage.getResponseId();

            // A responseId marks a reply: its stored callback receives the response data and is
            // removed; an unknown id is ignored.
            if (!TextUtils.isEmpty(responseId)) {
              CallbackFunction callbackFunction = responseCallbacks.get(responseId);
              if (callbackFunction != null) {
                callbackFunction.onResponse(bridgeMessage.getResponseData());
                responseCallbacks.remove(responseId);
              }
            } else {
              CallbackFunction callbackFunction;
              final String callbackId = bridgeMessage.getCallbackId();
              // If the page expects an answer, the handler's response is wrapped as a reply whose
              // responseId is the page's callbackId, and queued back to the page.
              if (!TextUtils.isEmpty(callbackId)) {
                callbackFunction = new CallbackFunction() {
                  @Override
                  public void onResponse(String data) {
                    BridgeMessage message = new BridgeMessage();
                    message.setResponseId(callbackId);
                    message.setResponseData(data);
                    queueMessage(message);
                  }
                };
              } else {
                // Without a callbackId, a no-op callback is passed so handlers never receive null.
                callbackFunction = new CallbackFunction() {
                  @Override
                  public void onResponse(String data) {
                  }
                };
              }

              BridgeHandler handler;
              // A named message with no registered handler, or an unnamed one while the default
              // handler is null, is skipped without answering the page.
              if (!TextUtils.isEmpty(bridgeMessage.getHandlerName())) {
                handler = messageHandlers.get(bridgeMessage.getHandlerName());
              } else {
                handler = defaultHandler;
              }
              if (handler != null) {
                handler.handle(bridgeMessage.getData(), callbackFunction);
              }
            }
          }
        }
      });
    }
  }

  /**
   * Returns the live list, or null once it has been dispatched.
   */
  public List<BridgeMessage> getStartupMessage() {
    return startupMessages;
  }

  public void setDefaultHandler(BridgeHandler handler) {
    this.defaultHandler = handler;
  }

  /**
   * Passing null switches queueMessage to immediate dispatch; the client does this after its first
   * finished page.
   */
  public void setStartupMessage(List<BridgeMessage> startupMessages) {
    this.startupMessages = startupMessages;
  }

  public void destroyWebView() {
    this.removeAllViews();
    this.destroy();
    setWebViewClient(null);
    setWebChromeClient(null);
    setDownloadListener(null);
  }
}
