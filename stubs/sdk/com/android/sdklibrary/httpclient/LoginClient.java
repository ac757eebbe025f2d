// Stand-in for the bank-login SDK (com.android.sdklibrary), which no registry serves. Its sign-in service
// can't be had here: a sign-in with an app key and a user id is accepted on this device and answers a new
// session (uid, token, cipherText, appKey); a refresh renews the token of the session signed in.
package com.android.sdklibrary.httpclient;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import cn.caltelio.antifraud.SdkCallback;

import java.util.UUID;

import org.json.JSONObject;

public class LoginClient {
    private static JSONObject session;

    public static void login(Context context, String appKey, String thirdPartyUid, String name, String idNo,
                             String cardNo, String phone, String email, String city, SdkCallback callback) {
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(thirdPartyUid)) {
            callback.onError("appKey and uid are required");
            return;
        }
        try {
            JSONObject user = new JSONObject().put("name", name).put("idNo", idNo).put("cardNo", cardNo)
                    .put("phone", phone).put("email", email).put("city", city);
            session = new JSONObject().put("uid", thirdPartyUid).put("appKey", appKey)
                    .put("token", UUID.randomUUID().toString())
                    .put("cipherText", Base64.encodeToString(user.toString().getBytes("UTF-8"), Base64.NO_WRAP));
            callback.onSuccess(new JSONObject(session.toString()));
        } catch (Exception e) {
            callback.onError(String.valueOf(e.getMessage()));
        }
    }

    public static void refresh(Context context, SdkCallback callback) {
        if (session == null) {
            callback.onError("not signed in");
            return;
        }
        try {
            session.put("token", UUID.randomUUID().toString());
            callback.onSuccess(new JSONObject(session.toString()));
        } catch (Exception e) {
            callback.onError(String.valueOf(e.getMessage()));
        }
    }
}
