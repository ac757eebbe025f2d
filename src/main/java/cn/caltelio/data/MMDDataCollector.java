/*
 * Serves as the static entry point for recording events. init(Application) creates one shared
 * instance that holds the application only weakly. The chained setters record a token, a channel
 * and a launch flag. build() then creates the shared DataMaster store once, registers a
 * LifecycleTracker with it, loads the URL configuration and reports a launch. onEvent, getMemInfo,
 * recordToFileNow and uploadDataNow all use that static store, so build() has to run before them;
 * only onEvent checks for this.
 */
package cn.caltelio.data;

import android.app.Application;

import cn.caltelio.antifraud.DataMaster;
import cn.caltelio.antifraud.DeviceInfoCollector;
import cn.caltelio.antifraud.EventNameValidator;
import cn.caltelio.antifraud.LifecycleTracker;
import cn.caltelio.antifraud.Logger;
import cn.caltelio.antifraud.UrlConfig;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

public class MMDDataCollector {

    /**
     * Held weakly so the collector does not keep the Application reachable; if the reference has
     * been cleared, build() skips creating the store and registering callbacks.
     */
    private WeakReference<Application> contextRef;
    /**
     * Shared across the process: build() sets it and every static method reads it.
     */
    private static DataMaster sDataStore;
    private static MMDDataCollector sInstance;
    private String userToken;
    private boolean uploadStartApp;

    private MMDDataCollector(Application context) {
        contextRef = new WeakReference<Application>(context);
    }

    private static synchronized boolean isStoreReady() {
        return sDataStore != null;
    }

    /**
     * 获取内存存储的事件消息
     */
    public static List<String> getMemInfo() {
        return sDataStore.getCachedEvents();
    }

    public static MMDDataCollector init(Application context) {
        if (context == null) {
            throw new IllegalArgumentException("the context is null, valid context is required!");
        }
        // Later calls return the first instance and ignore the new context, so setters and build()
        // always act on the first application.
        if (sInstance == null) {
            sInstance = new MMDDataCollector(context);
        }
        return sInstance;
    }

    public MMDDataCollector setUserToken(String userToken) {
        this.userToken = userToken;
        // A token set before build() stays in userToken and is passed to DataMaster.init there;
        // only after build() is it forwarded straight to the live store.
        if(sDataStore != null){
            sDataStore.setToken(userToken);
        }else {
            Logger.logWarning("MMDDateCollector was not built！！");
        }
        return this;
    }

    public MMDDataCollector setChannel(String channel) {
        DeviceInfoCollector.setChannel(channel);
        return this;
    }

    public MMDDataCollector isUploadStartApp(boolean upload) {
        this.uploadStartApp = upload;
        return this;
    }

    public void build() {
        Application context = contextRef.get();
        if (context != null) {
            // The store is created only once; a second build() reuses it but still registers
            // another LifecycleTracker and reloads the URLs.
            if (!isStoreReady()) {
                sDataStore = DataMaster.init(context, false, userToken, uploadStartApp);
            }
            context.registerActivityLifecycleCallbacks(new LifecycleTracker(sDataStore));
            UrlConfig.getInstance().loadUrls(context, true);
        }
        sDataStore.reportLaunch();
    }

    public static void onEvent(String eventName) {
        onEvent(eventName, null);
    }

    public static void onEvent(String eventName, Map<String, Object> attributeDict) {
        // Checked before the name so that calling before build() fails with this message instead
        // of dereferencing a null store.
        if (!isStoreReady()) {
            throw new IllegalArgumentException("the data store is null, you should call init before other methods!");
        }
        if (EventNameValidator.isIllegal(eventName)) {
            throw new IllegalArgumentException("the eventName name is illegal, please check your parameter!");
        }
        sDataStore.recordEvent(eventName, attributeDict);
    }

    public static void recordToFileNow() {
        sDataStore.flush();
    }

    public static void uploadDataNow() {
        sDataStore.flushAll();
    }

}
