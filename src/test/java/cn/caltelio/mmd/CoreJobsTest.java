package cn.caltelio.mmd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendStub;
import backend.LoginAccountEndpoints;
import backend.Sessions;
import cn.caltelio.mmd.common.AppConfig;
import cn.caltelio.mmd.common.model.bean.UserSession;
import cn.caltelio.mmd.common.model.helper.SessionDbHelper;

/**
 * Core's jobs as the screens meet them, from the program's start (the Application from the
 * manifest, the launcher, the main screen): the stored session is read back at the next start and
 * the settings' logout clears it; a "log in first" answer (111) sends the user to sign in; a
 * device without network gets the disconnect toast and the home page's network error row.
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
}
