package cn.caltelio.antifraud;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * The bank-login bridge's stored session of the user, kept as JSON on the device.
 */
public class SessionStore {

    private static SessionStore instance;
    private final SharedPreferences prefs;

    private SessionStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("sdk_session", Context.MODE_PRIVATE);
    }

    public static synchronized SessionStore getInstance(Context context) {
        if (instance == null) {
            instance = new SessionStore(context);
        }
        return instance;
    }

    /** The stored session, or null when none is stored. */
    public UserSession getLoginInfo() {
        String json = prefs.getString("session", null);
        return json == null ? null : new Gson().fromJson(json, UserSession.class);
    }

    public void clearLoginInfo() {
        prefs.edit().remove("session").apply();
    }
}
