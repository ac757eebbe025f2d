package cn.caltelio.mmd.model.helper;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import cn.caltelio.antifraud.R;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.common.model.helper.UrlUtils;
import cn.caltelio.router.Router;
import cn.caltelio.router.RouteInterceptor;

import java.util.Map;

/**
 * Implements RouteInterceptor directly rather than BaseInterceptor, so it uses only the context
 * passed in, never mContext.
 */
public class ShareWebInterceptor implements RouteInterceptor {

    @Override
    public boolean intercept(Context context, Uri uri, Bundle bundle) {
        final String url = uri.toString();
        return url.contains("component-event")
                || url.contains("receive-coupons");
    }

    @Override
    public void intercepted(Context context, Uri uri, Bundle bundle) {
        String url = uri.toString();

        // Internal links are rebuilt as web pages, and any other URL is forwarded unchanged.
        // Example: a receive-coupons link with activityId=7 and couponId=3 becomes webBaseUrl +
        // "receive-coupons.html?activityId=7&couponId=3".
        if(url.startsWith("mmd://open")){ // 通过内部链接开启
            Map<String, Object> params = UrlUtils.parseQuery(url);
            String activityId = (String) params.get("activityId");

            String activityQuery = "activityId=" + activityId;

            String pagePath = "";
            String couponQuery = "";

            if (url.contains("receive-coupons")) {
                String couponId = (String) params.get("couponId");
                pagePath = "receive-coupons.html?";
                couponQuery = "&couponId=" + couponId;
            } else {
                pagePath = "component-event.html?";
            }

            url = UrlConfig.webBaseUrl + pagePath + activityQuery + couponQuery;
        }

        final Bundle appendUrlBundle = new Bundle();
        // Common parameters are appended to both rebuilt and forwarded URLs before shareWeb opens.
        appendUrlBundle.putString("URL", UrlUtils.appendCommonParams(url));

        Router.createRequestFromString("mmd://open?page=shareWeb")
                .anim(R.anim.side_right_in, R.anim.side_left_out)
                .extras(appendUrlBundle)
                .go(context);
    }
}
