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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import cn.caltelio.mmd.common.component.widget.webview.bridge.BridgeWebView;
import cn.caltelio.scanqrlib.QrEncoder;

/**
 * A web page (opened by its route from the main screen) asks for a QR scan: the scan screen reads
 * a picture of a code from the album (real pixels: native graphics) and hands its text back to the
 * page. Native graphics run in a sandbox of their own, so this test starts no backend stand-in.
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

        // a picture of a code, made by the app's own encoder, picked from the album
        File picture = new File(page.getCacheDir(), "code.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            new QrEncoder.Builder().setColorWhite(0xFFFFFFFF).setColorBlack(0xFF000000).setMargin(2).setWidth(300).setHeight(300).build().encodeWithDefaultSize("mmd://open?page=geekTask")
                    .compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        scan.findViewById(scan.getResources().getIdentifier("sacn_button", "id", scan.getPackageName())).performClick();
        Intent picker = shadowOf(scan).getNextStartedActivityForResult().intent;
        shadowOf(scan).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        for (int i = 0; i < 400 && !scan.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(scan.isFinishing());
        shadowOf(page).receiveResult(scanIntent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        String sent = shadowOf(web).getLastLoadedUrl();
        JSONObject answer = new JSONObject(sent.substring(ANSWER.length(), sent.length() - 3));
        assertEquals("cb_3", answer.getString("responseId"));
        assertTrue(answer.get("responseData").toString().replace("\\/", "/").contains("mmd://open?page=geekTask"));
    }

}
