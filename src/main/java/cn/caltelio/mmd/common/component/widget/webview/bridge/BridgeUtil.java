package cn.caltelio.mmd.common.component.widget.webview.bridge;

import android.webkit.WebView;

import cn.caltelio.antifraud.DebugLogger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * The addresses of the bridge: the page answers a call "javascript:WebViewJavascriptBridge.NAME(...);"
 * by loading "caltelio://return/NAME/DATA"; loadLocalJs puts the page side of the bridge into a page.
 */
class BridgeUtil {
    private static final String RETURN_PREFIX = "caltelio://return/";
    private static final String CALL_PREFIX = "javascript:WebViewJavascriptBridge.";

    static String parseFunctionName(String jsUrl) {
        String name = jsUrl.startsWith(CALL_PREFIX) ? jsUrl.substring(CALL_PREFIX.length()) : jsUrl;
        int paren = name.indexOf('(');
        return paren >= 0 ? name.substring(0, paren) : name;
    }

    static String getFunctionFromReturnUrl(String url) {
        String rest = url.substring(RETURN_PREFIX.length());
        int slash = rest.indexOf('/');
        return slash >= 0 ? rest.substring(0, slash) : rest;
    }

    static String getDataFromReturnUrl(String url) {
        String rest = url.substring(RETURN_PREFIX.length());
        int slash = rest.indexOf('/');
        return slash >= 0 ? rest.substring(slash + 1) : null;
    }

    static void loadLocalJs(WebView view, String assetName) {
        try {
            InputStream in = view.getContext().getAssets().open(assetName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            view.loadUrl("javascript:" + out.toString("UTF-8"));
        } catch (Exception e) {
            DebugLogger.logError("BridgeUtil, loadLocalJs " + assetName + " : " + e.getMessage());
        }
    }
}
