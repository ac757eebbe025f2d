package cn.caltelio.mmd.common.model.helper;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendStub;
import backend.LoginAccountEndpoints;
import cn.caltelio.antifraud.CachePresenter;
import cn.caltelio.antifraud.CacheView;
import cn.caltelio.mmd.AppStart;
import cn.caltelio.mmd.common.AppConfig;
import cn.caltelio.mmd.common.model.bean.UserSession;
import cn.caltelio.router.Router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The session: saved at login, read back at the next start, cleared when the settings screen logs out.
 * Starts with the Application from the manifest (MmdApplication).
 */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    @Test
    public void theSessionIsSavedReadBackAtTheNextStartAndClearedOnLogout() {
        UserSession user = AppConfig.getInstance().getUser();
        user.clear(); // the user is a static that outlives an earlier test's sign-in
        assertFalse(user.hasLogin());
        user.setPhone("13800000001");
        user.setAccessToken("token-1");
        user.setNickName("小明");
        SessionDbHelper.getInstance().saveSession(user);

        // The next start: the process has no user in memory, only what was stored.
        user.clear();
        UserSession restored = AppConfig.getInstance().getUser();
        assertTrue(restored.hasLogin());
        assertEquals("13800000001", restored.getPhone());
        assertEquals("token-1", restored.getAccessToken());
        assertEquals("小明", restored.getNickName());

        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new CachePresenter(new SettingsScreen(activity)).logout();
        assertFalse(AppConfig.getInstance().getUser().hasLogin());
        AppConfig.getInstance().getUser().clear();
        assertFalse(AppConfig.getInstance().getUser().hasLogin());
        assertTrue(activity.isFinishing());
    }

    /** The login screen saves the session it gets: the next start (no user in memory) reads it back. */
    @Test
    public void aSignInOnTheLoginScreenIsReadBackAtTheNextStart() throws Exception {
        AppConfig.getInstance().getUser().clear();
        LoginAccountEndpoints.createAccount(BackendStub.start(), "13900000031").put("password", "abcd1234");
        Activity welcome = AppStart.launch(null);
        AppStart.goOnFromWelcome(welcome);
        Activity main = AppStart.next(welcome);
        Router.createRequestFromString("mmd://open?page=loginPage").go(main);
        Activity login = AppStart.next(main);
        AppStart.byName(login, "change_login_img").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) AppStart.byName(login, "normal_login_phone_edit")).setText("13900000031");
        ((TextView) AppStart.byName(login, "normal_login_pwd_edit")).setText("abcd1234");
        AppStart.byName(login, "normal_login_click_btn").performClick();
        AppStart.settle();
        String token = AppConfig.getInstance().getUser().getAccessToken();
        assertTrue(token != null && !token.isEmpty());

        AppConfig.getInstance().getUser().clear(); // the process ends: only what was stored is left
        UserSession restored = AppConfig.getInstance().getUser();
        assertEquals("13900000031", restored.getPhone());
        assertEquals(token, restored.getAccessToken());
        restored.clear();
    }

    /** The settings screen's side of CachePresenter: closing it finishes the activity. */
    static class SettingsScreen implements CacheView {
        private final Activity activity;

        SettingsScreen(Activity activity) {
            this.activity = activity;
        }

        @Override public void finishActivity() { activity.finish(); }
        @Override public Context getActivityContext() { return activity; }
        @Override public Activity getActivity() { return activity; }
        @Override public void showCacheSize(String size) { }
        @Override public void showHasRepaymentTip() { }
        @Override public void showNoLoanRecordTip() { }
        @Override public void openWebPage(String url) { }
        @Override public void showToast(String toast) { }
        @Override public void showToast(int toastResId) { }
        @Override public void closeSelf() { }
        @Override public void showLoadView() { }
        @Override public void showLoadView(long delayTime) { }
        @Override public void finishLoadView() { }
        @Override public boolean isNetworkAvailable() { return true; }
        @Override public void showErrorNoNetwork() { }
        @Override public boolean checkNetworkOrShowError() { return true; }
        @Override public void showErrorNetworkToast(String toast) { }
        @Override public void showErrorNetworkToast() { }
        @Override public void showErrorResponseSignToast() { }
        @Override public void startToLoginTransToMainActivity() { }
        @Override public void openLoginForResult(int requestCode) { }
    }
}
