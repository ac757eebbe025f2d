package cn.caltelio.mmd.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.igexin.sdk.PushManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;
import java.util.List;

import backend.BackendStub;
import cn.caltelio.mmd.AppStart;
import cn.caltelio.mmd.common.AppConfig;
import cn.caltelio.mmd.component.activity.MainActivity;
import cn.caltelio.mmd.component.service.MmdPushIntentService;

/**
 * A pass-through push message, handed to the Getui stand-in as its server would, reaches the app's
 * push service while the app runs on its main screen: it shows the message as a notification whose
 * tap brings the main screen back, which opens the page the message links to.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    @Test
    public void pushMessageIsNotifiedAndItsTapOpensTheMainScreenWithTheLink() throws Exception {
        BackendStub.start();
        Application app = RuntimeEnvironment.getApplication();
        // the app runs on its main screen (a message before that opens the launcher instead)
        AppConfig.getInstance().getUser().clear();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        String message = "{\"title\":\"还款提醒\",\"content\":\"本期账单明天到期\",\"url\":\"mmd://open?page=mallPage\"}";
        assertTrue(PushManager.getInstance().transmit(app, "task-1", message.getBytes(StandardCharsets.UTF_8)));
        Intent delivered = shadowOf(app).getNextStartedService();
        Robolectric.buildIntentService(MmdPushIntentService.class, delivered).create().handleIntent();

        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("还款提醒", shadowOf(shown.get(0)).getContentTitle());
        Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntents()[0];
        assertEquals("cn.caltelio.mmd.component.activity.MainActivity", tap.getComponent().getClassName());
        assertEquals("mmd://open?page=mallPage", tap.getStringExtra("private_protocol_url"));
        // the tap brings the running main screen back, which opens the page the message names
        main.newIntent(tap);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("cn.caltelio.mmd.component.activity.MallHomeActivity", shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * A message that the account signed in elsewhere: a signed-in user in the app sees it in a
     * dialog and as a notification; signed out, it is dropped.
     */
    @Test
    public void aSignInElsewhereWarnsTheSignedInUserOnly() throws Exception {
        BackendStub.start();
        Application app = RuntimeEnvironment.getApplication();
        AppConfig.getInstance().getUser().clear();
        Robolectric.buildActivity(MainActivity.class).setup();
        // the main screen's own dialogs (advert, location prompt) come up on the stand-in's answers first
        AppStart.settle();
        String message = "{\"title\":\"账号提醒\",\"content\":\"您的账号已在另一台手机登录\",\"url\":\"mmd://open?page=multiLoginTip\"}";
        NotificationManager notices = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        PushManager.getInstance().transmit(app, "task-2", message.getBytes(StandardCharsets.UTF_8));
        Robolectric.buildIntentService(MmdPushIntentService.class, shadowOf(app).getNextStartedService()).create().handleIntent();
        assertEquals(0, shadowOf(notices).getAllNotifications().size());

        AppConfig.getInstance().getUser().setPhone("13833330005");
        AppConfig.getInstance().getUser().setAccessToken("token-13833330005");
        PushManager.getInstance().transmit(app, "task-3", message.getBytes(StandardCharsets.UTF_8));
        Robolectric.buildIntentService(MmdPushIntentService.class, shadowOf(app).getNextStartedService()).create().handleIntent();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("账号提醒", shadowOf(shadowOf(notices).getAllNotifications().get(0)).getContentTitle());
        boolean warned = false;
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            warned |= dialog.isShowing() && WebPageTest.shows(dialog.getWindow().getDecorView(), "您的账号已在另一台手机登录");
        }
        assertTrue(warned);
        AppConfig.getInstance().getUser().clear();
    }
}
