// Stand-in for the WeChat SDK (com.tencent.mm.sdk), which no registry serves. WeChat itself can't be had
// here: the handle sees WeChat as installed only when the package com.tencent.mm is, and a request it
// sends is only kept in SENT, so a payment made through it stays unpaid.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.tencent.mm.sdk.modelbase.BaseReq;

import java.util.ArrayList;
import java.util.List;

public class WXAPIFactory {
    /** The API level that this stand-in's WeChat offers: the first one with payments. */
    static final int SUPPORTED_API = 0x22000001;
    /** The requests handed to WeChat, oldest first. */
    public static final List<BaseReq> SENT = new ArrayList<>();

    public static IWXAPI createWXAPI(final Context context, final String appId) {
        return new IWXAPI() {
            private String registered;

            @Override
            public boolean registerApp(String id) {
                registered = isWXAppInstalled() && !TextUtils.isEmpty(id) ? id : null;
                return registered != null;
            }

            @Override
            public void unregisterApp() {
                registered = null;
            }

            @Override
            public boolean isWXAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public int getWXAppSupportAPI() {
                return isWXAppInstalled() ? SUPPORTED_API : 0;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (registered == null || req == null || !req.checkArgs()) {
                    return false;
                }
                SENT.add(req);
                return true;
            }
        };
    }
}
