package cn.caltelio.antifraud;

import java.util.List;

/**
 * One process-wide holder of the reporting limits and timeouts. Every caller reaches it through
 * getInstance. ReportThread.collectAppInfo overwrites the session timeout, read timeout and retry
 * values from app metadata the first time a report runs. sendEvent reads maxCacheSize, and
 * requestPermissions reads the permission list and request code.
 */
public class ReportConfig {
    /**
     * A public, non-final static field, so any code can replace the instance that getInstance
     * returns.
     */
    public static ReportConfig instance = new ReportConfig();
    private boolean enabled = false;
    /**
     * Milliseconds: 1800000 ms is 30 minutes. It is replaced by the metadata's session timeout on
     * the first report.
     */
    private int sessionTimeout = 1800000;
    private int maxRetry = 2;
    private int retryCount = 2;
    private int writeTimeout = 30000;
    private int readTimeout = 30000;
    /**
     * When pendingEvents already holds this many bodies (1000 by default), sendEvent discards them
     * all before adding the next one.
     */
    private int maxCacheSize = 1000;
    private boolean reportEnabled = true;
    private boolean testMode = false;
    private int connectTimeout = 3000;
    /**
     * Passed to ActivityCompat.requestPermissions so the activity's result callback can recognise
     * the request.
     */
    private int requestCode = 10;
    /**
     * Null by default. When it is non-null, requestPermissions appends to this same list object.
     */
    private List<String> permissionList;

    public static ReportConfig getInstance() {
        return instance;
    }

    public List<String> getPermissionList() {
        return this.permissionList;
    }

    public synchronized boolean isEnabled() {
        return this.enabled;
    }

    public synchronized int getSessionTimeout() {
        return this.sessionTimeout;
    }

    public synchronized int getMaxRetry() {
        return this.maxRetry;
    }

    public synchronized int getReadTimeout() {
        return this.readTimeout;
    }

    public synchronized int getWriteTimeout() {
        return this.writeTimeout;
    }

    public synchronized int getMaxCacheSize() {
        return this.maxCacheSize;
    }

    public int getConnectTimeout() {
        return this.connectTimeout;
    }

    public synchronized void setSessionTimeout(int timeout) {
        this.sessionTimeout = timeout;
    }

    /**
     * Both retry fields receive the same value. collectAppInfo passes the metadata's report policy
     * here.
     */
    public synchronized void setMaxRetry(int times) {
        this.retryCount = times;
        this.maxRetry = times;
    }

    public synchronized void setReadTimeout(int timeout) {
        this.readTimeout = timeout;
    }

    public int getRequestCode() {
        return this.requestCode;
    }
}
