package cn.caltelio.mmd.component.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.caltelio.antifraud.R;
import cn.caltelio.antifraud.ShengbeiBlankPresenter;
import cn.caltelio.antifraud.ShengbeiBlankView;
import cn.caltelio.mmd.common.component.activity.BaseMvpActivity;
import cn.caltelio.mmd.common.component.widget.CommonBottomDialog;
import cn.caltelio.mmd.common.component.widget.ShareView;
import cn.caltelio.mmd.common.model.bean.ShareInfoBean;
import cn.caltelio.mmd.common.model.helper.ShareHelper;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.model.bean.LoginParams;
import cn.caltelio.utillib.StringUtils;

/**
 * The credit-card partner's page (route KDFCreditcardsHomePage): a web page opened with the
 * user's login parameters, which posts its requests (share, login) to the app through the
 * "shengbei" bridge.
 */
public class ShengbeiBlankActivity extends BaseMvpActivity<ShengbeiBlankPresenter, ShengbeiBlankView> implements ShengbeiBlankView {
    private static final int REQUEST_LOGIN = 301;
    private WebView mWebView;
    private CommonBottomDialog mShareDialog;
    private ShareHelper mShareHelper;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shengbei_blank);
        String title = getIntent().getStringExtra("title");
        setCenterTitle(StringUtils.isNull(title) ? getString(R.string.app_name) : title);
        mWebView = (WebView) findViewById(R.id.shengbei_webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void postMessage(final String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        presenter.handleReceiveData(message);
                    }
                });
            }
        }, "shengbei");
        mShareHelper = new ShareHelper(this);
        presenter.requestShengbeiLoginParams();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LOGIN && resultCode == RESULT_OK) {
            presenter.requestShengbeiReLoginParams();
        }
    }

    @Override
    public void showLoginParams(LoginParams data) {
        String page = getIntent().getStringExtra("url");
        if (StringUtils.isNull(page)) {
            page = UrlConfig.URL_VALUE10 + "shengbei/index.html";
        }
        presenter.setAllowShare("1".equals(data.getShareFlag()));
        mWebView.loadUrl(Uri.parse(page).buildUpon().appendQueryParameter("encrypt", data.getEncrypt())
                .appendQueryParameter("showType", data.getShowType()).build().toString());
    }

    @Override
    public void showShareDialog() {
        if (mShareDialog == null) {
            ShareView shareView = new ShareView(this);
            shareView.setListener(new ShareView.OnShareListener() {
                @Override
                public void onShareTypeSelected(int shareType) {
                    mShareDialog.dismiss();
                    presenter.handlerSharePlatformClick(shareType, mShareHelper.isPlatformAvailable(0),
                            mShareHelper.isPlatformAvailable(3), mShareHelper.isPlatformAvailable(2));
                }

                @Override
                public void onCloseClicked() {
                    mShareDialog.dismiss();
                }
            });
            mShareDialog = new CommonBottomDialog(this);
            mShareDialog.setContentView(shareView);
        }
        mShareDialog.show();
    }

    @Override
    public void showLoginPage() {
        openLoginForResult(REQUEST_LOGIN);
    }

    @Override
    public void shareToPlatform(ShareInfoBean shareInfoBean, int platformTag) {
        mShareHelper.setTitle(shareInfoBean.getTitle());
        mShareHelper.setText(shareInfoBean.getText());
        mShareHelper.setImageUrl(shareInfoBean.getImageUrl());
        mShareHelper.setUrl(shareInfoBean.getUrl());
        mShareHelper.share(platformTag);
    }

    @Override
    public void showNoShareInfo() {
        showToast(R.string.shengbei_share_no_info);
    }

    @Override
    public void showWeixinNotInstalled() {
        showToast(R.string.shengbei_share_weixin_missing);
    }

    @Override
    public void showWeiboNotInstalled() {
        showToast(R.string.shengbei_share_weibo_missing);
    }

    @Override
    public void showQqNotInstalled() {
        showToast(R.string.shengbei_share_qq_missing);
    }

    @Override
    protected void onDestroy() {
        mWebView.destroy();
        super.onDestroy();
    }

    @Override
    protected Class<ShengbeiBlankPresenter> getPresenterClass() {
        return ShengbeiBlankPresenter.class;
    }

    @Override
    protected Class<ShengbeiBlankView> getModelClass() {
        return ShengbeiBlankView.class;
    }
}
