package cn.caltelio.mmd.wallet;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;
import java.util.concurrent.Callable;

import backend.BackendStub;
import backend.LoginAccountEndpoints;
import backend.Sessions;
import cn.caltelio.mmd.common.AppConfig;
import cn.caltelio.router.Router;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the wallet apply and activation tests share: the backend stand-in with a signed-in user,
 * opening a screen by its route, the screen a screen started, and waiting for answers.
 */
public final class WalletScreens {

    private WalletScreens() {
    }

    /** The stand-in, with an account for the phone signed in on the app. */
    public static BackendStub signIn(String phone) throws Exception {
        BackendStub stub = BackendStub.start();
        LoginAccountEndpoints.createAccount(stub, phone);
        AppConfig.getInstance().getUser().setAccessToken(Sessions.open(phone));
        AppConfig.getInstance().getUser().setPhone(phone);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_CONTACTS");
        return stub;
    }

    /** The member record the stand-in keeps for the phone. */
    @SuppressWarnings("unchecked")
    public static Map<String, String> member(BackendStub stub, String phone) {
        return ((Map<String, Map<String, String>>) stub.state.get("wallet.members")).get(phone);
    }

    /** Opens the route as the app does and builds the screen it started. */
    public static <T extends Activity> T open(String route, Class<T> screen) throws Exception {
        Router.createRequestFromString(route).go(RuntimeEnvironment.getApplication());
        return next(null, screen);
    }

    /** Builds the screen started last (by the activity, or by the application when null). */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> screen) throws Exception {
        Intent[] started = new Intent[1];
        waitFor(() -> {
            Intent intent = from == null
                    ? shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                    : shadowOf(from).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null && screen.getName().equals(intent.getComponent().getClassName())) {
                started[0] = intent;
            }
            return started[0] != null;
        });
        return Robolectric.buildActivity(screen, started[0]).setup().get();
    }

    /** Runs the main looper until the condition holds (the stand-in answers on other threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(Activity screen, int id) {
        View view = screen.findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The dialog shown last, once it is showing. */
    public static Dialog dialog() throws Exception {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }
}
