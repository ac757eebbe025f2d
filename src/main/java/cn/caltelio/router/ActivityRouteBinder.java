/*
 * Fills RouteRegistry.pathToActivity with the main app's route names, each a case-sensitive string
 * key that resolves to one Activity class. Several names are aliases for the same class.
 * ActivityInterceptorBinder keys by class, so any interceptor entry there applies to every alias
 * of that class.
 */
package cn.caltelio.router;

import cn.caltelio.mmd.component.activity.ActiveActivity;
import cn.caltelio.mmd.component.activity.CardBagActivity;
import cn.caltelio.mmd.component.activity.CartActivity;
import cn.caltelio.mmd.component.activity.CashLoanHomeActivity;
import cn.caltelio.mmd.component.activity.ChildCaptureActivity;
import cn.caltelio.mmd.component.activity.CosmeticHomeActivity;
import cn.caltelio.mmd.component.activity.GuideWebActivity;
import cn.caltelio.mmd.component.activity.InsuranceHomeActivity;
import cn.caltelio.mmd.component.activity.LoginActivity;
import cn.caltelio.mmd.component.activity.MainActivity;
import cn.caltelio.mmd.component.activity.MallHomeActivity;
import cn.caltelio.mmd.component.activity.MerchandiseItemsActivity;
import cn.caltelio.mmd.component.activity.MerchandiseListActivity;
import cn.caltelio.mmd.component.activity.MerchantListActivity;
import cn.caltelio.mmd.component.activity.NewsActivity;
import cn.caltelio.mmd.component.activity.PinCardHomeActivity;
import cn.caltelio.mmd.component.activity.ReceiveAddressManageActivity;
import cn.caltelio.mmd.component.activity.ReceiveAddressSelectListActivity;
import cn.caltelio.mmd.component.activity.ReceiverAddressActivity;
import cn.caltelio.mmd.component.activity.ShengbeiBlankActivity;
import cn.caltelio.mmd.component.activity.StoreListActivity;
import cn.caltelio.mmd.component.activity.TicketsActivity;
import cn.caltelio.mmd.component.activity.WalletHelperActivity;
import cn.caltelio.mmd.component.activity.WalletPersonalMessageActivity;
import cn.caltelio.mmd.component.activity.WalletSettingActivity;
import cn.caltelio.mmd.component.activity.WebIncludeErrorActivity;

/**
 * Registers Activity routes.
 */
public class ActivityRouteBinder {
    /**
     * Each put replaces any earlier class for that key, so if a binder that runs later in
     * RouterInitializer reuses a name, its class wins. This method registers 33 names.
     */
    public static void registerRoutes() {
        RouteRegistry.pathToActivity.put(
            "cardBagPage",
            CardBagActivity.class
        );
        // merchantOldList opens MerchantListActivity, while the merchantList key in
        // MallRouteBinder opens MedicalBeautyStoreListActivity, so the two names lead to different
        // classes.
        RouteRegistry.pathToActivity.put(
            "merchantOldList",
            MerchantListActivity.class
        );
        RouteRegistry.pathToActivity.put(
            "shopCart",
            CartActivity.class
        );
        // Keys match exactly as HashMap string keys, so TicketPack, with its capital T, does not
        // answer to ticketPack.
        RouteRegistry.pathToActivity.put(
            "TicketPack",
            TicketsActivity.class
        );
        RouteRegistry.pathToActivity.put(
            "personalMessage",
            WalletPersonalMessageActivity.class
        );
        RouteRegistry.pathToActivity.put(
            "cashLoanHomePage",
            CashLoanHomeActivity.class
        );
        RouteRegistry.pathToActivity.put(
            "addressManage",
            ReceiveAddressManageActivity.class
        );
        RouteRegistry.pathToActivity.put(
            "insuranceHomePage",
            InsuranceHomeActivity.class
        );
        // merchandiseApply and the next key, applyMerchandisePage, are two names for
        // MerchandiseItemsActivity and share its WalletQRScanInterceptor entry.
        RouteRegistry.pathToActivity.put(
            "merchandiseApply",
            MerchandiseItemsActivity.class
        );
        RouteRegistry.pathToActivity.put(
            "applyMerchandisePage",
            MerchandiseItemsActivity.class
        );
        // PinCardHomeActivity has no entry in PinCardInterceptorBinder or
        // ActivityInterceptorBinder, so no interceptor name is stored for it.
        RouteRegistry.pathToActivity.put(
            "pinCardHomePage",
            PinCardHomeActivity.class
        );
        RouteRegistry.pathToActivity.put(
            "setting",
            WalletSettingActivity.class
        );
        RouteRegistry.pathToActivity.put(
            "merchandiseList",
            MerchandiseListActivity.class
        );
        RouteRegistry.pathToActivity.put(
            "guideShopWeb",
            GuideWebActivity.class
        );
        // messageList opens NewsActivity, which maps to LoginInterceptor.
        RouteRegistry.pathToActivity.put(
            "messageList",
            NewsActivity.class
        );
        RouteRegistry.pathToActivity.put(
            "receiveAddressSelect",
            ReceiveAddressSelectListActivity.class
        );
        // MainPage, myWallet, homePage and myPage all resolve to MainActivity; only MainPage
        // starts with a capital letter.
        RouteRegistry.pathToActivity.put(
            "MainPage",
            MainActivity.class
        );
        RouteRegistry.pathToActivity.put(
            "myWallet",
            MainActivity.class
        );
        RouteRegistry.pathToActivity.put(
            "homePage",
            MainActivity.class
        );
        RouteRegistry.pathToActivity.put(
            "myPage",
            MainActivity.class
        );
        RouteRegistry.pathToActivity.put(
            "helpCenter",
            WalletHelperActivity.class
        );
        RouteRegistry.pathToActivity.put(
            "receiverAddress",
            ReceiverAddressActivity.class
        );
        RouteRegistry.pathToActivity.put(
            "storeList",
            StoreListActivity.class
        );
        // ChildCaptureActivity carries the QRTakeInterceptor name in ActivityInterceptorBinder.
        RouteRegistry.pathToActivity.put(
            "scanQrCode",
            ChildCaptureActivity.class
        );
        // mallHomePage and mallPage are aliases for MallHomeActivity, which has no interceptor
        // entry.
        RouteRegistry.pathToActivity.put(
            "mallHomePage",
            MallHomeActivity.class
        );
        RouteRegistry.pathToActivity.put(
            "mallPage",
            MallHomeActivity.class
        );
        // KDFCreditcardsHomePage keeps its mixed case as the exact lookup key.
        RouteRegistry.pathToActivity.put(
            "KDFCreditcardsHomePage",
            ShengbeiBlankActivity.class
        );
        RouteRegistry.pathToActivity.put(
            "eventNotificationList",
            ActiveActivity.class
        );
        // shareWeb, component-event and receive-coupons all open WebIncludeErrorActivity; the last
        // two use hyphens, unlike the camel-case names elsewhere.
        RouteRegistry.pathToActivity.put(
            "shareWeb",
            WebIncludeErrorActivity.class
        );
        RouteRegistry.pathToActivity.put(
            "component-event",
            WebIncludeErrorActivity.class
        );
        RouteRegistry.pathToActivity.put(
            "receive-coupons",
            WebIncludeErrorActivity.class
        );
        // LoginActivity has no entry in any interceptor binder, while seven main-app classes map
        // to LoginInterceptor.
        RouteRegistry.pathToActivity.put(
            "loginPage",
            LoginActivity.class
        );
        RouteRegistry.pathToActivity.put(
            "cosmeticHomePage",
            CosmeticHomeActivity.class
        );
    }
}
