package cn.caltelio.mmd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import backend.BackendStub;
import backend.LoginAccountEndpoints;
import backend.Sessions;
import cn.caltelio.mmd.common.AppConfig;
import cn.caltelio.mmd.common.model.helper.PreferenceStore;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.router.Router;
import cn.caltelio.mmd.common.model.bean.UserSession;

/**
 * The shell's jobs from the program's start (the Application from the manifest, then the launcher):
 * the welcome guide leads to the main screen, whose home page shows the stand-in's components;
 * the tabs switch pages; a component's tap opens its route; pull to refresh reloads; a newer
 * release raises the update dialog; a deep link opens its page through the router; a signed-out
 * user's entry goes through sign-in and on to its page; the mine page shows the signed-in user;
 * a later start shows the stand-in's advert until skipped; the main screen's advert opens its link;
 * the scan tab opens the camera; a shopping-guide link opens the guide web page; the credit-card
 * partner's page opens with the signed-in user's login parameters.
 */
@RunWith(RobolectricTestRunner.class)
public class ShellHomeJobsTest {

    /** Each test starts and ends signed out: the app's user outlives a test's Application. */
    @Before
    @After
    public void signOut() {
        AppConfig.getInstance().getUser().clear();
    }

    private static Activity startToMain() throws Exception {
        Activity welcome = AppStart.launch(null);
        assertEquals("WelcomeActivity", welcome.getClass().getSimpleName());
        assertTrue(AppStart.goOnFromWelcome(welcome));
        Activity main = AppStart.next(welcome);
        assertNotNull(main);
        assertEquals("MainActivity", main.getClass().getSimpleName());
        return main;
    }

    @Test
    public void startGoesThroughWelcomeToHomeWithTheStandInsComponents() throws Exception {
        Activity main = startToMain();
        assertTrue(AppStart.texts(main).contains("为你推荐"));
        assertTrue(AppStart.texts(main).contains("新用户专享：首单立减20元"));
    }

    @Test
    public void tabsSwitchToMineAndBack() throws Exception {
        Activity main = startToMain();
        AppStart.byName(main, "tab_right").performClick();
        AppStart.settle();
        assertTrue(AppStart.texts(main).contains("登录/注册"));
        AppStart.byName(main, "tab_left").performClick();
        AppStart.settle();
        assertTrue(AppStart.texts(main).contains("为你推荐"));
    }

    @Test
    public void tappingAComponentOpensItsRoute() throws Exception {
        Activity main = startToMain();
        View actions = AppStart.byName(main, "flex_box_layout");
        ((ViewGroup) actions).getChildAt(0).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals("cn.caltelio.mmd.component.activity.MallHomeActivity", opened.getComponent().getClassName());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void pullToRefreshShowsWhatTheStandInNowHolds() throws Exception {
        Activity main = startToMain();
        Map<Integer, List<Map<String, Object>>> pages = (Map<Integer, List<Map<String, Object>>>) BackendStub.start().state.get("shellhome.pages");
        pages.get(0).add(0, map("type", 7, "id", "newTitle", "name", "新品上架", "displayCuttingLine", true,
                "content", map("titleUnit", map("mainTitle", "新品上架", "subTitle", ""))));
        try {
            Fragment home = ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("fragment_home");
            home.getClass().getMethod("onRefresh").invoke(home);
            AppStart.settle();
            assertTrue(AppStart.texts(main).contains("新品上架"));
        } finally {
            pages.get(0).remove(0);
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aNewerReleaseRaisesTheUpdateDialog() throws Exception {
        List<Map<String, Object>> releases = (List<Map<String, Object>>) BackendStub.start().state.get("shellhome.releases");
        releases.add(map("version", Integer.MAX_VALUE, "forceUpdate", false, "versionDesc", "修复若干问题", "downloadUrl", "", "md5", ""));
        try {
            Activity main = startToMain();
            assertTrue(AppStart.texts(main).contains("发现新版本"));
            assertTrue(AppStart.texts(main).contains("修复若干问题"));
        } finally {
            releases.clear();
        }
    }

    @Test
    public void aDeepLinkOpensItsPageThroughTheRouter() throws Exception {
        Activity welcome = AppStart.launch(android.net.Uri.parse("mmd://open?page=mallPage"));
        AppStart.goOnFromWelcome(welcome);
        Activity main = AppStart.next(welcome);
        assertEquals("cn.caltelio.mmd.component.activity.MallHomeActivity",
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSignedOutEntryGoesThroughSignInAndBack() throws Exception {
        LoginAccountEndpoints.createAccount(BackendStub.start(), "13900000001").put("password", "abcd1234");
        Activity main = startToMain();
        AppStart.byName(main, "tab_right").performClick();
        AppStart.settle();
        AppStart.byName(main, "all_orders_layout").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AppStart.byName(main, "store_order_layout").performClick();
        Activity login = AppStart.next(main);
        assertEquals("LoginActivity", login.getClass().getSimpleName());
        AppStart.byName(login, "change_login_img").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) AppStart.byName(login, "normal_login_phone_edit")).setText("13900000001");
        ((TextView) AppStart.byName(login, "normal_login_pwd_edit")).setText("abcd1234");
        AppStart.byName(login, "normal_login_click_btn").performClick();
        AppStart.settle();
        assertTrue(login.isFinishing());
        assertEquals("cn.caltelio.mmd.wallet.order.component.activity.WalletOrderListActivity",
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mineShowsTheSignedInUser() throws Exception {
        LoginAccountEndpoints.createAccount(BackendStub.start(), "13900000002").put("nickName", "小明");
        UserSession user = AppConfig.getInstance().getUser();
        user.setAccessToken(Sessions.open("13900000002"));
        user.setPhone("13900000002");
        user.setNickName("小明");
        Activity main = startToMain();
        AppStart.byName(main, "tab_right").performClick();
        AppStart.settle();
        assertTrue(AppStart.texts(main).contains("小明"));
    }

    @Test
    public void aLaterStartShowsTheStandInsAdvertUntilSkipped() throws Exception {
        startToMain();
        Activity welcome = AppStart.launch(null);
        View skip = AppStart.byName(welcome, "wel_skip_txt");
        assertEquals(View.VISIBLE, skip.getVisibility());
        assertNotNull(((android.widget.ImageView) AppStart.byName(welcome, "wel_advert_img")).getDrawable());
        skip.performClick();
        AppStart.settle();
        assertEquals("MainActivity", AppStart.next(welcome).getClass().getSimpleName());
    }

    @Test
    public void theMainScreensAdvertOpensItsLinkWhenTapped() throws Exception {
        Activity main = startToMain();
        Dialog advert = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            advert = dialog.getClass().getSimpleName().equals("HomeAdvertDialog") ? dialog : advert;
        }
        assertNotNull(advert);
        advert.findViewById(main.getResources().getIdentifier("advert_img", "id", main.getPackageName())).performClick();
        assertEquals("cn.caltelio.mmd.component.activity.PinCardHomeActivity",
                shadowOf(main.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theScanTabOpensTheCameraForASignedInUser() throws Exception {
        LoginAccountEndpoints.createAccount(BackendStub.start(), "13900000003");
        AppConfig.getInstance().getUser().setAccessToken(Sessions.open("13900000003"));
        Activity main = startToMain();
        PreferenceStore.saveQrGuideShownFlag(true);
        AppStart.byName(main, "tab_center").performClick();
        assertEquals("ChildCaptureActivity", AppStart.next(main).getClass().getSimpleName());
    }

    @Test
    public void aShoppingGuideLinkOpensTheGuideWebPage() throws Exception {
        Activity main = startToMain();
        Router.createRequestFromString("mmd://open?page=web&URL=" + Uri.encode(UrlConfig.urlValue10 + "shopping-guide.html")).go(main);
        Activity guide = AppStart.next(main);
        assertEquals("GuideWebActivity", guide.getClass().getSimpleName());
        assertTrue(shadowOf((WebView) AppStart.byName(guide, "pull_refresh_webview")).getLastLoadedUrl().contains("shopping-guide.html"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void thePartnersPageOpensWithTheUsersLoginParameters() throws Exception {
        BackendStub stub = BackendStub.start();
        LoginAccountEndpoints.createAccount(stub, "13900000004");
        AppConfig.getInstance().getUser().setAccessToken(Sessions.open("13900000004"));
        Activity main = startToMain();
        Router.createRequestFromString("mmd://open?page=KDFCreditcardsHomePage").go(main);
        Activity partner = AppStart.next(main);
        String token = ((Map<String, String>) stub.state.get("shellhome.partnerTokens")).get("13900000004");
        assertTrue(shadowOf((WebView) AppStart.byName(partner, "shengbei_webview")).getLastLoadedUrl().contains("encrypt=" + token));
    }

    private static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> map = new java.util.LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }
}
