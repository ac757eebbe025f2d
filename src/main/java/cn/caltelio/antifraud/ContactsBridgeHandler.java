package cn.caltelio.antifraud;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import cn.caltelio.mmd.common.R;
import cn.caltelio.mmd.common.component.activity.WalletBaseWebViewActivity;
import cn.caltelio.utillib.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 打开联系人界面供用户选择; 参数中带有 uploadUrl 时,同时搜集联系人信息.
 */
public class ContactsBridgeHandler extends BaseBridgeHandler {

    public ContactsBridgeHandler(WalletBaseWebViewActivity activity) {
        super(activity);
        List<PermissionInfo> permissions = new ArrayList<>();
        permissions.add(new PermissionInfo(Manifest.permission.READ_CONTACTS, 11, activity.getString(R.string.mmd_plz_auth_permission)));

        setRequiredPermissions(permissions);
    }

    /**
     * 打开联系人界面,有 uploadUrl 时搜集联系人信息
     */
    protected void executeAction(String data) {
        pickContact();

        String urlStr = JsParamUtil.getParam(data, "uploadUrl");
        if (!StringUtils.isNull(urlStr)) {
            ContactGainerFactory.createContactGainer("contact_info_gainer").collect(activity, data);
        }
    }

    // 打开联系人界面
    private void pickContact() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setData(ContactsContract.Contacts.CONTENT_URI);
        activity.startActivityForResult(intent, 257);
    }

    public void handleContactPicked(Uri uri) {

        if (uri == null) {
            return;
        }

        if (activity != null) {
            Cursor contactsCursor = activity.getContentResolver().query(
                    uri,
                    new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME,
                            ContactsContract.Contacts.HAS_PHONE_NUMBER}, null, null, null);

            if (contactsCursor != null && contactsCursor.moveToFirst()) {
                String name = contactsCursor.getString(contactsCursor
                        .getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                String hasPhoneNumberString = contactsCursor.getString(contactsCursor
                        .getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                String contactId = contactsCursor.getString(contactsCursor.getColumnIndex(ContactsContract.Contacts._ID));

                String phoneNumber = "";
                if ("1".equals(hasPhoneNumberString)) {
                    Cursor cursor = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone
                            .CONTENT_URI,
                            new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER},
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId, null, null);

                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            phoneNumber = cursor.getString(cursor.getColumnIndex
                                    (ContactsContract.CommonDataKinds.Phone.NUMBER));
                            if (!(phoneNumber == null || "".equals(phoneNumber)))
                                break;
                        }
                        cursor.close();
                    }
                }

                sendResult(buildContactJson(name, phoneNumber));
            }
            if (contactsCursor != null) {
                contactsCursor.close();
            }
        }
    }

    /**
     * 兼容扫描这里,传来了cancel.
     * 要回调H5
     */
    public void handleCancel() {
        sendResult(JsParamUtil.cancelResult());
    }

    private String buildContactJson(String name, String phoneNumber) {
        JSONObject map = new JSONObject();
        try {
            map.put("name", name);
            map.put("phone_number", phoneNumber);
        } catch (JSONException e) {
            Logger.logError("put parameters to json object exception : " + e.getMessage());
        }
        return JsParamUtil.dataResult(map);
    }

}
