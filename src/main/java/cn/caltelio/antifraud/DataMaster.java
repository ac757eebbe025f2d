/*
 * Public entry point for the library. init creates one instance, which keeps a weak reference to
 * the context for the static getContext used by the device-info helpers, and configures and builds
 * the DataManager. Recorded events are wrapped with their params into AnalyticsEvent JSON and
 * queued. The launch report instead sends the common device params at once through uploadInfo.
 * Only setToken checks that the manager exists; the other methods assume init has run.
 */
package cn.caltelio.antifraud;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

public class DataMaster {
    private static DataMaster instance;
    /**
     * Static and weak, so getContext returns null once the referenced context has been collected.
     */
    private static WeakReference<Context> appContext;
    private DataManager dataManager;

    private DataMaster(Context context, boolean logEnabled, String token, boolean uploadOnStart) {
        // Must be set before initManager, because building the DataManager calls getImei, which
        // reads getContext.
        appContext = new WeakReference<>(context);
        initManager(context, logEnabled, token, uploadOnStart);
    }

    public static DataMaster init(Context context, boolean logEnabled, String token, boolean uploadOnStart) {
        // Later init calls return the first instance and ignore their new arguments.
        if (instance == null) {
            instance = new DataMaster(context, logEnabled, token, uploadOnStart);
        }
        return instance;
    }

    private String encodeEvent(String event, Map<String, Object> map) {
        AnalyticsEvent analyticsEvent = new AnalyticsEvent();
        analyticsEvent.setEvent(event);
        analyticsEvent.setParams(map);
        return analyticsEvent.toJson();
    }

    private void initManager(Context context, boolean logEnabled, String token, boolean uploadOnStart) {
        // build starts the 30-minute upload timer and, when uploadOnStart is set, runs an immediate flushAll.
        this.dataManager = DataManager.getInstance(context).setLogEnabled(logEnabled).setToken(token).setUploadOnStart(uploadOnStart).build();
    }

    public static Context getContext() {
        return appContext.get();
    }

    public void setToken(String token) {
        if (this.dataManager != null) {
            this.dataManager.setToken(token);
        } else {
            Logger.logWarning("DataMaster was not built！！");
        }
    }

    public void reportLaunch() {
        String encodeEvent = encodeEvent("launchApp", DeviceInfoCollector.getCommonParams());
        // A null JSON result skips the upload.
        if (encodeEvent != null) {
            this.dataManager.uploadInfo(encodeEvent);
        }
    }

    public void flush() {
        this.dataManager.flush();
    }

    public void recordEvent(String event, Map<String, Object> params) {
        String encoded = encodeEvent(event, params);
        if (encoded != null) {
            this.dataManager.recordEvent(encoded);
        }
    }

    public void flushAll() {
        this.dataManager.flushAll();
    }

    public List<String> getCachedEvents() {
        return this.dataManager.getEvents();
    }
}
