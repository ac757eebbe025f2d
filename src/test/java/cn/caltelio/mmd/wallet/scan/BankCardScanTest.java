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
 * The bank card scan a web page asks for (bridge call callBankCard, the page opened by its route
 * from the main screen): the card is shot, the picture goes to the page's upload address at the
 * stand-in, whose OCR reads the number, and the number and bank go back to the page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PictureCamera.class)
public class BankCardScanTest {

    @Test
    public void pageGetsTheNumberOfTheCardShot() throws Exception {
        signIn("13900000031");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Router.createRequestFromString("mmd://open?page=web&web_url=" + Uri.encode(UrlConfig.BASE_URL + "h5/card.html")).go(main);
        Intent pageIntent = shadowOf(main).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(Class.forName(pageIntent.getComponent().getClassName()).asSubclass(Activity.class), pageIntent).setup().get();
        BridgeWebView web = find(page.getWindow().getDecorView());
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        JSONObject data = new JSONObject().put("uploadUrl", UrlConfig.BASE_URL + "bankCard/ocrIdentification").put("data", "{}").put("header", "{}");
        client.shouldOverrideUrlLoading(web, "caltelio://__QUEUE_MESSAGE__/");
        client.shouldOverrideUrlLoading(web, "caltelio://return/_fetchQueue/" + new JSONArray().put(new JSONObject()
                .put("handlerName", "callBankCard").put("data", data.toString()).put("callbackId", "cb_1")));
        shadowOf(Looper.getMainLooper()).idle();

        Intent scanIntent = shadowOf(page).getNextStartedActivityForResult().intent;
        BankCardScanActivity scan = Robolectric.buildActivity(BankCardScanActivity.class, scanIntent).setup().get();
        shoot(scan, R.id.capture_preview, R.id.scan_take_txt, R.id.scan_submit_txt, cardPicture("6222020000000007"));
        waitFor(() -> scan.findViewById(R.id.scan_card_number_txt).isShown());
        click(scan, R.id.scan_submit_txt);
        shadowOf(page).receiveResult(scanIntent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());

        String sent = shadowOf(web).getLastLoadedUrl();
        JSONObject answer = new JSONObject(sent.substring(sent.indexOf("('") + 2, sent.length() - 3));
        assertEquals("cb_1", answer.getString("responseId"));
        JSONObject card = new JSONObject(answer.getString("responseData")).getJSONObject("data");
        assertEquals("6222020000000007", card.getString("cardNo"));
        assertEquals("银联卡", card.getString("bankName"));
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
