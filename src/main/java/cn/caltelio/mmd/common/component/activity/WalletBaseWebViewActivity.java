/*
 * Hosts a bridged WebView under a toolbar and a progress bar. It loads either the "web_url" extra
 * or inline HTML from the "data" extra, and exposes named native handlers to page scripts. Setup
 * waits until storage permission is granted under request code 21. Results from screens a handler
 * starts come back through onActivityResult, where ResultDispatcher gets the first chance and the
 * rest are routed by request code to the handler that asked. Permission outcomes are routed the
 * same way, to continuePendingAction or handleCancel. Back presses go to the page, the WebView
 * history or a fixed backActionPage, depending on load state and on what the page has set.
 */
package cn.caltelio.mmd.common.component.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import cn.caltelio.mmd.common.R;
import cn.caltelio.mmd.common.component.widget.webview.bridge.BridgeWebView;
import cn.caltelio.mmd.common.component.widget.webview.bridge.BridgeWebViewClient;
import cn.caltelio.mmd.common.component.widget.webview.bridge.CallbackFunction;
import cn.caltelio.mmd.common.component.widget.webview.bridge.DefaultBridgeHandler;
import cn.caltelio.mmd.common.component.widget.webview.bridge.PageLoadListener;
import cn.caltelio.mmd.common.model.helper.UrlUtils;
import cn.caltelio.antifraud.PermissionUtil;
import cn.caltelio.antifraud.BankCardBridgeHandler;
import cn.caltelio.antifraud.CaptureBridgeHandler;
import cn.caltelio.antifraud.CloseBridgeHandler;
import cn.caltelio.antifraud.ContactsBridgeHandler;
import cn.caltelio.antifraud.DeviceInfoBridgeHandler;
import cn.caltelio.antifraud.FaceVerifyBridgeHandler;
import cn.caltelio.antifraud.InterceptBackHandler;
import cn.caltelio.antifraud.LocationHandler;
import cn.caltelio.antifraud.LoginHandler;
import cn.caltelio.antifraud.IdentityInfoHandler;
import cn.caltelio.antifraud.OpenUriHandler;
import cn.caltelio.antifraud.QrScanHandler;
import cn.caltelio.antifraud.ShareHandler;
import cn.caltelio.antifraud.AccessTokenHandler;
import cn.caltelio.antifraud.SetTitleHandler;
import cn.caltelio.antifraud.VideoCaptureHandler;
import cn.caltelio.antifraud.ResultDispatcher;
import cn.caltelio.antifraud.Logger;
import cn.caltelio.utillib.StringUtils;

import java.util.List;

/**
 *
 * 类描述：基类Activity
 */
public class WalletBaseWebViewActivity extends BaseMvpActivity implements PageLoadListener, PermissionUtil.PermissionCallbacks {

    private BridgeWebView webView;
    private ProgressBar mProgressBar;
    private String mTitle;
    private String mUrl;
    private LinearLayout rootLayout;
    /**
     * Recomputed from every received title. It stops back presses from being handed to a page that
     * shows an error.
     */
    private boolean hasErrorPage = false;
    /**
     * Set by onPageSuccess and never cleared, so it stays true once any page has loaded
     * successfully.
     */
    private boolean pageLoaded;
    /**
     * Target page for back presses. It is seeded from the "backActionPage" extra and replaced
     * whenever the page navigates to a back-action URL.
     */
    public String backActionPage;

    /**
     * Each handler is kept in a field, as well as being registered, so that activity and
     * permission results can be routed back to the handler that started the request.
     */
    private InterceptBackHandler initHandler;
    private DeviceInfoBridgeHandler devInfoHandler;
    private CloseBridgeHandler finishHandler;
    private OpenUriHandler appHandler;
    private AccessTokenHandler tokenHandler;
    private SetTitleHandler titleUpdateHandler;
    private LoginHandler loginHandler;
    private ContactsBridgeHandler contactInfoHandler;
    private LocationHandler locationHandler;
    private BankCardBridgeHandler bankCardHandler;
    private IdentityInfoHandler ocrHandler;
    private FaceVerifyBridgeHandler faceDetectionHandler;
    private CaptureBridgeHandler takePhotoHandler;
    private VideoCaptureHandler videoHandler;
    private QrScanHandler qrCodeHandler;
    private ShareHandler shareHandler;


    /**
     * Builds the views in code: a vertical root containing the inflated toolbar, a thin progress
     * bar hidden until a page starts, and the WebView filling the rest.
     */
    private void initLayout() {
        mProgressBar = new ProgressBar(this, null,
                android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen
                        .common_mar_pad_len_6px)));
        mProgressBar.setProgressDrawable(androidx.core.content.ContextCompat.getDrawable(this,
                R.drawable.common_progressbar_light));

        webView = new BridgeWebView(this);
        webView.setLayoutParams(new LinearLayout
                .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                .MATCH_PARENT));
        rootLayout = new LinearLayout(this);
        rootLayout.setLayoutParams(new LinearLayout
                .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                .MATCH_PARENT));
        rootLayout.setOrientation(LinearLayout.VERTICAL);

        setContentView(rootLayout);
        rootLayout.addView(LayoutInflater.from(this).inflate(R.layout.common_toolbar, null));
        rootLayout.addView(mProgressBar);
        rootLayout.addView(webView);
        mProgressBar.setVisibility(View.GONE);
    }

    private void setupWebView() {
        webView.setDefaultHandler(new DefaultBridgeHandler());
        // Links that begin with "http" (which also matches https) on the same host as mUrl return
        // false, so the WebView loads them itself. Links to other hosts open in an external app,
        // and a missing app is only logged. Any other URL, including an empty one, is checked as a
        // finish action, then as a back action, and otherwise goes to startActivity(String). In
        // all of these cases the WebView does not load the URL.
        webView.setWebViewClient(new BridgeWebViewClient(webView, this) {
            @Override
            public boolean overrideUrlLoading(String url) {
                if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                    if (isSameHost(url)) {
                        return false;
                    }
                    try {
                        WalletBaseWebViewActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        Logger.logInfo("No activity to open url");
                    }
                    return true;
                }
                if (UrlUtils.isFinishH5Action(url)) {
                    closeSelf();
                } else if (UrlUtils.isBackAction(url)) {
                    backActionPage = UrlUtils.getLinkPage(url);
                } else {
                    startActivity(url);
                }
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                if (mProgressBar != null) {
                    mProgressBar.setProgress(progress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Titles that look like a URL or file name are skipped, so the toolbar keeps its
                // previous text.
                if (!StringUtils.isNull(title) && !title.contains("http") &&
                        !title.contains("html")) {
                    setCenterTitle(title);
                }
                // Any title containing "404" or "502" marks an error page, for example "502 Bad
                // Gateway". That title is still shown, because it contains neither "http" nor
                // "html".
                hasErrorPage = title != null && (title.contains("404") || title.contains("502"));
            }
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // ResultDispatcher gets the first chance to answer the page's file picker. Only if
                // it declines does the default WebChromeClient behaviour apply.
                if (ResultDispatcher.getInstance().handleFileChooser(webView, filePathCallback,
                        WalletBaseWebViewActivity.this, fileChooserParams)) {
                    return true;
                }
                return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            }
        });

        // 注册几个默认处理器
        initHandler = new InterceptBackHandler(this);
        devInfoHandler = new DeviceInfoBridgeHandler(this);
        finishHandler = new CloseBridgeHandler(this);
        appHandler = new OpenUriHandler(this);
        tokenHandler = new AccessTokenHandler(this);
        titleUpdateHandler = new SetTitleHandler(this);
        loginHandler = new LoginHandler(this);
        contactInfoHandler = new ContactsBridgeHandler(this);
        locationHandler = new LocationHandler(this);
        bankCardHandler = new BankCardBridgeHandler(this);
        ocrHandler = new IdentityInfoHandler(this);
        faceDetectionHandler = new FaceVerifyBridgeHandler(this);
        takePhotoHandler = new CaptureBridgeHandler(this);
        videoHandler = new VideoCaptureHandler(this);
        qrCodeHandler = new QrScanHandler(this);
        shareHandler = new ShareHandler(this);

        // These names are the ones page scripts call. Each maps to the handler instance created
        // above.
        webView.registerHandler("callInit", initHandler);
        webView.registerHandler("callDevInfo", devInfoHandler);
        webView.registerHandler("callFinish", finishHandler);
        webView.registerHandler("callAPP", appHandler);
        webView.registerHandler("callToken", tokenHandler);
        webView.registerHandler("callTitleUpdate", titleUpdateHandler);
        webView.registerHandler("callLogin", loginHandler);
        webView.registerHandler("callContactInfo", contactInfoHandler);
        webView.registerHandler("callLocation", locationHandler);
        webView.registerHandler("callBankCard", bankCardHandler);
        webView.registerHandler("callOCR", ocrHandler);
        webView.registerHandler("callFaceDetection", faceDetectionHandler);
        webView.registerHandler("callTakePhoto", takePhotoHandler);
        webView.registerHandler("callVideo", videoHandler);
        webView.registerHandler("callQRCode", qrCodeHandler);
        webView.registerHandler("callShare", shareHandler);
    }

    /**
     * The host comparison ignores case. The result is false when no mUrl was given (inline HTML)
     * or when mUrl has no host, so in those cases every http link leaves the app.
     */
    private boolean isSameHost(String url) {
        if (StringUtils.isNull(mUrl)) {
            return false;
        }
        String host = Uri.parse(mUrl).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(url).getHost());
    }

    /**
     * The layout must exist before the WebView is configured. setupWebView runs before the first
     * load so that the client, chrome client and bridge handlers are in place for the first page.
     * If there is neither a URL nor HTML, the WebView stays blank.
     */
    private void initPage() {
        initLayout();

        mTitle = getIntent().getStringExtra("title");
        setCenterTitle(StringUtils.isNull(mTitle) ? getString(R.string.app_name) : mTitle);
        mUrl = getIntent().getStringExtra("web_url");
        backActionPage = getIntent().getStringExtra("backActionPage");
        setupWebView();
        if (!StringUtils.isNull(mUrl)) {
            webView.loadUrl(mUrl);
        } else {
            String html = getIntent().getStringExtra("data");
            if (!StringUtils.isNull(html)) {
                // Both the default encoding and the MIME type name UTF-8, so non-ASCII inline HTML
                // is read correctly.
                webView.getSettings().setDefaultTextEncodingName("UTF-8");
                webView.loadData(html, "text/html; charset=UTF-8", null);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results claimed by ResultDispatcher stop here. Any other result with a code below is
        // passed to its handler only when the result is RESULT_OK, so a cancelled screen sends
        // nothing back to the page.
        if (ResultDispatcher.getInstance().handleActivityResult(requestCode, resultCode, data)) {
            return;
        }

        if (requestCode == 289) { // 登录
            if (resultCode == Activity.RESULT_OK) {
                // After a successful login, the handler sends a token to the page.
                loginHandler.sendAccessToken();
            }


        } else if (requestCode == 257) { // 联系人
            if (resultCode == Activity.RESULT_OK) {
                Uri contactUri = data.getData();
                contactInfoHandler.handleContactPicked(contactUri);
            }


        } else if (requestCode == 513) { // 银行卡扫描
            if (resultCode == Activity.RESULT_OK) {
                String bankName = data.getStringExtra("scan_bank_name");
                String bankNo = data.getStringExtra("scan_name");
                bankCardHandler.sendBankCardInfo(bankName, bankNo);
            }


        } else if (requestCode == 514) { // 证件扫描
            if (resultCode == Activity.RESULT_OK) {
                String name = data.getStringExtra("result_name");
                String idNo = data.getStringExtra("result_id");
                ocrHandler.sendNameAndIdNo(name, idNo);
            }


        } else if (requestCode == 769) { // 人脸识别
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getStringExtra("intent_face_result_key");
                faceDetectionHandler.sendResult(result);
            }


        } else if (requestCode == 1025) {
            if (resultCode == Activity.RESULT_OK) {
                // With no upload the capture screen returns only the picture's "file_path".
                String path = data.hasExtra("upload_result") ? data.getStringExtra("upload_result") : data.getStringExtra("file_path");
                takePhotoHandler.sendFilePath(path);
            }

        } else if (requestCode == 1026) { // 拍摄照片
            if (resultCode == Activity.RESULT_OK) {
                String path = data.getStringExtra("file_path");
                takePhotoHandler.sendFilePath(path);
            }

        } else if (requestCode == 1281) { // 扫描二维码
            if (resultCode == Activity.RESULT_OK) {
                // The key matches the one QRScanActivity sets in finishWithResult.
                String result = data.getStringExtra("capture_data");
                qrCodeHandler.sendScanResult(result);
            }


        }
    }

    @Override
    public void onBackPressed() {
        // pageLoaded is tested first, so initHandler, which exists only after setup, is never read
        // before a page has loaded. When the page has asked to intercept back presses, native code
        // only notifies the page, and the callback does nothing.
        if (pageLoaded && !hasErrorPage && initHandler.isInterceptBack()) {
            webView.send("invokeBackPress", "", new CallbackFunction() {
                @Override
                public void onResponse(String data) {
                    Logger.logInfo("BackPress Handler Callback, Native do nothing");
                }
            });
        } else if (StringUtils.isNull(backActionPage)) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                super.onBackPressed();
            }
        } else {
            // The page stored by a back-action URL or extra is opened instead of going back
            // through WebView history.
            startActivity(backActionPage);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The page is built only once storage permission is held. Otherwise it is built in
        // onPermissionsGranted with code 21, or the activity closes in onPermissionsDenied.
        if (!PermissionUtil.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PermissionUtil.requestPermissionsWithRationale(this, "",
                    21, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
        } else {
            initPage();
        }
    }

    @Override
    protected void onDestroy() {
        // webView is null if permission was never granted. Views are removed before the WebView is
        // destroyed so that it is detached from the layout first.
        if (null != webView) {
            rootLayout.removeAllViews();
            webView.destroyWebView();
        }

        super.onDestroy();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Code 21 is the startup storage request, and denying it closes the screen. Every other
        // code maps to the bridge handler that asked, which is told to cancel.
        if (requestCode == 21) {
            closeSelf();
        } else if (requestCode == 1) {
            devInfoHandler.handleCancel();
        } else if (requestCode == 11) {
            contactInfoHandler.handleCancel();
        } else if (requestCode == 41) {
            bankCardHandler.handleCancel();
        } else if (requestCode == 42) {
            ocrHandler.handleCancel();
        } else if (requestCode == 51) {
            faceDetectionHandler.handleCancel();
        } else if (requestCode == 61) {
            takePhotoHandler.handleCancel();
        } else if (requestCode == 62) {
            videoHandler.handleCancel();
        } else if (requestCode == 71) {
            qrCodeHandler.handleCancel();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // This mirrors onPermissionsDenied: code 21 builds the page, and each other code resumes
        // the action its handler left pending.
        if (requestCode == 21) {
            initPage();
        } else if (requestCode == 1) {
            devInfoHandler.continuePendingAction();
        } else if (requestCode == 11) {
            contactInfoHandler.continuePendingAction();
        } else if (requestCode == 41) {
            bankCardHandler.continuePendingAction();
        } else if (requestCode == 42) {
            ocrHandler.continuePendingAction();
        } else if (requestCode == 51) {
            faceDetectionHandler.continuePendingAction();
        } else if (requestCode == 61) {
            takePhotoHandler.continuePendingAction();
        } else if (requestCode == 62) {
            videoHandler.continuePendingAction();
        } else if (requestCode == 71) {
            qrCodeHandler.continuePendingAction();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Passes this activity as the callbacks, so the outcome reaches onPermissionsGranted or
        // onPermissionsDenied.
        PermissionUtil.handlePermissionResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected Class getPresenterClass() {
        // This screen returns no presenter or model class.
        return null;
    }

    @Override
    protected Class getModelClass() {
        return null;
    }

    /**
     * The bar is shown while a page loads and hidden in onPageFinish. Its progress value comes
     * from onProgressChanged.
     */
    @Override
    public void onPageStart() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageFinish() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageSuccess() {
        pageLoaded = true;
    }
}
