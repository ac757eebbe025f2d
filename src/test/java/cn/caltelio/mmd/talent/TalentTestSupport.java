package cn.caltelio.mmd.talent;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import backend.BackendStub;
import backend.LoginAccountEndpoints;
import backend.Sessions;
import cn.caltelio.mmd.AppStart;
import cn.caltelio.mmd.common.AppConfig;
import cn.caltelio.mmd.component.activity.MainActivity;
import cn.caltelio.router.Router;

/**
 * A signed-in user of the backend stand-in, the main screen the app starts on, and the talent
 * routes opened from it the way the app opens them.
 */
final class TalentTestSupport {
    static final String ID_NO = "11010519491231002X";
    static final String CARD_NO = "6222020000000000000";

    final BackendStub stub;
    final String phone;
    private final String token;

    private TalentTestSupport(BackendStub stub, String phone, String token) {
        this.stub = stub;
        this.phone = phone;
        this.token = token;
    }

    static TalentTestSupport logIn(String phone) throws Exception {
        BackendStub stub = BackendStub.start();
        AppStart.enableTaps();
        LoginAccountEndpoints.createAccount(stub, phone);
        String token = Sessions.open(phone);
        AppConfig.getInstance().getUser().setPhone(phone);
        AppConfig.getInstance().getUser().setAccessToken(token);
        return new TalentTestSupport(stub, phone, token);
    }

    /** Asks the stand-in as this user; answers the envelope. */
    JSONObject post(String path, String form) throws Exception {
        return new JSONObject(AppStart.post(token, path, form));
    }

    /** The wallet's real-name step. */
    TalentTestSupport realName() throws Exception {
        post("/wallet/activate/submitOcrIdInfo", "name=张三&id=" + ID_NO);
        return this;
    }

    TalentTestSupport backer() throws Exception {
        realName().post("/wallet/push/user/register", "");
        return this;
    }

    /** Binds a card through pay-cards-repay's endpoints, the SMS code read from the stand-in. */
    TalentTestSupport bindCard() throws Exception {
        String card = "cardNo=" + CARD_NO + "&phone=" + phone + "&name=张三&idNo=" + ID_NO;
        String serialNo = post("/user/bankCard/v3/getVerifyCode", card).getJSONObject("content").getString("serialNo");
        post("/user/bankCard/v3/bindBankCard", card + "&serialNo=" + serialNo
                + "&verifyCode=" + LoginAccountEndpoints.lastSmsCode(stub, phone));
        return this;
    }

    static Activity main() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Opens the route from the given screen and starts the screen it (or its interceptor) asks for. */
    static Activity open(Activity from, String route) throws Exception {
        Router.createRequestFromString(route).go(from);
        return next(from);
    }

    /** Waits for the screen started from the given one and starts it. */
    static Activity next(Activity from) throws Exception {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return start(started[0]);
    }

    static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Runs the main looper until done holds or the stand-in had twenty seconds to answer. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean shows(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text, false) != null;
    }

    /** The app's toasts show their text in a view of their own (tx_toast). */
    static boolean toasted(String text) {
        Toast toast = ShadowToast.getLatestToast();
        View view = toast == null ? null : toast.getView();
        View shown = view == null ? null : view.findViewById(view.getResources().getIdentifier("tx_toast", "id", view.getContext().getPackageName()));
        return shown instanceof TextView && text.contentEquals(((TextView) shown).getText());
    }

    /** The first shown text view holding the text, or showing just it. */
    static View find(View view, String text, boolean exact) {
        String shown = view instanceof TextView && view.isShown() ? ((TextView) view).getText().toString() : null;
        if (shown != null && (exact ? shown.equals(text) : shown.contains(text))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text, exact);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view and lets the main thread run (the binders let one tap through a frame). */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View byName(Activity screen, String id) {
        return screen.findViewById(screen.getResources().getIdentifier(id, "id", screen.getPackageName()));
    }
}
