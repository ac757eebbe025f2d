package cn.caltelio.mmd.wallet;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import backend.BackendStub;
import backend.LoginAccountEndpoints;
import backend.Sessions;
import cn.caltelio.mmd.AppStart;
import cn.caltelio.mmd.common.AppConfig;
import cn.caltelio.mmd.component.activity.MainActivity;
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
        AppStart.enableTaps();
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

    /** Opens the route from a screen, as a link tapped on it does, and builds the screen it started. */
    public static <T extends Activity> T open(String route, Class<T> screen) throws Exception {
        return next(host(route), screen);
    }

    /** The main screen, with the route opened from it as a link tapped on it does. */
    public static Activity host(String route) {
        return host(route, new Bundle());
    }

    public static Activity host(String route, Bundle extras) {
        Activity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        Router.createRequestFromString(route).extras(extras).go(host);
        return host;
    }

    /** Builds the screen started last (by the activity, or by the application when null). */
    public static <T extends Activity> T next(Activity from, Class<T> screen) throws Exception {
        return started(from, screen).get();
    }

    /** The screen started last, built and resumed, with its lifecycle. */
    public static <T extends Activity> ActivityController<T> started(Activity from, Class<T> screen) throws Exception {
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
        return Robolectric.buildActivity(screen, started[0]).setup();
    }

    /** Runs the main looper until the condition holds (the stand-in answers on other threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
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
        click(screen.findViewById(id));
    }

    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hands the result the finished screen set back to the screen that started it. */
    public static void returnResult(Activity from, Activity to) {
        Intent started = shadowOf(to).getNextStartedActivityForResult().intent;
        shadowOf(to).receiveResult(started, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the screen, or a dialog showing on it, shows the text. */
    public static boolean shows(Activity screen, String text) {
        if (shows(screen.getWindow().getDecorView(), text)) {
            return true;
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getWindow() != null && shows(dialog.getWindow().getDecorView(), text)) {
                return true;
            }
        }
        return false;
    }

    private static boolean shows(View view, String text) {
        if (!view.isShown()) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The text of the toast shown last (the app's toasts carry their own view), null when none showed. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.tx_toast)).getText().toString();
    }

    /** Shoots the picture with a camera screen's camera, once its preview shows, and submits it. */
    public static void shoot(Activity screen, int previewId, int takeId, int submitId, byte[] picture) throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        SurfaceView preview = screen.findViewById(previewId);
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        PictureCamera.picture = picture;
        click(screen, takeId);
        waitFor(() -> screen.findViewById(submitId).isShown());
        click(screen, submitId);
    }

    /** A picture of a card that carries the text in a printed code, as PNG bytes. */
    public static byte[] cardPicture(String text) throws Exception {
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        BufferedImage picture = new BufferedImage(640, 400, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 640; x++) {
            for (int y = 0; y < 400; y++) {
                picture.setRGB(x, y, x >= 120 && x < 520 && code.get(x - 120, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", png);
        return png.toByteArray();
    }

    /** The dialog of the type that shows last, once it shows. */
    public static <T extends Dialog> T dialog(Class<T> type) throws Exception {
        return dialog(type, null);
    }

    /** The dialog of the type showing the text (any text when null) that shows last, once it shows. */
    public static <T extends Dialog> T dialog(Class<T> type, String text) throws Exception {
        Object[] found = new Object[1];
        waitFor(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (type.isInstance(dialog) && dialog.isShowing() && (text == null || shows(dialog.getWindow().getDecorView(), text))) {
                    found[0] = dialog;
                }
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }
}
