package cn.caltelio.antifraud;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs anti-fraud reporting on its own looper thread. create() starts the thread and blocks until
 * onLooperPrepared has built the static handler, which every report method posts to. init stores
 * the static apiCode and requests runtime permissions. reportInfo dispatches a record by type to
 * reportLogin, reportRegister, reportLend or reportCash. Each of these posts a runnable that
 * collects device identity once, reads the current location, builds a JSON body, then calls
 * sendEvent. sendEvent appends device and network fields, queues the body in the static
 * pendingEvents array and posts a ReportTask. Message what 0 or 1 on the handler clears the static
 * event arrays.
 */
public class ReportThread extends HandlerThread implements Handler.Callback {
    /**
     * Guards isReady and lets create() wait on readyCondition until the looper thread signals that
     * the handler exists.
     */
    private final Lock lock = new ReentrantLock();
    private final Condition readyCondition = lock.newCondition();
    private boolean isReady = false;
    private BasicInfo basicInfo;
    private Location location;
    private String deviceId;
    private String brand;
    private String model;
    private String imsi;
    private String mac;
    private String isSimulator;
    private String apiCodeString;
    private String longitudeText;
    private String latitudeText;
    /**
     * Static, so it is shared by every instance. Each onLooperPrepared replaces it, and the last
     * thread prepared receives all later posts.
     */
    private static Handler handler;
    private String gid;
    /**
     * Set by init and read when each runnable is built into a body, so init must run before a
     * report whose record has an empty cid.
     */
    private static String apiCode = "";
    private static String show = "";
    private String packageName = null;
    private AtomicLong nextReportTime = new AtomicLong(Long.MAX_VALUE);
    private long lastReportTime = 0;
    /**
     * Static and replaced rather than cleared, so any reference taken earlier, such as one held by
     * a ReportTask, keeps the old array.
     */
    private static JSONArray sentEvents = new JSONArray();
    /**
     * Holds every queued request body until the cap in sendEvent or message what 0 or 1 replaces
     * it.
     */
    private static JSONArray pendingEvents = new JSONArray();
    /**
     * Only read and written inside posted runnables on this thread, which is why initDevice needs
     * no lock.
     */
    private boolean firstRun = true;
    private final Map<String, Long> lastEventTimes = new HashMap();
    private static ArrayList<String> list = new ArrayList();

    public ReportThread() {
        this("BfdHandlerThread");
    }

    public ReportThread(String name) {
        super(name);
        // Start empty so a body is never given a null coordinate before the first location read.
        this.longitudeText = "";
        this.latitudeText = "";
    }

    /**
     * start() must come before awaitReady(), because onLooperPrepared sets isReady and would
     * otherwise never run. The wait ensures the static handler is assigned before any report
     * method posts to it.
     */
    public static ReportThread create() {
        ReportThread result = new ReportThread();
        result.start();
        result.awaitReady();
        return result;
    }

    // Blocks until onLooperPrepared has created the handler; an interrupt ends the wait.
    private void awaitReady() {
        this.lock.lock();

        try {
            // Checking isReady under the lock catches a signal sent before the wait began, and the
            // loop absorbs spurious wakeups.
            while(!this.isReady) {
                this.readyCondition.await();
            }
        } catch (InterruptedException e) {
            // The interrupt flag is not restored, and create() returns even if isReady is still
            // false.
            ;
        } finally {
            this.lock.unlock();
        }

    }

    private void initDevice(Context context) {
        // With a null context the device fields stay unset and firstRun stays true, so a later
        // call with a context still collects them.
        if (context == null) {
            return;
        }

        if (this.firstRun) {
            // Cleared before collecting, so if a collector throws, later events do not retry and
            // the device fields stay as far as collection got.
            this.firstRun = false;
            this.basicInfo = new BasicInfo();
            // A one-time snapshot: a later init with a new apiCode does not change this value.
            this.apiCodeString = this.toSafeString(apiCode);
            this.collectDeviceInfo(context);
            this.collectAppInfo(context);
            // Stored as gid and written into every body by sendEvent.
            this.gid = DeviceUtils.getInstallationId(context);
        }

    }

    /**
     * Each value goes both into this thread's fields, which sendEvent reads, and into basicInfo.
     */
    private void collectDeviceInfo(Context context) {
        DeviceInfo deviceInfo = new DeviceInfo();
        this.model = deviceInfo.getModel();
        this.brand = deviceInfo.getBrand();
        this.deviceId = deviceInfo.getDeviceId(context);
        this.imsi = deviceInfo.getSubscriberId2(context);
        this.mac = deviceInfo.getWifiMac();
        // Must follow the deviceId and imsi reads, because the emulator flag is derived from those
        // two values.
        this.isSimulator = deviceInfo.checkEmulatorFlag(this.deviceId, this.imsi);
        this.basicInfo.setModel(this.model);
        this.basicInfo.setBrand(this.brand);
        this.basicInfo.setDeviceId(this.deviceId);
        this.basicInfo.setImsi(this.imsi);
        this.basicInfo.setMac(this.mac);
        this.basicInfo.setSimulator(this.isSimulator);
    }

    /**
     * Overwrites the shared ReportConfig on the first event. The metadata's report interval
     * becomes readTimeout, and its report policy becomes both maxRetry and retryCount.
     */
    private void collectAppInfo(Context context) {
        AppMetaData appMetaData = new AppMetaData(context);
        this.packageName = appMetaData.getPackageName();
        this.basicInfo.setPackageName(this.packageName);
        ReportConfig.getInstance().setSessionTimeout(appMetaData.getSessionTimeoutMillis());
        ReportConfig.getInstance().setReadTimeout(appMetaData.getReportIntervalMillis());
        ReportConfig.getInstance().setMaxRetry(appMetaData.getReportPolicy());
    }

    private void requestPermissions(Activity activity) {
        // Runtime permissions exist only from API 23, so older versions request nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (activity == null) {
                return;
            }

            // The configured list, if any, is extended in place; otherwise a new list is created
            // on the first missing permission.
            List permissions = ReportConfig.getInstance().getPermissionList();
            if (ContextCompat.checkSelfPermission(activity, "android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
                if (permissions == null) {
                    permissions = new ArrayList();
                }

                permissions.add("android.permission.READ_PHONE_STATE");
            }

            // The storage pair is requested together when either one is missing.
            if (ContextCompat.checkSelfPermission(activity, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                if (permissions == null) {
                    permissions = new ArrayList();
                }

                permissions.add("android.permission.READ_EXTERNAL_STORAGE");
                permissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
            }

            if (ContextCompat.checkSelfPermission(activity, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
                if (permissions == null) {
                    permissions = new ArrayList();
                }

                permissions.add("android.permission.ACCESS_FINE_LOCATION");
            }

            // Nothing is requested when every permission is already granted. For example, if only
            // fine location is denied, the array is just ACCESS_FINE_LOCATION.
            if (permissions != null && permissions.size() != 0) {
                // The array is built from the list as it stands at this point.
                String[] permissions_array = (String[])permissions.toArray(new String[permissions.size()]);
                permissions.add("android.permission.ACCESS_FINE_LOCATION");
                ActivityCompat.requestPermissions(activity, permissions_array, ReportConfig.getInstance().getRequestCode());
            }
        }

    }

    /**
     * Maps null to "" so a body field is always present as a string; for example, a null user id
     * is sent as "".
     */
    public String toSafeString(Object obj) {
        return obj == null ? "" : obj.toString();
    }

    /**
     * The whole body runs on the handler thread, so these events are handled one at a time in post
     * order. The callback gets null when the location read or JSON building fails; otherwise it is
     * handed to ReportTask through sendEvent.
     */
    public void reportCash(final Context context, final CashInfo info, final VtCallback callback) {
        handler.post(new Runnable() {
            public void run() {
                ReportThread.this.initDevice(context);

                try {
                    // Refreshed for every event. A null location sends empty coordinates rather
                    // than leaving out the keys.
                    ReportThread.this.location = LocationHelper.getLocation(context);
                    if (ReportThread.this.location != null) {
                        ReportThread.this.longitudeText = String.valueOf(ReportThread.this.location.getLongitude());
                        ReportThread.this.latitudeText = String.valueOf(ReportThread.this.location.getLatitude());
                    } else {
                        ReportThread.this.longitudeText = "";
                        ReportThread.this.latitudeText = "";
                    }
                } catch (Exception e) {
                    callback.onResult((JSONObject)null);
                    e.printStackTrace();
                    return;
                }

                JSONObject body = new JSONObject();

                try {
                    String cid;
                    // Covers both null and "": either one sends the static apiCode as api_code.
                    if (TextUtils.isEmpty(info.getCid())) {
                        cid = ReportThread.apiCode;
                    } else {
                        cid = info.getCid();
                    }

                    body.put("api_code", cid);
                    body.put("event", "cash");
                    body.put("longitude", ReportThread.this.longitudeText);
                    body.put("latitude", ReportThread.this.latitudeText);
                    body.put("user_id", ReportThread.this.toSafeString(info.getUserId()));
                    body.put("user_name", ReportThread.this.toSafeString(info.getUserName()));
                    body.put("user_nickname", ReportThread.this.toSafeString(info.getUserNickname()));
                    body.put("id", ReportThread.this.toSafeString(info.getId()));
                    body.put("cell", ReportThread.this.toSafeString(info.getCell()));
                    body.put("biz_phone", ReportThread.this.toSafeString(info.getBizPhone()));
                    body.put("mail", ReportThread.this.toSafeString(info.getMail()));
                    body.put("name", ReportThread.this.toSafeString(info.getName()));
                    body.put("bankcard_id", ReportThread.this.toSafeString(info.getBankcardId()));
                    ReportThread.this.sendEvent(context, body, callback);
                } catch (JSONException e) {
                    callback.onResult((JSONObject)null);
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Same flow as reportCash with event "lend" and two address fields. A JSON failure is logged
     * through DebugLogger instead of a stack trace.
     */
    public void reportLend(final Context context, final LendInfo info, final VtCallback callback) {
        handler.post(new Runnable() {
            public void run() {
                ReportThread.this.initDevice(context);

                try {
                    ReportThread.this.location = LocationHelper.getLocation(context);
                    if (ReportThread.this.location != null) {
                        ReportThread.this.longitudeText = String.valueOf(ReportThread.this.location.getLongitude());
                        ReportThread.this.latitudeText = String.valueOf(ReportThread.this.location.getLatitude());
                    } else {
                        ReportThread.this.longitudeText = "";
                        ReportThread.this.latitudeText = "";
                    }
                } catch (Exception e) {
                    callback.onResult((JSONObject)null);
                    e.printStackTrace();
                    return;
                }

                JSONObject body = new JSONObject();

                try {
                    String cid;
                    if (TextUtils.isEmpty(info.getCid())) {
                        cid = ReportThread.apiCode;
                    } else {
                        cid = info.getCid();
                    }

                    body.put("api_code", cid);
                    body.put("event", "lend");
                    body.put("longitude", ReportThread.this.longitudeText);
                    body.put("latitude", ReportThread.this.latitudeText);
                    body.put("user_id", ReportThread.this.toSafeString(info.getUserId()));
                    body.put("user_name", ReportThread.this.toSafeString(info.getUserName()));
                    body.put("user_nickname", ReportThread.this.toSafeString(info.getUserNickname()));
                    body.put("id", ReportThread.this.toSafeString(info.getId()));
                    body.put("cell", ReportThread.this.toSafeString(info.getCell()));
                    body.put("biz_phone", ReportThread.this.toSafeString(info.getBizPhone()));
                    body.put("mail", ReportThread.this.toSafeString(info.getMail()));
                    body.put("name", ReportThread.this.toSafeString(info.getName()));
                    body.put("home_addr", ReportThread.this.toSafeString(info.getHomeAddr()));
                    body.put("biz_addr", ReportThread.this.toSafeString(info.getBizAddr()));
                    ReportThread.this.sendEvent(context, body, callback);
                } catch (JSONException e) {
                    callback.onResult((JSONObject)null);
                    DebugLogger.logDebugTagged("lendInfo", "send error");
                }

            }
        });
    }

    /**
     * Same flow as reportCash with event "login", sending only the four identity fields.
     */
    public void reportLogin(final Context context, final LoginInfo info, final VtCallback callback) {
        handler.post(new Runnable() {
            public void run() {
                ReportThread.this.initDevice(context);

                try {
                    ReportThread.this.location = LocationHelper.getLocation(context);
                    if (ReportThread.this.location != null) {
                        ReportThread.this.longitudeText = String.valueOf(ReportThread.this.location.getLongitude());
                        ReportThread.this.latitudeText = String.valueOf(ReportThread.this.location.getLatitude());
                    } else {
                        ReportThread.this.longitudeText = "";
                        ReportThread.this.latitudeText = "";
                    }
                } catch (Exception e) {
                    callback.onResult((JSONObject)null);
                    e.printStackTrace();
                    return;
                }

                JSONObject body = new JSONObject();

                try {
                    String cid;
                    if (TextUtils.isEmpty(info.getCid())) {
                        cid = ReportThread.apiCode;
                    } else {
                        cid = info.getCid();
                    }

                    body.put("api_code", cid);
                    body.put("event", "login");
                    body.put("longitude", ReportThread.this.longitudeText);
                    body.put("latitude", ReportThread.this.latitudeText);
                    body.put("user_id", ReportThread.this.toSafeString(info.getUserId()));
                    body.put("user_name", ReportThread.this.toSafeString(info.getUserName()));
                    body.put("user_nickname", ReportThread.this.toSafeString(info.getUserNickname()));
                    ReportThread.this.sendEvent(context, body, callback);
                } catch (JSONException e) {
                    callback.onResult((JSONObject)null);
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Identical to reportLogin except for the event name "register".
     */
    public void reportRegister(final Context context, final RegisterInfo info, final VtCallback callback) {
        handler.post(new Runnable() {
            public void run() {
                ReportThread.this.initDevice(context);

                try {
                    ReportThread.this.location = LocationHelper.getLocation(context);
                    if (ReportThread.this.location != null) {
                        ReportThread.this.longitudeText = String.valueOf(ReportThread.this.location.getLongitude());
                        ReportThread.this.latitudeText = String.valueOf(ReportThread.this.location.getLatitude());
                    } else {
                        ReportThread.this.longitudeText = "";
                        ReportThread.this.latitudeText = "";
                    }
                } catch (Exception e) {
                    callback.onResult((JSONObject)null);
                    e.printStackTrace();
                    return;
                }

                JSONObject body = new JSONObject();

                try {
                    String cid;
                    if (TextUtils.isEmpty(info.getCid())) {
                        cid = ReportThread.apiCode;
                    } else {
                        cid = info.getCid();
                    }

                    body.put("api_code", cid);
                    body.put("event", "register");
                    body.put("longitude", ReportThread.this.longitudeText);
                    body.put("latitude", ReportThread.this.latitudeText);
                    body.put("user_id", ReportThread.this.toSafeString(info.getUserId()));
                    body.put("user_name", ReportThread.this.toSafeString(info.getUserName()));
                    body.put("user_nickname", ReportThread.this.toSafeString(info.getUserNickname()));
                    ReportThread.this.sendEvent(context, body, callback);
                } catch (JSONException e) {
                    callback.onResult((JSONObject)null);
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Called on the handler thread from the report runnables, which catch its JSONException and
     * answer the callback with null. The device fields come from initDevice. If that never ran
     * because the context was null, they are null, and org.json's put with a null value removes
     * the key instead of writing it.
     */
    public void sendEvent(Context context, JSONObject body, VtCallback callback) throws JSONException {
        body.put("app", "antifraud");
        body.put("plat_type", "android");
        body.put("model", this.model);
        body.put("brand", this.brand);
        body.put("device_id", this.deviceId);
        body.put("imsi", this.imsi);
        body.put("MAC", this.mac);
        body.put("is_simulator", this.isSimulator);
        NetworkInfoCollector.getInstance().collect(body, context);
        body.put("gid", this.gid);
        // For example, with the default cap and 1000 bodies queued, the array is replaced and the
        // new body becomes its only entry. The queue length therefore stays between 1 and the cap.
        if (pendingEvents.length() >= ReportConfig.getInstance().getMaxCacheSize()) {
            pendingEvents = new JSONArray();
        }

        pendingEvents.put(body);
        // The task receives the current array reference and the handler. Posted to the same
        // handler, it runs after the current runnable finishes.
        ReportTask task = new ReportTask(0, callback, pendingEvents, handler);
        handler.post(task);
    }

    /**
     * Dispatch uses the runtime type, so a null record or another BaseInfo subclass does nothing
     * and the callback is never called. The catch also covers the NullPointerException thrown when
     * the static handler has not been created.
     */
    public void reportInfo(Context context, BaseInfo inparInfo, VtCallback callback) {
        try {
            if (inparInfo instanceof LoginInfo) {
                LoginInfo info = (LoginInfo)inparInfo;
                this.reportLogin(context, info, callback);
            } else if (inparInfo instanceof RegisterInfo) {
                RegisterInfo info = (RegisterInfo)inparInfo;
                this.reportRegister(context, info, callback);
            } else if (inparInfo instanceof LendInfo) {
                LendInfo info = (LendInfo)inparInfo;
                this.reportLend(context, info, callback);
            } else if (inparInfo instanceof CashInfo) {
                CashInfo info = (CashInfo)inparInfo;
                this.reportCash(context, info, callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * apiCode is static, so the last init across all instances decides the fallback cid. A failure
     * while requesting permissions is printed and does not stop initialisation.
     */
    public void init(Activity activity, String apiCode) {
        ReportThread.apiCode = apiCode;

        try {
            this.requestPermissions(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    protected void onLooperPrepared() {
        super.onLooperPrepared();
        handler = new Handler(this.getLooper(), this) {
            @Override
            public void handleMessage(Message msg) {
                // Case 0 has no break, so it replaces sentEvents and then pendingEvents too. Case
                // 1 replaces only pendingEvents, and any other value does nothing.
                switch(msg.what) {
                    case 0:
                        sentEvents = new JSONArray();
                    case 1:
                        pendingEvents = new JSONArray();
                    default:
                }
            }
        };
        // isReady is set and signalled under the lock, so awaitReady cannot miss the change
        // between its check and its wait.
        this.lock.lock();
        this.isReady = true;
        this.readyCondition.signal();
        this.lock.unlock();
    }
}
