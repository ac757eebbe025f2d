/*
 * Sets up app-wide networking and endpoint URLs behind a lazily created singleton. init runs a
 * fixed sequence: it registers an OkHttp signing interceptor, resolves the User-Agent, reads
 * endpoint URLs from a raw properties resource into static UrlConfig fields, and then adds device
 * details as common headers. On each request the interceptor reads the common headers, the session
 * from getUser and UrlConfig.urlValue22, so values set later in init still apply to it.
 * getCodeByUrl and getRequestSecret depend on the URLs and context that init leaves behind.
 */
package cn.caltelio.mmd.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import cn.caltelio.antifraud.UiHelper;
import cn.caltelio.antifraud.AppMetaUtils;
import cn.caltelio.antifraud.DeviceUtils;
import cn.caltelio.antifraud.DebugLogger;
import cn.caltelio.antifraud.PrefsUtils;
import cn.caltelio.antifraud.ScreenUtils;
import cn.caltelio.antifraud.StatisticsUtils;
import cn.caltelio.mmd.common.component.widget.webview.MmdWebView;
import cn.caltelio.mmd.common.model.bean.UserSession;
import cn.caltelio.mmd.common.model.helper.BaseDataHelper;
import cn.caltelio.mmd.common.model.helper.PreferenceStore;
import cn.caltelio.mmd.common.model.helper.PropertiesUtils;
import cn.caltelio.mmd.common.model.helper.SessionDbHelper;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.okhttp.model.HttpHeaders;
import cn.caltelio.utillib.CryptoUtil;
import cn.caltelio.utillib.DateUtil;
import cn.caltelio.utillib.NetworkUtil;
import cn.caltelio.utillib.StringUtils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Proxy;
import java.util.HashMap;
import java.util.Properties;
import java.util.UUID;
import java.util.logging.Level;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AppConfig {
    /**
     * Maps a UrlConfig URL to a short code; it is built on the first getUrlCodeMap call and not
     * rebuilt.
     */
    private HashMap<String, String> urlCodeMap;
    /**
     * Starts as an empty session; getUser replaces it with the stored one when the access token is
     * empty and a session key is saved.
     */
    private UserSession user = new UserSession();
    public static boolean isDebug;
    public static String APPLICATION_ID;
    private static AppConfig instance;
    /**
     * Kept by init for getRequestSecret; null before init.
     */
    private Context mContext;

    private AppConfig() {
    }

    /**
     * Reuses a User-Agent saved by PreferenceStore. Otherwise it builds a throwaway MmdWebView,
     * reads its default User-Agent, destroys the view and saves the string for later launches. The
     * value is set on HttpHeaders and as an OkHttp common header, so SignUtil includes it when
     * signing.
     */
    private void initUserAgent(Context context) {
        String newUserAgent = PreferenceStore.loadUserAgent(null);
        if (newUserAgent == null) {// 获取不到realUserAgent，开始获取默认值
            try {
                MmdWebView webView = new MmdWebView(context);
                // The view is never attached: it is laid out at zero size, its settings are read,
                // and it is destroyed.
                webView.layout(0, 0, 0, 0);
                newUserAgent = webView.getSettings().getUserAgentString();
                webView.destroy();
                PreferenceStore.saveUserAgent(newUserAgent);
            } catch (RuntimeException e) {
                DebugLogger.logError("NameNotFoundException: com.google.android.webview");
            }
        }
        DebugLogger.logInfo("MmdWebView the new userAgentString: " + newUserAgent);
        HttpHeaders.setUserAgent(newUserAgent);
        OkHttpManager.getInstance().addCommonHeader("User-Agent", newUserAgent);
    }

    /**
     * 保存手机参数为公共参数
     */
    private void initHeaders(Context context) {
        // Each value becomes an OkHttp common header, so it is sent on every request and is part
        // of the header map the interceptor signs.
        String model = DeviceUtils.getModel();
        String brand = DeviceUtils.getBrand();
        String VersionNo = DeviceUtils.getOsVersion();
        int screenWidth = ScreenUtils.getScreenWidth(context);
        int screenHeight = ScreenUtils.getScreenHeight(context);
        String mmdChannelId = AppMetaUtils.readMetaData(context, "TD_CHANNEL_ID");

        OkHttpManager.getInstance().addCommonHeader("mmAppVer", DeviceUtils.getVersionName(context));
        OkHttpManager.getInstance().addCommonHeader("mmChannel", "mmdApp_android");
        OkHttpManager.getInstance().addCommonHeader("mmDownloadChannel", mmdChannelId);
        OkHttpManager.getInstance().addCommonHeader("mime-Agent", "Examplecorp");

        OkHttpManager.getInstance().addCommonHeader("phoneType", model);
        OkHttpManager.getInstance().addCommonHeader("phoneBrand", brand);
        OkHttpManager.getInstance().addCommonHeader("versionNo", VersionNo);
        // String.valueOf turns screen sizes into decimal strings, e.g. 1080 into "1080", and the
        // root check into "true" or "false".
        OkHttpManager.getInstance().addCommonHeader("screenWidth", String.valueOf(screenWidth));
        OkHttpManager.getInstance().addCommonHeader("screenHeight", String.valueOf(screenHeight));
        OkHttpManager.getInstance().addCommonHeader("isRoot", String.valueOf(NetworkUtil.isDeviceRooted()));
    }

    /**
     * init passes isHasLog here; the parameter shadows the static isDebug, which this method does
     * not change. It is called first in init, so the interceptor is registered before the later
     * steps add headers and URLs.
     */
    private void initNetwork(Context context, boolean isDebug) {
        OkHttpManager.init(context);
        OkHttpManager.getInstance().setConnectTimeout(20 * 1000);
        OkHttpManager.getInstance().setRetryCount(0);
        // Requests whose URL contains UrlConfig.urlValue22 pass through unchanged. All others get
        // mmRid, mmTs, mmSec and, when a session token exists, mmTicket. urlValue22 is read on
        // each call, so the value that loadUrlConfig sets after this registration is the one used.
        OkHttpManager.getInstance().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request.Builder requestBuilder = chain.request().newBuilder();

                if (!chain.request().url().toString().contains(UrlConfig.urlValue22)) {
                    // The id is the MD5 hex of the time formatted yyMMddHHmmss, then a dot, then
                    // the UUID without its dashes: 32 + 1 + 32 = 65 characters.
                    String rid = UUID.randomUUID().toString().trim().replaceAll("-", "");
                    String ts = String.valueOf(System.currentTimeMillis());
                    String tempMmRid = DateUtil.formatCurrentTime("yyMMddHHmmss");

                    rid = CryptoUtil.md5HexOfString(tempMmRid) + "." + rid;

                    HashMap<String, Object> map = new HashMap<>();
                    map.put("mmRid", rid);
                    StatisticsUtils.getInstance().onEventInternal("request", map);

                    // The signature covers the common headers present at this moment together with
                    // rid and ts, so once init has finished it includes the headers that init
                    // added later.
                    String mec = SignUtil.buildUserAgentSign(OkHttpManager.getInstance().getCommonHeaders().getHeaders(), rid, ts);
                    // getUser may reload the session from storage; mmTicket is sent only when the
                    // token is non-empty.
                    String mmTicket = AppConfig.getInstance().getUser().getAccessToken();

                    requestBuilder.header("mmRid", rid);
                    requestBuilder.header("mmTs", ts);
                    requestBuilder.header("mmSec", mec);
                    if (!TextUtils.isEmpty(mmTicket)) {
                        requestBuilder.header("mmTicket", mmTicket);
                    }
                }

                return chain.proceed(requestBuilder.build());
            }
        });
        // When logging is requested, OkHttpManager logging is turned on. Otherwise the client uses
        // Proxy.NO_PROXY, so requests connect directly even if a system proxy is set.
        if (isDebug) {
            OkHttpManager.getInstance().enableLogging("mime", Level.INFO, true);
        } else {
            OkHttpManager.getInstance().getClientBuilder().proxy(Proxy.NO_PROXY);
        }
    }

    /**
     * Reads UrlConfig.urlResId as a Properties file into UrlConfig's static fields. It uses keys
     * ending in _PRODUCT when isRelease is true and _TEST otherwise, e.g. USER_URL_PRODUCT or
     * USER_URL_TEST for urlValue04. applyAliases runs last, after every field holds its final
     * value.
     */
    private void loadUrlConfig(Context context, boolean isRelease) {
        Properties prop = new Properties();
        try {
            InputStream in;
            in = new BufferedInputStream(context.getResources().openRawResource(UrlConfig.urlResId));
            prop.load(in);

            String userUrlKey = "USER_URL_PRODUCT";
            String walletAppUriKey = "WALLET_APP_URI_PRODUCT";
            String cashLoanUriKey = "CASH_LOAN_URI_PRODUCT";
            String cashLoanMarketUriKey = "CASH_LOAN_MARKET_URI_PRODUCT";
            String couponUrlKey = "COUPON_URL_PRODUCT";
            String collectionsUrlKey = "COLLECTIONS_URL_PRODUCT";
            String versionUrlKey = "VERSION_URL_PRODUCT";
            String janusUrlKey = "JANUS_URL_PRODUCT";
            String sdkWebUrlKey = "SDK_WEB_URL_PRODUCT";
            String repaymentWebKey = "REPAYMENT_WEB_PRODUCT";
            String merchandiseCenterKey = "MERCHANDISE_CENTER_PRODUCT";
            String pgcWebKey = "PGC_WEB_PRODUCT";
            String searchWebKey = "SEARCH_WEB_PRODUCT";
            String activityPlatformWebKey = "ACTIVITY_PLATFORM_WEB_PRODUCT";
            String activityCenterWebKey = "ACTIVITY_CENTER_WEB_PRODUCT";
            String cashLoanPlatformKey = "CASH_LOAN_PLATFORM_PRODUCT";
            String limitUrlKey = "LIMIT_URL_PRODUCT";
            String baseMallWebKey = "BASE_MALL_WEB_PRODUCT";
            String pinCardMallWebKey = "PIN_CARD_MALL_WEB_PRODUCT";
            String cardBagWebKey = "CARD_BAG_WEB_PRODUCT";

            if (!isRelease) {
                userUrlKey = "USER_URL_TEST";
                walletAppUriKey = "WALLET_APP_URI_TEST";
                cashLoanUriKey = "CASH_LOAN_URI_TEST";
                cashLoanMarketUriKey = "CASH_LOAN_MARKET_URI_TEST";
                couponUrlKey = "COUPON_URL_TEST";
                collectionsUrlKey = "COLLECTIONS_URL_TEST";
                versionUrlKey = "VERSION_URL_TEST";
                janusUrlKey = "JANUS_URL_TEST";
                sdkWebUrlKey = "SDK_WEB_URL_TEST";
                repaymentWebKey = "REPAYMENT_WEB_TEST";
                merchandiseCenterKey = "MERCHANDISE_CENTER_TEST";
                pgcWebKey = "PGC_WEB_TEST";
                searchWebKey = "SEARCH_WEB_TEST";
                activityPlatformWebKey = "ACTIVITY_PLATFORM_WEB_TEST";
                activityCenterWebKey = "ACTIVITY_CENTER_WEB_TEST";
                cashLoanPlatformKey = "CASH_LOAN_PLATFORM_TEST";
                limitUrlKey = "LIMIT_URL_TEST";
                baseMallWebKey = "BASE_MALL_WEB_TEST";
                pinCardMallWebKey = "PIN_CARD_MALL_WEB_TEST";
                cardBagWebKey = "CARD_BAG_WEB_TEST";
            }

            UrlConfig.urlValue04 = PropertiesUtils.getPropertyOrEmpty(prop, userUrlKey);
            UrlConfig.urlValue01 = PropertiesUtils.getPropertyOrEmpty(prop, walletAppUriKey);
            UrlConfig.urlValue02 = PropertiesUtils.getPropertyOrEmpty(prop, cashLoanUriKey);
            UrlConfig.urlValue03 = PropertiesUtils.getPropertyOrEmpty(prop, cashLoanMarketUriKey);
            UrlConfig.urlValue05 = PropertiesUtils.getPropertyOrEmpty(prop, couponUrlKey);
            UrlConfig.urlValue07 = PropertiesUtils.getPropertyOrEmpty(prop, collectionsUrlKey);
            UrlConfig.urlValue09 = PropertiesUtils.getPropertyOrEmpty(prop, versionUrlKey);
            UrlConfig.urlValue10 = PropertiesUtils.getPropertyOrEmpty(prop, janusUrlKey);
            UrlConfig.urlValue12 = PropertiesUtils.getPropertyOrEmpty(prop, sdkWebUrlKey);
            UrlConfig.urlValue13 = PropertiesUtils.getPropertyOrEmpty(prop, repaymentWebKey);
            UrlConfig.urlValue14 = PropertiesUtils.getPropertyOrEmpty(prop, merchandiseCenterKey);
            UrlConfig.urlValue15 = PropertiesUtils.getPropertyOrEmpty(prop, pgcWebKey);
            UrlConfig.urlValue16 = PropertiesUtils.getPropertyOrEmpty(prop, searchWebKey);
            UrlConfig.urlValue17 = PropertiesUtils.getPropertyOrEmpty(prop, activityPlatformWebKey);
            UrlConfig.urlValue18 = PropertiesUtils.getPropertyOrEmpty(prop, activityCenterWebKey);
            UrlConfig.urlValue19 = PropertiesUtils.getPropertyOrEmpty(prop, cashLoanPlatformKey);
            UrlConfig.urlValue20 = PropertiesUtils.getPropertyOrEmpty(prop, limitUrlKey);
            UrlConfig.urlValue23 = PropertiesUtils.getPropertyOrEmpty(prop, baseMallWebKey);
            UrlConfig.urlValue24 = PropertiesUtils.getPropertyOrEmpty(prop, pinCardMallWebKey);
            UrlConfig.urlValue25 = PropertiesUtils.getPropertyOrEmpty(prop, cardBagWebKey);

            String couponUrlH5Key = isRelease ? "COUPON_URL_H5_PRODUCT" : "COUPON_URL_H5_TEST";
            String collectionsH5UrlKey = isRelease ? "COLLECTIONS_H5_URL_PRODUCT" : "COLLECTIONS_H5_URL_TEST";
            String promoH5UrlKey = isRelease ? "PROMO_H5_URL_PRODUCT" : "PROMO_H5_URL_TEST";
            String uaaUrlKey = isRelease ? "UAA_URL_PRODUCT" : "UAA_URL_TEST";
            String mmdUrlH5Key = isRelease ? "MMD_URL_H5_PRODUCT" : "MMD_URL_H5_TEST";

            UrlConfig.urlValue11 = PropertiesUtils.getPropertyOrEmpty(prop, mmdUrlH5Key);
            UrlConfig.urlValue06 = PropertiesUtils.getPropertyOrEmpty(prop, couponUrlH5Key);
            UrlConfig.urlValue08 = PropertiesUtils.getPropertyOrEmpty(prop, collectionsH5UrlKey);
            UrlConfig.urlValue21 = PropertiesUtils.getPropertyOrEmpty(prop, promoH5UrlKey);
            UrlConfig.urlValue22 = PropertiesUtils.getPropertyOrEmpty(prop, uaaUrlKey);
            UrlConfig.urlValue26 = PropertiesUtils.getPropertyOrEmpty(prop, isRelease ? "GET_WAY_URL_PRODUCT" : "GET_WAY_URL_TEST");
            // These sixteen lines replace the file values read above for the same fields, so of
            // the first group only urlValue01 to urlValue04 keep theirs. Each is the gateway value
            // urlValue26 plus a fixed path, with no separator added between them; e.g. a gateway G
            // gives urlValue13 = G + "repayment/".
            UrlConfig.urlValue15 = UrlConfig.urlValue26 + "cms-portal-web/";
            UrlConfig.urlValue16 = UrlConfig.urlValue26 + "search-web/";
            UrlConfig.urlValue05 = UrlConfig.urlValue26 + "coupon/";
            UrlConfig.urlValue07 = UrlConfig.urlValue26 + "collections/";
            UrlConfig.urlValue10 = UrlConfig.urlValue26 + "janus/";
            UrlConfig.urlValue14 = UrlConfig.urlValue26 + "merchandise-center-web/";
            UrlConfig.urlValue09 = UrlConfig.urlValue26 + "client-config-web/";
            UrlConfig.urlValue13 = UrlConfig.urlValue26 + "repayment/";
            UrlConfig.urlValue17 = UrlConfig.urlValue26 + "activity-platform-web/";
            UrlConfig.urlValue18 = UrlConfig.urlValue26 + "activity-center-web/";
            UrlConfig.urlValue20 = UrlConfig.urlValue26 + "credit-limit-web/";
            UrlConfig.urlValue19 = UrlConfig.urlValue26 + "cashloan-platform/";
            UrlConfig.urlValue12 = UrlConfig.urlValue26 + "sdk-web/";
            UrlConfig.urlValue23 = UrlConfig.urlValue26 + "me-mall-web/";
            UrlConfig.urlValue24 = UrlConfig.urlValue26 + "share-mall-web/";
            UrlConfig.urlValue25 = UrlConfig.urlValue26 + "card-bag-web/";
            UrlConfig.applyAliases();

            in.close();
        } catch (IOException e) {
            DebugLogger.logError("parse url.properties file failed !");
        }
    }

    private synchronized static void createInstance() {
        instance = new AppConfig();
    }

    /**
     * Creates the instance on the first call and returns the same one afterwards; its context and
     * URLs stay unset until init runs.
     */
    public static AppConfig getInstance() {
        if (instance == null) {
            createInstance();
        }
        return instance;
    }

    /**
     * Call once at startup, before using the other methods. isRelease selects _PRODUCT or _TEST
     * URL keys, and isHasLog chooses between logging and a NO_PROXY client. initHeaders runs last,
     * so the common header set is complete only when init returns.
     */
    public void init(Context context, boolean isRelease, boolean isHasLog, String applicationId) {
        this.mContext = context;
        APPLICATION_ID = applicationId;
        this.initNetwork(context, isHasLog);
        PrefsUtils.init(context);
        this.initUserAgent(context);
        BaseDataHelper.init(context);
        UiHelper.init(context);
        this.loadUrlConfig(context, isRelease);
        this.initHeaders(context);
    }

    /**
     * Returns the code of the first map key that url contains, or an empty string if it contains
     * none. HashMap order is unspecified, so when url contains two keys, such as a base URL and a
     * longer URL starting with it, either code may come back.
     */
    public String getCodeByUrl(String url) {
        HashMap<String, String> codeMap = getUrlCodeMap();
        String code = "";
        for (String key : codeMap.keySet()) {
            if (url.contains(key)) {
                code = codeMap.get(key);
                break;
            }
        }
        return code;
    }

    /**
     * On first use, reads APP_REQUEST_SECRET from the manifest meta-data and caches it in
     * UrlConfig.urlValue27. Any failure, including a call before init sets mContext or an app
     * without a meta-data bundle, is caught and logged, and the field is returned unchanged.
     */
    public String getRequestSecret() {
        if (StringUtils.isNull(UrlConfig.urlValue27)) {
            ApplicationInfo appInfo;
            try {
                appInfo = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(),
                        PackageManager.GET_META_DATA);
                UrlConfig.urlValue27 = appInfo.metaData.getString("APP_REQUEST_SECRET");
            } catch (Exception e) {
                DebugLogger.logError("get app request secret failed !");
            }
        }

        return UrlConfig.urlValue27;
    }

    /**
     * When no token is held in memory, loads the saved session key and, if one exists, replaces
     * user with the session stored for it; otherwise it returns the current object. The
     * interceptor calls this for each signed request.
     */
    public UserSession getUser() {
        if (StringUtils.isNull(user.getAccessToken())) {
            String sessionKey = PreferenceStore.loadSessionKey(null);
            if (!StringUtils.isNull(sessionKey)) {
                user = SessionDbHelper.getInstance().querySession(sessionKey);
            }
        }
        return user;
    }

    /**
     * Built from the UrlConfig values present at the first call, so it must run after
     * loadUrlConfig; later URL changes are not seen. Equal URLs share one key and the later put
     * wins, e.g. if urlValue05 equaled urlValue07, that key would map to "A4".
     */
    public HashMap<String, String> getUrlCodeMap() {
        if (urlCodeMap == null) {
            urlCodeMap = new HashMap<>();
            urlCodeMap.put(UrlConfig.urlValue05, "A2");
            urlCodeMap.put(UrlConfig.urlValue06, "A3");
            urlCodeMap.put(UrlConfig.urlValue07, "A4");
            urlCodeMap.put(UrlConfig.urlValue14, "A5");
            urlCodeMap.put(UrlConfig.urlValue17, "A6");
            urlCodeMap.put(UrlConfig.urlValue10, "A7");
            urlCodeMap.put(UrlConfig.urlValue01, "A8");
            urlCodeMap.put(UrlConfig.urlValue02, "A9");
            urlCodeMap.put(UrlConfig.urlValue13, "AA");
            urlCodeMap.put(UrlConfig.urlValue15, "AB");
            urlCodeMap.put(UrlConfig.urlValue16, "AC");
            urlCodeMap.put(UrlConfig.urlValue04, "AD");
            urlCodeMap.put(UrlConfig.urlValue12, "AE");
            urlCodeMap.put(UrlConfig.urlValue09, "AF");
        }
        return urlCodeMap;
    }

}
