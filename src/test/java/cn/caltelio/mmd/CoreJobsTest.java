package cn.caltelio.mmd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ProgressBar;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.BackendStub;
import backend.LoginAccountEndpoints;
import backend.Sessions;
import cn.caltelio.antifraud.ReportThread;
import cn.caltelio.lib.R;
import cn.caltelio.mmd.common.AppConfig;
import cn.caltelio.mmd.common.model.bean.UserSession;
import cn.caltelio.mmd.common.model.helper.FraudHelper;
import cn.caltelio.mmd.common.model.helper.SessionDbHelper;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.router.Router;
import cn.caltelio.utillib.CacheDirUtil;
import cn.caltelio.utillib.CryptoUtil;

/**
 * Core's jobs as the screens meet them, from the program's start (the Application from the
 * manifest, the launcher, the main screen): the stored session is read back at the next start and
 * the settings' logout clears it; a "log in first" answer (111) sends the user to sign in; a
 * device without network gets the disconnect toast and the home page's network error row; the
 * update dialog downloads the newer package with its progress and installs it, unless it is unlike
 * its digest; a sign-in is
 * reported to the fraud collector, and a report its server didn't take goes with the next.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreJobsTest {
    private static final String PHONE = "13900000007";

    private static Activity startToMain() throws Exception {
        Activity welcome = AppStart.launch(null);
        AppStart.goOnFromWelcome(welcome);
        Activity main = AppStart.next(welcome);
        assertEquals("MainActivity", main.getClass().getSimpleName());
        return main;
    }

    private static UserSession user(String token) {
        UserSession user = AppConfig.getInstance().getUser();
        user.setPhone(PHONE);
        user.setNickName("小核");
        user.setAccessToken(token);
        return user;
    }

    @Test
    public void theSessionIsReadBackAtTheNextStartAndTheSettingsLogoutClearsIt() throws Exception {
        BackendStub stub = BackendStub.start();
        LoginAccountEndpoints.createAccount(stub, PHONE);
        UserSession user = user(Sessions.open(PHONE));
        SessionDbHelper.getInstance().saveSession(user);
        user.clear(); // the process ends: only what was stored is left

        Activity main = startToMain();
        AppStart.byName(main, "tab_right").performClick();
        AppStart.settle();
        assertTrue(AppStart.texts(main).contains("小核"));

        AppStart.byName(main, "setting_img").performClick();
        Activity settings = AppStart.next(main);
        AppStart.byName(settings, "setting_logout_txt").performClick();
        assertTrue(settings.isFinishing());
        AppStart.byName(main, "tab_left").performClick();
        AppStart.byName(main, "tab_right").performClick();
        AppStart.settle();
        assertTrue(AppStart.texts(main).contains("登录/注册"));
        AppConfig.getInstance().getUser().clear();
        assertFalse(AppConfig.getInstance().getUser().hasLogin());
    }

    @Test
    public void aSessionTheServerNoLongerKnowsSendsTheUserToSignIn() throws Exception {
        user("expired-token");
        Activity main = startToMain();
        AppStart.byName(main, "tab_right").performClick();
        AppStart.settle();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals("cn.caltelio.mmd.component.activity.LoginActivity", login.getComponent().getClassName());
    }

    @Test
    public void withoutNetworkTheHomePageShowsItsNetworkErrorRow() throws Exception {
        Activity main = startToMain();
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        Fragment home = ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("fragment_home");
        home.getClass().getMethod("onRefresh").invoke(home);
        AppStart.settle();
        assertTrue(AppStart.texts(main).contains("网络不给力，点击重试"));
        View toast = ShadowToast.getLatestToast().getView();
        assertEquals("网络已断开，请检查网络", ((TextView) toast.findViewById(main.getResources().getIdentifier("tx_toast", "id", main.getPackageName()))).getText().toString());
    }
    /** The newest version's package: 150,000 bytes of binary (no UTF-8 text). */
    private static final byte[] PACKAGE = new byte[150000];

    static {
        new java.util.Random(23).nextBytes(PACKAGE);
    }

    /** Offers a newer release whose package the stand-in serves (digest given) and taps the update dialog's "update". */
    @SuppressWarnings("unchecked")
    private static Activity tapUpdate(String md5) throws Exception {
        BackendStub stub = BackendStub.start();
        ((Map<String, byte[]>) stub.state.get("downloads")).put("mmd-new.apk", PACKAGE);
        Map<String, Object> release = new HashMap<>();
        release.put("version", Integer.MAX_VALUE);
        release.put("forceUpdate", false);
        release.put("versionDesc", "修复若干问题");
        release.put("md5", md5);
        release.put("downloadUrl", "http://127.0.0.1:" + System.getProperty("stub.port") + "/download?name=mmd-new.apk");
        List<Map<String, Object>> releases = (List<Map<String, Object>>) stub.state.get("shellhome.releases");
        releases.add(release);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        Activity main = startToMain();
        releases.remove(release);
        Dialog update = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView title = dialog.findViewById(R.id.normal_title);
            update = title != null && "发现新版本".equals(title.getText().toString()) ? dialog : update;
        }
        update.findViewById(R.id.normal_button_pos).performClick();
        return main;
    }

    /** The package's install the main screen asked for (the screens it opens besides are passed over). */
    private static Intent installAsked(Activity main) throws InterruptedException {
        for (int i = 0; i < 40 || !AppStart.settled() && i < 400; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            for (Intent started = shadowOf(main).getNextStartedActivity(); started != null; started = shadowOf(main).getNextStartedActivity()) {
                if ("application/vnd.android.package-archive".equals(started.getType())) {
                    return started;
                }
            }
        }
        return null;
    }

    @Test
    public void theUpdateDialogDownloadsTheNewerPackageWithProgressAndInstallsIt() throws Exception {
        Activity main = tapUpdate(String.format("%032x", new java.math.BigInteger(1, java.security.MessageDigest.getInstance("MD5").digest(PACKAGE))));
        Dialog progress = ShadowDialog.getLatestDialog();
        assertNotNull(installAsked(main));
        ProgressBar bar = progress.findViewById(R.id.progressDeterminate);
        assertEquals(PACKAGE.length, bar.getMax());
        assertEquals(PACKAGE.length, bar.getProgress());
        assertEquals(PACKAGE.length, new File(CacheDirUtil.getExternalDir(main), "caltelio.apk").length());
    }

    @Test
    public void aPackageUnlikeItsDigestIsNotInstalled() throws Exception {
        Activity main = tapUpdate(CryptoUtil.md5HexOfString("another package"));
        assertNull(installAsked(main));
        View toast = ShadowToast.getLatestToast().getView();
        assertEquals("下载失败，请稍后重试", ((TextView) toast.findViewById(main.getResources().getIdentifier("tx_toast", "id", main.getPackageName()))).getText().toString());
        // nor kept, which the next update would take for the package and fail again
        assertFalse(new File(CacheDirUtil.getExternalDir(main), "caltelio.apk").exists());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aSignInIsReportedToTheFraudCollector() throws Exception {
        AppConfig.getInstance().getUser().clear();
        LoginAccountEndpoints.createAccount(BackendStub.start(), "13900000017").put("password", "abcd1234");
        Activity main = startToMain();
        Router.createRequestFromString("mmd://open?page=loginPage").go(main);
        Activity login = AppStart.next(main);
        AppStart.byName(login, "change_login_img").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) AppStart.byName(login, "normal_login_phone_edit")).setText("13900000017");
        ((TextView) AppStart.byName(login, "normal_login_pwd_edit")).setText("abcd1234");
        AppStart.byName(login, "normal_login_click_btn").performClick();
        AppStart.settle();
        List<String> events = (List<String>) BackendStub.start().state.get("antifraud.events");
        java.util.function.Predicate<String> signIn = e -> e.contains("\"event\":\"login\"") && e.contains("\"plat_type\":\"android\"");
        for (int i = 0; i < 400 && events.stream().noneMatch(signIn); i++) { // the collector reports on a thread of its own
            Thread.sleep(50);
        }
        assertTrue(events.toString(), events.stream().anyMatch(signIn));
        AppConfig.getInstance().getUser().clear();
    }
    @Test
    @SuppressWarnings("unchecked")
    public void aReportTheCollectorsServerDidNotTakeGoesWithTheNext() throws Exception {
        List<String> events = (List<String>) BackendStub.start().state.get("antifraud.events");
        String server = UrlConfig.urlValue01;
        UrlConfig.urlValue01 = "http://127.0.0.1:9/wallet/";
        try {
            new FraudHelper(RuntimeEnvironment.getApplication()).reportFraud(1);
            for (Thread reporter : Thread.getAllStackTraces().keySet()) { // each try is refused at once: the report is given up
                if (reporter instanceof ReportThread) {
                    shadowOf(((ReportThread) reporter).getLooper()).idle();
                }
            }
        } finally {
            UrlConfig.urlValue01 = server;
        }
        assertFalse(events.stream().anyMatch(e -> e.contains("\"event\":\"register\"")));
        new FraudHelper(RuntimeEnvironment.getApplication()).reportFraud(4);
        for (int i = 0; i < 400 && !events.stream().anyMatch(e -> e.contains("\"event\":\"lend\"")); i++) {
            Thread.sleep(50);
        }
        assertTrue(events.toString(), events.stream().anyMatch(e -> e.contains("\"event\":\"register\"")));
        assertTrue(events.toString(), events.stream().anyMatch(e -> e.contains("\"event\":\"lend\"")));
    }
}
