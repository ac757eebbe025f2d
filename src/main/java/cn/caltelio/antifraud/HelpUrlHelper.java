/*
 * Builds the wallet help page address from the web base URL and holds one separately settable URL
 * string.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.UrlConfig;

public class HelpUrlHelper {

    private String mUrl;

    public String getHelpUrl() {
        return UrlConfig.webBaseUrl + "wallet/help/help.html";
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }
}
