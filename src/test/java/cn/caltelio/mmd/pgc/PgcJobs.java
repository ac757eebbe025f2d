package cn.caltelio.mmd.pgc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.BackendStub;
import backend.Sessions;
import cn.caltelio.mmd.AppStart;
import cn.caltelio.mmd.common.AppConfig;
import cn.caltelio.mmd.common.model.bean.UserSession;
import cn.caltelio.router.Router;

/**
 * Opens the article screens the way the app does (by their routes, or by the control that opens
 * them, logged in against the backend stand-in) and waits for the stand-in's answers to show.
 */
final class PgcJobs {
    private PgcJobs() {
    }

    /** Logs the given phone in with a nickname, as a login would leave the app's user. */
    static void logIn(String phone) throws Exception {
        BackendStub.start();
        UserSession user = AppConfig.getInstance().getUser();
        user.setPhone(phone);
        user.setAccessToken(Sessions.open(phone));
        user.setNickName("读者" + phone.substring(phone.length() - 4));
    }

    @SuppressWarnings("unchecked")
    static <T> T state(String key) throws Exception {
        return (T) BackendStub.start().state.get(key);
    }

    /** The stand-in's comments on an article, oldest first. */
    static List<Map<String, Object>> comments(long documentNo) throws Exception {
        List<Map<String, Object>> all = state("pgc.comments");
        java.util.ArrayList<Map<String, Object>> found = new java.util.ArrayList<>();
        for (Map<String, Object> c : all) {
            if (c.get("documentNo").equals(documentNo)) {
                found.add(c);
            }
        }
        return found;
    }

    static Activity open(String route) throws Exception {
        BackendStub.start();
        AppStart.enableTaps();
        Application app = RuntimeEnvironment.getApplication();
        Router.createRequestFromString(route).go(app);
        return startNext(app);
    }

    /** Starts the screen the given context last asked for. */
    static Activity startNext(Object from) throws Exception {
        Intent intent = from instanceof Activity ? shadowOf((Activity) from).getNextStartedActivity()
                : shadowOf((Application) from).getNextStartedActivity();
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Runs the main looper until done holds or the stand-in had twenty seconds to answer. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view and lets the main thread run (ButterKnife takes one tap a frame). */
    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean shows(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text) != null;
    }

    static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static View byId(Activity activity, String name) {
        return activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
    }
}
