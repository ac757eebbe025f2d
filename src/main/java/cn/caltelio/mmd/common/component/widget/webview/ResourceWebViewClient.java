/*
 * WebViewClient whose only change is offering each string-URL resource request to the font
 * interceptor and returning its response, or null, to the web view.
 */
package cn.caltelio.mmd.common.component.widget.webview;

import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.caltelio.mmd.common.model.helper.FontUtils;

public class ResourceWebViewClient extends  WebViewClient{

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return FontUtils.interceptFontResource(view.getContext(), url);
    }
}
