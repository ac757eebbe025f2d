/*
 * Shows a web page in a WebView inside this activity and opens a customer-service chat from a
 * button. onCreate builds the MmdWebView, then loadUrlFromIntent passes the "target_url" extra to
 * the presenter. initWebView, the view callback, configures the WebView, starts the load and
 * attaches it to the container. The page client toggles the progress bar and swaps the WebView for
 * the network-error layout on a load error; that layout's click reloads the same URL. The service
 * button calls presenter.checkLogin, and openLogin and clearCache are view callbacks, the latter
 * logging in to Ntalker and starting a chat.
 */
package cn.caltelio.mmd.component.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.antifraud.R;
import cn.caltelio.mmd.common.AppConfig;
import cn.caltelio.mmd.common.component.widget.webview.MmdWebView;
import cn.caltelio.mmd.common.component.widget.webview.ResourceWebViewClient;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.antifraud.AppMetaUtils;
import cn.caltelio.antifraud.WebContainerView;
import cn.caltelio.antifraud.WebViewPresenter;
import cn.caltelio.utillib.NetworkUtils;
import cn.caltelio.utillib.StringUtils;
import cn.xiaoneng.uiapi.Ntalker;

public class WalletHelperActivity extends BaseFragmentActivity<WebViewPresenter, WebContainerView> implements WebContainerView {

    @BindView(R.id.wallet_helper_web_content_layout)
    FrameLayout mWebViewContainer;
    /**
     * Intent extra key under which loadUrlFromIntent reads the page URL.
     */
    public static String targetUrlKey = "target_url";
    private String mUrl;
    private final String helpUrl = UrlConfig.H5_BASE_URL + "wallet/help/help.html#jieme";
    private LinearLayout netErrorLayout;
    private MmdWebView webView;
    private ProgressBar progressBar;

    private void init() {
        setCenterTitleById(R.string.wallet_helper_title);
    }

    /**
     * Wired to the service text in WalletHelperActivity_ViewBinding; the login decision is left to
     * the presenter.
     */
    @OnClick(R.id.wallet_helper_service_txt)
    public void clickFeedBack() {
        presenter.checkLogin();
    }

    /**
     * Relies on webView having been created in onCreate before loadUrlFromIntent ran. The url
     * parameter is final, so the retry listener reloads this first URL rather than the last page
     * visited. Loading starts before netErrorLayout is looked up, and onPageStarted tolerates it
     * still being null.
     */
    @Override
    public void initWebView(final String url) {
        webView.getSettings().setSaveFormData(true);
        webView.setWebViewClient(new PageWebViewClient());
        webView.setWebChromeClient(new ProgressChromeClient());
        webView.setDownloadListener(new DownloadHandler());
        webView.loadProcessedUrl(url, false);
        mWebViewContainer.addView(webView);

        netErrorLayout = (LinearLayout) findViewById(R.id.net_error_linearlayout);
        netErrorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline, the error layout stays and only the no-network message is shown;
                // online, it is hidden and the original URL is loaded again.
                if (!NetworkUtils.isNetworkAvailable(WalletHelperActivity.this)) {
                    showErrorNoNetwork();
                    return;
                }
                netErrorLayout.setVisibility(View.GONE);
                webView.loadProcessedUrl(url,false);
                webView.clearHistory();
            }
        });
    }


    /**
     * Ties the load lifecycle to progressBar, webView and netErrorLayout.
     */
    private class PageWebViewClient extends ResourceWebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressBar.setVisibility(View.VISIBLE);
            // The WebView is revealed only while the error layout is not showing. After
            // onReceivedError, the about:blank load also fires onPageStarted, and this check keeps
            // the WebView hidden behind the error layout.
            if (netErrorLayout == null || netErrorLayout.getVisibility() != View.VISIBLE) {
                webView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            webView.setVisibility(View.GONE);
            webView.stopLoading();
            netErrorLayout.setVisibility(View.VISIBLE);
            // Loading about:blank clears the failed page's content from the WebView before it can
            // be shown again.
            view.loadUrl("about:blank");
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // tel: links are handed to the system with an ACTION_VIEW intent. Every other URL
            // loads in this same WebView. Returning true in both cases tells WebView that the app
            // handled the navigation.
            if(url.startsWith(WebView.SCHEME_TEL)){
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
                return true;
            }
            view.loadUrl(url);
            return true;
        }
    }

    /**
     * Mirrors load progress (0 to 100) onto progressBar; onPageFinished hides the bar.
     */
    private class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            progressBar.setProgress(newProgress);
        }
    }

    /**
     * Downloads are not handled in the app; the URL goes to whichever app accepts an ACTION_VIEW
     * intent for it.
     */
    private class DownloadHandler implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed so the slide animation applies to the closing
        // transition.
        this.overridePendingTransition(R.anim.side_left_in, R.anim.side_right_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_helper);
        // progressBar has no @BindView, so it is looked up by hand.
        progressBar = (ProgressBar) findViewById(R.id.progressDeterminate);
        ButterKnife.bind(this);
        init();
        // Built with the application context and with caching off, so each load fetches from the
        // network. It must exist before loadUrlFromIntent because initWebView uses it.
        webView = new MmdWebView(getApplicationContext());
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        loadUrlFromIntent();
    }

    @Override
    protected void onDestroy() {
        if (null != webView) {
            // The WebView is detached from its container and hidden before it is destroyed, and
            // all of this happens before super.onDestroy.
            mWebViewContainer.removeAllViews();
            webView.setVisibility(View.GONE);
            webView.destroyWebView();
        }
        super.onDestroy();
    }

    @Override
    protected Class<WebViewPresenter> getPresenterClass() {
        return WebViewPresenter.class;
    }

    @Override
    protected Class<WebContainerView> getModelClass() {
        return WebContainerView.class;
    }

    public void loadUrlFromIntent() {
        // A missing extra yields null, which is passed to the presenter unchanged.
        mUrl = getIntent().getStringExtra(targetUrlKey);
        presenter.initWebView(mUrl);
    }

    @Override
    public void openLogin() {
        openLoginForResult(65286);
    }

    @Override
    public void clearCache() {
        // Logs the current user in to Ntalker with phone and display name, then opens a chat for
        // the setting id read through AppMetaUtils. When StringUtils.isNull reports the nickname,
        // the display name becomes the masked phone.
        String nickName = AppConfig.getInstance().getUser().getNickName();
        String phone = AppConfig.getInstance().getUser().getPhone();
        if(StringUtils.isNull(nickName)) {
            nickName = StringUtils.maskPhone(phone);
        }
        String setid = AppMetaUtils.readMetaData(this,"XN_SETTING_ID");
        int status = 0;    //login
        Ntalker.getInstance().login(phone, nickName, status);
        // 根据setid进入对应客服
        Ntalker.getInstance().startChat(this, setid,"","","",null);
    }
}
