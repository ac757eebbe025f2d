/*
 * WebView that applies one fixed settings profile at construction: JavaScript and DOM storage on,
 * form and password saving off, an app cache in a private directory, a cache mode picked from
 * current connectivity, and an app token appended to the user agent. URLs loaded through loadUrl
 * get common query parameters added, while loadProcessedUrl lets the caller skip that. Scroll
 * changes are classified as reaching the bottom, the top or neither, and reported to an optional
 * listener.
 */
package cn.caltelio.mmd.common.component.widget.webview;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.caltelio.antifraud.DeviceUtils;
import cn.caltelio.mmd.common.model.helper.UrlUtils;
import cn.caltelio.utillib.CacheDirUtil;
import cn.caltelio.utillib.NetworkUtils;

import java.io.File;

public class MmdWebView extends WebView {

  private Context mContext;
  private ScrollListener mScrollListener;

  public MmdWebView(Context context) {
    super(context);
    initSettings(context);
  }

  public MmdWebView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initSettings(context);
  }

  public MmdWebView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initSettings(context);
  }

  private void initSettings(Context context) {
    mContext = context;
    //去掉searchBoxJavaBridge_接口
    removeJavascriptInterface("searchBoxJavaBridge_");
    // The two accessibility interfaces are removed as well, before any page is loaded.
    removeJavascriptInterface("accessibility");
    removeJavascriptInterface("accessibilityTraversal");

    WebSettings webSettings = getSettings();
    webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    webSettings.setJavaScriptEnabled(true);
    webSettings.setAllowFileAccess(true);
    webSettings.setPluginState(WebSettings.PluginState.ON);
    webSettings.setSaveFormData(false);
    webSettings.setLoadsImagesAutomatically(true);
    webSettings.setSavePassword(false);

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
    }

    webSettings.setDisplayZoomControls(false);
    webSettings.setBuiltInZoomControls(true);
    webSettings.setDomStorageEnabled(true);
    // 4096 × 1024 bytes, a 4 MiB cap on the app cache.
    webSettings.setAppCacheMaxSize(4096 * 1024);

    String cacheDirPath = getCachePath(mContext);
    webSettings.setAppCachePath(cacheDirPath);
    webSettings.setAllowFileAccess(true);
    webSettings.setAppCacheEnabled(true);
    // Decided once per view: online it always fetches fresh, offline it serves cached copies
    // first; a later connectivity change does not re-evaluate it.
    if (NetworkUtils.isNetworkAvailable(mContext)) {
      webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    } else {
      webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
    }
    appendUserAgent(webSettings);
  }

  private void appendUserAgent(WebSettings webSettings) {
    final String userAgent = webSettings.getUserAgentString();

    final String APP_NAME = "memewallet";
    final String VERSION_NAME = DeviceUtils.getVersionName(mContext);
    final StringBuilder ua = new StringBuilder();

    ua.append(userAgent);
    // Result is the platform agent, a space, then name/version, so servers can still parse the
    // default agent prefix.
    ua.append(" ").append(APP_NAME).append("/").append(VERSION_NAME);
    webSettings.setUserAgentString(ua.toString());
  }

  private String getCachePath(Context context) {
    final String dirName = "web";
    File cacheDir = new File(CacheDirUtil.getAppCacheDir(context).getAbsolutePath(), dirName);

    String cachePath;
    // Prefers a "web" subfolder of the app cache directory; if that neither exists nor can be
    // created, the context's own cache directory is used, so a path is always returned.
    if (cacheDir.exists() || cacheDir.mkdirs()) {
      cachePath = cacheDir.getAbsolutePath();
    } else {
      cachePath = context.getCacheDir().getAbsolutePath();
    }
    return cachePath;
  }

  /**
   * With appendCommon false the URL loads untouched; with true it gets the same parameter
   * appending as loadUrl.
   */
  public void loadProcessedUrl(String url, boolean appendCommon) {
    super.loadUrl(appendCommon ? UrlUtils.appendCommonParams(url) : url);
  }

  @Override
  public void loadUrl(String url) {
    super.loadUrl(UrlUtils.appendCommonParams(url));
  }

  @Override
  protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
    super.onScrollChanged(left, top, oldLeft, oldTop);
    if (mScrollListener == null) {
      return;
    }
    // Content height is scaled by getScale to view pixels before comparing with the visible bottom
    // edge; within 5 pixels counts as bottom, e.g. content 1000 at scale 2 in an 800-tall view is
    // at the bottom once scrollY reaches 1196.
    if (Math.abs(getContentHeight() * getScale() - (getHeight() + getScrollY())) < 5) {
      mScrollListener.onScrollToBottom(left, top, oldLeft, oldTop);
    } else if (getScrollY() == 0) {
      mScrollListener.onScrollToTop(left, top, oldLeft, oldTop);
    } else {
      mScrollListener.onScrollChanged(left, top, oldLeft, oldTop);
    }
  }

  /**
   * Only one listener is held; a new call replaces the previous one, and null turns reporting off.
   */
  public void setOnScrollChangeListener(ScrollListener scrollListener) {
    mScrollListener = scrollListener;
  }

  public void destroyWebView() {
    this.removeAllViews();
    this.destroy();
    setWebViewClient(null);
    setWebChromeClient(null);
    setDownloadListener(null);
  }

  /**
   * Exactly one of these fires per scroll change, in priority bottom, top, then ordinary change.
   */
  public static interface ScrollListener {
    void onScrollToTop(int left, int top, int oldLeft, int oldTop);

    void onScrollToBottom(int left, int top, int oldLeft, int oldTop);

    void onScrollChanged(int left, int top, int oldLeft, int oldTop);
  }
}
