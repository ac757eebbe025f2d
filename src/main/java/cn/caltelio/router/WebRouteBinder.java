/*
 * Maps the single route name web to WalletBaseWebViewActivity in RouteRegistry.pathToActivity.
 */
package cn.caltelio.router;

import cn.caltelio.mmd.common.component.activity.WalletBaseWebViewActivity;

/**
 * Registers web Activity routes.
 */
public class WebRouteBinder {
    public static void registerRoutes() {
        RouteRegistry.pathToActivity.put(
            "web",
            WalletBaseWebViewActivity.class
        );
    }
}
