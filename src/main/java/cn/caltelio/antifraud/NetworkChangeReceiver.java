package cn.caltelio.antifraud;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.caltelio.utillib.NetworkUtils;

/**
 * Hands each change of connectivity on to its listener as NetworkUtils' network type (-1 none,
 * 1 Wi-Fi, 2 to 4 mobile).
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    private NetworkChangeListener listener;

    public interface NetworkChangeListener {
        void onNetStateChanged(int netType);
    }

    public void setNetworkChangeListener(NetworkChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener != null) {
            listener.onNetStateChanged(NetworkUtils.getNetWorkType(context));
        }
    }
}
