/*
 * Receives the push SDK's callbacks and turns transparent-message payloads into system
 * notifications. onReceiveMessageData decodes the payload bytes into a JSON object and hands it to
 * handleMessage, which reads the url, title and content fields. A url containing "multiLoginTip"
 * is handled only for a logged-in user: it shows a dialog over the current activity when the app
 * is in the foreground and always posts a notification. Any other message posts a notification
 * that opens MainActivity (after refreshing wallet and cash-loan data) or WelcomeActivity, with
 * the url passed as an extra. The other callbacks only log, except onReceiveClientId, which stores
 * the SDK client id.
 */
package cn.caltelio.mmd.component.service;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import cn.caltelio.antifraud.AppMetaUtils;
import cn.caltelio.antifraud.CashLoanRefreshEvent;
import cn.caltelio.antifraud.DefaultUiHelper;
import cn.caltelio.antifraud.DebugLogger;
import cn.caltelio.antifraud.MessageModel;
import cn.caltelio.antifraud.MmdApplication;
import cn.caltelio.antifraud.R;
import cn.caltelio.antifraud.WalletApi;
import cn.caltelio.antifraud.WalletRefreshEvent;
import cn.caltelio.mmd.common.AppConfig;
import cn.caltelio.mmd.component.activity.MainActivity;
import cn.caltelio.mmd.component.activity.WelcomeActivity;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class MmdPushIntentService extends GTIntentService {

    /**
     * 显示通知方法
     *
     * @param title   通知title
     * @param content 通知content
     */
    private void showNotification(Context context, PendingIntent pendingIntent, int requestCode, String title, String content) {
        // The channel id is fixed as "push" and its display name is the title of the message being
        // shown. On Android O and later, creating a channel whose id already exists only updates
        // its name, so the name follows the most recent title.
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 在创建的时候，首先要创建一个渠道，NotificationChannel的第一个参数是渠道对应的id，必须是唯一的， 第二个是渠道名，第三个是优先级
            String channelId = "push";
            NotificationChannel channel = new NotificationChannel(channelId, title, NotificationManager.IMPORTANCE_DEFAULT);
            manager.createNotificationChannel(channel);
        }

        // The channel id here must match the "push" channel created above. On Android O and later,
        // a notification posted to a channel that does not exist is not shown.
        NotificationCompat.Builder notiBuilder = new NotificationCompat.Builder(context, "push")
                .setContentTitle(title)// 设置通知标题
                .setContentText(content)// 设置通知内容
                .setSmallIcon(R.mipmap.ic_launcher_small)// 设置通知图标
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))// 将bitmap转换成放入到notifiaction中的图标
                .setContentIntent(pendingIntent);// 点击后的intent传递给通知;

        Notification notification;
        // build() exists from API 16, and getNotification() covers older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notification = notiBuilder.build();
        } else {
            notification = notiBuilder.getNotification();
        }
        // DEFAULT_ALL enables the default sound, vibration and lights. Plain assignment to flags
        // replaces any flags set by build(), leaving only auto-cancel, so the notification
        // disappears when tapped.
        notification.defaults = Notification.DEFAULT_ALL;// 使用默认的效果
        notification.flags = Notification.FLAG_AUTO_CANCEL; // 点击自动去除
        // The random requestCode is also used as the notification id, so each message gets its own
        // slot instead of replacing an earlier notification with the same id.
        manager.notify(requestCode, notification);
        MessageModel.clearMsgBean();
    }

    /**
     * 检查APP是否还在FrontDesk
     *
     * @return true为后台，false为前台
     */
    private boolean isAppInBackground(Context context) {
        // Starts as background, so if no running process matches this package the method reports
        // true.
        boolean result = true; // 判断标识，当App处在前台时，把result赋值为false,App在后台为true
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // 5.0以上用此API获取栈
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // 获取到所有运行的进程
            List<android.app.ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
            // The app counts as foreground if any process with IMPORTANCE_FOREGROUND lists this
            // package. The loop keeps scanning after a match, but result can only move from true
            // to false.
            for (android.app.ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) { // 判断此App在后台还是前台
                    for (String activeProcess : appProcess.pkgList) { // 遍历判断此App的进程中是否有可见的Activity，如果有，则为前台运行，否为后台运行
                        if (activeProcess.equals(context.getPackageName())) {
                            result = false;
                        }
                    }
                }
            }
        } else {
            // 获取到最前台的Activity
            List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
            // 判断当前App是否在前台
            String packageName = runningTasks.get(0).topActivity.getPackageName();
            // Pre-Lollipop check: this is a prefix match, so any package starting with
            // "cn.caltelio.mmd" on top counts as foreground.
            if (packageName.startsWith("cn.caltelio.mmd")) {
                result = false;
            } else { //在后台运行
                result = true;
            }
        }

        // Logs the final result for both the Lollipop path and the pre-Lollipop path.
        DebugLogger.logDebug("check the app is running in the background ,now the result is " + result);
        return result;
    }

    /**
     * 解析消息并创建通知信息
     *
     * @param msgObjectResult json对象
     */
    private void handleMessage(Context context, JSONObject msgObjectResult) {
        // optString returns an empty string for a missing key, so url is never null and the
        // contains check below cannot throw.
        String url;
        url = msgObjectResult.optString("url");
        try {
            String title = msgObjectResult.optString("title");
            String content = msgObjectResult.optString("content");

            Random random = new Random();
            // Gives a value from 0 to Integer.MAX_VALUE - 1. It serves as both the PendingIntent
            // request code and the notification id. FLAG_CANCEL_CURRENT would cancel an earlier
            // PendingIntent only when the random code repeats.
            int requestCode = random.nextInt(Integer.MAX_VALUE);

            // A multi-login tip for a user who is not logged in is dropped with no dialog and no
            // notification.
            if (url.contains("multiLoginTip")) {
                if (AppConfig.getInstance().getUser().hasLogin()) {
                    if (!isAppInBackground(context)) { // 如果应用在前台，直接显示弹窗
                        showMultiLoginDialog(content);
                    }
                    // The wrapped Intent has no target class, unlike the normal path below.
                    PendingIntent activity = PendingIntent.getActivities(context, requestCode, new Intent[]{new Intent()}, PendingIntent.FLAG_CANCEL_CURRENT);
                    showNotification(context, activity, requestCode, title, content);
                    return;
                }
                return;
            }

            Intent intentPendingActivity = new Intent();
            // The launched activity reads the url under the key "private_protocol_url".
            intentPendingActivity.putExtra("private_protocol_url", url);

            Class targetClass;
            // When the user has already reached the main screen, wallet and cash-loan queries
            // start and refresh events are posted so that subscribers reload, and the tap opens
            // MainActivity. Otherwise the tap opens WelcomeActivity.
            if (AppConfig.getInstance().getUser().hasEnteredMain()) {
                WalletApi.queryWallet(null);
                WalletApi.queryCashLoanStatus(null);
                EventBus.getDefault().post(new WalletRefreshEvent());
                EventBus.getDefault().post(new CashLoanRefreshEvent());
                targetClass = MainActivity.class;
            } else {
                targetClass = WelcomeActivity.class;
            }
            intentPendingActivity.setClass(context, targetClass);

            PendingIntent activity = PendingIntent.getActivities(context, requestCode, new Intent[]{intentPendingActivity}, PendingIntent.FLAG_CANCEL_CURRENT);
            showNotification(context, activity, requestCode, title, content);
        } catch (Exception e) {
            DebugLogger.logError("parseMsgAndSendNotification method has exception,the exception = [" + e.getMessage() + "]");
        }
    }


    /**
     * 显示登录状态改变的弹窗
     */
    private void showMultiLoginDialog(final String msg) {
        // The reference can yield null when no current activity is recorded, and in that case no
        // dialog is shown.
        final Activity activity = MmdApplication.getCurrentActivityRef().get();
        DebugLogger.logDebug("check the current activity ,if not null ,will show multi-login dialog");
        if (activity != null) {
            // The dialog is built on the activity's UI thread because views must be created there.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DefaultUiHelper.createDialogBuilder(activity)
                            .setTitle(R.string.multi_login_tip)
                            .setContent(msg)
                            .setPositiveText(R.string.multi_login_ok)
                            .create()
                            .show();
                }
            });
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {
        DebugLogger.logDebug("Nova notification msg arrived result = [" + gtNotificationMessage + "]");
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {
        DebugLogger.logDebug("Nova notification msg clicked result = [" + gtNotificationMessage + "]");
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        DebugLogger.logDebug("Nova receive client id = [" + clientid + "]");
        // The stored id is read back from PushManager rather than taken from the clientid
        // parameter.
        AppMetaUtils.saveMmAppId(PushManager.getInstance().getClientid(this));
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {
        DebugLogger.logDebug("Nova receive command result = [" + gtCmdMessage + "]");
    }

    /**
     * 个推透传信息接收
     *
     * @param context     context
     * @param gtTransmitMessage 透传信息对象
     */
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage) {
        byte[] payload = gtTransmitMessage.getPayload();
        if (payload == null) {
            DebugLogger.logError("receive a empty msg, the payload is null!");
        } else {
            // Decodes with the platform default charset, which is UTF-8 on Android.
            String data = new String(payload);
            DebugLogger.logInfo("GeTuiReceiver has receive a msg ,the msg data = [" + data + "]");
            JSONObject msgObjectResult = null;
            // A payload that is not valid JSON is printed and dropped, so handleMessage only ever
            // receives a parsed object.
            try {
                msgObjectResult = new JSONObject(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (msgObjectResult != null) {
                handleMessage(context, msgObjectResult);
            }
        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean b) {
        DebugLogger.logDebug("Nova receive online state = [" + b + "]");
    }

    @Override
    public void onReceiveServicePid(Context context, int i) {
        DebugLogger.logDebug("nova receive service pid = [" + i + "]");
    }

}
