/*
 * Holds the two static HashMaps that the binders fill: route path to Activity class, and Activity
 * class to interceptor class name.
 */
package cn.caltelio.router;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

class RouteRegistry {
    static Map<String, Class<? extends Activity>> pathToActivity = new HashMap<>();
    static Map<Class<? extends Activity>, String> activityToInterceptor = new HashMap<>();

    static synchronized void init() {
        RouterInitializer.init();
    }

}
