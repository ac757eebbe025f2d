/*
 * Shows a web page, or HTML passed in the intent, in a WebView that is created in code and placed
 * in a layout container. The intent supplies the title, the URL, the HTML and a back-action value.
 * A page's own title replaces the default only when no title was passed in. Every link is routed
 * through overrideUrlLoading; if that does not take it, the link is reloaded in the same view
 * after resolveUrl adds common parameters to the sesame page. A determinate progress bar is
 * visible while a page loads and follows the chrome client's progress.
 */
package cn.caltelio.antifraud;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import cn.caltelio.mmd.common.component.widget.webview.MmdWebView;
import cn.caltelio.mmd.common.component.widget.webview.ResourceWebViewClient;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.common.model.helper.UrlUtils;
import cn.caltelio.mmd.component.activity.BaseActivity;
import cn.caltelio.utillib.StringUtils;

import java.nio.charset.Charset;

@SuppressLint("SetJavaScriptEnabled")
public class WebViewActivity extends BaseActivity {
    /**
     * Title from the intent; while it is empty, page titles may replace the displayed title.
     */
    private String mTitle;
    /**
     * Starts as the intent URL and then tracks the URL of each page that starts loading.
     */
    private String mUrl;
    private MmdWebView mWebView;
    private FrameLayout mWebViewContainer;
    /**
     * Read from the "backActionPage" intent extra.
     */
    public String backActionPage;
    private ProgressBar progressBar;

    private class PageWebViewClient extends ResourceWebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Both branches return true, so the WebView never loads a URL by itself; a URL that is
            // not consumed is loaded through loadUrl after it is resolved.
            if (WebViewActivity.this.overrideUrlLoading(url)) {
                return true;
            }
            webView.loadUrl(WebViewActivity.this.resolveUrl(url));
            return true;
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            super.onPageStarted(webView, url, bitmap);
            WebViewActivity.this.mUrl = url;
            WebViewActivity.this.progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            WebViewActivity.this.progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);
        }
    }

    /**
     * Hook for subclasses: returning true consumes a URL so it is not loaded here; by default
     * nothing is consumed.
     */
    protected boolean overrideUrlLoading(String url) {
        return false;
    }

    private String resolveUrl(String url) {
        // Only URLs that contain the web base URL followed by "html/sesame.html" get the common
        // parameters appended; all others load unchanged.
        return url.contains(UrlConfig.webBaseUrl + "html/sesame.html") ? UrlUtils.appendCommonParams(url) : url;
    }

    private class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            super.onProgressChanged(webView, newProgress);
            WebViewActivity.this.progressBar.setProgress(newProgress);
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
            // the page title is only shown when no title was passed in
            if (!StringUtils.isNull(title) && !title.contains("http") && StringUtils.isNull(WebViewActivity.this.mTitle)) {
                WebViewActivity.this.setPageTitle(title);
            }
        }
    }

    /**
     * There is no model or presenter: both class getters return null and initPresenter does
     * nothing.
     */
    @Override
    protected Class getModelClass() {
        return null;
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected Class getPresenterClass() {
        return null;
    }

    @Override
    @JavascriptInterface
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        this.mTitle = getIntent().getStringExtra("title");
        // With no title extra, the app name is shown until a page title arrives.
        setPageTitle(StringUtils.isNull(this.mTitle) ? getString(R.string.app_name) : this.mTitle);
        this.mUrl = getIntent().getStringExtra("web_url");
        this.backActionPage = getIntent().getStringExtra("backActionPage");
        this.mWebViewContainer = (FrameLayout) findViewById(R.id.pull_refresh_webview);
        this.progressBar = (ProgressBar) findViewById(R.id.progressDeterminate);
        // The WebView is built with the application context rather than the activity, and is added
        // to the container in code.
        this.mWebView = new MmdWebView(getApplicationContext());
        this.mWebViewContainer.addView(this.mWebView);
        // The clients are attached before the first load, so that load's start, progress and title
        // reach them.
        initWebView();
        if (!StringUtils.isNull(this.mUrl)) {
            this.mWebView.loadUrl(this.mUrl);
            return;
        }
        // without a url, raw html passed in the intent is shown
        String data = getIntent().getStringExtra("data");
        if (!StringUtils.isNull(data)) {
            this.mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
            // Base64 lets the HTML reach loadData without percent-escaping characters such as '#'
            // or '%'.
            this.mWebView.loadData(Base64.encodeToString(data.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP), "text/html; charset=UTF-8", "base64");
        }
    }

    private void initWebView() {
        this.mWebView.setWebViewClient(new PageWebViewClient());
        this.mWebView.setWebChromeClient(new ProgressChromeClient());
    }

    @Override
    protected void onDestroy() {
        if (this.mWebView != null) {
            this.mWebViewContainer.removeAllViews();
            this.mWebView.setVisibility(View.GONE);
            this.mWebView.destroyWebView();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
