// Stand-in for ShareSDK's WeChat utilities (cn.sharesdk.wechat.utils), which no registry serves: the screen
// WeChat opens in the app. A request from WeChat comes as the intent's extras: "_wxapi_command_type" 3 asks
// for a message, 4 shows one; "_wxappextendobject_extInfo", when present, is the app extension payload.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent() != null ? getIntent().getExtras() : null;
        if (extras == null) {
            return;
        }
        WXMediaMessage msg = new WXMediaMessage();
        if (extras.containsKey("_wxappextendobject_extInfo")) {
            WXAppExtendObject obj = new WXAppExtendObject();
            obj.extInfo = extras.getString("_wxappextendobject_extInfo");
            msg.mediaObject = obj;
        }
        int type = extras.getInt("_wxapi_command_type");
        if (type == 3) {
            onGetMessageFromWXReq(msg);
        } else if (type == 4) {
            onShowMessageFromWXReq(msg);
        }
    }

    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
