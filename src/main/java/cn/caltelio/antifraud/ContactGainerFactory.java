package cn.caltelio.antifraud;

import android.app.Activity;
import android.database.Cursor;
import android.provider.ContactsContract;

import cn.caltelio.mmd.common.model.helper.JsonResponseHandler;
import cn.caltelio.okhttp.OkHttpManager;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Contact collectors for the web pages: "contact_info_gainer" reads the phone's contacts (name and
 * numbers) and posts them as "contacts" to the page's "uploadUrl", with the fields of its "data".
 */
public class ContactGainerFactory {

    public interface ContactGainer {
        void collect(Activity activity, String data);
    }

    public static ContactGainer createContactGainer(String type) {
        if (!"contact_info_gainer".equals(type)) {
            throw new IllegalArgumentException("unknown contact gainer " + type);
        }
        return new ContactGainer() {
            @Override
            public void collect(Activity activity, String data) {
                Map<String, Object> params = new HashMap<>();
                try {
                    String extra = JsParamUtil.getParam(data, "data");
                    if (extra != null && extra.startsWith("{")) {
                        JSONObject fields = new JSONObject(extra);
                        for (java.util.Iterator<String> it = fields.keys(); it.hasNext(); ) {
                            String key = it.next();
                            params.put(key, fields.optString(key));
                        }
                    }
                } catch (JSONException e) {
                    Logger.logError("contact upload data is not json: " + e.getMessage());
                }
                params.put("contacts", readContacts(activity).toString());
                OkHttpManager.postRequest(JsParamUtil.getParam(data, "uploadUrl")).tag("tag_contact_upload").params(params)
                        .enqueue(new JsonResponseHandler() {
                            @Override
                            public void onJsonSuccess(JSONObject response, Call call) {
                                Logger.logInfo("contacts uploaded: " + response.optString("code"));
                            }
                        });
            }
        };
    }

    private static JSONArray readContacts(Activity activity) {
        JSONArray contacts = new JSONArray();
        Cursor cursor = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, null);
        if (cursor == null) {
            return contacts;
        }
        try {
            while (cursor.moveToNext()) {
                JSONObject contact = new JSONObject();
                contact.put("name", cursor.getString(0));
                contact.put("phone", cursor.getString(1));
                contacts.put(contact);
            }
        } catch (JSONException e) {
            Logger.logError("contact to json: " + e.getMessage());
        } finally {
            cursor.close();
        }
        return contacts;
    }
}
