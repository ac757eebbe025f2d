/*
 * Lazily created singleton that logs named events, with optional parameters, under the TDStatUtils
 * tag and forwards them to MMDDataCollector. initCollector sets up the collector with the current
 * user's access token and with start-app upload enabled.
 */
package cn.caltelio.antifraud;

import android.app.Application;
import android.content.Context;

import cn.caltelio.data.MMDDataCollector;
import cn.caltelio.mmd.common.AppConfig;
import cn.caltelio.utillib.StringUtils;

import java.util.HashMap;

public class StatisticsUtils {

    private Context mContext;
    private static StatisticsUtils sInstance = null;

    private StatisticsUtils() {

    }

    private static synchronized void createInstance() {
        StatisticsUtils newIns = new StatisticsUtils();
        sInstance = newIns;
    }

    public static StatisticsUtils getInstance() {
        // The instance is built on the first getInstance call and reused afterwards.
        if (null == sInstance) {
            createInstance();
        }
        return sInstance;
    }

    public void init(Context context) {
        this.mContext = context;
    }

    public void onEvent(String eventId) {
        // An id that StringUtils.isNull rejects is dropped, so nothing is logged or sent.
        if (!StringUtils.isNull(eventId)) {
            DebugLogger.d("TDStatUtils", "onEvent() eventName : " + eventId);
            onEventInternal(eventId, null);
        }
    }

    public void onEventWithParams(String eventId, HashMap<String, Object> params) {
        if (!StringUtils.isNull(eventId)) {
            DebugLogger.d("TDStatUtils", "onEvent() eventName : " + eventId + " params : " + params);
            onEventInternal(eventId, params);
        }
    }

    /**
     * Because this is public, callers can send an event straight to the collector, skipping the id
     * check and the debug log.
     */
    public void onEventInternal(String eventId, HashMap<String, Object> params) {
        MMDDataCollector.onEvent(eventId, params);
    }

    public void initCollector(Application application) {
        MMDDataCollector.init(application)
                .isUploadStartApp(true)
                .setUserToken(AppConfig.getInstance().getUser().getAccessToken())
                .build();
    }
}
