package cn.caltelio.mmd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.IntentService;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Scanner;
import java.util.Set;

import backend.BackendStub;
import cn.caltelio.antifraud.UserOtherModel;
import cn.caltelio.antifraud.WalletDictLoader;
import cn.caltelio.cache.ObjectCache;
import cn.caltelio.mmd.common.model.bean.WalletHomeAdvertBean;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.component.service.RequestService;
import cn.caltelio.mmd.model.bean.UserOtherBean;

/**
 * The README's start command, not a test: {@code mvn test -Dtest=AppStart [-Dpath=mmd://open?page=...]}.
 * Starts the backend stand-in and the app from its launcher (the Application from the manifest,
 * then the launcher screen), prints the texts each screen shows and goes on the way a user
 * would: through the welcome guide to the main screen. Wherever it goes on to the next screen (here
 * and in the tests) it runs the app's own services that the app started, not an outside SDK's such as AMap's location service (the host's part, which Robolectric leaves undone). A path given on the command line is handed
 * to the launcher as its deep link, which the main screen opens through the router.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    static final String[] PERMISSIONS = {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};

    /** The stand-in runs before the Application starts, which reports the launch to it at start. */
    @BeforeClass
    public static void startTheServer() throws Exception {
        BackendStub.start();
    }

    @Test
    public void start() throws Exception {
        String path = System.getProperty("path", "");
        Activity screen = launch(path.isEmpty() ? null : Uri.parse(path));
        for (int i = 0; i < 4 && screen != null; i++) {
            print(screen);
            Activity next = next(screen);
            if (next == null && goOnFromWelcome(screen)) {
                next = next(screen);
            }
            screen = next;
        }
    }

    /**
     * The host's part, wherever the app goes on to the next screen: runs each service of the app's own
     * that it started, as Android would (Robolectric only records a start), through onStartCommand, or
     * onHandleIntent for an IntentService, and prints what it did. An outside SDK's service (AMap's
     * location service, which would reach AMap's servers) is not run.
     */
    @SuppressWarnings("unchecked")
    static void runServices() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent intent = shadowOf(app).getNextStartedService(); intent != null; intent = shadowOf(app).getNextStartedService()) {
            Class<? extends Service> kind = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            if (!kind.getName().startsWith("cn.caltelio.")) { // an SDK's own (AMap's location service): its servers can't be had here
                System.out.println("== service " + kind.getSimpleName() + " not run: an outside SDK's, whose servers can't be had here");
                continue;
            }
            if (IntentService.class.isAssignableFrom(kind)) {
                Robolectric.buildIntentService((Class<? extends IntentService>) kind, intent).create().handleIntent();
            } else {
                Robolectric.buildService(kind, intent).create().startCommand(0, 1);
            }
            settle();
            System.out.println("== service " + kind.getSimpleName() + " ran");
            if (kind == RequestService.class) {
                WalletHomeAdvertBean advert = ObjectCache.getInstance().get("wallet_home_advert_data");
                System.out.println("  counties cached: " + WalletDictLoader.getCachedCounties().size() + ", the wallet's home advert: "
                        + (advert == null || advert.getBannerAdvertData() == null ? 0 : advert.getBannerAdvertData().size()) + " banners, text "
                        + (advert == null || advert.getTxtAdvertData() == null ? "none" : advert.getTxtAdvertData().getContext()));
            }
        }
    }

    /** Grants what the launcher asks for, starts the stand-in and the launcher screen. */
    public static Activity launch(Uri deepLink) throws Exception {
        BackendStub.start();
        enableTaps();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(PERMISSIONS);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (deepLink != null) {
            intent.setData(deepLink);
        }
        return start(intent);
    }

    @SuppressWarnings("unchecked")
    static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    /**
     * Lets the main thread run while the stand-in answers: 3 s of real and 6 s of app time, then (on
     * a slow machine, up to 20 s) real time until the app's requests are answered.
     */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 60; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        for (int i = 0; i < 340 && !settled(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * ButterKnife takes one tap a frame and lets taps in again from a runnable on the main thread,
     * which a test that ended after a tap may have left queued (its static flag outlives the test):
     * taps start enabled.
     */
    public static void enableTaps() throws ReflectiveOperationException {
        java.lang.reflect.Field taps = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        taps.setAccessible(true);
        taps.setBoolean(null, true);
    }

    /** Whether the app has no request in flight and no answer waiting for the main thread. */
    public static boolean settled() {
        okhttp3.Dispatcher calls = cn.caltelio.okhttp.OkHttpManager.getInstance().getOkHttpClient().dispatcher();
        return calls.runningCallsCount() + calls.queuedCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle();
    }

    /**
     * The signed-in user's outline (counts of orders, favorites, ...), loaded as the mine page loads it, once the stand-in
     * has answered: the last answer delivered (the cached one comes first).
     */
    public static UserOtherBean outline() throws Exception {
        final List<UserOtherBean> outline = new ArrayList<>();
        new UserOtherModel().getUserOtherData(new PusherStatusCallback<UserOtherBean>() {
            @Override public void onStatusChecked() { }
            @Override public void onStart() { }
            @Override public void onSuccess(UserOtherBean data, String desc) { outline.add(data); }
            @Override public void onFailure(String desc) { }
            @Override public void onError(String desc, String code) { }
            @Override public void onFinish() { }
        });
        settle();
        return outline.get(outline.size() - 1);
    }

    /** Asks the stand-in directly, as the user of the session token, signed as the app signs; answers its text. */
    public static String post(String token, String path, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:"
                + Integer.getInteger("stub.port", 18086) + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        connection.setRequestProperty("mmTicket", token);
        java.util.Map<String, String> common = cn.caltelio.okhttp.OkHttpManager.getInstance().getCommonHeaders().getHeaders();
        for (java.util.Map.Entry<String, String> header : common.entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        String rid = java.util.UUID.randomUUID().toString().replace("-", "");
        String ts = String.valueOf(System.currentTimeMillis());
        connection.setRequestProperty("mmRid", rid);
        connection.setRequestProperty("mmTs", ts);
        connection.setRequestProperty("mmSec", cn.caltelio.mmd.common.model.helper.SignUtil.buildUserAgentSign(common, rid, ts));
        connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        try (Scanner answer = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return answer.hasNext() ? answer.next() : "";
        }
    }

    /** The screen the given one started, started in turn (null when it started none), once the services started have run. */
    public static Activity next(Activity from) throws Exception {
        runServices();
        Intent intent = shadowOf(from).getNextStartedActivity();
        while (intent != null && intent.getComponent() == null) {
            intent = shadowOf(from).getNextStartedActivity();
        }
        return intent == null ? null : start(intent);
    }

    /** On the first start the welcome guide waits for the user: page to its end and tap its start. */
    public static boolean goOnFromWelcome(Activity screen) throws InterruptedException {
        View pager = byName(screen, "welcome_view_pager");
        View start = byName(screen, "start_txt");
        if (!(pager instanceof ViewPager) || start == null || ((ViewPager) pager).getAdapter() == null) {
            return false;
        }
        ((ViewPager) pager).setCurrentItem(((ViewPager) pager).getAdapter().getCount() - 1, false);
        start.performClick();
        settle();
        return true;
    }

    public static View byName(Activity screen, String id) {
        int res = screen.getResources().getIdentifier(id, "id", screen.getPackageName());
        return res == 0 ? null : screen.findViewById(res);
    }

    static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName());
        for (String text : texts(screen)) {
            System.out.println("  " + text);
        }
    }

    /** What the screen shows: the texts of its shown views, then of the dialogs it shows. */
    public static Set<String> texts(Activity screen) {
        Set<String> texts = new LinkedHashSet<>();
        collect(screen.getWindow().getDecorView(), texts);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getWindow() != null && ownedBy(dialog, screen)) {
                collect(dialog.getWindow().getDecorView(), texts);
            }
        }
        return texts;
    }

    private static boolean ownedBy(Dialog dialog, Activity screen) {
        Context context = dialog.getContext();
        while (context != screen && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context == screen;
    }

    private static void collect(View view, Set<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
