package cn.caltelio.mmd.mall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.Toast;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendStub;
import backend.Sessions;
import cn.caltelio.mmd.AppStart;
import cn.caltelio.mmd.common.AppConfig;
import cn.caltelio.mmd.common.model.bean.UserSession;
import cn.caltelio.mmd.component.activity.MainActivity;
import cn.caltelio.router.RouteRequest;
import cn.caltelio.router.Router;

import org.robolectric.Robolectric;

import java.time.Duration;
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
        logIn(PHONE);
    }

    static void logIn(String phone) throws Exception {
        BackendStub.start();
        token = Sessions.open(phone);
        UserSession user = AppConfig.getInstance().getUser();
        user.clear();
        user.setPhone(phone);
        user.setAccessToken(token);
    }

    /** A new user's unpaid order of one item (a sub-merchandise of the merchant), made at the stand-in; its number. */
    static String ordered(String phone, String merchantId, String subMerchandiseId) throws Exception {
        logIn(phone);
        String merchants = "[{\"merchantId\":\"" + merchantId + "\",\"merchandises\":[{\"quantity\":1,\"subMerchandiseId\":\""
                + subMerchandiseId + "\"}]}]";
        post("/collections/v2/order/createOrderV2", "receiverName=Li&receiverPhone=" + phone
                + "&area=a,b,c&detailAddr=road&merchants=" + java.net.URLEncoder.encode(merchants, "UTF-8"));
        return new JSONObject(post("/collections/v2/order/getYXOrderList", "type=0&currentPage=1&pageItemCount=10"))
                .getJSONObject("content").getJSONArray("yxOrderlist").getJSONObject(0).getString("orderNo");
    }

    /** Asks the stand-in directly, as the same user, to set up what a test starts from. */
    static String post(String path, String form) throws Exception {
        return AppStart.post(token, path, form);
    }

    static Activity open(String route, Bundle extras) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RouteRequest request = Router.createRequestFromString(route);
        if (extras != null) {
            request.extras(extras);
        }
        request.go(app);
        return start(shadowOf(app).getNextStartedActivity());
    }

    /** The main screen as the launcher hands it on, with the link the app was opened by (or none). */
    static Activity main(String openInfo) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        if (openInfo != null) {
            intent.putExtra("openInfo", openInfo);
        }
        return start(intent);
    }

    static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** A new user's cart, opened from the mine tab of the main screen, with the quantity of the 100ml cream in it. */
    static Activity cartWithCream(String phone, int quantity) throws Exception {
        logIn(phone);
        post("/collections/v2/shoppingCart/updateCart", "merchantId=m2&quantity=" + quantity + "&subMerchandiseId=p3-2");
        Activity cart = cart();
        waitFor(() -> shows(cart, "水润面霜"));
        return cart;
    }

    /** The user's cart, opened from the mine tab of the main screen. */
    static Activity cart() throws Exception {
        Activity main = main(null);
        tap(main, "tab_right");
        tap(main, "shopping_cart_layout");
        return next("CartActivity");
    }

    /** The row of the list that shows the text. */
    static View row(Activity screen, String text) {
        return row(screen.getWindow().getDecorView(), text);
    }

    static View row(View root, String text) {
        View row = find(root, text);
        while (!(row.getParent() instanceof RecyclerView) && !(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** The mall orders of the mine tab on the main screen, once they show the merchandise. */
    static Activity mallOrders(String merchandise) throws Exception {
        Activity main = main(null);
        tap(main, "tab_right");
        tap(main, "all_orders_layout");
        tap(main, "mall_order_layout");
        Activity orders = next("MallOrderListActivity");
        waitFor(() -> shows(orders, merchandise));
        return orders;
    }

    /** The detail of the mall order of the merchandise, opened from the mall orders. */
    static Activity orderDetail(String merchandise) throws Exception {
        tapRow(mallOrders(merchandise), merchandise);
        Activity detail = next("MallOrderDetailActivity");
        waitFor(() -> shows(detail, merchandise));
        return detail;
    }

    /** Starts the screen of the given class that the app started last (failing if it started none). */
    static Activity next(String screen) throws Exception {
        return start(started(screen));
    }

    /** What the app asked for to start the screen of the given class (failing if it asked for none). */
    static Intent started(String screen) {
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().endsWith("." + screen)) {
                return intent;
            }
        }
        throw new AssertionError(screen + " was not started; the last toast: " + toast());
    }

    /** Hands the result the child screen finished with back to the screen that asked for it. */
    static void result(Activity caller, Activity child) throws Exception {
        shadowOf(caller).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        settle();
    }

    static void tap(Activity screen, String id) throws InterruptedException {
        press(byName(screen, id));
    }

    private static long lastTap;

    /**
     * Taps the view and lets the main thread run on (a tap turns the app's taps off until then). The
     * app drops a tap that follows another within 200 ms of the real clock, so a tap waits for that
     * first: a fast machine must not lose it.
     */
    static void press(View view) throws InterruptedException {
        tap(view::performClick);
    }

    private static void tap(Runnable tap) throws InterruptedException {
        Thread.sleep(Math.max(0, lastTap + 250 - System.currentTimeMillis()));
        tap.run();
        lastTap = System.currentTimeMillis();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Taps the nearest view with a tap listener around the text shown. */
    static void tapText(Activity screen, String text) throws InterruptedException {
        waitFor(() -> shows(screen, text));
        View view = find(screen.getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        press(view);
    }

    /** Taps the row of a list that shows the text. */
    static void tapRow(Activity screen, String text) throws InterruptedException {
        waitFor(() -> shows(screen, text));
        tapRow(screen.getWindow().getDecorView(), text);
    }

    static void tapRow(View root, String text) throws InterruptedException {
        View row = row(root, text);
        if (row.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) row.getParent();
            tap(() -> list.performItemClick(row, list.getPositionForView(row), 0));
        } else {
            press(row);
        }
    }

    static View byName(Activity screen, String id) {
        return screen.findViewById(screen.getResources().getIdentifier(id, "id", screen.getPackageName()));
    }

    /**
     * Runs the main looper (where the stand-in's answers reach the app) until done holds, failing
     * after 20 s, so that a slow machine only takes longer.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the app did not get there in 20 s");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Waits until the app has no request in flight and has handled every answer it had. */
    static void settle() throws InterruptedException {
        okhttp3.Dispatcher calls = cn.caltelio.okhttp.OkHttpManager.getInstance().getOkHttpClient().dispatcher();
        waitFor(() -> {
            boolean answered = calls.runningCallsCount() + calls.queuedCallsCount() == 0;
            shadowOf(Looper.getMainLooper()).idle();
            return answered && calls.runningCallsCount() + calls.queuedCallsCount() == 0;
        });
    }

    /** The latest toast the app showed says the text. */
    static boolean toasted(String text) {
        return text.equals(toast());
    }

    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        View view = toast == null ? null : toast.getView();
        View shown = view == null ? null : view.findViewById(view.getResources().getIdentifier("tx_toast", "id", view.getContext().getPackageName()));
        return shown instanceof TextView ? ((TextView) shown).getText().toString() : null;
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
