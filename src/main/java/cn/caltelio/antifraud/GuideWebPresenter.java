/*
 * Drives a web page screen: handleInitInfo shows the given title and loads the start URL, back
 * presses either step back in the web history or leave the page, and the cart count is fetched for
 * display. mLoadUrl is set only when a non-empty URL arrives, and it is both the reload target and
 * the point at which back exits. A stored initial title in mTitle keeps titles sent by the page
 * from replacing it.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.RequestCallback;
import cn.caltelio.utillib.StringUtils;

public class GuideWebPresenter implements BasePresenter {

    private GuideWebView mGuideWebView;
    private ShoppingCartApi mCartModel;

    /**
     * Set from outside through setLoadEmptyFinished; it gates the reload triggered by an
     * empty-page error.
     */
    private boolean isLoadEmptyFinished = false;
    private String mTitle, mLoadUrl;

    public GuideWebPresenter(GuideWebView view) {
        this.mGuideWebView = view;
        mCartModel = new ShoppingCartApi();
    }

    @Override
    public void clear() {
        mCartModel.clearCartNumberCache();
    }

    public void handleBackAction(boolean canBack, String currentUrl) {
        // Exits when the web view has no history, shows a blank page, or is back at the start URL;
        // currentUrl must be non-null for these comparisons.
        if (!canBack || currentUrl.equals("about:blank") || currentUrl.equals(mLoadUrl)) {
            mGuideWebView.exitPage();
        } else {
            mGuideWebView.goBackInWebView();
        }
    }

    public void handleInitInfo(String title, String url) {
        if (!StringUtils.isNull(title)) {
            mGuideWebView.showTitle(title);
            setTitle(title);
        }

        if (StringUtils.isNull(url)) {
            mGuideWebView.showEmptyPage();
        } else {
            mGuideWebView.initWebView(url);
            mLoadUrl = url;
        }
    }

    public void handleReceivedTitle(String title) {
        Logger.logInfo("The web view received title is [" + title + "]");
        // A page title replaces the header only when no initial title was stored and the text does
        // not contain "http", so a title that is just a URL stays off the header.
        if (!StringUtils.isNull(title) && StringUtils.isNull(mTitle)
                && !title.contains("http")) {

            mGuideWebView.showTitle(title);
        }
    }

    public void handleReloadWebView() {
        // Reloads the start URL that handleInitInfo stored.
        mGuideWebView.loadPage(mLoadUrl);
    }

    public void handleReloadWebView(boolean emptyError) {
        // Reloads only for an empty-page error after the empty page has finished loading; any
        // other call is ignored.
        if (emptyError && isLoadEmptyFinished) {
            mGuideWebView.loadPage(mLoadUrl);
        }
    }

    public void requestCarCount() {
        // Only success updates the view; an error is logged and a failure is ignored, so the count
        // shown before stays.
        mCartModel.queryCartNumber(new RequestCallback<Integer>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(String des) {

            }

            @Override
            public void onError(String des, String code) {
                Logger.logDebug("Get cart number throw an error is [" + des + "]");
            }

            @Override
            public void onSuccess(Integer count, String des) {
                mGuideWebView.setCartCount(count);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    public void setLoadEmptyFinished(boolean loadEmptyFinished) {
        isLoadEmptyFinished = loadEmptyFinished;
    }

    public void setTitle(String title) {
        mTitle = title;
    }
}
