// Stand-in for the Ntalker customer-service SDK (cn.xiaoneng), which no registry serves. Its chat servers
// can't be had here: the SDK keeps the site, the user who logs in and the chat asked for, and answers 0
// for done or a non-zero error code when a step before it is missing.
package cn.xiaoneng.uiapi;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

public class Ntalker {
    private static final Ntalker INSTANCE = new Ntalker();

    private String siteId;
    private String userId;
    private String userName;
    private String chatSettingId;

    public static Ntalker getInstance() {
        return INSTANCE;
    }

    public int initSDK(Context context, String siteId, String sdkKey) {
        if (context == null || TextUtils.isEmpty(siteId) || TextUtils.isEmpty(sdkKey)) {
            return 1;
        }
        this.siteId = siteId;
        return 0;
    }

    public int login(String userId, String userName, int level) {
        if (siteId == null || TextUtils.isEmpty(userId)) {
            return 2;
        }
        this.userId = userId;
        this.userName = userName;
        return 0;
    }

    public int startChat(Context context, String settingId, String groupName, String kfUid, String kfName,
                         Map<String, String> chatParams) {
        if (siteId == null || context == null || TextUtils.isEmpty(settingId)) {
            return 3;
        }
        chatSettingId = settingId;
        return 0;
    }

    public String getUserName() {
        return userName;
    }

    public String getChatSettingId() {
        return chatSettingId;
    }
}
