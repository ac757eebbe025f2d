// Stand-in for ShareSDK (cn.sharesdk), which no registry serves: the Wechat platform, served by the client app com.tencent.mm.
// As WeChat does, a sign-in through showUser answers the app's <package>.wxapi.WXEntryActivity with the token.
package cn.sharesdk.wechat.friends;

import android.content.Context;
import android.content.Intent;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    public Wechat() {
        super("com.tencent.mm");
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public void showUser(String account) {
        super.showUser(account);
        Context context = appContext();
        if (context != null && isClientValid()) {
            Intent intent = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity");
            intent.putExtra("_wxapi_sendauth_resp_token", getDb().getToken());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
