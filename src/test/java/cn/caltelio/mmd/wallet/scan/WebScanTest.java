package cn.caltelio.mmd.wallet.scan;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.caltelio.mmd.common.component.activity.BankCardScanActivity;
import cn.caltelio.mmd.common.component.activity.OCRScanActivity;
import cn.caltelio.mmd.common.component.widget.webview.bridge.BridgeWebView;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.component.activity.MainActivity;
import cn.caltelio.mmd.wallet.PictureCamera;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.router.Router;

import static cn.caltelio.mmd.wallet.WalletScreens.cardPicture;
import static cn.caltelio.mmd.wallet.WalletScreens.click;
import static cn.caltelio.mmd.wallet.WalletScreens.shoot;
import static cn.caltelio.mmd.wallet.WalletScreens.signIn;
import static cn.caltelio.mmd.wallet.WalletScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The card scans a web page asks for (the page opened by its route from the main screen): the card
 * is shot, the picture goes to the page's upload address at the stand-in, whose OCR reads it, and
 * what was read goes back to the page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PictureCamera.class)
public class WebScanTest {

    /** callBankCard: the number and bank of the card shot. */
    @Test
    public void pageGetsTheNumberOfTheBankCardShot() throws Exception {
        signIn("13900000031");
        Page page = new Page();
        Intent scanIntent = page.calls("callBankCard", UrlConfig.BASE_URL + "bankCard/ocrIdentification");
        BankCardScanActivity scan = Robolectric.buildActivity(BankCardScanActivity.class, scanIntent).setup().get();
        shoot(scan, R.id.capture_preview, R.id.scan_take_txt, R.id.scan_submit_txt, cardPicture("6222020000000007"));
        waitFor(() -> scan.findViewById(R.id.scan_card_number_txt).isShown());
        click(scan, R.id.scan_submit_txt);

        JSONObject card = page.answer(scanIntent, scan);
        assertEquals("6222020000000007", card.getString("cardNo"));
        assertEquals("银联卡", card.getString("bankName"));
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

        JSONObject person = page.answer(scanIntent, scan);
        assertEquals("张三", person.getString("name"));
        assertEquals("11010519491231002X", person.getString("idNo"));
    }

    /** A web page opened by its route from the main screen, and its bridge. */
    private static final class Page {
        final Activity screen;
        final BridgeWebView web;
        final WebViewClient client;

        Page() throws Exception {
            Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            Router.createRequestFromString("mmd://open?page=web&web_url=" + Uri.encode(UrlConfig.BASE_URL + "h5/card.html")).go(main);
            Intent intent = shadowOf(main).getNextStartedActivity();
            screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            web = find(screen.getWindow().getDecorView());
            client = shadowOf(web).getWebViewClient();
            client.onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        }

        /** The page's script calls the handler with its upload address; the screen it opens. */
        Intent calls(String handler, String uploadUrl) throws Exception {
            JSONObject data = new JSONObject().put("uploadUrl", uploadUrl).put("data", "{}").put("header", "{}");
            client.shouldOverrideUrlLoading(web, "caltelio://__QUEUE_MESSAGE__/");
            client.shouldOverrideUrlLoading(web, "caltelio://return/_fetchQueue/" + new JSONArray().put(new JSONObject()
                    .put("handlerName", handler).put("data", data.toString()).put("callbackId", "cb_1")));
            shadowOf(Looper.getMainLooper()).idle();
            return shadowOf(screen).getNextStartedActivityForResult().intent;
        }

        /** Hands the scan's result to the page; the data the page is answered with. */
        JSONObject answer(Intent scanIntent, Activity scan) throws Exception {
            shadowOf(screen).receiveResult(scanIntent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
            String sent = shadowOf(web).getLastLoadedUrl();
            JSONObject answer = new JSONObject(sent.substring(sent.indexOf("('") + 2, sent.length() - 3));
            assertEquals("cb_1", answer.getString("responseId"));
            return new JSONObject(answer.getString("responseData")).getJSONObject("data");
        }

        private static BridgeWebView find(View view) {
            if (view instanceof BridgeWebView) {
                return (BridgeWebView) view;
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                BridgeWebView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
            return null;
        }
    }
}
