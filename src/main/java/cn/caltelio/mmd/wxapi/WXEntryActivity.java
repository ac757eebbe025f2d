/*
 * Receives callbacks from the ShareSDK WeChat handler. When a WeChat login is pending, it forwards
 * the returned token to LoginActivity and then closes itself. A persisted authorizing flag in
 * PreferenceStore links the two steps: it must be set before the WeChat round trip, and it is
 * cleared here so only one result is forwarded per attempt.
 */
package cn.caltelio.mmd.wxapi;

import android.content.Intent;
import android.os.Bundle;

import cn.caltelio.mmd.common.model.helper.PreferenceStore;
import cn.caltelio.mmd.component.activity.LoginActivity;
import cn.caltelio.antifraud.DefaultUiHelper;
import cn.caltelio.antifraud.DebugLogger;
import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

public class WXEntryActivity extends WechatHandlerActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An instance that is reused and receives a new intent must process it too; otherwise a
        // later WeChat reply would be ignored.
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        DebugLogger.logInfo("request WX ShareSDK complete, will return to login");
        if(PreferenceStore.loadWeChatAuthorizing(false) && (intent != null)){
            // The flag is cleared before the extras are read, so even an intent without a bundle
            // uses up the pending login.
            PreferenceStore.saveWeChatAuthorizing(false);
            final Bundle bundle = intent.getExtras();
            if (bundle!=null) {
                Intent loginIntent = new Intent(this, LoginActivity.class);
                loginIntent.putExtra("token", bundle.getString("_wxapi_sendauth_resp_token","") );
                loginIntent.putExtra("isWX", true);
                loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                this.startActivity(loginIntent);
            }
        }
        // Finishes in every case, including when nothing was forwarded, so this activity does not
        // stay open.
        this.finish();
    }

    @Override
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
        if (msg != null) {
            // Brings the app's own launcher entry to the front when WeChat delivers a message
            // request.
            Intent iLaunchMyself = this.getPackageManager().getLaunchIntentForPackage(this.getPackageName());
            this.startActivity(iLaunchMyself);
        }
    }

    @Override
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
        if (msg != null && msg.mediaObject != null && (msg.mediaObject instanceof WXAppExtendObject)) {
            WXAppExtendObject extendObject = (WXAppExtendObject)msg.mediaObject;
            DefaultUiHelper.showToast(extendObject.extInfo).show();
        }
    }
}
