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
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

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
import backend.WalletApplyActivationEndpoints;
import cn.caltelio.antifraud.AppStateStore;
import cn.caltelio.antifraud.PrefsUtils;
import cn.caltelio.cache.ObjectCache;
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
 * user's entry goes through sign-in and on to its page, the request service that the sign-in starts
 * running on the way; the mine page shows the signed-in user;
 * a later start shows the stand-in's advert until skipped; the main screen's advert shows its image
 * (again a day later) and opens its link;
 * the scan tab opens the camera; a shopping-guide link opens the guide web page; the credit-card
 * partner's page opens with the signed-in user's login parameters.
 */
@RunWith(RobolectricTestRunner.class)
public class ShellHomeJobsTest {

    /** Each test starts and ends signed out: the app's user outlives a test's Application. */
    @Before
    @After
    public void signOut() throws Exception {
        AppConfig.getInstance().getUser().clear();
        AppStart.enableTaps();
        AppStateStore.clearMeCardCache();
        ObjectCache.getInstance().remove("orderOrWalletStatusBean");
    }

    private static void signIn(String phone) throws Exception {
        LoginAccountEndpoints.createAccount(BackendStub.start(), phone);
        AppConfig.getInstance().getUser().setAccessToken(Sessions.open(phone));
        AppConfig.getInstance().getUser().setPhone(phone);
    }

    /** The dialog of the given class that the screen shows (null when none). */
    private static Dialog shown(Activity screen, String type) {
        Dialog found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            android.content.Context owner = dialog.getContext();
            while (owner != screen && owner instanceof android.content.ContextWrapper) {
                owner = ((android.content.ContextWrapper) owner).getBaseContext();
            }
            found = owner == screen && dialog.isShowing() && dialog.getClass().getSimpleName().equals(type) ? dialog : found;
        }
        return found;
    }

    /** The simple names of the screens the given one started since last asked. */
    private static List<String> started(Activity from) {
        List<String> names = new java.util.ArrayList<>();
        for (Intent intent = shadowOf(from).getNextStartedActivity(); intent != null; intent = shadowOf(from).getNextStartedActivity()) {
            if (intent.getComponent() != null) {
                names.add(intent.getComponent().getShortClassName().replaceAll(".*\\.", ""));
            }
        }
        return names;
    }

    /** The simple name of the screen the given one started last (null when none). */
    private static String lastStarted(Activity from) {
        List<String> names = started(from);
        return names.isEmpty() ? null : names.get(names.size() - 1);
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
            pull(AppStart.byName(main, "swipe_to_load_recycler_view"), 1000);
            AppStart.settle();
            assertTrue(AppStart.texts(main).contains("新品上架"));
        } finally {
            pages.get(0).remove(0);
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void withNoSearchHintsTheHomeAsksForThemOnce() throws Exception {
        List<String> hints = (List<String>) BackendStub.start().state.get("shellhome.searchKeys");
        List<String> kept = new java.util.ArrayList<>(hints);
        hints.clear();
        try {
            startToMain();
            // an empty answer asked for the hints again and again, and the app never came to rest
            assertTrue(AppStart.settled());
        } finally {
            hints.addAll(kept);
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
        assertEquals(cn.caltelio.antifraud.R.anim.common_slide_in_from_bottom, shadowOf(main).getPendingTransitionEnterAnimationResourceId());
        Activity login = AppStart.next(main);
        assertEquals("LoginActivity", login.getClass().getSimpleName());
        AppStart.byName(login, "change_login_img").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) AppStart.byName(login, "normal_login_phone_edit")).setText("13900000001");
        ((TextView) AppStart.byName(login, "normal_login_pwd_edit")).setText("abcd1234");
        AppStart.byName(login, "normal_login_click_btn").performClick();
        AppStart.settle();
        assertTrue(login.isFinishing());
        ObjectCache.getInstance().remove("wallet_home_advert_data"); // kept by the launcher's run of the request service
        assertEquals("WalletOrderListActivity", AppStart.next(login).getClass().getSimpleName());
        // the request service that the sign-in started has run, as Android runs it: it keeps the wallet's adverts again
        assertNotNull(ObjectCache.getInstance().get("wallet_home_advert_data"));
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
        // shown once a day: a later start the same day shows it no more
        Activity welcome = AppStart.launch(null);
        AppStart.byName(welcome, "wel_skip_txt").performClick();
        AppStart.settle();
        Activity again = AppStart.next(welcome);
        AppStart.settle();
        assertEquals(null, shown(again, "HomeAdvertDialog"));
    }

    /** The advert image of the main screen's advert dialog, once the dialog is drawn. */
    private static View advertImage(Activity main) throws Exception {
        AppStart.settle();
        return shown(main, "HomeAdvertDialog").findViewById(main.getResources().getIdentifier("advert_img", "id", main.getPackageName()));
    }

    @Test
    public void theMainScreensAdvertShowsItsImageAndAgainADayLater() throws Exception {
        View image = advertImage(startToMain());
        assertTrue(image.getWidth() > 0 && image.getHeight() > 0);
        // a day later (the advert's shown time, which PreferenceStore keeps under 0xff51, set a day
        // back) the advert shows again, its image already loaded
        PrefsUtils.putLong("0xff51", PreferenceStore.getLastCheckTime() - 86400001L);
        Activity welcome = AppStart.launch(null);
        AppStart.byName(welcome, "wel_skip_txt").performClick();
        AppStart.settle();
        image = advertImage(AppStart.next(welcome));
        assertTrue(image.getWidth() > 0 && image.getHeight() > 0);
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

    @Test
    public void aLaterStartWaitsForItsPermissionsAndARefusalClosesIt() throws Exception {
        startToMain();
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        shadowOf(app).denyPermissions(AppStart.PERMISSIONS);
        Activity welcome = AppStart.start(launcher);
        assertTrue(java.util.Arrays.asList(shadowOf(welcome).getLastRequestedPermission().requestedPermissions)
                .contains("android.permission.ACCESS_FINE_LOCATION"));
        assertEquals(null, lastStarted(welcome));
        shadowOf(app).grantPermissions(AppStart.PERMISSIONS);
        welcome.onRequestPermissionsResult(123, AppStart.PERMISSIONS, new int[]{0, 0, 0, 0, 0});
        AppStart.settle();
        assertEquals("MainActivity", lastStarted(welcome));

        shadowOf(app).denyPermissions(AppStart.PERMISSIONS);
        Activity refused = AppStart.start(launcher);
        refused.onRequestPermissionsResult(123, AppStart.PERMISSIONS, new int[]{-1, -1, -1, -1, -1});
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(refused.isFinishing());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aMeCardOfferShowsOnTheMainScreenAndOpensItsPage() throws Exception {
        signIn("13900000005");
        ((Map<String, Map<String, Object>>) BackendStub.start().state.get("shellhome.meCards")).put("13900000005", new java.util.concurrent.ConcurrentHashMap<>(
                map("title", "美卡已到账", "content", "500元美卡已放入卡包", "backgroundUrl", "", "pageUrl", "mmd://open?page=cardBagPage")));
        Activity main = startToMain();
        Dialog card = shown(main, "MeCardDialog");
        assertNotNull(card);
        assertTrue(AppStart.texts(main).contains("500元美卡已放入卡包"));
        card.findViewById(main.getResources().getIdentifier("check_now_txt", "id", main.getPackageName())).performClick();
        assertEquals("CardBagActivity", lastStarted(main));
        assertTrue(!card.isShowing());
        // the offer shown is remembered: a later start shows it no more
        Activity welcome = AppStart.launch(null);
        AppStart.byName(welcome, "wel_skip_txt").performClick();
        AppStart.settle();
        Activity again = AppStart.next(welcome);
        AppStart.settle();
        assertEquals("MainActivity", again.getClass().getSimpleName());
        assertEquals(null, shown(again, "MeCardDialog"));
    }

    @Test
    public void anAppliedWalletRemindsToActivateAndLeadsToTheIdentityStep() throws Exception {
        signIn("13900000006");
        WalletApplyActivationEndpoints.member(BackendStub.start(), "13900000006").put("applyStatus", "30");
        Activity main = startToMain();
        assertTrue(AppStart.texts(main).contains("您的钱包额度已下发，确认身份信息后即可激活使用"));
        Dialog remind = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View content = dialog.findViewById(main.getResources().getIdentifier("normal_content", "id", main.getPackageName()));
            remind = content instanceof TextView && ((TextView) content).getText().toString().equals("您的钱包额度已下发，确认身份信息后即可激活使用") ? dialog : remind;
        }
        remind.findViewById(main.getResources().getIdentifier("normal_button_pos", "id", main.getPackageName())).performClick();
        AppStart.settle();
        assertEquals("WalletIdCardActivity", lastStarted(main));
    }

    @Test
    public void aSmallAmountOfferShowsItsTipAndLeadsToActivation() throws Exception {
        signIn("13900000008");
        Map<String, String> member = WalletApplyActivationEndpoints.member(BackendStub.start(), "13900000008");
        member.put("applyStatus", "30");
        member.put("toActiveUrl", "http://127.0.0.1:1/small-amount.png");
        Activity main = startToMain();
        Dialog tip = shown(main, "SmallAmountTipDialog");
        assertNotNull(tip);
        tip.findViewById(main.getResources().getIdentifier("to_activate_img", "id", main.getPackageName())).performClick();
        AppStart.settle();
        assertEquals("WalletIdCardActivity", lastStarted(main));
    }

    @Test
    public void mineEntriesOpenTheirScreensAndCustomerService() throws Exception {
        signIn("13900000007");
        AppConfig.getInstance().getUser().setNickName("小红");
        Activity main = startToMain();
        AppStart.byName(main, "tab_right").performClick();
        AppStart.settle();
        String[][] entries = {{"setting_img", "WalletSettingActivity"}, {"user_data_login_layout", "WalletSettingActivity"},
                {"coupon_layout", "TicketsActivity"}, {"shopping_cart_layout", "CartActivity"},
                {"my_repayment_layout", "WalletRepayListActivity"}, {"trade_history_layout", "WalletTradingListActivity"},
                {"favorite_layout", "CollectionListActivity"}, {"bankcard_layout", "WalletCardActivity"},
                {"card_layout", "CardBagActivity"}, {"mall_order_layout", "MallOrderListActivity"},
                {"cashloan_order_layout", "CashLoanOrderListActivity"}, {"pin_order_layout", "PinCardOrderListActivity"},
                {"service_center_layout", "WalletHelperActivity"}};
        View mine = ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("fragment_mine").getView();
        for (String[] entry : entries) {
            mine.findViewById(main.getResources().getIdentifier(entry[0], "id", main.getPackageName())).performClick();
            AppStart.settle();
            List<String> opened = started(main);
            assertTrue(entry[0] + " " + opened, opened.contains(entry[1]));
        }
        mine.findViewById(main.getResources().getIdentifier("toolbar_service_layout", "id", main.getPackageName())).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("小红", cn.xiaoneng.uiapi.Ntalker.getInstance().getUserName());
        assertEquals("mmd-service", cn.xiaoneng.uiapi.Ntalker.getInstance().getChatSettingId());
    }

    @Test
    public void thePartnersShareDialogSharesToEachPlatformWhoseClientIsInstalled() throws Exception {
        signIn("13900000009");
        for (String client : new String[]{"com.tencent.mm", "com.tencent.mobileqq"}) {
            android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
            info.packageName = client;
            shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
        Activity main = startToMain();
        Router.createRequestFromString("mmd://open?page=KDFCreditcardsHomePage").go(main);
        Activity partner = AppStart.next(main);
        // the partner's page asks for a share through its bridge
        Object bridge = shadowOf((WebView) AppStart.byName(partner, "shengbei_webview")).getJavascriptInterface("shengbei");
        java.lang.reflect.Method post = bridge.getClass().getMethod("postMessage", String.class);
        post.setAccessible(true);
        post.invoke(bridge, "{\"action\":\"share\",\"param\":{\"title\":\"信用卡免费办\",\"info\":\"最高返现200元\",\"pic_url\":\"\",\"click_url\":\"http://127.0.0.1/card.html\"}}");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = shown(partner, "CommonBottomDialog");
        assertNotNull(dialog);
        String[][] taps = {{"share_weixin_txt", "Wechat"}, {"share_weixin_relationship_txt", "WechatMoments"},
                {"share_qq_txt", "QQ"}, {"share_qzone_txt", "QZone"}};
        List<cn.sharesdk.framework.Platform.ShareParams> shared = cn.sharesdk.framework.Platform.SHARED;
        for (String[] tap : taps) {
            dialog.findViewById(partner.getResources().getIdentifier(tap[0], "id", partner.getPackageName())).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(tap[1], shared.get(shared.size() - 1).platform);
            assertEquals("最高返现200元", shared.get(shared.size() - 1).text);
        }
        // no Weibo client: nothing is shared, the user is told
        int before = shared.size();
        dialog.findViewById(partner.getResources().getIdentifier("share_weibo_txt", "id", partner.getPackageName())).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, shared.size());
        View toast = org.robolectric.shadows.ShadowToast.getLatestToast().getView();
        assertEquals("未安装微博，无法分享", ((TextView) toast.findViewById(partner.getResources().getIdentifier("tx_toast", "id", partner.getPackageName()))).getText().toString());
    }

    @Test
    public void eachHomeComponentKindShowsAndATapOpensItsLink() throws Exception {
        signIn("13900000010");
        Activity main = startToMain();
        Map<String, View> shown = scrollThrough(main);
        String[][] taps = {{"BigLoopBannerView", "convenient_banner", "MallHomeActivity"},
                {"LoopMessageView", "", "TicketsActivity"}, {"SmallCashLoanView", "card_layout", "CashLoanApplyHomeActivity"},
                {"Img2x1View", "grid_2x1_img2", "PinCardHomeActivity"}, {"FlashSaleView", "", "MallHomeActivity"},
                {"ArticleView", "main_article_img", "ArticleDetailActivity"}, {"Merchandise1x1View", "", "MallHomeActivity"},
                {"StartPinCardView", "content_layout", "BrandDetailActivity"}, {"JoinPinCardView", "action_txt", "PinCardSponsorActivity"},
                {"HotPinCardView", "start_pk_recycler_view", "StartPinCardListActivity"},
                {"MedicalBeautiesView", "merchant_list", "MedicalBeautyStoreDetailActivity"}};
        List<String> wrong = new java.util.ArrayList<>();
        started(main);
        for (String[] tap : taps) {
            View component = shown.get(tap[0]);
            View target = component == null || tap[1].isEmpty() ? component
                    : component.findViewById(main.getResources().getIdentifier(tap[1], "id", main.getPackageName()));
            if (target instanceof RecyclerView) {
                target = ((RecyclerView) target).getChildAt(0);
            }
            if (target instanceof cn.caltelio.mmd.common.component.widget.loopviewpager.ConvenientBanner) {
                // the banner turns by itself as time passes: back at its first picture, as at the start
                cn.caltelio.mmd.common.component.widget.loopviewpager.view.CBLoopViewPager pager = target.findViewById(
                        main.getResources().getIdentifier("cb_loop_viewpager", "id", main.getPackageName()));
                pager.setCurrentItem(pager.getFirstItem(), false);
                long now = SystemClock.uptimeMillis();
                target.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
                target.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
            } else if (target != null) {
                target.performClick();
            }
            AppStart.settle();
            List<String> opened = started(main);
            if (target == null || !opened.contains(tap[2])) {
                wrong.add(tap[0] + (target == null ? " not shown" : " opened " + opened));
            }
        }
        assertEquals(new java.util.ArrayList<String>(), wrong);
        assertTrue(AppStart.texts(main).contains("美丽医美门诊部"));

        // the insurance home, opened from the home page's action grid, ends with the stand-in's tips
        ((ViewGroup) shown.get("Action4X1View").findViewById(main.getResources().getIdentifier("flex_box_layout", "id", main.getPackageName()))).getChildAt(3).performClick();
        Activity insurance = AppStart.next(main);
        assertEquals("InsuranceHomeActivity", insurance.getClass().getSimpleName());
        View tips = scrollThrough(insurance).get("BottomTipsView");
        assertNotNull(tips);
        assertTrue(AppStart.texts(insurance).contains("贷款额度、利率以审核结果为准"));
    }

    /**
     * Scrolls the screen's component list from its top to its end, one component at a time (the
     * list loads its next page as a user's scroll does); answers the views shown, by kind.
     */
    private static Map<String, View> scrollThrough(Activity screen) throws InterruptedException {
        RecyclerView list = ((cn.caltelio.swipetoloadlayout.integration.recyclerview.SwipeToLoadRecyclerView)
                AppStart.byName(screen, "swipe_to_load_recycler_view")).getRecyclerView();
        Map<String, View> shown = new java.util.LinkedHashMap<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            for (int wait = 0; wait < 400 && !AppStart.settled(); wait++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && holder.itemView.isShown()) {
                shown.put(holder.itemView.getClass().getSimpleName(), holder.itemView);
            }
        }
        return shown;
    }

    /** Pulls the list down below its banner by the given distance, as a finger would, and lets go. */
    private static void pull(View list, int distance) {
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 200, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 50, 250, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_MOVE, 50, 250 + distance, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, 50, 250 + distance, 0));
    }

    @Test
    public void aLaterStartGoesOnFromTheAdvertByItself() throws Exception {
        startToMain();
        Activity welcome = AppStart.launch(null);
        assertEquals(View.VISIBLE, AppStart.byName(welcome, "wel_skip_txt").getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
        assertEquals("MainActivity", lastStarted(welcome));
    }

    private static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> map = new java.util.LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }
}
