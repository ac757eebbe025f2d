package cn.caltelio.mmd.web;

import static cn.caltelio.mmd.web.WebPageTest.ANSWER;
import static cn.caltelio.mmd.web.WebPageTest.URL;
import static cn.caltelio.mmd.web.WebPageTest.find;
import static cn.caltelio.mmd.web.WebPageTest.pageCalls;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.webkit.WebViewClient;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import backend.Sessions;
import cn.caltelio.mmd.common.AppConfig;
import cn.caltelio.mmd.common.component.widget.webview.bridge.BridgeWebView;
import cn.caltelio.mmd.wallet.cashloan.cps.CpsMarketApplyTest;
import cn.sharesdk.framework.Platform;
import com.amap.api.location.AMapLocation;

/**
 * The web page's other bridge calls, the page opened by its route from the main screen: sign-in,
 * taking over the back key, opening an app page, closing, recording a video, reading an identity
 * card or a bank card, a face check, taking a photo, picking a contact, the device's details, where
 * the phone is and sharing to each platform; a call whose permission is missing asks
 * for it first and is answered cancelled when it is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeHandlersTest {
    private Activity page;
    private BridgeWebView web;
    private WebViewClient client;

    @Before
    @After
    public void signOut() {
        AppConfig.getInstance().getUser().clear();
    }

    private void open(String phone) throws Exception {
        page = WebPageTest.openPage(phone, true);
        web = find(page.getWindow().getDecorView(), BridgeWebView.class);
        client = shadowOf(web).getWebViewClient();
        client.onPageFinished(web, URL);
    }

    /** The page calls the handler; answers what the app sent back last (the data of the answer to this call). */
    private JSONObject call(String handler, JSONObject data, String callbackId) throws Exception {
        pageCalls(web, client, new JSONObject().put("handlerName", handler).put("data", data.toString()).put("callbackId", callbackId));
        return lastAnswer(callbackId);
    }

    private JSONObject lastAnswer(String callbackId) throws Exception {
        String data = lastAnswerText(callbackId);
        return data == null ? null : new JSONObject(data);
    }

    private String lastAnswerText(String callbackId) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        String sent = shadowOf(web).getLastLoadedUrl();
        if (!sent.startsWith(ANSWER)) {
            return null;
        }
        // the message goes in as a script's string literal: its escapes are undone first
        JSONObject answer = new JSONObject(sent.substring(ANSWER.length(), sent.length() - 3).replaceAll("\\\\(.)", "$1"));
        return callbackId.equals(answer.optString("responseId")) ? answer.get("responseData").toString() : null;
    }

    /** The page's call opens the given screen for a result; the screen answers with the given extras. */
    private void screenAnswers(String handler, String screen, Intent result) throws Exception {
        call(handler, new JSONObject().put("uploadUrl", "http://127.0.0.1/upload"), "cb_" + handler);
        ShadowActivity.IntentForResult opened = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(screen, opened.intent.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        assertEquals("http://127.0.0.1/upload", opened.intent.getStringExtra("extra_upload_url"));
        shadowOf(page).receiveResult(opened.intent, Activity.RESULT_OK, result);
    }

    @Test
    public void signInBackKeyAppPageAndClosingCalls() throws Exception {
        open("13833330011");
        AppConfig.getInstance().getUser().clear();
        // signed out: the page's sign-in call opens the login screen, and is answered once signed in
        call("callLogin", new JSONObject(), "cb_login");
        ShadowActivity.IntentForResult login = shadowOf(page).getNextStartedActivityForResult();
        assertEquals("cn.caltelio.mmd.component.activity.LoginActivity", login.intent.getComponent().getClassName());
        String token = Sessions.open("13833330011");
        AppConfig.getInstance().getUser().setAccessToken(token);
        shadowOf(page).receiveResult(login.intent, Activity.RESULT_OK, null);
        JSONObject signedIn = lastAnswer("cb_login");
        assertEquals("0", signedIn.getString("code"));
        assertTrue(signedIn.toString().contains(token));

        // the page takes the back key over: a back press goes to the page, which stays open
        assertEquals("0", call("callInit", new JSONObject().put("interceptBack", true), "cb_init").getString("code"));
        page.onBackPressed();
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("invokeBackPress"));
        assertFalse(page.isFinishing());

        assertEquals("0", call("callAPP", new JSONObject().put("url", "mmd://open?page=mallPage"), "cb_app").getString("code"));
        assertEquals("cn.caltelio.mmd.component.activity.MallHomeActivity", shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1", call("callAPP", new JSONObject(), "cb_app2").getString("code"));

        assertEquals("0", call("callFinish", new JSONObject(), "cb_finish").getString("code"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void videoAndIdentityCardCalls() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        open("13833330012");

        call("callVideo", new JSONObject(), "cb_video");
        ShadowActivity.IntentForResult camera = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, camera.intent.getAction());
        shadowOf(page).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/video/media/7")));
        assertEquals("content://media/external/video/media/7", lastAnswer("cb_video").getJSONObject("data").getString("file_path"));

        call("callOCR", new JSONObject().put("uploadUrl", "http://127.0.0.1/ocr/idCard"), "cb_ocr");
        ShadowActivity.IntentForResult scan = shadowOf(page).getNextStartedActivityForResult();
        assertEquals("cn.caltelio.mmd.common.component.activity.OCRScanActivity", scan.intent.getComponent().getClassName());
        assertEquals("http://127.0.0.1/ocr/idCard", scan.intent.getStringExtra("extra_url"));
        shadowOf(page).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("result_name", "张三").putExtra("result_id", "11010519491231002X"));
        JSONObject card = lastAnswer("cb_ocr").getJSONObject("data");
        assertEquals("张三", card.getString("name"));
        assertEquals("11010519491231002X", card.getString("idNo"));
    }

    @Test
    public void bankCardFacePhotoContactAndDeviceCalls() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS);
        open("13833330015");
        screenAnswers("callBankCard", "BankCardScanActivity", new Intent().putExtra("scan_bank_name", "招商银行").putExtra("scan_name", "6225880000000000"));
        JSONObject card = lastAnswer("cb_callBankCard").getJSONObject("data");
        assertEquals("招商银行", card.getString("bankName"));
        assertEquals("6225880000000000", card.getString("cardNo"));

        screenAnswers("callFaceDetection", "FaceCheckActivity", new Intent().putExtra("intent_face_result_key", "{\"code\":\"0\"}"));
        assertEquals("{\"code\":\"0\"}", lastAnswerText("cb_callFaceDetection"));

        screenAnswers("callTakePhoto", "JBCaptureActivity", new Intent().putExtra("upload_result", "/sdcard/mmd/photo.jpg"));
        assertEquals("/sdcard/mmd/photo.jpg", lastAnswer("cb_callTakePhoto").getJSONObject("data").getString("file_path"));

        // the address book's contacts: the page gets the one the user picks
        Robolectric.buildContentProvider(CpsMarketApplyTest.AddressBook.class).create(ContactsContract.AUTHORITY);
        call("callContactInfo", new JSONObject(), "cb_contact");
        ShadowActivity.IntentForResult picker = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
        shadowOf(page).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.contacts/contacts/2")));
        JSONObject contact = lastAnswer("cb_contact").getJSONObject("data");
        assertEquals("李四", contact.getString("name"));
        assertEquals("+86 137-8765-4321", contact.getString("phone_number"));

        JSONObject device = call("callDevInfo", new JSONObject(), "cb_dev").getJSONObject("data");
        assertEquals("android", device.getString("phoneType"));
        assertEquals("423", device.getString("appCode"));
    }

    @Test
    public void aRefusedPermissionAnswersTheCallCancelled() throws Exception {
        open("13833330013");
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        assertEquals(null, call("callVideo", new JSONObject(), "cb_video"));
        // asked one at a time: the camera first, then (granted) the microphone
        assertEquals(Manifest.permission.CAMERA, shadowOf(page).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        page.onRequestPermissionsResult(62, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(page).getLastRequestedPermission().requestedPermissions[0]);
        page.onRequestPermissionsResult(62, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_DENIED});
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("-1", lastAnswer("cb_video").getString("code"));
    }

    @Test
    @Config(shadows = FixedLocationClient.class)
    public void theLocationCallAnswersWhereThePhoneIsOrWhyNot() throws Exception {
        open("13833330016");
        AMapLocation fix = new AMapLocation("lbs");
        fix.setLatitude(31.2304);
        fix.setLongitude(121.4737);
        fix.setProvince("上海市");
        fix.setCity("上海市");
        fix.setAddress("上海市黄浦区南京东路1号");
        FixedLocationClient.fix = fix;
        JSONObject place = call("callLocation", new JSONObject(), "cb_location").getJSONObject("data");
        assertEquals(31.2304, place.getDouble("latitude"), 0);
        assertEquals(121.4737, place.getDouble("longitude"), 0);
        assertEquals("上海市", place.getString("city"));
        assertEquals("上海市黄浦区南京东路1号", place.getString("address"));

        // the device can't locate: the page is told why
        AMapLocation failed = new AMapLocation("lbs");
        failed.setErrorCode(12);
        failed.setErrorInfo("缺少定位权限");
        FixedLocationClient.fix = failed;
        JSONObject error = call("callLocation", new JSONObject(), "cb_location_err");
        assertEquals("1", error.getString("code"));
        assertTrue(error.getString("msg").startsWith("缺少定位权限"));
    }

    @Test
    public void theShareCallReachesEachPlatformAndAnswersHowItEnded() throws Exception {
        for (String client : new String[]{"com.tencent.mm", "com.tencent.mobileqq", "com.sina.weibo"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = client;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
        open("13833330014");
        String[] platforms = {"Wechat", "WechatMoments", "SinaWeibo", "QQ", "QZone"};
        for (int i = 0; i < platforms.length; i++) {
            JSONObject share = new JSONObject().put("platform", String.valueOf(i)).put("title", "活动" + i)
                    .put("text", "一起来省钱").put("url", "http://127.0.0.1/h5/event.html").put("imageUrl", "http://127.0.0.1/a.png");
            assertEquals("0", call("callShare", share, "cb_share" + i).getString("code"));
            Platform.ShareParams shared = Platform.SHARED.get(Platform.SHARED.size() - 1);
            assertEquals(platforms[i], shared.platform);
            assertEquals(i == 2 ? null : "活动" + i, shared.title);
        }
        // without the client the platform can't share: the page is told of the error
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage("com.sina.weibo");
        assertEquals("1", call("callShare", new JSONObject().put("platform", "2").put("text", "t"), "cb_share_err").getString("code"));
    }
}
