/*
 * Holds the app's server base URLs as mutable statics: numbered slots that start empty, and alias
 * names that applyAliases copies from them. The aliases are plain copies, so they read "" until
 * applyAliases runs. A later change to a numbered slot is not seen through an alias until
 * applyAliases is called again.
 */
package cn.caltelio.mmd.common.model.helper;

import cn.caltelio.mmd.common.R;

public class UrlConfig {
    public static final int urlResId = R.raw.url;
    /**
     * Each slot starts as an empty string, so an unloaded slot reads as empty, never null.
     */
    public static String urlValue01 = "";
    public static String urlValue02 = "";
    public static String urlValue03 = "";
    public static String urlValue04 = "";
    public static String urlValue05 = "";
    public static String urlValue06 = "";

    public static String urlValue07 = "";
    public static String urlValue08 = "";
    public static String urlValue09 = "";
    public static String urlValue10 = "";
    public static String urlValue11 = "";
    public static String urlValue12 = "";

    public static String urlValue13 = "";
    public static String urlValue14 = "";
    public static String urlValue15 = "";
    public static String urlValue16 = "";
    public static String urlValue17 = "";
    public static String urlValue18 = "";

    public static String urlValue19 = "";
    public static String urlValue20 = "";
    public static String urlValue21 = "";
    public static String urlValue22 = "";
    public static String urlValue23 = "";

    public static String urlValue24 = "";
    public static String urlValue25 = "";
    public static String urlValue26 = "";
    public static String urlValue27 = "";
    public static String urlValue28 = "";

    // The names callers read for the bases above; applyAliases() copies the loaded values.
    public static String apiBaseUrl = "", API_BASE_URL = "", baseUrl = "", url = "", apiUrl = "", APPLY_BASE_URL = "";
    public static String LOAN_BASE_URL = "", cashLoanBaseUrl = "";
    public static String URL_VALUE04 = "", bankCardBaseUrl = "", SERVICE_URL = "", memberBaseUrl = "", MEMBER_BASE_URL = "", memberApiUrl = "", memberInfoBaseUrl = "", ALT_BASE_URL = "", commonBaseUrl = "", urlExt = "", addressApiUrl = "", authUrl = "";
    public static String URL_VALUE05 = "";
    public static String COLLECTIONS_URL = "", COLLECTIONS_BASE_URL = "", collectionsBaseUrl = "", mallBaseUrl = "", shopBaseUrl = "", orderBaseUrl = "", shareApiUrl = "", advertUrl = "";
    public static String versionBaseUrl = "", configBaseUrl = "";
    public static String URL_VALUE10 = "", messageApiUrl = "", merchantBaseUrl = "", genericUrl = "", cityBaseUrl = "";
    public static String webBaseUrl = "", WEB_BASE_URL = "", STATIC_BASE_URL = "", H5_BASE_URL = "", h5BaseUrl = "", walletH5Url = "", htmlBaseUrl = "", walletProtocolUrl = "";
    public static String merchandiseBaseUrl = "", categoryBaseUrl = "";
    public static String DOCUMENT_URL = "", documentBaseUrl = "";
    public static String DOCUMENT_SEARCH_URL = "";
    public static String activityBaseUrl = "";
    public static String COUPON_NEW_SERVER_2 = "";
    public static String COUPON_NEW_SERVER_4 = "";
    public static String BASE_URL = "";
    /**
     * Not touched by applyAliases, so it stays "" unless assigned directly.
     */
    public static String pageId = "";

    public static String networkErrorDesc = "网络异常，请稍后重试";
    /**
     * These three start with the same text as networkErrorDesc but are separate fields;
     * reassigning one does not change the others.
     */
    public static String networkErrorMessage = networkErrorDesc;
    public static String defaultErrorMessage = networkErrorDesc;
    public static String NETWORK_ERROR_TIP = networkErrorDesc;

    /**
     * Called once the urlValues are loaded.
     */
    public static void applyAliases() {
        // Java chained assignment is right-associative, so every name in the chain receives the
        // same reference, the one held in urlValue01.
        apiBaseUrl = API_BASE_URL = baseUrl = url = apiUrl = APPLY_BASE_URL = urlValue01;
        LOAN_BASE_URL = cashLoanBaseUrl = urlValue02;
        URL_VALUE04 = bankCardBaseUrl = SERVICE_URL = memberBaseUrl = MEMBER_BASE_URL = memberApiUrl = memberInfoBaseUrl = ALT_BASE_URL = commonBaseUrl = urlExt = addressApiUrl = authUrl = urlValue04;
        // Slots 03, 06, 08, 12, 13, 18 to 22, 24, 27 and 28 get no alias here, so they can be read
        // only by their numbered names.
        URL_VALUE05 = urlValue05;
        COLLECTIONS_URL = COLLECTIONS_BASE_URL = collectionsBaseUrl = mallBaseUrl = shopBaseUrl = orderBaseUrl = shareApiUrl = advertUrl = urlValue07;
        versionBaseUrl = configBaseUrl = urlValue09;
        URL_VALUE10 = messageApiUrl = merchantBaseUrl = genericUrl = cityBaseUrl = urlValue10;
        webBaseUrl = WEB_BASE_URL = STATIC_BASE_URL = H5_BASE_URL = h5BaseUrl = walletH5Url = htmlBaseUrl = walletProtocolUrl = urlValue11;
        merchandiseBaseUrl = categoryBaseUrl = urlValue14;
        DOCUMENT_URL = documentBaseUrl = urlValue15;
        DOCUMENT_SEARCH_URL = urlValue16;
        activityBaseUrl = urlValue17;
        COUPON_NEW_SERVER_2 = urlValue23;
        COUPON_NEW_SERVER_4 = urlValue25;
        BASE_URL = urlValue26;
    }
}
