package cn.caltelio.mmd.web;

import static cn.caltelio.mmd.web.WebPageTest.ANSWER;
import static cn.caltelio.mmd.web.WebPageTest.URL;
import static cn.caltelio.mmd.web.WebPageTest.find;
import static cn.caltelio.mmd.web.WebPageTest.pageCalls;
import static cn.caltelio.mmd.web.WebPageTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebViewClient;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import cn.caltelio.mmd.common.component.widget.webview.bridge.BridgeWebView;
import cn.caltelio.mmd.common.model.bean.ApplyInfoBean;
import cn.caltelio.mmd.common.model.helper.PreferenceStore;
import cn.caltelio.mmd.component.activity.MainActivity;
import cn.caltelio.mmd.component.activity.MerchandiseItemsActivity;
import cn.caltelio.mmd.wallet.pay.PayJobs;
import cn.caltelio.scanqrlib.QrEncoder;

/**
 * Scanning a QR code from a picture in the album (real pixels: native graphics, in a sandbox of
 * their own): a web page (opened by its route from the main screen) asks for a scan and gets the
 * text back; the main screen's scan tab reads a store's code and opens what it names.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WebQrScanTest {

    @Test
    public void pageAsksForAQrCodeAndGetsTheTextOfThePictureScanned() throws Exception {
        Activity page = WebPageTest.openPage("13833330002", false);
        BridgeWebView web = find(page.getWindow().getDecorView(), BridgeWebView.class);
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageFinished(web, URL);
        pageCalls(web, client, new JSONObject().put("handlerName", "callQRCode").put("data", "{}").put("callbackId", "cb_3"));
        Intent scanIntent = shadowOf(page).getNextStartedActivityForResult().intent;
        // the phone is on silent: the scan screen plays no beep (the test's media player has no sounds)
        ((AudioManager) page.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        Activity scan = start(scanIntent);

        // a picture of a code picked from the album
        assertTrue(scanPicture(scan, "mmd://open?page=geekTask", () -> scan.isFinishing() ? true : null));
        shadowOf(page).receiveResult(scanIntent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        String sent = shadowOf(web).getLastLoadedUrl();
        // the message goes in as a script's string literal: its escapes are undone first
        JSONObject answer = new JSONObject(sent.substring(ANSWER.length(), sent.length() - 3).replaceAll("\\\\(.)", "$1"));
        assertEquals("cb_3", answer.getString("responseId"));
        assertTrue(answer.get("responseData").toString().replace("\\/", "/").contains("mmd://open?page=geekTask"));
    }

    @Test
    public void theScanTabReadsAStoresCodeFromAPictureAndOpensItsInstalmentApply() throws Exception {
        PayJobs jobs = PayJobs.signIn("13833330004");
        jobs.account().put("creditLimit", 5000);
        jobs.account().put("limitExpiry", System.currentTimeMillis() + 86400000L);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        PreferenceStore.saveQrGuideShownFlag(true);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(main.getResources().getIdentifier("tab_center", "id", main.getPackageName())).performClick();
        Activity scan = start(shadowOf(main).getNextStartedActivity());
        ((AudioManager) scan.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);

        Intent apply = scanPicture(scan, "merchantId=m2&storeId=s7", () -> {
            Intent next = shadowOf(main).getNextStartedActivity();
            return next != null && next.getComponent() != null && MerchandiseItemsActivity.class.getName().equals(next.getComponent().getClassName()) ? next : null;
        });
        assertEquals("s7", ((ApplyInfoBean) apply.getParcelableExtra("EXTRA_APPLY_INFO")).getStoreId());
    }

    /** Picks a picture of the code (made by the app's own encoder) from the album on the scan screen; waits for what it leads to. */
    private static <T> T scanPicture(Activity scan, String code, Callable<T> outcome) throws Exception {
        File picture = new File(scan.getCacheDir(), "code.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            new QrEncoder.Builder().setColorWhite(0xFFFFFFFF).setColorBlack(0xFF000000).setMargin(2).setWidth(300).setHeight(300).build().encodeWithDefaultSize(code)
                    .compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        scan.findViewById(scan.getResources().getIdentifier("sacn_button", "id", scan.getPackageName())).performClick();
        Intent picker = shadowOf(scan).getNextStartedActivityForResult().intent;
        shadowOf(scan).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        T result = null;
        for (int i = 0; i < 400 && (result = outcome.call()) == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result;
    }

}
