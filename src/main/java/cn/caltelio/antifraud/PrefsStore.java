/*
 * Saves and reads string values in one private SharedPreferences file named by prefsName, opening
 * that file afresh through the stored Context on each call.
 */
package cn.caltelio.antifraud;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {
	private Context context;
	private String prefsName = "YueSuoPing";
	private static String TAG = "PushSharePreference";

	public PrefsStore(Context context) {
		this.context = context;
	}

	public void saveString(String name, String value) {
		SharedPreferences settings = context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editer = settings.edit();
		editer.putString(name, value);
		// commit writes synchronously, so the value is stored before saveString returns.
		editer.commit();
	}

	public String loadString(String name) {
		SharedPreferences settings = context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
		// Returns null for a key that was never saved.
		String value = settings.getString(name, null);
		return value;
	}
}
