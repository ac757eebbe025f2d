/*
 * Ties main-app Activity classes to the fully qualified name of an interceptor class, stored as
 * plain strings in RouteRegistry.activityToInterceptor. The key is the Activity class, not a route
 * path, so every path that resolves to the same class shares one entry.
 */
package cn.caltelio.router;

import cn.caltelio.mmd.component.activity.CardBagActivity;
import cn.caltelio.mmd.component.activity.CartActivity;
import cn.caltelio.mmd.component.activity.ChildCaptureActivity;
import cn.caltelio.mmd.component.activity.MainActivity;
import cn.caltelio.mmd.component.activity.MerchandiseItemsActivity;
import cn.caltelio.mmd.component.activity.NewsActivity;
import cn.caltelio.mmd.component.activity.ReceiveAddressManageActivity;
import cn.caltelio.mmd.component.activity.TicketsActivity;
import cn.caltelio.mmd.component.activity.WalletPersonalMessageActivity;
import cn.caltelio.mmd.component.activity.WalletSettingActivity;
import cn.caltelio.mmd.component.activity.WebIncludeErrorActivity;

/**
 * Registers Activity interceptors.
 */
public class ActivityInterceptorBinder {
    /**
     * Each put replaces any earlier entry for the same class, so an Activity holds one interceptor
     * name. Nothing here checks that the named class exists.
     */
    public static void registerInterceptors() {
        RouteRegistry.activityToInterceptor.put(
            CardBagActivity.class,
            "cn.caltelio.mmd.model.helper.LoginInterceptor"
        );
        RouteRegistry.activityToInterceptor.put(
            CartActivity.class,
            "cn.caltelio.mmd.model.helper.LoginInterceptor"
        );
        RouteRegistry.activityToInterceptor.put(
            TicketsActivity.class,
            "cn.caltelio.mmd.model.helper.LoginInterceptor"
        );
        RouteRegistry.activityToInterceptor.put(
            WalletPersonalMessageActivity.class,
            "cn.caltelio.mmd.model.helper.LoginInterceptor"
        );
        RouteRegistry.activityToInterceptor.put(
            ReceiveAddressManageActivity.class,
            "cn.caltelio.mmd.model.helper.LoginInterceptor"
        );
        // MerchandiseItemsActivity is reached by both merchandiseApply and applyMerchandisePage,
        // so both paths fall under this one entry.
        RouteRegistry.activityToInterceptor.put(
            MerchandiseItemsActivity.class,
            "cn.caltelio.mmd.model.helper.WalletQRScanInterceptor"
        );
        RouteRegistry.activityToInterceptor.put(
            WalletSettingActivity.class,
            "cn.caltelio.mmd.model.helper.LoginInterceptor"
        );
        RouteRegistry.activityToInterceptor.put(
            NewsActivity.class,
            "cn.caltelio.mmd.model.helper.LoginInterceptor"
        );
        // Covers all four MainActivity paths: MainPage, myWallet, homePage and myPage.
        RouteRegistry.activityToInterceptor.put(
            MainActivity.class,
            "cn.caltelio.mmd.model.helper.MainInterceptor"
        );
        // The scanQrCode path maps to this class.
        RouteRegistry.activityToInterceptor.put(
            ChildCaptureActivity.class,
            "cn.caltelio.mmd.model.helper.QRTakeInterceptor"
        );
        // The shareWeb, component-event and receive-coupons paths all share this entry.
        RouteRegistry.activityToInterceptor.put(
            WebIncludeErrorActivity.class,
            "cn.caltelio.mmd.model.helper.ShareWebInterceptor"
        );
    }
}
