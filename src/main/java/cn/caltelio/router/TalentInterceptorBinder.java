/*
 * Stores interceptor names for the two talent Activities: BackerInterceptor from the talent
 * package for BackerActivity, and LoginInterceptor for GeekTaskActivity.
 */
package cn.caltelio.router;

import cn.caltelio.mmd.talent.component.activity.BackerActivity;
import cn.caltelio.mmd.talent.component.activity.GeekTaskActivity;

/**
 * Registers talent Activity interceptors.
 */
public class TalentInterceptorBinder {
    public static void registerInterceptors() {
        // BackerActivity is the class behind the myCommission route.
        RouteRegistry.activityToInterceptor.put(
            BackerActivity.class,
            "cn.caltelio.mmd.talent.model.helper.BackerInterceptor"
        );
        RouteRegistry.activityToInterceptor.put(
            GeekTaskActivity.class,
            "cn.caltelio.mmd.model.helper.LoginInterceptor"
        );
    }
}
