package cn.caltelio.lib.notification;

import android.content.Context;
import android.content.Intent;

/**
 * Wakes the app's background worker, RequestService, so that it loads again what belongs to the
 * user who is signed in now (their profile, account, loans and wallet state).
 */
public class Informer {
    private static final String WORKER = "cn.caltelio.mmd.component.service.RequestService";

    public static void triggerWorker(Context context) {
        context.startService(new Intent().setClassName(context, WORKER));
    }
}
