package cn.caltelio.okhttp;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import backend.BackendStub;
import cn.caltelio.antifraud.AgreementService;
import cn.caltelio.mmd.AppStart;
import cn.caltelio.mmd.common.AppConfig;
import cn.caltelio.mmd.common.model.bean.AgreementBean;
import cn.caltelio.mmd.common.model.helper.BaseMmdResponseHandler;
import cn.caltelio.mmd.common.model.helper.MmdResponse;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.pincard.component.activity.ChooseCityActivity;
import cn.caltelio.okhttp.cache.CacheMode;
import okhttp3.Call;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The network layer from the start the Application runs (MmdApplication from the manifest) through
 * the API classes to the backend stand-in and back to the callbacks.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkLayerTest {

    /** Records what a PusherStatusCallback receives. */
    static class Recorder<T> implements PusherStatusCallback<T> {
        final List<String> events = new ArrayList<>();
        T data;

        @Override public void onStatusChecked() { events.add("signError"); }
        @Override public void onStart() { events.add("start"); }
        @Override public void onSuccess(T result, String code) { data = result; events.add("success " + code); }
        @Override public void onFailure(String desc) { events.add("failure " + desc); }
        @Override public void onError(String desc, String code) { events.add("error " + code + " " + desc); }
        @Override public void onFinish() { events.add("finish"); }
    }

    static void waitUntil(List<String> events, String last) throws InterruptedException {
        for (int i = 0; i < 400 && !events.contains(last); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Before
    public void start() throws Exception {
        BackendStub.start();
    }

    @Test
    public void signedAnswerReachesTheCallbackAndErrorsReachTheFailureCallbacks() throws Exception {
        Map<String, Object> order = new HashMap<>();
        order.put("amount", 1299);
        order.put("period", 6);
        BackendStub.start().state("orders", new ConcurrentHashMap<String, Map<String, Object>>()).put("order-1", order);
        Recorder<AgreementBean> ok = new Recorder<>();
        new AgreementService().queryAgreementInfo("order-1", ok);
        waitUntil(ok.events, "finish");
        assertTrue(ok.events.toString(), ok.events.contains("success 000"));
        assertEquals("个人信息授权书", ok.data.getTitle());
        assertTrue(ok.data.getDesc(), ok.data.getDesc().contains("订单order-1，金额1299元，分6期"));

        Recorder<AgreementBean> refused = new Recorder<>();
        new AgreementService().queryAgreementInfo("", refused);
        waitUntil(refused.events, "finish");
        assertTrue(refused.events.toString(), refused.events.contains("error 1001 订单号不能为空"));

        String unsignedHost = UrlConfig.urlValue22;
        UrlConfig.urlValue22 = UrlConfig.baseUrl; // the app's interceptor sends no mmSec to that host: the server refuses
        try {
            Recorder<AgreementBean> unsigned = new Recorder<>();
            new AgreementService().queryAgreementInfo("order-1", unsigned);
            waitUntil(unsigned.events, "finish");
            assertTrue(unsigned.events.toString(), unsigned.events.contains("failure " + UrlConfig.baseUrl + "agreement/queryAgreementInfo"));
        } finally {
            UrlConfig.urlValue22 = unsignedHost;
        }

        String base = UrlConfig.baseUrl;
        UrlConfig.baseUrl = "http://127.0.0.1:9/wallet/";
        try {
            Recorder<AgreementBean> unreachable = new Recorder<>();
            new AgreementService().queryAgreementInfo("order-1", unreachable);
            waitUntil(unreachable.events, "finish");
            assertTrue(unreachable.events.toString(), unreachable.events.contains("failure http://127.0.0.1:9/wallet/agreement/queryAgreementInfo"));
        } finally {
            UrlConfig.baseUrl = base;
        }
    }

    @Test
    public void cachedRequestsAnswerFromTheCacheInTheirModes() throws Exception {
        final AtomicInteger network = new AtomicInteger();
        final List<String> events = new ArrayList<>();
        int round = 0;
        for (CacheMode mode : new CacheMode[]{CacheMode.IF_NONE_CACHE_REQUEST, CacheMode.IF_NONE_CACHE_REQUEST, CacheMode.FIRST_CACHE_THEN_REQUEST}) {
            OkHttpManager.postRequest(UrlConfig.versionBaseUrl + "version/isUpdateCurrentClient").params("version", 1)
                    .cacheKey("version-check").cacheMode(mode).execute(new BaseMmdResponseHandler<String>() {
                @Override
                public MmdResponse<String> parseResponse(Response response) throws Exception {
                    network.incrementAndGet();
                    MmdResponse<String> result = new MmdResponse<>();
                    result.code = new org.json.JSONObject(response.body().string()).optString("code");
                    return result;
                }

                @Override
                public void onBefore(MmdResponse<String> cached, Call call) {
                    events.add("cache " + cached.code);
                }

                @Override
                public void onSuccess(MmdResponse<String> response, Call call, Response raw) {
                    events.add("network " + response.code);
                }

                @Override
                public void onFailure(MmdResponse<String> response, Exception e) {
                    events.add("done");
                }
            });
            round++;
            for (int i = 0; i < 400 && java.util.Collections.frequency(events, "done") < round; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        assertEquals("[network 000, done, cache 000, done, cache 000, network 000, done]", events.toString());
        assertEquals(2, network.get());
    }

    /** Opens the city chooser from the home page's city control. */
    private static Activity chooseCity(Activity main) throws Exception {
        AppStart.enableTaps();
        AppStart.byName(main, "city_layout").performClick();
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        Activity choose = Robolectric.buildActivity(ChooseCityActivity.class, intent).setup().get();
        AppStart.settle();
        return choose;
    }

    /** The program's own cached request: the city list (IF_NONE_CACHE_REQUEST, a day) is read from the cache at the next opening. */
    @Test
    @SuppressWarnings("unchecked")
    public void theCityChooserAnswersFromTheCacheWithinItsDay() throws Exception {
        AppConfig.getInstance().getUser().clear();
        Activity welcome = AppStart.launch(null);
        AppStart.goOnFromWelcome(welcome);
        Activity main = AppStart.next(welcome);
        List<String> hot = (List<String>) BackendStub.start().state.get("shellhome.hotCities");
        assertTrue(AppStart.texts(chooseCity(main)).contains("杭州市"));
        hot.add("拉萨市");
        try {
            java.util.Set<String> again = AppStart.texts(chooseCity(main));
            assertTrue(again.contains("杭州市"));
            assertFalse(again.contains("拉萨市"));
        } finally {
            hot.remove("拉萨市");
        }
    }
}

