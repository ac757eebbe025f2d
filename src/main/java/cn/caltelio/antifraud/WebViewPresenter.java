/*
 * Keeps the web screen's URL in HelpUrlHelper. initWebView falls back to the helper's help URL
 * when given an empty one and stores the chosen URL, and getUrl reads it back from whichever
 * helper setModel last installed. checkLogin opens login for a signed-out user and otherwise
 * clears the view's cache.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.AppConfig;
import cn.caltelio.utillib.StringUtils;

public class WebViewPresenter implements PresenterContract {
    private final WebContainerView mView;
    private HelpUrlHelper mModel;

    public WebViewPresenter(WebContainerView view) {
        mView = view;
        mModel = new HelpUrlHelper();
    }

    public void initWebView(String url) {
        if (StringUtils.isNull(url)) {
            url = mModel.getHelpUrl();
        }
        mModel.setUrl(url);
        mView.initWebView(url);
    }

    public void checkLogin() {
        if (!AppConfig.getInstance().getUser().hasLogin()) {
            mView.openLogin();
        } else {
            mView.clearCache();
        }
    }

    public String getUrl() {
        return mModel.getUrl();
    }

    @Override
    public void clear() {

    }

    public void setModel(HelpUrlHelper model) {
        mModel = model;
    }
}
