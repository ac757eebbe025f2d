package cn.caltelio.antifraud;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import java.util.HashMap;
import java.util.Map;

/**
 * In-app broadcasts, such as the "wxPayResult" of a WeChat payment: receivers registered here
 * get the broadcasts of this app only.
 */
public class BroadcastHelper {

    private static BroadcastHelper instance;

    private final Context appContext;
    private final Map<BroadcastReceiver, IntentFilter> receivers = new HashMap<>();

    private BroadcastHelper(Context context) {
        appContext = context.getApplicationContext();
    }

    public static synchronized BroadcastHelper getInstance(Context context) {
        if (instance == null) {
            instance = new BroadcastHelper(context);
        }
        return instance;
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        receivers.put(receiver, filter);
        appContext.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        if (receivers.remove(receiver) != null) {
            appContext.unregisterReceiver(receiver);
        }
    }
}
