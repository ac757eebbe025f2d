/*
 * Stores WebInterceptor as the interceptor name for WalletBaseWebViewActivity, the class behind
 * the web route in WebRouteBinder.
 */
package cn.caltelio.router;

import cn.caltelio.mmd.common.component.activity.WalletBaseWebViewActivity;

/**
 * Registers web Activity interceptors.
 */
public class WebInterceptorBinder {
    public static void registerInterceptors() {
        RouteRegistry.activityToInterceptor.put(
            WalletBaseWebViewActivity.class,
            "cn.caltelio.mmd.model.helper.WebInterceptor"
        );
    }
}
