package cn.caltelio.mmd.common.model.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import cn.caltelio.mmd.common.model.bean.UserSession;
import cn.caltelio.utillib.StringUtils;

/**
 * Keeps the logged-in users in the info table, one row a phone. The current session's key (the
 * phone) is PreferenceStore's text07, which AppConfig.getUser() reads back on the next start.
 */
public class SessionDbHelper extends BaseDataHelper {
    private static SessionDbHelper sInstance;

    private SessionDbHelper(Context context) {
        super(context);
    }

    public static synchronized SessionDbHelper getInstance() {
        if (sInstance == null) {
            sInstance = new SessionDbHelper(appContext);
        }
        return sInstance;
    }

    /** Stores the user and makes it the current session. */
    public void saveSession(UserSession session) {
        if (session == null || StringUtils.isNull(session.getPhone())) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("info_phone", session.getPhone());
        values.put("info_token", session.getAccessToken());
        values.put("info_token_expire", session.getExpireTime());
        values.put("info_last_login_time", String.valueOf(System.currentTimeMillis()));
        values.put("info_nickname", session.getNickName());
        values.put("info_head_img", session.getHeadImage());
        values.put("info_user_type", session.getUserType());
        if (database.update("info", values, "info_phone = ?", new String[]{session.getPhone()}) == 0) {
            database.insert("info", null, values);
        }
        PreferenceStore.saveSessionKey(session.getPhone());
    }

    /** The stored user of this key; an empty (logged-out) session when there is none. */
    public UserSession querySession(String sessionKey) {
        UserSession session = new UserSession();
        try (Cursor cursor = database.query("info", null, "info_phone = ?", new String[]{sessionKey}, null, null, null)) {
            if (cursor.moveToFirst()) {
                session.setPhone(cursor.getString(cursor.getColumnIndex("info_phone")));
                session.setAccessToken(cursor.getString(cursor.getColumnIndex("info_token")));
                session.setExpireTime(cursor.getLong(cursor.getColumnIndex("info_token_expire")));
                session.setNickName(cursor.getString(cursor.getColumnIndex("info_nickname")));
                session.setHeadImgUrl(cursor.getString(cursor.getColumnIndex("info_head_img")));
                session.setUserType(cursor.getInt(cursor.getColumnIndex("info_user_type")));
            }
        }
        return session;
    }

    /** Makes the session of this key the current one again. */
    public void restoreSession(String sessionKey) {
        PreferenceStore.saveSessionKey(sessionKey);
    }

    /** Logs out: forgets every stored user and the current session. */
    public void clearSessions() {
        database.delete("info", null, null);
        PreferenceStore.saveSessionKey(null);
    }

    public void setUserType(String phone, int userType) {
        ContentValues values = new ContentValues();
        values.put("info_user_type", userType);
        database.update("info", values, "info_phone = ?", new String[]{phone});
    }

    public int getUserType(String phone) {
        try (Cursor cursor = database.query("info", new String[]{"info_user_type"}, "info_phone = ?", new String[]{phone}, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }
}
