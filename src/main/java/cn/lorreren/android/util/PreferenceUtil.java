/*
 * Persists session data in the private fm_shared SharedPreferences. save() writes the previous
 * time and the Codec-encoded session and demote values. load() decodes them back, fills defaults
 * for missing entries and decides whether the session needs refreshing. The static preferences and
 * editor fields are overwritten on each edit, getPreferences or load call.
 */
package cn.lorreren.android.util;

import android.content.Context;
import android.content.SharedPreferences;

import cn.lorreren.android.codec.Codec;
import cn.lorreren.android.model.SessionInfo;

public final class PreferenceUtil {



    public static void save(Context context, SessionInfo info) {
        // A null info is replaced with a new SessionInfo before its fields are read.
        if (info == null)
            info = new SessionInfo();
        long preveTime = info.previousTime;
        String ses = info.session;
        String demote = info.demote;
        String encryptedSes = Codec.encodeBytes(ses.getBytes());
        String encryptedDemote = Codec.encodeString(demote);
        editor = edit(context);
        editor.putLong("pre", preveTime);
        editor.putString("ses", encryptedSes);
        editor.putString("demote", encryptedDemote);
        // commit() writes synchronously on the calling thread and returns whether it succeeded;
        // the result is ignored here.
        editor.commit();
    }

    private static SharedPreferences preferences;
    private static SharedPreferences.Editor editor;
    public static SharedPreferences.Editor edit(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("fm_shared", Context.MODE_PRIVATE);
        editor = preferences.edit();
        return editor;
    }

    public static SharedPreferences getDefaultPreferences(Context context){
        return getPreferences(context, "fm_shared");
    }
    public static SharedPreferences getPreferences(Context context, String prefName){
        preferences = context.getApplicationContext().getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return preferences;
    }

    public static SessionInfo load(Context context){
        SessionInfo rInfo = new SessionInfo();
        boolean needUpdate;
        preferences = getPreferences(context, "fm_shared");
        long preTime = preferences.getLong("pre", -1L);
        rInfo.previousTime = preTime;
        // The string -1 marks that no session is stored, and it is kept as is in the result.
        String ses = preferences.getString("ses", "-1");
        boolean sesResult = false;
        boolean demoteResult = false;
        if (ses.equals("-1"))
            sesResult = true;
        else
            ses = new String(Codec.decodeBytes(ses));
        rInfo.session = ses;
        // demote
        String demote = preferences.getString("demote", null);
        if (demote != null) {
            String decryptedDemote = Codec.decodeString(demote);
            if (decryptedDemote != null) {
                rInfo.demote = decryptedDemote;
                if (decryptedDemote.equalsIgnoreCase("XX||XX||XX||XX||XX"))
                    demoteResult = true;
            } else {
                rInfo.demote = "XX||XX||XX||XX||XX";
            }
        } else {
            // The fallback placeholder is only stored in the result; it does not set demoteResult.
            rInfo.demote = "XX||XX||XX||XX||XX";
        }
        long elapsedTime = System.currentTimeMillis() - preTime;
        // needUpdate is true when the session is missing, no time was stored, more than
        // Config.REFRESH_INTERVAL has elapsed since that time, or the stored demote did not decode
        // to the placeholder (compared case-insensitively).
        if (sesResult || preTime == -1L || cn.lorreren.android.config.Config.REFRESH_INTERVAL < elapsedTime || !demoteResult)
            needUpdate = true;
        else
            needUpdate = false;
        rInfo.needUpdate = needUpdate;
        return rInfo;
    }


}
