/*
 * Shows one web page inside a toolbar screen with a title, a cart badge, a progress bar,
 * pull-to-refresh and a network error panel. onCreate binds the views and passes the intent's
 * title and URL to the presenter, which answers through the GuideWebView callbacks here
 * (showTitle, initWebView, loadPage, goBackInWebView, exitPage, showEmptyPage). The two web
 * clients report page start, finish, errors and titles back to the presenter. Every link the page
 * tries to follow is handed to startActivity(String) instead of loading in place.
 * mClearHistoryOnFinish links loadPage to the next onPageFinished.
 */
package cn.caltelio.mmd.component.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.antifraud.GuideWebPresenter;
import cn.caltelio.antifraud.GuideWebView;
import cn.caltelio.antifraud.DebugLogger;
import cn.caltelio.antifraud.R;
import cn.caltelio.mmd.common.AppConfig;
import cn.caltelio.mmd.common.component.widget.webview.MmdWebView;
import cn.caltelio.mmd.common.component.widget.webview.ResourceWebViewClient;
import cn.caltelio.mmd.mall.component.widget.CartNumberView;
import cn.caltelio.swipetoloadlayout.OnRefreshListener;
import cn.caltelio.swipetoloadlayout.SwipeToLoadLayout;

@SuppressLint("SetJavaScriptEnabled")
public class GuideWebActivity extends BaseFragmentActivity<GuideWebPresenter, GuideWebView> implements GuideWebView, OnRefreshListener {

    @BindView(R.id.toolbar_cart_view)
    CartNumberView mCartNumberView;

    @BindView(R.id.net_error_linearlayout)
    LinearLayout mErrorLayout;

    @BindView(R.id.pull_refresh_webview)
    MmdWebView mWebView;

    @BindView(R.id.swipe_to_load_layout)
    SwipeToLoadLayout mSwipeToLoadLayout;

    @BindView(R.id.progressDeterminate)
    ProgressBar mProgressBar;

    @BindView(R.id.toolbar_merge_center_title_txt)
    TextView mTitleTxt;

    /**
     * Set by loadPage and consumed by the next onPageFinished, so history is cleared once per
     * loadPage call and not on later loads.
     */
    private boolean mClearHistoryOnFinish;

    /**
     * Installs both clients; initWebView runs it before its first load, so the callbacks below
     * fire only after that.
     */
    private void setupWebViews() {
        mWebView.setWebViewClient(new PageWebViewClient());
        mWebView.setWebChromeClient(new ProgressChromeClient());
    }

    /**
     * Mirrors load progress (0 to 100) into mProgressBar and forwards page titles to the
     * presenter, which decides what showTitle displays.
     */
    private class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            mProgressBar.setProgress(newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            presenter.handleReceivedTitle(title);
        }
    }

    /**
     * Keeps the error panel, progress bar, refresh spinner and the presenter's empty-page flag in
     * step with the WebView's load lifecycle.
     */
    private class PageWebViewClient extends ResourceWebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Clearing after the page finishes leaves the new page as the only entry, so
            // canGoBack() is false and back goes to the presenter's exit path.
            if (mClearHistoryOnFinish) {
                mClearHistoryOnFinish = false;
                mWebView.clearHistory();
            }
            mProgressBar.setVisibility(View.GONE);
            // Only the about:blank that onReceivedError loads counts as empty: a failed load ends
            // here with true, and any real page with false.
            boolean isLoadEmpty = url != null && url.equals("about:blank");
            presenter.setLoadEmptyFinished(isLoadEmpty);
            // Stops a pull-to-refresh spinner started by onRefresh.
            mSwipeToLoadLayout.setRefreshing(false);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Resets the empty flag and shows the WebView again in case an earlier error hid it.
            presenter.setLoadEmptyFinished(false);
            mProgressBar.setVisibility(View.VISIBLE);
            mWebView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Hides the page and shows the error panel, then replaces the failed content with
            // about:blank; stopping first keeps the failing load from running alongside the blank
            // one.
            mWebView.setVisibility(View.GONE);
            mWebView.stopLoading();
            mErrorLayout.setVisibility(View.VISIBLE);
            view.loadUrl("about:blank");
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returns true for every URL, so the WebView never navigates by itself;
            // startActivity(String) decides where the link opens.
            DebugLogger.logInfo("The Url will load is [" + url + "]");
            startActivity(url);
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Pages with invalid certificates are not loaded
            handler.cancel();
        }
    }


    /**
     * Reads the "title" and "URL" extras (keys are case-sensitive) and gives them to the
     * presenter; either may be null. With no intent the screen closes at once.
     */
    private void initFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            String title = intent.getStringExtra("title");
            String url = intent.getStringExtra("URL");
            presenter.handleInitInfo(title, url);
        } else {
            closeSelf();
        }
    }

    @Override
    public void showTitle(String title) {
        mTitleTxt.setText(title);
    }

    @Override
    public void loadPage(String url) {
        // Hides an earlier error before loading, then clears, once the load finishes, the history
        // that canGoBack() reports to the presenter.
        mErrorLayout.setVisibility(View.GONE);
        mClearHistoryOnFinish = true;
        mWebView.loadUrl(url);
    }

    @Override
    public void setCartCount(int number) {
        mCartNumberView.setCartNumber(number);
    }

    @Override
    public void initWebView(String url) {
        setupWebViews();
        mWebView.loadUrl(url);
    }

    /**
     * Toolbar back and the system back key share one path: the presenter gets canGoBack() and the
     * current URL, and replies with goBackInWebView or exitPage.
     */
    @OnClick(R.id.toolbar_merge_back_imgbtn)
    public void onBackClick() {
        presenter.handleBackAction(mWebView.canGoBack(), mWebView.getUrl());
    }

    @Override
    public void onBackPressed() {
        presenter.handleBackAction(mWebView.canGoBack(), mWebView.getUrl());
    }

    /**
     * A logged-out user is sent to login first, with the cart intent passed along to open
     * afterward.
     */
    @OnClick(R.id.toolbar_cart_view)
    void onCartNumberClick() {
        if (AppConfig.getInstance().getUser().hasLogin()) {
            startActivity(new Intent(this, CartActivity.class));
        } else {
            openLoginThenNext(new Intent(this, CartActivity.class));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_web);
        ButterKnife.bind(this);
        mSwipeToLoadLayout.setOnRefreshListener(this);
        initFromIntent();
    }

    @Override
    protected void onDestroy() {
        // The null check covers a field already cleared by the binding; the WebView is torn down
        // before the activity's own teardown.
        if (mWebView != null) {
            mWebView.setVisibility(View.GONE);
            mWebView.destroyWebView();
        }
        super.onDestroy();
    }

    /**
     * The error panel is clickable; the network check result goes to the presenter, which decides
     * whether to reload.
     */
    @OnClick(R.id.net_error_linearlayout)
    public void onErrorLayoutClick() {
        boolean isNetworkOK = checkNetworkOrShowError();
        presenter.handleReloadWebView(isNetworkOK);
    }

    @Override
    public void onRefresh() {
        // Without network the spinner is stopped here, since no page load will reach
        // onPageFinished to stop it.
        if (!checkNetworkOrShowError()) {
            mSwipeToLoadLayout.setRefreshing(false);
            return;
        }
        presenter.handleReloadWebView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the cart badge each time the screen returns to the front; the count arrives
        // through setCartCount.
        presenter.requestCarCount();
    }

    @Override
    protected Class<GuideWebPresenter> getPresenterClass() {
        return GuideWebPresenter.class;
    }

    @Override
    protected Class<GuideWebView> getModelClass() {
        return GuideWebView.class;
    }

    @Override
    public void goBackInWebView() {
        mWebView.goBack();
    }

    @Override
    public void exitPage() {
        // Calls the superclass back handling directly, because this class's onBackPressed would
        // route back into the presenter and loop.
        super.onBackPressed();
    }

    @Override
    public void showEmptyPage() {
        mErrorLayout.setVisibility(View.VISIBLE);
    }
}
