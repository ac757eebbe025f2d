/*
 * Downloads an APK update into the app's external directory and installs it, either in the
 * foreground with a progress dialog or silently on Wi-Fi. The public entry points choose a path,
 * set the shared file names, reset progress state through clear() and start a GET request tagged
 * "request_download". The callbacks write to a ".tmp" file and rename it to the final name on
 * success. In the dialog path, the file's MD5 is then checked before the system installer opens.
 * Progress moves from the dialog to notification 1 on the "update" channel when the user chooses
 * to continue in the background, and failures reach the UpdateListener through message 0 on the
 * handler.
 */
package cn.caltelio.antifraud;

import okhttp3.Call;
import okhttp3.Response;
import cn.caltelio.okhttp.OkHttpManager;

import androidx.core.app.NotificationCompat;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import cn.caltelio.okhttp.cache.CacheMode;
import cn.caltelio.okhttp.request.BaseRequest;
import cn.caltelio.utillib.CacheDirUtil;
import cn.caltelio.utillib.CryptoUtil;

import java.io.File;
import java.text.NumberFormat;

public class UpdateManager {
    /**
     * Name of the finished APK inside the download directory; it falls back to "caltelio.apk" when
     * no path is given.
     */
    private String apkFileName;
    private Context mContext;
    /**
     * Set true when a request starts and cleared in onFailure and by the cancel button; while set,
     * a second download is refused.
     */
    private boolean isDownloading;
    /**
     * For a forced update the dialog gets no background button.
     */
    private boolean isForce;
    private Bitmap largeIcon;
    private NotificationCompat.Builder notificationBuilder;
    private NotificationManager notificationManager;
    /**
     * Name the download is written to before the rename; it is the APK name plus ".tmp".
     */
    private String tempFileName;
    /**
     * When true, onProgress updates the notification instead of the dialog.
     */
    protected boolean inBackground = false;
    protected int currentProgress = 0;
    /**
     * Set to 100 when a dialog download starts; the dialog then switches to the byte total given
     * by onProgress.
     */
    protected int maxProgress = 0;
    /**
     * Rebuilt for each dialog download, because clear() resets it to null.
     */
    private ConfirmDialog progressDialog = null;
    private ConfirmDialog.Builder dialogBuilder = null;
    private UpdateListener listener = null;
    // message 0 reports a failed update
    private SafeHandler mHandler = new SafeHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                UpdateManager updateManager = UpdateManager.this;
                // Runs one second after a failure: removes the partial download, closes the dialog
                // and the progress notification, shows a toast and tells the listener.
                updateManager.deleteFile(updateManager.tempFileName);
                if (UpdateManager.this.progressDialog != null) {
                    UpdateManager.this.progressDialog.dismiss();
                }
                if (UpdateManager.this.notificationManager != null) {
                    UpdateManager.this.notificationManager.cancel(1);
                }
                DefaultUiHelper.showToastRes(R.string.version_update_fail).show();
                if (UpdateManager.this.listener != null) {
                    UpdateManager.this.listener.onUpdateFail();
                }
            }
            // Returning false leaves the message to the handler's own handleMessage as well.
            return false;
        }
    });

    /**
     * Receives the outcome of an update: a cancel from the dialog's negative button, a failure
     * through message 0, or a success before install or after a silent download.
     */
    public interface UpdateListener {
        void onUpdateCancel();

        void onUpdateFail();

        void onUpdateSuccess();
    }

    /**
     * Prepares the notification and a single shared dialog builder. The builder's click listener
     * is fixed here and serves every dialog built later.
     */
    public UpdateManager(Context context, UpdateListener listener) {
        this.isForce = false;
        this.mContext = context;
        this.listener = listener;
        initNotification();
        this.dialogBuilder = new ConfirmDialog.Builder(this.mContext).setTitle(R.string.version_update_title).setNegativeText(R.string.action_cancel).setPositiveTextColor(ContextCompat.getColor(this.mContext, R.color.color_dialog_positive)).setNegativeTextColor(ContextCompat.getColor(this.mContext, R.color.color_dialog_negative)).setContentColor(ContextCompat.getColor(this.mContext, R.color.color_dialog_content)).setTitleColor(ContextCompat.getColor(this.mContext, R.color.color_dialog_title)).setListener(new ConfirmDialog.ClickListener() {
            @Override
            public void onPositiveClick(ConfirmDialog dialog) {
                // keep downloading and show the progress as a notification
                UpdateManager.this.inBackground = true;
                // Shows the current progress at once, so the notification does not sit at its
                // initial "0%" text.
                UpdateManager.this.notificationBuilder.setProgress(UpdateManager.this.maxProgress, UpdateManager.this.currentProgress, false).setContentText(UpdateManager.this.formatPercent(UpdateManager.this.currentProgress, UpdateManager.this.maxProgress));
                UpdateManager.this.notificationManager.notify(1, UpdateManager.this.notificationBuilder.build());
                dialog.dismiss();
            }

            @Override
            public void onNegativeClick(ConfirmDialog dialog) {
                // Stops the tagged download, then removes both the partial file and any finished
                // file, so the next attempt starts from nothing.
                UpdateManager.this.cancelRequest();
                UpdateManager updateManager = UpdateManager.this;
                updateManager.deleteFile(updateManager.tempFileName);
                UpdateManager updateManager2 = UpdateManager.this;
                updateManager2.deleteFile(updateManager2.apkFileName);
                if (UpdateManager.this.listener != null) {
                    UpdateManager.this.listener.onUpdateCancel();
                }
                // Clearing the flag lets a new download start after a cancel.
                UpdateManager.this.isDownloading = false;
            }
        });
    }

    /**
     * On Android O and later a notification needs a channel, so "update" is created first. The
     * builder is ongoing, does not auto-cancel, and starts with "0%" as its text.
     */
    private void initNotification() {
        this.notificationManager = (NotificationManager) this.mContext.getSystemService("notification");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("update", this.mContext.getString(R.string.version_update_title), NotificationManager.IMPORTANCE_DEFAULT);
            this.notificationManager.createNotificationChannel(channel);
        }
        this.largeIcon = BitmapFactory.decodeResource(this.mContext.getResources(), R.mipmap.ic_launcher);
        this.notificationBuilder = new NotificationCompat.Builder(this.mContext, "update");
        this.notificationBuilder.setLargeIcon(this.largeIcon).setSmallIcon(R.drawable.update_download_white).setTicker(this.mContext.getString(R.string.app_name)).setOngoing(true).setAutoCancel(false).setContentTitle(this.mContext.getString(R.string.version_update_title)).setContentText("0%");
    }

    private void installApk() {
        if (!isApkValid()) {
            // The mismatching file is removed so checkAndUpdate will not try it again, and the
            // failure is reported through message 0 after one second.
            deleteFile(this.apkFileName);
            this.mHandler.sendEmptyMessageDelayed(0, 1000L);
            return;
        }
        UpdateListener updateListener = this.listener;
        if (updateListener != null) {
            updateListener.onUpdateSuccess();
        }
        // The listener hears success before the installer is started.
        File file = new File(getDownloadDir(), this.apkFileName);
        Intent intent = new Intent("android.intent.action.VIEW");
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            DebugLogger.logDebug("the device system version is over android 7.0 , so try to install by FileProvider !");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
            uri = FileProvider.getUriForFile(this.mContext, "cn.caltelio.mmd.fileprovider", file);
        } else {
            DebugLogger.logDebug("the device system version is below android 7.0 , so try to install by old api !");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        this.mContext.startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    // the downloaded file must match the expected digest
    private boolean isApkValid() {
        // The expected key from VersionUpdateHelper.getVersionKey() must equal the file's MD5 in
        // hex; any difference makes the APK invalid.
        if (VersionUpdateHelper.getVersionKey().equals(CryptoUtil.fileMd5Hex(new File(getDownloadDir(), this.apkFileName)))) {
            return true;
        }
        return false;
    }

    private void cancelRequest() {
        // Both download paths tag their request this way, so this stops whichever one is running.
        OkHttpManager.cancelRequest("request_download");
    }

    private boolean isWifiConnected() {
        // No ConnectivityManager or no network list counts as no Wi-Fi; otherwise any connected
        // network whose type name is "WIFI" is enough.
        ConnectivityManager cm = (ConnectivityManager) this.mContext.getApplicationContext().getSystemService("connectivity");
        if (cm == null) {
            return false;
        }
        NetworkInfo[] ni = cm.getAllNetworkInfo();
        if (ni == null) {
            return false;
        }
        for (NetworkInfo info : ni) {
            if (info.getTypeName().equals("WIFI") && info.isConnected()) {
                return true;
            }
        }
        return false;
    }

    private String getDownloadDir() {
        // The temp file and the final file both live here, so every file name in this class is
        // relative to this directory.
        return CacheDirUtil.getExternalDir(this.mContext).getAbsolutePath();
    }

    // downloads without any dialog, only on wifi
    private void startSilentDownload(String url, final String filePath) {
        // A running download makes this a silent no-op, unlike startDownload, which shows a toast.
        if (this.isDownloading) {
            return;
        }
        if (isWifiConnected() && !isEmptyUrl(url)) {
            this.apkFileName = filePath;
            this.tempFileName = filePath + ".tmp";
            // clear() also cancels all notifications and any request tagged "request_download".
            clear();
            // With a null path, the names set above are null and "null.tmp"; both are replaced by
            // the defaults here.
            if (this.apkFileName == null) {
                this.apkFileName = "caltelio.apk";
                this.tempFileName = "caltelio.apk.tmp";
            }
            downloadSilently(url);
        }
    }

    /**
     * Installs an APK that is already present under the chosen name, without downloading;
     * otherwise it starts the dialog download. For example, a null path looks for caltelio.apk in
     * the download directory.
     */
    public void checkAndUpdate(String url, boolean isForce, String filePath) {
        this.apkFileName = filePath == null ? "caltelio.apk" : filePath;
        if (fileExists(new File(getDownloadDir(), this.apkFileName))) {
            installApk();
        } else {
            startDownload(url, isForce, filePath);
        }
    }

    /**
     * Downloads only when no APK with that name exists yet, and never installs; the silent path
     * also needs Wi-Fi.
     */
    public void updateInBackground(String url, String filePath) {
        this.apkFileName = filePath == null ? "caltelio.apk" : filePath;
        if (!fileExists(new File(getDownloadDir(), this.apkFileName))) {
            startSilentDownload(url, filePath);
        }
    }

    /**
     * Skips the existing-file check, so any APK already present is deleted and fetched again when
     * the request starts.
     */
    public void downloadInBackground(String url, String filePath) {
        startSilentDownload(url, filePath);
    }

    /**
     * Skips the existing-file check of checkAndUpdate, so it always downloads, even when an APK is
     * already present.
     */
    public void startUpdate(String url, boolean isForce, String filePath) {
        startDownload(url, isForce, filePath);
    }

    private void startDownload(String url, boolean isForce, final String filePath) {
        // A call made while a download runs only shows a toast; an empty url does nothing.
        if (this.isDownloading) {
            DefaultUiHelper.showToastRes(R.string.version_update_now).show();
        } else if (!isEmptyUrl(url)) {
            this.isForce = isForce;
            this.apkFileName = filePath;
            this.tempFileName = filePath + ".tmp";
            clear();
            if (this.apkFileName == null) {
                this.apkFileName = "caltelio.apk";
                this.tempFileName = "caltelio.apk.tmp";
            }
            downloadWithDialog(url);
        }
    }

    /**
     * Resets per-download state. Dropping progressDialog makes onRequestStart build a new dialog
     * that uses the current isForce.
     */
    private void clear() {
        this.inBackground = false;
        this.currentProgress = 0;
        this.progressDialog = null;
        cancelNotifications(this.mContext);
    }

    private void renameFile(String from, String to) {
        // Both names are resolved against the download directory.
        File old = new File(getDownloadDir(), from);
        old.renameTo(new File(getDownloadDir(), to));
    }

    private boolean isEmptyUrl(String url) {
        return url == null || url.isEmpty();
    }

    private boolean fileExists(File file) {
        return file != null && file.exists();
    }

    /**
     * Static, so callers can clear the app's notifications and stop the download without an
     * instance; clear() uses it too.
     */
    public static void cancelNotifications(Context context) {
        ((NotificationManager) context.getSystemService("notification")).cancelAll();
        OkHttpManager.cancelRequest("request_download");
    }

    private CharSequence formatPercent(float current, float max) {
        // Uses the default locale's percent format: for example, 30 of 100 gives 0.3, shown as
        // "30%".
        return NumberFormat.getPercentInstance().format(current / max);
    }

    private void deleteFile(String name) {
        // Null or empty names are ignored.
        if (!TextUtils.isEmpty(name)) {
            File file = new File(getDownloadDir(), name);
            file.delete();
        }
    }

    private void downloadWithDialog(String url) {
        ((OkHttpManager.getRequest(url).tag("request_download")).cacheMode(CacheMode.NO_CACHE)).execute(new FileCallback(getDownloadDir(), this.tempFileName) {
            @Override
            public void onRequestStart(BaseRequest request) {
                UpdateManager.this.isDownloading = true;
                UpdateManager updateManager = UpdateManager.this;
                // Any old APK and partial file are removed before new data is written.
                updateManager.deleteFile(updateManager.apkFileName);
                UpdateManager updateManager2 = UpdateManager.this;
                updateManager2.deleteFile(updateManager2.tempFileName);
                // This is the starting scale of a new dialog; onProgress replaces it with the byte
                // total.
                UpdateManager.this.maxProgress = 100;
                if (UpdateManager.this.progressDialog == null) {
                    // a forced update cannot be moved to the background
                    if (!UpdateManager.this.isForce) {
                        UpdateManager.this.dialogBuilder.setPositiveText(R.string.version_update_run_in_background);
                    }
                    UpdateManager updateManager3 = UpdateManager.this;
                    updateManager3.progressDialog = updateManager3.dialogBuilder.setMaxProgress(UpdateManager.this.maxProgress).create();
                }
                UpdateManager.this.progressDialog.setCancelable(false);
                UpdateManager.this.progressDialog.show();
            }

            @Override
            public void onSuccess(File response, Call call, Response callResponse) {
                UpdateManager updateManager = UpdateManager.this;
                // Replaces any old APK with the finished temp file, then removes the temp name in
                // case the rename left it behind.
                updateManager.deleteFile(updateManager.apkFileName);
                UpdateManager updateManager2 = UpdateManager.this;
                updateManager2.renameFile(updateManager2.tempFileName, UpdateManager.this.apkFileName);
                UpdateManager updateManager3 = UpdateManager.this;
                updateManager3.deleteFile(updateManager3.tempFileName);
                // Closes whichever progress view is active, then validates and installs.
                if (UpdateManager.this.inBackground) {
                    UpdateManager.this.notificationManager.cancel(1);
                } else {
                    UpdateManager.this.progressDialog.dismiss();
                }
                UpdateManager.this.installApk();
            }

            @Override
            public void onCallFailedWithResponse(Call call, Response response, Exception e) {
                // Failures that carry a response are reported one second later through message 0,
                // which also removes the partial file.
                UpdateManager.this.mHandler.sendEmptyMessageDelayed(0, 1000L);
            }

            @Override
            public void onFailure(File response, Exception e) {
                // Only this callback and the cancel button reset isDownloading.
                UpdateManager.this.isDownloading = false;
            }

            @Override
            public void onProgress(long maxProgressSize, long currentProgressSize, float percent, long netSpeed) {
                // In the background the notification shows the byte counts and a percent;
                // otherwise the dialog's scale is switched to the byte total on each call. Both
                // sizes are cast to int.
                if (UpdateManager.this.inBackground) {
                    UpdateManager.this.notificationBuilder.setProgress((int) maxProgressSize, (int) currentProgressSize, false).setContentText(UpdateManager.this.formatPercent(currentProgressSize, maxProgressSize));
                    UpdateManager.this.notificationManager.notify(1, UpdateManager.this.notificationBuilder.build());
                    return;
                }
                UpdateManager.this.progressDialog.setMaxProgress((int) maxProgressSize);
                UpdateManager.this.progressDialog.setProgress((int) currentProgressSize);
            }
        });
    }

    private void downloadSilently(String url) {
        (OkHttpManager.getRequest(url).tag("request_download")).execute(new FileCallback(getDownloadDir(), this.tempFileName) {
            @Override
            public void onRequestStart(BaseRequest request) {
                UpdateManager.this.isDownloading = true;
                UpdateManager updateManager = UpdateManager.this;
                updateManager.deleteFile(updateManager.apkFileName);
                UpdateManager updateManager2 = UpdateManager.this;
                updateManager2.deleteFile(updateManager2.tempFileName);
            }

            @Override
            public void onSuccess(File response, Call call, Response callResponse) {
                // The listener hears success before the temp file is renamed.
                if (UpdateManager.this.listener != null) {
                    UpdateManager.this.listener.onUpdateSuccess();
                }
                UpdateManager updateManager = UpdateManager.this;
                updateManager.deleteFile(updateManager.apkFileName);
                UpdateManager updateManager2 = UpdateManager.this;
                updateManager2.renameFile(updateManager2.tempFileName, UpdateManager.this.apkFileName);
                UpdateManager updateManager3 = UpdateManager.this;
                updateManager3.deleteFile(updateManager3.tempFileName);
            }

            @Override
            public void onCallFailedWithResponse(Call call, Response response, Exception e) {
                UpdateManager updateManager = UpdateManager.this;
                // A failure here only removes the partial file; no toast is shown and the listener
                // is not called.
                updateManager.deleteFile(updateManager.tempFileName);
            }

            @Override
            public void onFailure(File response, Exception e) {
                UpdateManager.this.isDownloading = false;
            }
        });
    }
}
