package cn.caltelio.mmd.component.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import cn.caltelio.antifraud.CustomPopup;
import cn.caltelio.antifraud.R;
import cn.caltelio.antifraud.WebNavigationView;
import cn.caltelio.antifraud.WebPagePresenter;
import cn.caltelio.mmd.common.component.widget.ShareView;
import cn.caltelio.mmd.common.component.widget.webview.MmdWebView;
import cn.caltelio.mmd.common.component.widget.webview.ResourceWebViewClient;
import cn.caltelio.mmd.common.model.bean.ShareInfoBean;
import cn.caltelio.mmd.common.model.helper.ShareHelper;

/**
 * The web page with its network error row that activity and coupon pages (routes shareWeb,
 * component-event and receive-coupons), coupon rules and settlement certificates open in, from
 * the "title" and "URL" extras. WebPagePresenter runs it: an activity's or coupon's page offers
 * the share button, whose panel shares the page.
 */
@SuppressLint("SetJavaScriptEnabled")
public class WebIncludeErrorActivity extends BaseFragmentActivity<WebPagePresenter, WebNavigationView> implements WebNavigationView {

    private MmdWebView mWebView;
    private ProgressBar mProgressBar;
    private View mErrorLayout;
    private ShareHelper mShareHelper;
    private CustomPopup mSharePopup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_include_error);
        mWebView = (MmdWebView) findViewById(R.id.pull_refresh_webview);
        mProgressBar = (ProgressBar) findViewById(R.id.progressDeterminate);
        mErrorLayout = findViewById(R.id.net_error_linearlayout);
        mErrorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.handleReloadAction();
            }
        });
        mShareHelper = new ShareHelper(this);
        mShareHelper.setCallback(presenter);
        mWebView.setWebViewClient(new PageWebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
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
        });
        presenter.handleInitInfo(getIntent().getStringExtra("title"), getIntent().getStringExtra("URL"));
    }

    private class PageWebViewClient extends ResourceWebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            presenter.handleLoadingUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            presenter.setLoadEmptyFinished(false);
            mProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            mProgressBar.setVisibility(View.GONE);
            // The blank page loaded after an error is the empty load that a reload waits for.
            presenter.setLoadEmptyFinished("about:blank".equals(url));
            presenter.setLoadedUrl(url);
            presenter.handleShareWeb(url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            mWebView.setVisibility(View.GONE);
            mErrorLayout.setVisibility(View.VISIBLE);
            mWebView.loadProcessedUrl("about:blank", false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.handleActivityResult(requestCode, resultCode);
    }

    @Override
    protected void onDestroy() {
        mWebView.destroyWebView();
        super.onDestroy();
    }

    @Override
    public void handleBackClick() {
        presenter.handleBackButtonAction();
    }

    @Override
    public void onBackPressed() {
        presenter.handleBackPressedAction(mWebView.canGoBack(), mWebView.getUrl());
    }

    /** The share button. */
    @Override
    public void onMenuClick() {
        presenter.handleShareAction(true);
    }

    @Override
    protected Class<WebPagePresenter> getPresenterClass() {
        return WebPagePresenter.class;
    }

    @Override
    protected Class<WebNavigationView> getModelClass() {
        return WebNavigationView.class;
    }

    @Override
    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    @Override
    public void openPage(String title, String url) {
        setCenterTitle(title);
        mWebView.loadUrl(url);
    }

    @Override
    public void closePage() {
        finish();
    }

    @Override
    public void goBack() {
        mWebView.goBack();
    }

    /** A Weibo share without its client. */
    @Override
    public void showWeiboNotInstalled() {
        showToast(R.string.common_weibo_not_exist);
    }

    /** Back on a page that the web view can go back from. */
    @Override
    public void goBackInWebView() {
        mWebView.goBack();
    }

    /** Back on the first page: the screen closes. */
    @Override
    public void closeOnBack() {
        super.onBackPressed();
    }

    /** A WeChat share without its client. */
    @Override
    public void showWeixinNotInstalled() {
        showToast(R.string.common_weixin_not_exist);
    }

    /** A QQ or QZone share without its client. */
    @Override
    public void showQqNotInstalled() {
        showToast(R.string.common_qq_not_exist);
    }

    /** Whether the page can be shared: the share button shows. */
    @Override
    public void setShareEnabled(boolean shareable) {
        if (shareable) {
            setMenuIcon(R.drawable.common_icon_share);
        } else {
            setMenuVisibility(View.GONE);
        }
    }

    /** The reload of the first page from the error row. */
    @Override
    public void reloadPage(String url) {
        mErrorLayout.setVisibility(View.GONE);
        mWebView.setVisibility(View.VISIBLE);
        mWebView.loadUrl(url);
    }

    /** A link that is no web page: the router opens it. */
    @Override
    public void openRouterLink(String url) {
        startActivity(url);
    }

    @Override
    public void setUrlText(String url) {
        mWebView.loadUrl(url);
    }

    /** A tel: link: the dialer. */
    @Override
    public void openDialer(String url) {
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
    }

    /** The page's title. */
    @Override
    public void setPageTitle(String title) {
        setCenterTitle(title);
    }

    /** The share panel with the page's share. */
    @Override
    public void showSharePanel(final ShareInfoBean shareInfo) {
        ShareView shareView = new ShareView(this);
        shareView.setListener(new ShareView.OnShareListener() {
            @Override
            public void onShareTypeSelected(int shareType) {
                presenter.handlerSharePlatformClick(shareInfo, shareType, mShareHelper.isPlatformAvailable(0),
                        mShareHelper.isPlatformAvailable(3), mShareHelper.isPlatformAvailable(2));
            }

            @Override
            public void onCloseClicked() {
                mSharePopup.dismiss();
            }
        });
        mSharePopup = new CustomPopup.DialogBuilder(this).setPosition(8).setContentView(shareView)
                .setStyle(R.style.myDialogStyle).build();
        mSharePopup.setOutsideTouchable(true);
        mSharePopup.show(getWindow().getDecorView(), true);
    }

    /** Shares the page to the platform tapped; the presenter tells how it went. */
    @Override
    public void shareToPlatform(ShareInfoBean shareInfo, int platform) {
        mShareHelper.setTitle(shareInfo.getTitle());
        mShareHelper.setText(shareInfo.getText());
        mShareHelper.setUrl(shareInfo.getUrl());
        mShareHelper.setImageUrl(shareInfo.getImageUrl());
        mShareHelper.setSite(getString(R.string.common_app_name));
        mShareHelper.setSiteUrl(getString(R.string.common_app_official_website));
        mShareHelper.share(platform);
        mSharePopup.dismiss();
    }
}
