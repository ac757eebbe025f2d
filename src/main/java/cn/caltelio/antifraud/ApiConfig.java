package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.UrlConfig;

/**
 * Settings of the bank-login bridge: the paths it asks on the app's own server (set by init() from
 * UrlConfig), the status code of a good answer, the key of the last script time and the storage folder.
 */
public class ApiConfig {

    public static final String kdfErrorCode = "000";
    public static final String kdfRequestTimeKey = "kdf_request_time";
    public static String bankCustInfoPath = "";
    public static String bankIncrementalScriptPath = "";

    public static void init() {
        bankCustInfoPath = UrlConfig.apiBaseUrl + "kdf/getCustInfo";
        bankIncrementalScriptPath = UrlConfig.apiBaseUrl + "kdf/getIncrementalScript";
    }

    public static String getKdfPath(String appKey) {
        return "/app_kaduofenSdk/" + appKey;
    }
}
