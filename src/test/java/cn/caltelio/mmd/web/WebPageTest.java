package cn.caltelio.mmd.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import backend.BackendStub;
import backend.Sessions;
import cn.caltelio.mmd.common.AppConfig;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.common.component.widget.webview.bridge.BridgeWebView;
import cn.caltelio.mmd.component.activity.MainActivity;
import cn.caltelio.router.Router;

/**
 * A web page opened from the main screen by its route (web): the app's web view loads it under
 * the given title (the screen asks for storage first: granted here), and the page's bridge calls reach their handlers (set title, access token) and
 * are answered.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    static final String ANSWER = "javascript:WebViewJavascriptBridge._handleMessageFromNative('";

    static final String URL = "http://127.0.0.1:" + Integer.getInteger("stub.port", 18086) + "/h5/help.html";

    /**
     * Signs in (at the stand-in when asked: its sandbox's classes own the port), starts the main
     * screen and opens the page by its route (storage and camera granted).
     */
    static Activity openPage(String phone, boolean standIn) throws Exception {
        if (standIn) {
            BackendStub.start();
        }
        AppConfig.getInstance().getUser().setPhone(phone);
        AppConfig.getInstance().getUser().setAccessToken(standIn ? Sessions.open(phone) : "token-" + phone);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Router.createRequestFromString("mmd://open?page=web&title=" + Uri.encode("帮助") + "&web_url=" + Uri.encode(URL)).go(main);
        return start(shadowOf(main).getNextStartedActivity());
    }

    static Activity start(Intent intent) throws Exception {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    @Test
    public void webRouteLoadsThePageAndAnswersItsBridgeCalls() throws Exception {
        Activity page = openPage("13833330001", true);
        String token = AppConfig.getInstance().getUser().getAccessToken();
        BridgeWebView web = find(page.getWindow().getDecorView(), BridgeWebView.class);
        assertEquals(URL, shadowOf(web).getLastLoadedUrl());
        assertTrue(shows(page.getWindow().getDecorView(), "帮助"));

        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageFinished(web, URL);
        pageCalls(web, client, new JSONObject().put("handlerName", "callTitleUpdate").put("data", "{\"title\":\"活动规则\"}").put("callbackId", "cb_1"));
        assertTrue(shows(page.getWindow().getDecorView(), "活动规则"));
        pageCalls(web, client, new JSONObject().put("handlerName", "callToken").put("data", "{}").put("callbackId", "cb_2"));
        String sent = shadowOf(web).getLastLoadedUrl();
        JSONObject answer = new JSONObject(sent.substring(ANSWER.length(), sent.length() - 3));
        assertEquals("cb_2", answer.getString("responseId"));
        assertTrue(answer.get("responseData").toString().contains(token));
    }

    @Test
    public void backGoesThroughAnErrorPagesHistoryAndTheEventPageShowsItsErrorView() throws Exception {
        Activity page = openPage("13833330003", true);
        BridgeWebView web = find(page.getWindow().getDecorView(), BridgeWebView.class);
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageFinished(web, URL);
        pageCalls(web, client, new JSONObject().put("handlerName", "callInit").put("data", "{\"interceptBack\":true}").put("callbackId", "cb_4"));
        // the page went on to a second page, which failed: the back key stays the app's, back
        // through the page's history, then out
        shadowOf(web).pushEntryToHistory(URL);
        shadowOf(web).pushEntryToHistory(URL + "?step=2");
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "404 Not Found");
        page.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(page.isFinishing());
        page.onBackPressed();
        assertTrue(page.isFinishing());
        assertFalse(shadowOf(web).getLastLoadedUrl().contains("invokeBackPress"));

        // an activity's page (route component-event) opens on the share web page
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Router.createRequestFromString("mmd://open?page=component-event&activityId=7").go(main);
        Activity event = start(shadowOf(main).getNextStartedActivity());
        WebView eventWeb = (WebView) byName(event, "pull_refresh_webview");
        String eventUrl = shadowOf(eventWeb).getLastLoadedUrl();
        assertTrue(eventUrl, eventUrl.startsWith(UrlConfig.webBaseUrl + "component-event.html?activityId=7"));
        // it fails to load: the error view shows in its place, and a tap on it loads the page again
        shadowOf(eventWeb).getWebViewClient().onReceivedError(eventWeb, -2, "net::ERR_NAME_NOT_RESOLVED", eventUrl);
        shadowOf(eventWeb).getWebViewClient().onPageFinished(eventWeb, "about:blank");
        assertTrue(byName(event, "net_error_linearlayout").isShown());
        assertFalse(eventWeb.isShown());
        byName(event, "net_error_linearlayout").performClick();
        assertFalse(byName(event, "net_error_linearlayout").isShown());
        assertTrue(shadowOf(eventWeb).getLastLoadedUrl().startsWith(UrlConfig.webBaseUrl + "component-event.html?activityId=7"));
        event.onBackPressed();
        assertTrue(event.isFinishing());
    }

    /**
     * A page's link with an encoded address in its query, or a percent sign (100%): the share web
     * page loads it as written, and neither it nor the web route's page breaks on the sign.
     */
    @Test
    public void aLinkWithAnEncodedAddressOrAPercentSignLoadsAsWritten() throws Exception {
        String encoded = UrlConfig.webBaseUrl + "component-event.html?activityId=8&back=" + Uri.encode(URL + "?a=1&b=2");
        String percent = UrlConfig.webBaseUrl + "component-event.html?activityId=9&rate=100%";
        Activity page = openPage("13833330005", true);
        BridgeWebView web = find(page.getWindow().getDecorView(), BridgeWebView.class);
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, percent));

        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Router.createRequestFromString("mmd://open?page=component-event&activityId=7").go(main);
        Activity event = start(shadowOf(main).getNextStartedActivity());
        WebView eventWeb = (WebView) byName(event, "pull_refresh_webview");
        // the web view adds the app's parameters after those of the link (the sign escaped)
        shadowOf(eventWeb).getWebViewClient().shouldOverrideUrlLoading(eventWeb, encoded);
        assertTrue(shadowOf(eventWeb).getLastLoadedUrl().startsWith(encoded + "&"));
        shadowOf(eventWeb).getWebViewClient().shouldOverrideUrlLoading(eventWeb, percent);
        assertTrue(shadowOf(eventWeb).getLastLoadedUrl().startsWith(UrlConfig.webBaseUrl + "component-event.html?activityId=9&rate=100"));
    }

    private static View byName(Activity screen, String id) {
        return screen.findViewById(screen.getResources().getIdentifier(id, "id", screen.getPackageName()));
    }

    /** The page queues a message and the app fetches the queue, as the page's bridge script does. */
    static void pageCalls(BridgeWebView web, WebViewClient client, JSONObject message) {
        client.shouldOverrideUrlLoading(web, "caltelio://__QUEUE_MESSAGE__/");
        client.shouldOverrideUrlLoading(web, "caltelio://return/_fetchQueue/" + new JSONArray().put(message));
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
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
}
