/*
 * Stores LoginInterceptor as the interceptor name for four pin card Activities: use, order list,
 * order detail and prepaid card detail.
 */
package cn.caltelio.router;

import cn.caltelio.mmd.pincard.component.activity.PinCardOrderDetailActivity;
import cn.caltelio.mmd.pincard.component.activity.PinCardOrderListActivity;
import cn.caltelio.mmd.pincard.component.activity.PinCardUseActivity;
import cn.caltelio.mmd.pincard.component.activity.PrepaidCardDetailActivity;

/**
 * Registers pin card Activity interceptors.
 */
public class PinCardInterceptorBinder {
    /**
     * Those classes back pinCardUsePage, pinCardOrderListPage, pinCardCardDetailPage and
     * pinCardOrderDetailPage; the join, sponsor, list and brand pages get no entry. It runs last
     * in RouterInitializer, so its puts override any earlier entry for these classes.
     */
    public static void registerInterceptors() {
        RouteRegistry.activityToInterceptor.put(
            PinCardUseActivity.class,
            "cn.caltelio.mmd.model.helper.LoginInterceptor"
        );
        RouteRegistry.activityToInterceptor.put(
            PinCardOrderListActivity.class,
            "cn.caltelio.mmd.model.helper.LoginInterceptor"
        );
        RouteRegistry.activityToInterceptor.put(
            PrepaidCardDetailActivity.class,
            "cn.caltelio.mmd.model.helper.LoginInterceptor"
        );
        RouteRegistry.activityToInterceptor.put(
            PinCardOrderDetailActivity.class,
            "cn.caltelio.mmd.model.helper.LoginInterceptor"
        );
    }
}
