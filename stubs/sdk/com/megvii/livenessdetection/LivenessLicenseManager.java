/*
 * Stand-in for the Megvii liveness SDK's licence holder. It keeps the licence's expiry that the
 * licence server granted; the stand-in licence server (cn.caltelio.antifraud.LicenseFetcher)
 * always refuses, so no licence is ever held and alo() stays 0.
 */
package com.megvii.livenessdetection;

import android.content.Context;
import android.content.SharedPreferences;

public class LivenessLicenseManager {

    private static final String PREFS = "megvii_liveness_licence";
    private final SharedPreferences prefs;

    public LivenessLicenseManager(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** What the licence server is asked with for this device. */
    public String getContext(String deviceId) {
        return "liveness;" + Detector.getVersion() + ";" + deviceId;
    }

    /**
     * Takes the licence server's answer, "expiry:<millis>" for a granted licence; anything else is
     * a refusal. Returns the expiry now held.
     */
    public long setLicense(String answer) {
        if (answer != null && answer.startsWith("expiry:")) {
            prefs.edit().putLong("expiry", Long.parseLong(answer.substring(7))).apply();
        }
        return alo();
    }

    /** The expiry of the licence held, 0 when none is held or it has run out. */
    public long alo() {
        long expiry = prefs.getLong("expiry", 0);
        return expiry > System.currentTimeMillis() ? expiry : 0;
    }
}
