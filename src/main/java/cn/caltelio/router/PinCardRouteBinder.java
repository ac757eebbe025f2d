/*
 * Adds nine pin card route names to RouteRegistry.pathToActivity, one per Activity class. The pin
 * card home page is registered in ActivityRouteBinder instead.
 */
package cn.caltelio.router;

import cn.caltelio.mmd.pincard.component.activity.BrandDetailActivity;
import cn.caltelio.mmd.pincard.component.activity.JoinPinCardListActivity;
import cn.caltelio.mmd.pincard.component.activity.PinCardJoinActivity;
import cn.caltelio.mmd.pincard.component.activity.PinCardOrderDetailActivity;
import cn.caltelio.mmd.pincard.component.activity.PinCardOrderListActivity;
import cn.caltelio.mmd.pincard.component.activity.PinCardSponsorActivity;
import cn.caltelio.mmd.pincard.component.activity.PinCardUseActivity;
import cn.caltelio.mmd.pincard.component.activity.PrepaidCardDetailActivity;
import cn.caltelio.mmd.pincard.component.activity.StartPinCardListActivity;

/**
 * Registers pin card Activity routes.
 */
public class PinCardRouteBinder {
    /**
     * RouterInitializer calls this binder last, so any key it shares with an earlier binder ends
     * up pointing at the class given here.
     */
    public static void registerRoutes() {
        // Every key in this binder ends in Page and must be requested with that suffix.
        RouteRegistry.pathToActivity.put(
            "pinCardJoinPage",
            PinCardJoinActivity.class
        );
        RouteRegistry.pathToActivity.put(
            "pinCardSponsorPage",
            PinCardSponsorActivity.class
        );
        RouteRegistry.pathToActivity.put(
            "startPinCardListPage",
            StartPinCardListActivity.class
        );
        RouteRegistry.pathToActivity.put(
            "joinPinCardListPage",
            JoinPinCardListActivity.class
        );
        // This class, like the order list, card detail and order detail classes below, has a
        // LoginInterceptor entry in PinCardInterceptorBinder.
        RouteRegistry.pathToActivity.put(
            "pinCardUsePage",
            PinCardUseActivity.class
        );
        RouteRegistry.pathToActivity.put(
            "pinCardBrandDetailPage",
            BrandDetailActivity.class
        );
        RouteRegistry.pathToActivity.put(
            "pinCardOrderListPage",
            PinCardOrderListActivity.class
        );
        // pinCardCardDetailPage opens PrepaidCardDetailActivity.
        RouteRegistry.pathToActivity.put(
            "pinCardCardDetailPage",
            PrepaidCardDetailActivity.class
        );
        RouteRegistry.pathToActivity.put(
            "pinCardOrderDetailPage",
            PinCardOrderDetailActivity.class
        );
    }
}
