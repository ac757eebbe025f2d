package cn.caltelio.antifraud;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

import cn.caltelio.cache.CacheConfig;
import cn.caltelio.cache.ObjectCache;
import cn.caltelio.mmd.common.AppConfig;

/**
 * The app's start: the object cache, settings from res/raw and the network layer (AppConfig), the
 * statistics, and the screen in front, which the push service shows its dialogs on.
 */
public class MmdApplication extends Application {
    private static WeakReference<Activity> currentActivityRef = new WeakReference<>(null);

    public static WeakReference<Activity> getCurrentActivityRef() {
        return currentActivityRef;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ObjectCache.getInstance().init(new CacheConfig.CacheConfigBuilder(this).build());
        AppConfig.getInstance().init(this, true, false, getPackageName());
        StatisticsUtils.getInstance().init(this);
        StatisticsUtils.getInstance().initCollector(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivityRef = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
