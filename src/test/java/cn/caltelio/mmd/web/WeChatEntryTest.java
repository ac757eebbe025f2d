package cn.caltelio.mmd.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.BackendStub;
import backend.LoginAccountEndpoints;
import cn.caltelio.mmd.AppStart;
import cn.caltelio.mmd.common.AppConfig;
import cn.caltelio.mmd.component.activity.LoginActivity;

/**
 * The WeChat entry screen: the login page's WeChat button asks WeChat (the share stand-in) for a
 * sign-in, WeChat answers the entry screen, which hands the token on to the login page and closes;
 * the login page signs in with it at the stand-in, which asks a new WeChat user to bind a phone and
 * knows the same user again at a later sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatEntryTest {

    /** The login page's WeChat button, WeChat's answer through the entry screen handed back to the page, which signs in with it. */
    private static Intent weChatSignIn(ActivityController<LoginActivity> login) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the login page opens on the SMS code sign-in; the password page holds the WeChat button
        AppStart.byName(login.get(), "change_login_img").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AppStart.byName(login.get(), "normal_login_weixin_img").performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent answer = shadowOf(app).getNextStartedActivity();
        assertEquals("cn.caltelio.mmd.wxapi.WXEntryActivity", answer.getComponent().getClassName());
        Activity entry = Robolectric.buildActivity(Class.forName(answer.getComponent().getClassName()).asSubclass(Activity.class), answer).setup().get();
        Intent back = shadowOf(entry).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(answer.getStringExtra("_wxapi_sendauth_resp_token"), back.getStringExtra("token"));
        assertTrue(back.getBooleanExtra("isWX", false));
        assertTrue(entry.isFinishing());
        // the login page (single top) gets the answer and signs in with WeChat's token
        login.newIntent(back);
        AppStart.settle();
        return back;
    }

    @Test
    public void theSameWeChatUserSignsInTwiceToOneAccount() throws Exception {
        AppConfig.getInstance().getUser().clear();
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(wechat);
        Activity welcome = AppStart.launch(null);
        AppStart.goOnFromWelcome(welcome);
        Activity main = AppStart.next(welcome);
        AppStart.byName(main, "tab_right").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AppStart.byName(main, "user_data_login_layout").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, opened).setup();
        String first = weChatSignIn(login).getStringExtra("token");
        // a new WeChat user: the stand-in asks for a phone to bind before signing in
        assertTrue(AppStart.byName(login.get(), "phone_edit").isShown());
        ((TextView) AppStart.byName(login.get(), "phone_edit")).setText("13800000071");
        AppStart.byName(login.get(), "get_verify_code_txt").performClick();
        AppStart.settle();
        String code = LoginAccountEndpoints.lastSmsCode(BackendStub.start(), "13800000071");
        String[] boxes = {"code_one_edit", "code_two_edit", "code_three_edit", "code_forth_edit"};
        for (int i = 0; i < 4; i++) {
            ((TextView) AppStart.byName(login.get(), boxes[i])).setText(code.substring(i, i + 1));
        }
        AppStart.settle();
        assertTrue(login.get().isFinishing());

        // signed out, the same WeChat user signs in again with a new token: the account bound is found, no phone is asked
        AppConfig.getInstance().getUser().clear();
        ActivityController<LoginActivity> again = Robolectric.buildActivity(LoginActivity.class, opened).setup();
        String second = weChatSignIn(again).getStringExtra("token");
        assertNotEquals(first, second);
        assertTrue(again.get().isFinishing());
        assertEquals("13800000071", AppConfig.getInstance().getUser().getPhone());
        assertEquals(1, ((java.util.Map<?, ?>) BackendStub.start().state.get("socialAccounts")).size());
    }

    /** WeChat's own requests to the entry screen: one shows the app's message from WeChat, the other opens the app. */
    @Test
    public void weChatsRequestsShowTheMessageOrOpenTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent show = new Intent().setClassName(app, "cn.caltelio.mmd.wxapi.WXEntryActivity")
                .putExtra("_wxapi_command_type", 4).putExtra("_wxappextendobject_extInfo", "来自微信的消息");
        Activity entry = Robolectric.buildActivity(Class.forName("cn.caltelio.mmd.wxapi.WXEntryActivity").asSubclass(Activity.class), show).setup().get();
        assertTrue(entry.isFinishing());
        android.view.View toast = org.robolectric.shadows.ShadowToast.getLatestToast().getView();
        assertEquals("来自微信的消息", ((android.widget.TextView) toast.findViewById(
                app.getResources().getIdentifier("tx_toast", "id", app.getPackageName()))).getText().toString());

        Intent get = new Intent().setClassName(app, "cn.caltelio.mmd.wxapi.WXEntryActivity").putExtra("_wxapi_command_type", 3);
        entry = Robolectric.buildActivity(Class.forName("cn.caltelio.mmd.wxapi.WXEntryActivity").asSubclass(Activity.class), get).setup().get();
        assertEquals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent(),
                shadowOf(entry).getNextStartedActivity().getComponent());
    }
}
