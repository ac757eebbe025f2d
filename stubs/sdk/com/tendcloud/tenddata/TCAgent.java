// Stand-in for the TalkingData analytics SDK (com.tendcloud), which no registry serves: the device id it
// reports under, made once for this install and kept.
package com.tendcloud.tenddata;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class TCAgent {
    public static String getDeviceId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("tenddata", Context.MODE_PRIVATE);
        String id = prefs.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("device_id", id).apply();
        }
        return id;
    }
}
