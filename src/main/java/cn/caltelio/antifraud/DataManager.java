/*
 * Coordinates local event caching and upload. A singleton connects an EventRecorder, a
 * DataMigrator and a DataUploader through one shared thread factory and two directories: a
 * "datacache" data dir and its "cache" subfolder. EventRecorder writes recorded events into the
 * data dir, DataMigrator moves finished files into the cache dir, and DataUploader sends cached
 * files one at a time. The setters return the same instance so calls can be chained. build must
 * come last, because it starts the periodic flush timer and, if requested, an immediate full
 * flush. The device-id and token headers set here go onto ConfiguredHttpClient for every request
 * it sends.
 */
package cn.caltelio.antifraud;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import cn.caltelio.data.network.ConfiguredHttpClient;

public class DataManager {
    private static DataManager instance;
    private File cacheDir;
    private File dataDir = null;
    private EventRecorder eventRecorder;
    private DataMigrator dataMigrator;
    private DataUploader dataUploader;
    private ScheduledExecutorService scheduler = null;
    /**
     * The same factory is passed to the recorder and the uploader, so all their background work
     * follows its single-upload-thread rule. It is declared before executor because executor's
     * initialiser reads it.
     */
    private final UploadThreadFactory threadFactory = new UploadThreadFactory();
    private final ExecutorService executor = Executors.newCachedThreadPool(this.threadFactory);
    private boolean uploadOnStart = false;

    /**
     * isUploadTask is a hand-off flag between the two methods. execute sets it, then the newThread
     * call it makes records the new thread as uploadThread and clears the flag.
     */
    static class UploadThreadFactory implements ThreadFactory {
        private Thread uploadThread = null;
        private boolean isUploadTask = false;

        // Only one "dataUpload" thread may run at a time; other tasks always get a new thread
        synchronized void execute(Runnable runnable, String taskName) {
            // Example: execute(r, "dataUpload") while the earlier upload thread is alive only logs
            // and drops r. If that thread has finished, its reference is cleared and a new thread
            // starts. Any other task name always gets a new thread.
            this.isUploadTask = "dataUpload".equals(taskName);
            if (this.isUploadTask) {
                if (this.uploadThread == null || !this.uploadThread.isAlive()) {
                    if (this.uploadThread != null) {
                        // This branch only runs when the thread is no longer alive, and
                        // interrupting a finished thread has no effect.
                        this.uploadThread.interrupt();
                    }
                    this.uploadThread = null;
                } else {
                    Logger.logDebug("add thread,when " + taskName + " is Running!");
                    return;
                }
            }
            newThread(runnable).start();
        }

        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable);
            // Only the thread created for an upload call is remembered, so the next "dataUpload"
            // request can check whether it is still alive.
            if (this.isUploadTask) {
                this.uploadThread = thread;
                this.isUploadTask = false;
            }
            return thread;
        }
    }

    private DataManager(Context context) {
        // The data dir is <cache directory>/datacache, and the cache dir below it is <cache
        // directory>/datacache/cache. dataDir must be assigned first because the next line reads
        // it through getDataDir.
        this.dataDir = new File(FileUtils.getCacheDirectory(context).getAbsolutePath() + File.separator + "datacache");
        this.cacheDir = new File(getDataDir().getAbsolutePath() + File.separator + "cache");
        this.eventRecorder = new EventRecorder(this, this.threadFactory);
        this.dataMigrator = new DataMigrator(this);
        this.dataUploader = new DataUploader(this, this.threadFactory);
        // getImei reads DataMaster.getContext, so the weak context reference must already be set
        // when this constructor runs.
        ConfiguredHttpClient.addHeader("mmRid", DeviceInfoCollector.getImei());
    }

    /**
     * Any earlier scheduler is shut down first, so repeated build calls do not stack timers. The
     * first tick comes after i seconds and then every i seconds, and each tick forces a full
     * flush, migration and upload.
     */
    private void scheduleUpload(int i) {
        if (this.scheduler != null && !this.scheduler.isShutdown()) {
            this.scheduler.shutdown();
        }
        this.scheduler = Executors.newSingleThreadScheduledExecutor();
        this.scheduler.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                Logger.logDebug("timeRuler to upload data ");
                DataManager.this.flushAll();
            }
        }, (long) i, (long) i, TimeUnit.SECONDS);
    }

    /**
     * Lazy singleton with no locking. The context is only used on the first call, and later calls
     * ignore their argument.
     */
    public static DataManager getInstance(Context context) {
        if (instance == null) {
            instance = new DataManager(context);
        }
        return instance;
    }

    public void uploadCachedData() {
        this.dataUploader.uploadCachedData();
    }

    public void recordEvent(String event) {
        this.eventRecorder.addEvent(event);
    }

    public DataManager setLogEnabled(boolean z) {
        Logger.setDebugEnabled(z);
        return this;
    }

    public DataManager setUploadOnStart(boolean uploadOnStart) {
        this.uploadOnStart = uploadOnStart;
        return this;
    }

    public DataManager setToken(String token) {
        // A null or empty token leaves any token header already set unchanged.
        if (!TextUtils.isEmpty(token)) {
            ConfiguredHttpClient.addHeader("token", token);
        }
        return this;
    }

    public void uploadInfo(String info) {
        this.dataUploader.uploadInfo(info);
    }

    public void flush() {
        // Writes buffered events, and only files over the size limit are migrated.
        this.eventRecorder.flush(false);
    }

    public void flushAll() {
        // Forces every valid data file to move and starts an upload even when nothing moved.
        this.eventRecorder.flush(true);
    }

    long getMaxFileSize() {
        // 204800 bytes (200 KiB). Files larger than this are migrated on a normal flush, and the
        // same value is the size limit passed when lines are written.
        return 204800;
    }

    String getCurrentFileName() {
        // Name of the file being moved right now, or null, so the uploader's oldest-file search
        // can skip it.
        return this.dataMigrator.getCurrentFileName();
    }

    public void migrateData(boolean moveAll, boolean uploadAlways) {
        this.dataMigrator.migrateFiles(moveAll, uploadAlways);
    }

    public DataManager build() {
        // 1800 seconds is a flushAll every 30 minutes.
        scheduleUpload(1800);
        if (this.uploadOnStart) {
            flushAll();
        }
        return this;
    }

    File getDataDir() {
        return this.dataDir;
    }

    File getCacheDir() {
        return this.cacheDir;
    }

    public List<String> getEvents() {
        // Returns the live synchronized buffer itself, not a copy.
        return this.eventRecorder.getEvents();
    }
}
