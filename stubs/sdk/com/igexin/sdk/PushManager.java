// Stand-in for the Getui push SDK (com.igexin), which no registry serves. The push server can't be had
// here: this device's client id is made once and kept, and transmit() plays the server, handing a
// pass-through message to the GTIntentService that the app's manifest declares.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public String getClientid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("getui", Context.MODE_PRIVATE);
        String id = prefs.getString("clientid", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("clientid", id).apply();
        }
        return id;
    }

    /** Sends a pass-through message to this app; false when its manifest declares no GTIntentService. */
    public boolean transmit(Context context, String taskId, byte[] payload) {
        Intent intent = serviceIntent(context);
        if (intent == null) {
            return false;
        }
        intent.putExtra(GTIntentService.EXTRA_TASK_ID, taskId);
        intent.putExtra(GTIntentService.EXTRA_PAYLOAD, payload);
        context.startService(intent);
        return true;
    }

    private Intent serviceIntent(Context context) {
        try {
            ServiceInfo[] services = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES).services;
            for (ServiceInfo info : services == null ? new ServiceInfo[0] : services) {
                if (GTIntentService.class.isAssignableFrom(Class.forName(info.name))) {
                    return new Intent().setClassName(context, info.name);
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }
}
