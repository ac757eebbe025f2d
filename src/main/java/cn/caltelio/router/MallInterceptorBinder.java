/*
 * Stores the LoginInterceptor class name for two mall Activities, the order list and the
 * return-goods detail, in RouteRegistry.activityToInterceptor. Their routes are mallOrderList and
 * returnGoodsDetail in MallRouteBinder.
 */
package cn.caltelio.router;

import cn.caltelio.mmd.mall.component.activity.MallOrderListActivity;
import cn.caltelio.mmd.mall.component.activity.ReturnGoodsDetailActivity;

/**
 * Registers mall Activity interceptors.
 */
public class MallInterceptorBinder {
    public static void registerInterceptors() {
        RouteRegistry.activityToInterceptor.put(
            MallOrderListActivity.class,
            "cn.caltelio.mmd.model.helper.LoginInterceptor"
        );
        RouteRegistry.activityToInterceptor.put(
            ReturnGoodsDetailActivity.class,
            "cn.caltelio.mmd.model.helper.LoginInterceptor"
        );
    }
}
