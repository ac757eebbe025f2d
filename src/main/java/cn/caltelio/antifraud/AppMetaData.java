package cn.caltelio.antifraud;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The report settings that the manifest's meta-data may give; each absent one keeps the current
 * ReportConfig value.
 */
public class AppMetaData {
    private final String packageName;
    private final Bundle metaData;

    public AppMetaData(Context context) {
        packageName = context.getPackageName();
        Bundle data = null;
        try {
            data = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            DebugLogger.W("no application info for " + packageName);
        }
        metaData = data == null ? new Bundle() : data;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getSessionTimeoutMillis() {
        return metaData.getInt("REPORT_SESSION_TIMEOUT", ReportConfig.getInstance().getSessionTimeout());
    }

    public int getReportIntervalMillis() {
        return metaData.getInt("REPORT_INTERVAL", ReportConfig.getInstance().getReadTimeout());
    }

    public int getReportPolicy() {
        return metaData.getInt("REPORT_POLICY", ReportConfig.getInstance().getMaxRetry());
    }
}
