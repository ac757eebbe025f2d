package cn.lorreren.android;

import android.content.Context;

import java.util.UUID;

import cn.lorreren.android.model.SessionInfo;
import cn.lorreren.android.util.PreferenceUtil;

/**
 * Stand-in for the fraud SDK's agent, which the app starts once and then asks for the device token
 * that its orders and loan applications carry. The real SDK fingerprints the device and talks to
 * its maker's servers; this one keeps a random session in the SDK's preferences, made anew when
 * PreferenceUtil finds it missing or older than Config.REFRESH_INTERVAL.
 */
public final class FMAgent {
    private static boolean sProduction;

    private FMAgent() {
    }

    /** Starts the agent: production or test environment. */
    public static void c(Context context, boolean production) {
        sProduction = production;
        session(context);
    }

    /** The device token: the environment and the current session. */
    public static String ab(Context context) {
        return (sProduction ? "p:" : "t:") + session(context).session;
    }

    private static synchronized SessionInfo session(Context context) {
        SessionInfo info = PreferenceUtil.load(context);
        if (info.needUpdate) {
            info.previousTime = System.currentTimeMillis();
            info.session = UUID.randomUUID().toString();
            info.demote = "XX||XX||XX||XX||XX";
            PreferenceUtil.save(context, info);
        }
        return info;
    }
}
