package cn.caltelio.mmd.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendStub;
import backend.Sessions;
import cn.caltelio.mmd.AppStart;
import cn.caltelio.mmd.common.AppConfig;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.sharesdk.framework.Platform;

/**
 * An activity's page opened by its route (component-event) from the start: once it has loaded, its
 * share button opens the share panel, whose WeChat shares the page under the share the stand-in keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class SharePageTest {
    @Test
    public void theActivityPageIsSharedToWeChatFromItsShareButton() throws Exception {
        BackendStub.start();
        AppConfig.getInstance().getUser().setPhone("13800000621");
        AppConfig.getInstance().getUser().setAccessToken(Sessions.open("13800000621"));
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        Activity welcome = AppStart.launch(Uri.parse("mmd://open?page=component-event&activityId=5"));
        AppStart.goOnFromWelcome(welcome);
        AppStart.next(welcome);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (!started.getComponent().getClassName().endsWith(".WebIncludeErrorActivity")) {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        Activity page = WebPageTest.start(started);
        WebView web = WebPageTest.find(page.getWindow().getDecorView(), WebView.class);
        // the web engine's part: the page that the screen loaded finishes
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        AppStart.byName(page, "toolbar_menu_img").performClick();
        AppStart.settle();
        PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        panel.getContentView().findViewById(page.getResources().getIdentifier("share_weixin_txt", "id", page.getPackageName())).performClick();
        AppStart.settle();
        Platform.ShareParams shared = Platform.SHARED.get(Platform.SHARED.size() - 1);
        assertEquals("Wechat", shared.platform);
        assertEquals("精彩活动等你来", shared.title);
        assertEquals(UrlConfig.webBaseUrl + "component-event.html?activityId=5&channel=0", shared.url);
    }
}
