package cn.caltelio.antifraud;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Writes the buffered events to their file when the app goes to the background, that is when its
 * last started activity stops, so that none are lost if the process ends there.
 */
public class LifecycleTracker implements Application.ActivityLifecycleCallbacks {
    private final DataMaster dataMaster;
    private int startedActivities;

    public LifecycleTracker(DataMaster dataMaster) {
        this.dataMaster = dataMaster;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--startedActivities == 0) {
            dataMaster.flush();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
