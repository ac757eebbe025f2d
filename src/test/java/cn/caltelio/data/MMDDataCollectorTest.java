package cn.caltelio.data;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import backend.BackendStub;
import backend.LibsEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MMDDataCollectorTest {

    private static void waitFor(List<String> list) throws InterruptedException {
        for (int i = 0; i < 100 && list.isEmpty(); i++) {
            Thread.sleep(100);
        }
    }

    @Test
    public void launchAndEventsReachTheServerSignedAndEncrypted() throws Exception {
        LibsEndpoints server = LibsEndpoints.of(BackendStub.start());
        Application app = RuntimeEnvironment.getApplication();

        MMDDataCollector.init(app).setChannel("test").setUserToken("token-1").build();
        waitFor(server.launches);
        assertEquals(1, server.launches.size());
        assertTrue(server.launches.get(0), server.launches.get(0).contains("\"event\":\"launchApp\""));

        MMDDataCollector.onEvent("pay_click", Collections.<String, Object>singletonMap("amount", "12.50"));
        MMDDataCollector.uploadDataNow();
        waitFor(server.events);
        assertEquals(1, server.events.size());
        assertTrue(server.events.get(0), server.events.get(0).contains("\"event\":\"pay_click\""));
        assertTrue(server.events.get(0).contains("\"amount\":\"12.50\""));
    }
}
