package cn.caltelio.antifraud;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Ids for the liveness check: one kept for this device (the licence is asked for with it) and one
 * for each detection request.
 */
public class IdGenerator {

    public static String generateId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("liveness_id", Context.MODE_PRIVATE);
        String id = prefs.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("device_id", id).apply();
        }
        return id;
    }

    public static String generateId(long time) {
        return time + "-" + UUID.randomUUID().toString().substring(0, 8);
    }
}
