package cn.caltelio.lib.widget.keyboard;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import cn.caltelio.mmd.wallet.pay.PayJobs;
import cn.caltelio.mmd.wallet.pay.component.activity.WalletResetPayPasswordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import cn.caltelio.lib.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class KeyboardControllerTest {

    private static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private static void press(CommonKeyBoardView view, int code) {
        for (Keyboard.Key key : view.getKeyboard().getKeys()) {
            if (key.codes[0] == code) {
                tap(view, key.x + key.width / 2f, key.y + key.height / 2f);
                return;
            }
        }
        throw new AssertionError("no key " + code);
    }

    @Test
    public void thePasswordKeyboardTypesDigitsDeletesAndHides() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(activity);
        EditText password = new EditText(activity);
        password.setId(View.generateViewId());
        scroll.addView(password);
        root.addView(scroll);
        activity.setContentView(root);

        KeyboardController controller = new KeyboardController(activity, root, scroll);
        password.setOnTouchListener(new EditTextTouchListener(controller, 1, -1));
        tap(password, 10, 10);

        CommonKeyBoardView keys = activity.findViewById(R.id.keyboard_view);
        assertEquals(View.VISIBLE, keys.getVisibility());
        assertSame(password, controller.getTargetEditText());
        press(keys, '1');
        press(keys, '2');
        press(keys, '9');
        assertEquals("129", password.getText().toString());
        press(keys, Keyboard.KEYCODE_DELETE);
        assertEquals("12", password.getText().toString());

        press(keys, Keyboard.KEYCODE_CANCEL);
        View container = (View) activity.findViewById(R.id.keyboard_view_top_rl).getParent();
        assertEquals(View.GONE, container.getVisibility());
        assertNull(controller.getTargetEditText());
    }

    private static void type(Activity screen, String field, String digits) {
        tap(screen.findViewById(screen.getResources().getIdentifier(field, "id", screen.getPackageName())), 10, 10);
        CommonKeyBoardView keys = screen.findViewById(R.id.keyboard_view);
        for (char digit : digits.toCharArray()) {
            press(keys, digit);
        }
    }

    /** The program's own keyboard: the pay password screen (route setPayPwd) takes both passwords from it. */
    @Test
    public void thePayPasswordScreenTakesItsPasswordsFromTheKeyboard() throws Exception {
        PayJobs jobs = PayJobs.signIn("13800000811");
        jobs.account().put("payPassword", "135790");
        WalletResetPayPasswordActivity reset = jobs.open("mmd://open?page=setPayPwd", null, WalletResetPayPasswordActivity.class);
        type(reset, "wallet_old_pwd_edit", "135790");
        type(reset, "wallet_new_pwd_edit", "246801");
        assertEquals("246801", ((EditText) reset.findViewById(cn.caltelio.mmd.wallet.R.id.wallet_new_pwd_edit)).getText().toString());
        reset.findViewById(cn.caltelio.mmd.wallet.R.id.wallet_reset_pwd_ok_Txt).performClick();
        PayJobs.await(reset::isFinishing);
        assertEquals("246801", jobs.account().get("payPassword"));
    }
}
