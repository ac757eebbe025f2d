/*
 * Adds five talent route names to RouteRegistry.pathToActivity, each naming a different Activity
 * class.
 */
package cn.caltelio.router;

import cn.caltelio.mmd.talent.component.activity.BackerActivity;
import cn.caltelio.mmd.talent.component.activity.BackerApplyActivity;
import cn.caltelio.mmd.talent.component.activity.GeekGiftActivity;
import cn.caltelio.mmd.talent.component.activity.GeekTaskActivity;
import cn.caltelio.mmd.talent.component.activity.GeekTaskDetailActivity;

/**
 * Registers talent Activity routes.
 */
public class TalentRouteBinder {
    public static void registerRoutes() {
        RouteRegistry.pathToActivity.put(
            "geekGiftList",
            GeekGiftActivity.class
        );
        // myCommission opens BackerActivity, whose interceptor name is BackerInterceptor rather
        // than LoginInterceptor.
        RouteRegistry.pathToActivity.put(
            "myCommission",
            BackerActivity.class
        );
        RouteRegistry.pathToActivity.put(
            "applyMeMePusher",
            BackerApplyActivity.class
        );
        // geekTaskDetail and geekTask open separate classes; only GeekTaskActivity, behind
        // geekTask, is tied to LoginInterceptor.
        RouteRegistry.pathToActivity.put(
            "geekTaskDetail",
            GeekTaskDetailActivity.class
        );
        RouteRegistry.pathToActivity.put(
            "geekTask",
            GeekTaskActivity.class
        );
    }
}
