/*
 * Stores LoginInterceptor as the interceptor name for CollectionListActivity, the class behind the
 * myCollectionArticles route in PgcRouteBinder.
 */
package cn.caltelio.router;

import cn.caltelio.mmd.pgc.component.activity.CollectionListActivity;

/**
 * Registers PGC Activity interceptors.
 */
public class PgcInterceptorBinder {
    public static void registerInterceptors() {
        RouteRegistry.activityToInterceptor.put(
            CollectionListActivity.class,
            "cn.caltelio.mmd.model.helper.LoginInterceptor"
        );
    }
}
