package cn.caltelio.mmd.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.caltelio.antifraud.ShareApi;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

/**
 * The WeChat entry screen: WeChat (the share stand-in) answers a sign-in the web page's share flow
 * asked for, and the entry screen hands the token on to the login screen and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatEntryTest {

    @Test
    public void entryHandsTheWeChatTokenToLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(wechat);
        new ShareApi().setShareFlag(true);
        ShareSDK.getPlatform(Wechat.NAME).showUser(null);

        Intent answer = shadowOf(app).getNextStartedActivity();
        assertEquals("cn.caltelio.mmd.wxapi.WXEntryActivity", answer.getComponent().getClassName());
        Activity entry = Robolectric.buildActivity(Class.forName(answer.getComponent().getClassName()).asSubclass(Activity.class), answer).setup().get();
        Intent login = shadowOf(entry).getNextStartedActivity();
        assertEquals("cn.caltelio.mmd.component.activity.LoginActivity", login.getComponent().getClassName());
        assertEquals(answer.getStringExtra("_wxapi_sendauth_resp_token"), login.getStringExtra("token"));
        assertTrue(login.getBooleanExtra("isWX", false));
        assertTrue(entry.isFinishing());
    }
}
