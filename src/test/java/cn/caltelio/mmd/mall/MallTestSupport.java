package cn.caltelio.mmd.mall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import backend.BackendStub;
import backend.Sessions;
import cn.caltelio.mmd.common.AppConfig;
import cn.caltelio.mmd.common.model.bean.UserSession;
import cn.caltelio.router.RouteRequest;
import cn.caltelio.router.Router;

import org.robolectric.Robolectric;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

/**
 * Opens mall pages the way the app does (by their routes, logged in against the backend
 * stand-in) and waits for the stand-in's answers to reach the screen.
 */
final class MallTestSupport {
    static final String PHONE = "13800000001";

    private MallTestSupport() {
    }

    private static String token;

    static void logIn() throws Exception {
        BackendStub.start();
        token = Sessions.open(PHONE);
        UserSession user = AppConfig.getInstance().getUser();
        user.clear();
        user.setPhone(PHONE);
        user.setAccessToken(token);
    }

    /** Asks the stand-in directly, as the same user, to set up what a test starts from. */
    static String post(String path, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:"
                + Integer.getInteger("stub.port", 18086) + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        connection.setRequestProperty("mmTicket", token);
        connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        try (Scanner answer = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return answer.hasNext() ? answer.next() : "";
        }
    }

    static Activity open(String route, Bundle extras) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RouteRequest request = Router.createRequestFromString(route);
        if (extras != null) {
            request.extras(extras);
        }
        request.go(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Runs the main looper until done holds or the stand-in had two seconds to answer. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 40 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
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
}
