/*
 * Controls a WebView screen through WebNavigationView: it opens the start URL, routes each loading
 * URL, handles back and reload, and builds share links. Only URLs of the event page or the coupon
 * page can be shared. For those, getBaseUrl builds a canonical URL from their IDs, and
 * requestShareInfo fetches share data whose link is replaced by that URL before the share panel
 * opens. Login is requested with code 301, and handleActivityResult loads the last URL again when
 * that login succeeds; share outcomes arrive through the ShareHelper callbacks at the end.
 */
package cn.caltelio.antifraud;

import android.app.Activity;

import cn.caltelio.mmd.common.AppConfig;
import cn.caltelio.mmd.common.model.bean.ShareInfoBean;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.common.model.helper.ShareHelper;
import cn.caltelio.mmd.common.model.helper.UrlUtils;
import cn.caltelio.utillib.StringUtils;
import cn.caltelio.volley.VolleyError;

import java.net.URLDecoder;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebPagePresenter implements ShareHelper.ShareCallback, Presenter {
    /**
     * Share types returned by getType and sent to getShareInfo; -1 means the URL can't be shared.
     */
    private static final int FLAG_ACTIVITY = 1;
    private static final int FLAG_TICKET = 2;
    /**
     * Positions in the share panel, passed to handlerSharePlatformClick.
     */
    private static final int INDEX_WX = 0;
    private static final int INDEX_WX_MOMKENT = 1;
    private static final int INDEX_SINA_WEIBO = 2;
    private static final int INDEX_COPY_LINK = 3;
    private static final int INDEX_EXIT = 4;

    /**
     * Page names and query keys matched inside URLs; joined with an ID they form the base of a
     * share URL, e.g. WEB_ACTIVITY + KEY_ACTIVITY + "12".
     */
    public static final String WEB_ACTIVITY = "component-event.html?";
    public static final String WEB_TICKET = "receive-coupons.html?";
    public static final String KEY_ACTIVITY = "activityId=";
    public static final String KEY_TICKET = "couponId=";

    private WebNavigationView mView;
    private ShareApi mModel;
    private ShareHelper mShareHelper;
    private String mTitle;
    private String mOriginalUrl;
    /**
     * Starts empty rather than null, so getType can run before setLoadedUrl is called.
     */
    private String mLoadedUrl = "";
    private boolean isLoadEmptyFinished = false;
    /**
     * Decides whether back goes through onBackPressed or closes the screen; handleInitInfo sets it
     * to whether the start URL begins with H5_BASE_URL.
     */
    private boolean isSelf = true;

    /**
     * Lifecycle callbacks for the share-info request made in requestShareInfo.
     */
    public static interface RequestCallback<T> {

        public void onSuccess(T result);

        public void onFailure(String msg, String code);

        public void onError(VolleyError error);

        public void onNeedLogin();

        public void onStart();

        public void onFinish();
    }

    public WebPagePresenter(WebNavigationView view) {
        mView = view;
        mModel = new ShareApi();
        // The presenter registers as the share callback, so onComplete, onError and onCancel below
        // receive the share outcomes.
        mShareHelper = new ShareHelper(mView.getActivity());
        mShareHelper.setCallback(this);
    }

    @Override
    public void clear() {
        mModel.cancelShareInfoRequest();
    }

    public void handleBackButtonAction() {
        if (isSelf) {
            mView.onBackPressed();
        } else {
            mView.closeSelf();
        }
    }

    public void handleActivityResult(int requestCode, int resultCode) {
        // The share flag is reset for every returned request, not only for login.
        mModel.setShareFlag(false);
        if (requestCode == 301) {//login
            if (resultCode == Activity.RESULT_OK) {
                // After a successful login the last loaded page is loaded again with the common
                // parameters appended.
                mView.setUrlText(UrlUtils.appendCommonParams(mLoadedUrl));
            }
        }
    }

    public void handleReceivedTitle(String title) {
        // A received title is used only when none was set by the caller or by a title link, and it
        // is skipped if it contains "http".
        if (!StringUtils.isNull(title) && StringUtils.isNull(mTitle)) {
            if (!title.contains("http")) {
                mView.setPageTitle(title);
            }
        }
    }

    public void handleReloadAction() {
        // Reload needs both a network and the flag set through setLoadEmptyFinished; it reloads
        // the start URL, not the current one.
        if (mView.checkNetworkOrShowError() && isLoadEmptyFinished) {
            mView.reloadPage(mOriginalUrl);
        }
    }

    public void handleShareWeb(String url) {
        int type = getType(url);
        mView.setShareEnabled(type != -1);
    }

    public void handleBackPressedAction(boolean canGoBack, String url) {
        // Goes back inside the WebView only when it can and the page is neither blank nor the
        // start URL; otherwise back closes the screen.
        if (canGoBack && !url.equals("about:blank") && !url.equals(mOriginalUrl)) {
            mView.goBackInWebView();
        } else {
            mView.closeOnBack();
        }
    }

    public void handleShareAction(boolean needShare) {
        // Without login, share is put off: login opens with 301, and needShare is not used on this
        // path.
        if (!AppConfig.getInstance().getUser().hasLogin()) {
            mView.openLoginForResult(301);
            return;
        }
        if (needShare) {
            int type = getType(mLoadedUrl);
            // A loaded URL of neither type goes back instead of requesting share info.
            if (type == -1) {
                mView.goBack();
            } else {
                requestShareInfo(type);
            }
        }
    }

    private void requestShareInfo(int type) {
        // onShareInfoLoaded is a helper of this callback, not part of the interface.
        RequestCallback callback = new RequestCallback<ShareInfoBean>() {
            public void onShareInfoLoaded(ShareInfoBean result) {
                wrapShareInfo(result);
            }

            @Override
            public void onSuccess(ShareInfoBean result) {
                onShareInfoLoaded(result);
            }

            @Override
            public void onFailure(String msg, String code) {
                mView.showToast(msg);
            }

            @Override
            public void onError(VolleyError error) {
                mView.closePage();
            }

            @Override
            public void onNeedLogin() {
                mView.openLoginForResult(301);
            }

            @Override
            public void onFinish() {
                mView.finishLoadView();
            }

            @Override
            public void onStart() {
                mView.showLoadView();
            }
        };
        mModel.getShareInfo(type, callback);
    }

    private void wrapShareInfo(ShareInfoBean result) {
        // The link comes from the loaded URL, not from the server data; e.g. a loaded coupon page
        // with couponId=7 gives H5_BASE_URL + "receive-coupons.html?couponId=7&channel=0".
        String shareUrl = getShareUrl(mLoadedUrl);
        if (StringUtils.isEmpty(shareUrl)) {
            mView.showToast(R.string.h5_share_error);
            return;
        }
        result.setUrl(shareUrl);
        mView.showSharePanel(result);
    }

    public void handlerSharePlatformClick(ShareInfoBean shareInfo, int index, boolean isWXExist, boolean isMomentExist, boolean isSinaExist) {
        // For indexes 0 to 4 the matching installed flag must be true, otherwise a not-installed
        // message is shown and nothing is shared; any other index shares directly.
        boolean result = false;
        switch (index) {
            case INDEX_WX:
                if (isWXExist) {
                    result = true;
                } else {
                    mView.showWeixinNotInstalled();
                }
                break;
            case INDEX_WX_MOMKENT:
                if (isWXExist) {
                    result = true;
                } else {
                    mView.showWeixinNotInstalled();
                }
                break;
            case INDEX_SINA_WEIBO:
                if (isSinaExist) {
                    result = true;
                } else {
                    mView.showWeiboNotInstalled();
                }
                break;
            case INDEX_COPY_LINK:
                if (isMomentExist) {
                    result = true;
                } else {
                    mView.showQqNotInstalled();
                }
                break;
            case INDEX_EXIT:
                if (isMomentExist) {
                    result = true;
                } else {
                    mView.showQqNotInstalled();
                }
                break;
            default:
                result = true;
        }
        if (result) {
            mView.shareToPlatform(shareInfo, index);
        }
    }

    /**
     * Returns the text after key up to the next '&'; e.g. key "activityId=" in
     * "a.html?activityId=12&x=1" gives "12". With no '&' after it, the rest of the URL is taken,
     * and with no key at all the result is null. The key is compiled as a regex.
     */
    private String getShareRequestId(String key, String url) {
        String id = null;
        Pattern pattern = Pattern.compile(key + "(.*?)&");
        Matcher matcher = pattern.matcher(url);
        if (matcher.find()) {
            id = matcher.group(1);
        } else {
            int flag = url.indexOf(key);
            if (flag != -1) {
                id = url.substring(flag + key.length());
            }
        }
        return id;
    }

    private int getType(String url) {
        // The event page wins when a URL contains both page names.
        int type = -1;
        boolean flag = url.contains(WEB_ACTIVITY);
        boolean ticket = url.contains(WEB_TICKET);
        if (flag) {
            type = FLAG_ACTIVITY;
        } else if (ticket) {
            type = FLAG_TICKET;
        }
        return type;
    }

    public void setLoadedUrl(String loadedUrl) {
        mLoadedUrl = loadedUrl;
    }

    public void handleInitInfo(String title, String url) {
        // An empty start URL closes the screen before any state is set.
        if (StringUtils.isNull(url)) {
            mView.closeSelf();
            return;
        }
        mModel.setShareFlag(false);

        mTitle = title;
        mOriginalUrl = url;
        isSelf = mOriginalUrl.indexOf(UrlConfig.H5_BASE_URL) == 0;
        mView.openPage(title, mOriginalUrl);
    }

    public void handleLoadingUrl(String url) {
        // Decodes with the platform default charset for matching only. Malformed % escapes fall
        // back to the raw URL, and pages are always loaded with the raw URL.
        String decodedUrl;
        try {
            decodedUrl = URLDecoder.decode(url);
        } catch (IllegalArgumentException e) {
            decodedUrl = url;
        }
        LogUtil.logDebug("WebPagePresenter:handleLoadingUrl url is " + decodedUrl);
        if (!overrideUrlLoading(decodedUrl)) {
            mView.loadUrl(url);
        }
    }

    private boolean overrideUrlLoading(String url) {
        // tel: links go to the dialer with the decoded URL.
        if (url.startsWith("tel:")) {
            mView.openDialer(url);
            return true;
        }

        // Links for title, login check and no-share are handled here and never loaded; a title
        // link without a message leaves the title unchanged.
        if (UrlUtils.matchesMmdHost(url, "title")) {
            Map<String, Object> pairs = UrlUtils.parseQuery(url);
            String titleFetched = (String) pairs.get("message");
            if (!StringUtils.isNull(titleFetched)) {
                mTitle = titleFetched;
                mView.setPageTitle(mTitle);
            }
        } else if (UrlUtils.matchesMmdHost(url, "checkLoginStatus")) {
            mView.openLoginForResult(301);
        } else if (UrlUtils.matchesMmdHost(url, "noShare")) {
            mView.setShareEnabled(false);
        } else {
            // Returning false makes handleLoadingUrl load the raw URL; any other scheme goes to
            // the router with the decoded URL.
            if (!StringUtils.isNull(url) && url.startsWith("http")) {
                // plain http(s) links are loaded by the WebView itself
                return false;
            } else {
                mView.openRouterLink(url);
            }
        }
        // true means the URL was handled and must not be loaded.
        return true;
    }

    private String getLoadingUrl(String url) {
        String loadingUrl = getBaseUrl(url);
        if (loadingUrl != null) {
            String channel = "channel=1";
            String mmDeviceId = "mmDeviceId=" + DeviceInfoCollector.getDeviceId();
            String mmToken = "mmTicket=" + AppConfig.getInstance().getUser().getAccessToken();
            String mobile = "mobile=" + AppConfig.getInstance().getUser().getPhone();
            loadingUrl = loadingUrl + '&' + channel + '&' + mmDeviceId + '&' + mmToken + '&' + mobile;
        }
        return loadingUrl;
    }

    /**
     * Marks the share link with channel=0; stays null when no base URL can be built.
     */
    private String getShareUrl(String url) {
        String shareUrl = getBaseUrl(url);
        if (shareUrl != null) {
            String channel = "channel=0";
            shareUrl = shareUrl + '&' + channel;
        }
        return shareUrl;
    }

    /**
     * Builds H5_BASE_URL plus page name plus trimmed ID, or returns null when the type is unknown
     * or the ID is missing or blank. For a coupon page a non-blank activity ID is appended too;
     * e.g. "x/receive-coupons.html?couponId=7&activityId=3" gives H5_BASE_URL +
     * "receive-coupons.html?couponId=7&activityId=3".
     */
    private String getBaseUrl(String url) {
        int shareType = getType(url);
        String flag = null;
        String id = null;
        String id2 = null;
        switch (shareType) {
            case FLAG_ACTIVITY:
                flag = WEB_ACTIVITY + KEY_ACTIVITY;
                id = getShareRequestId(KEY_ACTIVITY, url);
                break;
            case FLAG_TICKET:
                flag = WEB_TICKET + KEY_TICKET;
                id = getShareRequestId(KEY_TICKET, url);
                id2 = getShareRequestId(KEY_ACTIVITY, url);
                break;
        }
        String baseUrl = null;
        if (flag != null && id != null) {
            id = id.trim();
            if (id.length() > 0) {
                baseUrl = UrlConfig.H5_BASE_URL + flag + id;
                if (shareType == FLAG_TICKET && id2 != null) {
                    id2 = id2.trim();
                    if (id2.length() > 0) {
                        baseUrl = baseUrl + '&' + KEY_ACTIVITY + id2;
                    }
                }
            }
        }
        return baseUrl;
    }

    /**
     * Share outcome callbacks: each logs the platform and shows one fixed toast.
     */
    @Override
    public void onComplete(String platform, int code) {
        LogUtil.logError("share success. platform=" + platform);
        mView.showToast(R.string.tip_share_complete);
    }

    @Override
    public void onError(String platform, int code, String msg) {
        LogUtil.logError("share failed. platform=" + platform + ", msg=" + msg);
        mView.showToast(R.string.tip_share_error);
    }

    @Override
    public void onCancel(String platform, int code) {
        LogUtil.logError("share canceled. platform=" + platform);
        mView.showToast(R.string.tip_share_cancel);
    }

    /**
     * Set by the view; handleReloadAction does nothing until it is true.
     */
    public void setLoadEmptyFinished(boolean isFinished) {
        isLoadEmptyFinished = isFinished;
    }
}
