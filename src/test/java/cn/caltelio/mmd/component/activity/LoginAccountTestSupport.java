package cn.caltelio.mmd.component.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.Callable;

import backend.BackendStub;
import backend.LoginAccountEndpoints;
import backend.Sessions;
import cn.caltelio.antifraud.R;
import cn.caltelio.mmd.AppStart;
import cn.caltelio.mmd.common.AppConfig;
import cn.caltelio.mmd.common.model.bean.UserSession;
import cn.caltelio.router.Router;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the part's tests share: the backend stand-in, the program's start up to the main screen's
 * mine tab, starting the screen a control opened, and waiting for the network answers to reach
 * the screen.
 */
final class LoginAccountTestSupport {

    private LoginAccountTestSupport() {
    }

    /** The stand-in, with no user signed in yet: the app's user outlives a test. */
    static BackendStub stub() throws Exception {
        AppConfig.getInstance().getUser().clear();
        return BackendStub.start();
    }

    /** The program's start: the launcher, its welcome guide, then the main screen's mine tab. */
    static Activity mine() throws Exception {
        Activity welcome = AppStart.launch(null);
        AppStart.goOnFromWelcome(welcome);
        Activity main = AppStart.next(welcome);
        click(main, R.id.tab_right);
        return main;
    }

    /** The settings page, opened from the mine tab's settings icon. */
    static WalletSettingActivity settings() throws Exception {
        click(mine(), R.id.setting_img);
        return start(WalletSettingActivity.class);
    }

    /** Opens the route and builds the activity the router started. */
    static <T extends Activity> T open(String route, Class<T> screen) {
        Router.createRequestFromString(route).go(RuntimeEnvironment.getApplication());
        return start(screen);
    }

    /** Builds the activity that was started last, which must be of the given type. */
    static <T extends Activity> T start(Class<T> screen) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || !screen.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + screen.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Runs the main looper until the condition holds (network answers arrive on it). */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** A signed-in user: the account in the stand-in, its session, and the app's user. */
    static Map<String, Object> signIn(BackendStub stub, String phone) {
        Map<String, Object> user = LoginAccountEndpoints.createAccount(stub, phone);
        UserSession session = AppConfig.getInstance().getUser();
        session.setAccessToken(Sessions.open(phone));
        session.setPhone(phone);
        session.setNickName((String) user.get("nickName"));
        return user;
    }

    /** Hands the result the finished screen set back to the screen that started it. */
    static void returnResult(Activity from, Activity to) {
        ShadowActivity shadow = shadowOf(from);
        Intent started = shadowOf(to).getNextStartedActivityForResult().intent;
        shadowOf(to).receiveResult(started, shadow.getResultCode(), shadow.getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the last toast: the app's toasts show it in their own view (tx_toast). */
    static String lastToast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        android.app.Application app = RuntimeEnvironment.getApplication();
        TextView text = toast.getView().findViewById(app.getResources().getIdentifier("tx_toast", "id", app.getPackageName()));
        return text == null ? ShadowToast.getTextOfLatestToast() : text.getText().toString();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the shown view with the id: the main screen's hidden pages hold views under the same ids. */
    static void click(Activity activity, int id) {
        View view = find(activity.getWindow().getDecorView(), v -> v.getId() == id);
        (view == null ? activity.findViewById(id) : view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first shown view that matches. */
    static View find(View view, java.util.function.Predicate<View> matches) {
        if (view.isShown() && matches.test(view)) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), matches);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
