package cn.caltelio.mmd.common.component.widget.webview.bridge;

import android.app.Activity;
import android.webkit.WebViewClient;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The JS bridge of the web pages: a page's call reaches its handler and the answer goes back to the page. */
@RunWith(RobolectricTestRunner.class)
public class BridgeWebViewTest {
    private static final String ANSWER = "javascript:WebViewJavascriptBridge._handleMessageFromNative('";

    private BridgeWebView web;
    private WebViewClient client;
    private String received;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        web = new BridgeWebView(activity);
        client = new BridgeWebViewClient(web, null);
        web.setWebViewClient(client);
        web.registerHandler("callTitleUpdate", new BridgeHandler() {
            @Override
            public void handle(String data, CallbackFunction function) {
                received = data;
                function.onResponse("{\"code\":\"0\"}");
            }
        });
    }

    /** The page queues a message and the app fetches the queue, as the page's script does. */
    private void pageCalls(JSONObject message) {
        client.shouldOverrideUrlLoading(web, "caltelio://__QUEUE_MESSAGE__/");
        assertEquals("javascript:WebViewJavascriptBridge._fetchQueue();", shadowOf(web).getLastLoadedUrl());
        client.shouldOverrideUrlLoading(web, "caltelio://return/_fetchQueue/" + new JSONArray().put(message));
    }

    @Test
    public void callReachesItsHandlerAndTheAnswerGoesBackAfterThePageLoaded() throws Exception {
        pageCalls(new JSONObject().put("handlerName", "callTitleUpdate").put("data", "{\"title\":\"活动\"}").put("callbackId", "cb_1"));
        assertEquals("{\"title\":\"活动\"}", received);
        // Answers wait until the page has loaded; then the bridge script and the answer go in.
        assertTrue(!shadowOf(web).getLastLoadedUrl().startsWith(ANSWER));
        client.onPageFinished(web, "http://127.0.0.1/page.html");
        String sent = shadowOf(web).getLastLoadedUrl();
        assertTrue(sent, sent.startsWith(ANSWER));
        JSONObject answer = new JSONObject(sent.substring(ANSWER.length(), sent.length() - 3));
        assertEquals("cb_1", answer.getString("responseId"));
        assertEquals("0", answer.getJSONObject("responseData").getString("code"));
    }

    @Test
    public void callWithoutAHandlerNameGoesToTheDefaultHandler() throws Exception {
        client.onPageFinished(web, "http://127.0.0.1/page.html");
        pageCalls(new JSONObject().put("data", "{}").put("callbackId", "cb_2"));
        String sent = shadowOf(web).getLastLoadedUrl();
        assertTrue(sent, sent.contains("\"responseId\":\"cb_2\""));
        assertEquals(null, received);
    }

    @Test
    public void pageAnswerReachesTheAppsCallback() throws Exception {
        client.onPageFinished(web, "http://127.0.0.1/page.html");
        final String[] back = new String[1];
        web.send("invokeBackPress", "", new CallbackFunction() {
            @Override
            public void onResponse(String data) {
                back[0] = data;
            }
        });
        String sent = shadowOf(web).getLastLoadedUrl();
        String callbackId = new JSONObject(sent.substring(ANSWER.length(), sent.length() - 3)).getString("callbackId");
        pageCalls(new JSONObject().put("responseId", callbackId).put("responseData", "done"));
        assertEquals("done", back[0]);
        // a second answer to the same call finds no callback left and is ignored
        pageCalls(new JSONObject().put("responseId", callbackId).put("responseData", "again"));
        assertEquals("done", back[0]);
    }
}
