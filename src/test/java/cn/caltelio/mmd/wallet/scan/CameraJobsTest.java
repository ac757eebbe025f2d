package cn.caltelio.mmd.wallet.scan;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;

import cn.caltelio.antifraud.CommonDialog;
import cn.caltelio.mmd.common.component.activity.BankCardScanActivity;
import cn.caltelio.mmd.common.component.activity.FaceCheckActivity;
import cn.caltelio.mmd.common.component.activity.JBCaptureActivity;
import cn.caltelio.mmd.common.component.activity.OCRScanActivity;
import cn.caltelio.mmd.common.component.widget.webview.bridge.BridgeWebView;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.common.scan.component.activity.WalletCommonCameraActivity;
import cn.caltelio.mmd.component.activity.CutHeadImageActivity;
import cn.caltelio.mmd.component.activity.MainActivity;
import cn.caltelio.mmd.component.activity.WalletPersonalMessageActivity;
import cn.caltelio.mmd.component.widget.HeadImgDialog;
import cn.caltelio.mmd.wallet.PictureCamera;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.walletcard.component.activity.WalletCardActivity;
import cn.caltelio.mmd.wallet.walletcard.component.activity.WalletCardAddActivity;
import cn.caltelio.mmd.wallet.walletcard.component.activity.WalletCardScanActivity;
import cn.caltelio.router.Router;

import static cn.caltelio.mmd.wallet.WalletScreens.cardPicture;
import static cn.caltelio.mmd.wallet.WalletScreens.click;
import static cn.caltelio.mmd.wallet.WalletScreens.dialog;
import static cn.caltelio.mmd.wallet.WalletScreens.next;
import static cn.caltelio.mmd.wallet.WalletScreens.open;
import static cn.caltelio.mmd.wallet.WalletScreens.shoot;
import static cn.caltelio.mmd.wallet.WalletScreens.shows;
import static cn.caltelio.mmd.wallet.WalletScreens.signIn;
import static cn.caltelio.mmd.wallet.WalletScreens.toast;
import static cn.caltelio.mmd.wallet.WalletScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's camera screens, each opened as the program opens it. The card scans and the photo a
 * web page asks for (the page opened by its route from the main screen): the picture goes to the
 * page's upload address at the stand-in, whose OCR reads it, and what was read goes back to the
 * page. The head picture of the personal page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PictureCamera.class)
public class CameraJobsTest {

    /** callBankCard: the number and bank of the card shot. */
    @Test
    public void pageGetsTheNumberOfTheBankCardShot() throws Exception {
        signIn("13900000031");
        Page page = new Page();
        BankCardScanActivity scan = page.bankCardShot("6222020000000007");
        waitFor(() -> scan.findViewById(R.id.scan_card_number_txt).isShown());
        click(scan, R.id.scan_submit_txt);

        JSONObject card = page.answer(scan);
        assertEquals("6222020000000007", card.getString("cardNo"));
        assertEquals("银联卡", card.getString("bankName"));
    }

    /**
     * A bank card picture the OCR can't read: the server's word shows, submit turns into retake
     * and skip closes the scan without an answer for the page.
     */
    @Test
    public void unreadableBankCardIsToBeRetakenOrSkipped() throws Exception {
        signIn("13900000035");
        Page page = new Page();
        BankCardScanActivity scan = page.bankCardShot("1234");
        TextView submit = scan.findViewById(R.id.scan_submit_txt);
        waitFor(() -> scan.getString(R.string.card_scan_action_repeat).contentEquals(submit.getText()));
        assertEquals("未能识别卡号，请重新拍摄", toast());
        assertFalse(scan.findViewById(R.id.scan_card_number_txt).isShown());
        click(scan, R.id.scan_take_repeat_txt);
        assertTrue(scan.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(scan).getResultCode());
    }

    /**
     * The card scan of the bank card form (a user with no card yet: the card list opens the form):
     * the number read from the card shot is filled into the form.
     */
    @Test
    public void cardFormGetsTheNumberOfTheCardShot() throws Exception {
        signIn("13900000037");
        WalletCardActivity cards = open("mmd://open?page=bankCardList", WalletCardActivity.class);
        RecyclerView list = Page.find(cards.findViewById(R.id.swipe_to_load_recycler_view), RecyclerView.class);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        click(list.findViewHolderForAdapterPosition(0).itemView);
        WalletCardAddActivity form = next(cards, WalletCardAddActivity.class);
        click(form, R.id.card_add_account_camera);
        Intent scanIntent = shadowOf(form).getNextStartedActivityForResult().intent;
        WalletCardScanActivity scan = Robolectric.buildActivity(WalletCardScanActivity.class, scanIntent).setup().get();
        shoot(scan, R.id.capture_preview, R.id.scan_take_txt, R.id.scan_submit_txt, cardPicture("6222020000000007"));
        waitFor(() -> scan.findViewById(R.id.scan_card_number_txt).isShown());
        click(scan, R.id.scan_submit_txt);
        shadowOf(form).receiveResult(scanIntent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("6222020000000007", ((TextView) form.findViewById(R.id.card_add_account_edittext)).getText().toString().replace(" ", ""));
    }

    /** callOCR: the name and ID number read from the front of the ID card, once its back is shot too. */
    @Test
    public void pageGetsTheNameAndIdNumberOfTheIdCardShot() throws Exception {
        signIn("13900000032");
        Page page = new Page();
        Intent scanIntent = page.calls("callOCR", UrlConfig.BASE_URL + "ocr/idCard");
        OCRScanActivity scan = Robolectric.buildActivity(OCRScanActivity.class, scanIntent).setup().get();
        shoot(scan, R.id.capture_preview, R.id.scan_take_txt, R.id.scan_submit_txt, cardPicture("张三|11010519491231002X"));
        waitFor(() -> scan.findViewById(R.id.scan_take_txt).isShown());
        shoot(scan, R.id.capture_preview, R.id.scan_take_txt, R.id.scan_submit_txt, cardPicture("签发机关"));
        waitFor(scan::isFinishing);

        JSONObject person = page.answer(scan);
        assertEquals("张三", person.getString("name"));
        assertEquals("11010519491231002X", person.getString("idNo"));
    }

    /**
     * callTakePhoto: the photo taken goes to the page's upload address (here the ID card reader)
     * and the server's answer goes back to the page.
     */
    @Test
    public void pageGetsTheAnswerToThePhotoTakenAndUploaded() throws Exception {
        signIn("13900000033");
        Page page = new Page();
        Intent captureIntent = page.calls("callTakePhoto", UrlConfig.BASE_URL + "ocr/idCard", "{\"type\":\"1\"}");
        JBCaptureActivity capture = Robolectric.buildActivity(JBCaptureActivity.class, captureIntent).setup().get();
        shoot(capture, R.id.capture_surface_view, R.id.common_camera_photo_take_txt, R.id.common_camera_use_txt, cardPicture("张三|11010519491231002X"));
        waitFor(capture::isFinishing);

        JSONObject answer = new JSONObject(page.answer(capture).getString("file_path"));
        assertEquals("000", answer.getString("code"));
        assertEquals("11010519491231002X", new JSONObject(answer.getString("content")).getString("idNo"));
    }

    /** callTakePhoto with no upload address: the page gets the path of the photo taken. */
    @Test
    public void pageGetsThePathOfThePhotoTakenWithNoUploadAddress() throws Exception {
        signIn("13900000038");
        Page page = new Page();
        Intent captureIntent = page.calls("callTakePhoto", "");
        JBCaptureActivity capture = Robolectric.buildActivity(JBCaptureActivity.class, captureIntent).setup().get();
        shoot(capture, R.id.capture_surface_view, R.id.common_camera_photo_take_txt, R.id.common_camera_use_txt, cardPicture("张三|11010519491231002X"));
        waitFor(capture::isFinishing);

        String path = shadowOf(capture).getResultIntent().getStringExtra("file_path");
        assertTrue(path != null && new java.io.File(path).isFile());
        assertEquals(path, page.answer(capture).optString("file_path", null));
    }

    /**
     * callFaceDetection: the liveness licence is refused, so the detector does not start; the
     * face check says so and closes with no result for the page.
     */
    @Test
    public void pageFaceCheckStopsAtTheRefusedLicence() throws Exception {
        signIn("13900000036");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE");
        Page page = new Page();
        page.calls("callFaceDetection", UrlConfig.BASE_URL + "face/verify");
        FaceCheckActivity check = Robolectric.buildActivity(FaceCheckActivity.class, page.started).setup().get();
        CommonDialog refused = dialog(CommonDialog.class);
        assertTrue(shows(check, check.getString(R.string.mmd_face_detector_init_fail)));
        click(refused.findViewById(R.id.normal_button_pos));
        assertTrue(check.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(check).getResultCode());
    }

    /**
     * The head picture of the personal page: shot on the app's camera screen, the picture taken
     * goes on to the cutting of the head image.
     */
    @Test
    public void headPictureIsShotForTheAvatar() throws Exception {
        signIn("13900000034");
        WalletPersonalMessageActivity personal = open("mmd://open?page=personalMessage", WalletPersonalMessageActivity.class);
        click(personal, R.id.wallet_head_icon_layout);
        click(dialog(HeadImgDialog.class).findViewById(R.id.dialog_wallet_shot_layout));
        Intent cameraIntent = shadowOf(personal).getNextStartedActivityForResult().intent;
        WalletCommonCameraActivity camera = Robolectric.buildActivity(WalletCommonCameraActivity.class, cameraIntent).setup().get();
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(1, front);
        shoot(camera, R.id.capture_preview, R.id.common_camera_photo_take_txt, R.id.common_camera_use_txt, cardPicture("头像"));
        waitFor(camera::isFinishing);
        shadowOf(personal).receiveResult(cameraIntent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        Intent cut = shadowOf(personal).getNextStartedActivityForResult().intent;
        assertEquals(CutHeadImageActivity.class.getName(), cut.getComponent().getClassName());
        assertTrue(new File(cut.getStringExtra("key_path")).length() > 0);
    }

    /** A web page opened by its route from the main screen, and its bridge. */
    private static final class Page {
        final Activity screen;
        final BridgeWebView web;
        final WebViewClient client;
        Intent started;

        Page() throws Exception {
            Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            Router.createRequestFromString("mmd://open?page=web&web_url=" + Uri.encode(UrlConfig.BASE_URL + "h5/card.html")).go(main);
            Intent intent = shadowOf(main).getNextStartedActivity();
            screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            web = find(screen.getWindow().getDecorView(), BridgeWebView.class);
            client = shadowOf(web).getWebViewClient();
            client.onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        }

        /** The page's script calls the handler with its upload address; the screen it opens. */
        Intent calls(String handler, String uploadUrl) throws Exception {
            return calls(handler, uploadUrl, "{}");
        }

        Intent calls(String handler, String uploadUrl, String params) throws Exception {
            JSONObject data = new JSONObject().put("uploadUrl", uploadUrl).put("data", params).put("header", "{}");
            client.shouldOverrideUrlLoading(web, "caltelio://__QUEUE_MESSAGE__/");
            client.shouldOverrideUrlLoading(web, "caltelio://return/_fetchQueue/" + new JSONArray().put(new JSONObject()
                    .put("handlerName", handler).put("data", data.toString()).put("callbackId", "cb_1")));
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(screen).getNextStartedActivityForResult().intent;
            return started;
        }

        /** callBankCard, then the card with the text shot on the scan screen it opened. */
        BankCardScanActivity bankCardShot(String cardText) throws Exception {
            calls("callBankCard", UrlConfig.BASE_URL + "bankCard/ocrIdentification");
            BankCardScanActivity scan = Robolectric.buildActivity(BankCardScanActivity.class, started).setup().get();
            shoot(scan, R.id.capture_preview, R.id.scan_take_txt, R.id.scan_submit_txt, cardPicture(cardText));
            return scan;
        }

        /** Hands the result of the screen the page opened to the page; the data the page is answered with. */
        JSONObject answer(Activity scan) throws Exception {
            shadowOf(screen).receiveResult(started, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
            String sent = shadowOf(web).getLastLoadedUrl();
            // the message goes in as a script's string literal: its escapes are undone first
            JSONObject answer = new JSONObject(sent.substring(sent.indexOf("('") + 2, sent.length() - 3).replaceAll("\\\\(.)", "$1"));
            assertEquals("cb_1", answer.getString("responseId"));
            return new JSONObject(answer.getString("responseData")).getJSONObject("data");
        }

        /** The view of the type in the tree, the root first. */
        static <T extends View> T find(View view, Class<T> type) {
            if (type.isInstance(view)) {
                return type.cast(view);
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
            return null;
        }
    }
}
