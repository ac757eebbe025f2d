/*
 * Part of the Megvii liveness SDK stand-in: the SDK's licence fetcher and, in place of Megvii's
 * licence server, which can't be had here, a licence server that always refuses. No key is made
 * and nothing lets the check pass: the manager is handed the refusal and holds no licence.
 */
package cn.caltelio.antifraud;

import android.content.Context;

import com.megvii.livenessdetection.LivenessLicenseManager;

public class LicenseFetcher {

    private final Context context;
    private LivenessLicenseManager manager;

    public LicenseFetcher(Context context) {
        this.context = context;
    }

    public void attachManager(LivenessLicenseManager manager) {
        this.manager = manager;
    }

    /** Asks the licence server for a licence for this device and hands its answer on. */
    public void fetchLicense(String deviceId) {
        if (manager != null) {
            manager.setLicense(licenceServer(manager.getContext(deviceId)));
        }
    }

    /** The licence server's answer: always a refusal. */
    private static String licenceServer(String request) {
        return "refused";
    }
}
