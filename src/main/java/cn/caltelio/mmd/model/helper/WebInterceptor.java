/*
 * Claims routed urls for shopping-guide.html or either of the two UrlConfig values and reopens
 * them as in-app web pages with a side slide, passing the url under URL.
 */
package cn.caltelio.mmd.model.helper;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import cn.caltelio.antifraud.R;
import cn.caltelio.mmd.common.model.helper.UrlUtils;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.router.RouteInterceptor;
import cn.caltelio.router.Router;

public class WebInterceptor implements RouteInterceptor {
    @Override
    public boolean intercept(Context context, Uri uri, Bundle bundle) {
        String url = uri.toString();
        // These are substring checks, so the markers may appear anywhere in the url, query
        // included.
        return url.contains("shopping-guide.html")
                || url.contains(UrlConfig.urlValue06)
                || url.contains(UrlConfig.urlValue21);
    }

    @Override
    public void intercepted(Context context, Uri uri, Bundle bundle) {
        String url = uri.toString();
        String routerString = null;
        // The two configured urls get common parameters appended and open in shareWeb; any other
        // matched url opens in guideShopWeb unchanged.
        if (url.contains(UrlConfig.urlValue06)
                || url.contains(UrlConfig.urlValue21)) {
            url = UrlUtils.appendCommonParams(url);
            routerString = "mmd://open?page=shareWeb";
        } else {
            routerString = "mmd://open?page=guideShopWeb";
        }
        Bundle sceneBundle = new Bundle();
        sceneBundle.putString("URL", url);
        Router.createRequestFromString(routerString)
                .setAnim(R.anim.side_right_in, R.anim.side_left_out)
                .setExtras(sceneBundle)
                .start(context);
    }
}
