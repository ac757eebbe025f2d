package cn.caltelio.mmd.wallet.pay;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;


import backend.BackendStub;
import backend.Sessions;

import cn.caltelio.mmd.common.AppConfig;
import cn.caltelio.mmd.component.activity.MainActivity;
import cn.caltelio.router.Router;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import static org.junit.Assert.assertTrue;

/**
 * What the pay, card and repayment tests share: the stand-in of the app's servers with a signed-in
 * user, screens opened by their routes, and waiting for the stand-in's answers.
 */
public final class PayJobs {

    public final BackendStub stub;
    public final String phone;

    private PayJobs(BackendStub stub, String phone) {
        this.stub = stub;
        this.phone = phone;
    }

    /** Starts the stand-in and signs the app in as a new user of that phone. */
    public static PayJobs signIn(String phone) throws Exception {
        BackendStub stub = BackendStub.start();
        AppConfig.getInstance().getUser().clear();
        AppConfig.getInstance().getUser().setPhone(phone);
        AppConfig.getInstance().getUser().setAccessToken(Sessions.open(phone));
        return new PayJobs(stub, phone);
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> account() {
        return ((Map<String, Map<String, Object>>) stub.state.computeIfAbsent("users", k -> new java.util.concurrent.ConcurrentHashMap<>()))
                .computeIfAbsent(phone, k -> new java.util.concurrent.ConcurrentHashMap<>(Map.of("phone", phone)));
    }

    /** The user's records of a kind at the stand-in ("bankCards", "repayTerms"). */
    @SuppressWarnings("unchecked")
    public List<Map<String, Object>> list(String name) {
        return ((Map<String, List<Map<String, Object>>>) stub.state.computeIfAbsent(name, k -> new java.util.concurrent.ConcurrentHashMap<>()))
                .computeIfAbsent(phone, k -> java.util.Collections.synchronizedList(new java.util.ArrayList<>()));
    }

    /** A card bound to the user's phone, the withhold card. */
    public Map<String, Object> bindCard(long cardId, String bankName, String cardNo) {
        Map<String, Object> card = new java.util.concurrent.ConcurrentHashMap<>();
        card.put("cardId", cardId);
        card.put("bankName", bankName);
        card.put("bankCardNo", "**** **** **** " + cardNo.substring(cardNo.length() - 4));
        card.put("fullCardNo", cardNo);
        card.put("phone", phone);
        card.put("withhold", true);
        list("bankCards").add(card);
        return card;
    }

    /** Three monthly terms of 406.00 yuan of a paid order, the first due within the week the repayment list opens on. */
    public List<Map<String, Object>> owe(String orderNo) {
        for (int term = 1; term <= 3; term++) {
            Map<String, Object> t = new java.util.concurrent.ConcurrentHashMap<>();
            t.put("orderNo", orderNo);
            t.put("merchantName", "商城");
            t.put("productName", "旅行背包");
            t.put("term", term);
            t.put("totalTerms", 3);
            t.put("principal", 40000L);
            t.put("interest", 600L);
            t.put("dueTime", System.currentTimeMillis() + (term * 30L - 27) * 86400000L);
            t.put("repaid", false);
            list("repayTerms").add(t);
        }
        return list("repayTerms");
    }

    /** Opens a route from the main screen, as the app's links do, and starts the screen it asks for. */
    public <T extends Activity> T open(String route, Bundle extras, Class<T> screen) {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Router.createRequestFromString(route).withExtras(extras == null ? new Bundle() : extras).start(main);
        return next(main, screen);
    }

    /** Starts the screen that the given context asked for last. */
    public <T extends Activity> T next(android.content.Context from, Class<T> screen) {
        Intent intent = from instanceof Activity ? Shadows.shadowOf((Activity) from).getNextStartedActivity()
                : Shadows.shadowOf((Application) from).getNextStartedActivity();
        assertTrue("no screen started", intent != null);
        assertTrue("started " + intent.getComponent(), screen.getName().equals(intent.getComponent().getClassName()));
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Runs the main looper until the condition holds (answers come from the stand-in's thread), then
     * once more, so that what an answer posted to the main thread last has run; at least once, so
     * that a tap's re-enabling of taps (ButterKnife's, static) runs within the test.
     */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        while (!condition.call()) {
            assertTrue("timed out; the last toast: " + toast(), System.currentTimeMillis() < end);
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the app has no request waiting for an answer. */
    public static boolean settled() {
        okhttp3.Dispatcher calls = cn.caltelio.okhttp.OkHttpManager.getInstance().getOkHttpClient().dispatcher();
        return calls.runningCallsCount() == 0 && calls.queuedCallsCount() == 0;
    }

    /** Whether the app's last toast (its text in a view of its own, tx_toast) says the text. */
    public static boolean toasted(String text) {
        return toast().contains(text);
    }

    private static String toast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        android.view.View view = toast == null ? null : toast.getView();
        android.view.View shown = view == null ? null : view.findViewById(view.getResources().getIdentifier("tx_toast", "id", view.getContext().getPackageName()));
        return shown instanceof android.widget.TextView ? ((android.widget.TextView) shown).getText().toString() : "";
    }

    /** Whether a shown text view of the screen contains the text. */
    public static boolean shows(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text) != null;
    }

    /** Taps the row of the screen's list that shows the text. */
    public static void tapRow(Activity activity, String text) {
        android.view.View row = find(activity.getWindow().getDecorView(), text);
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (android.view.View) row.getParent();
        }
        row.performClick();
    }

    static android.view.View find(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && view.isShown()
                && ((android.widget.TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.view.View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
