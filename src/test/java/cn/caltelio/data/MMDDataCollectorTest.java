package cn.caltelio.data;

import android.app.Application;

import org.junit.BeforeClass;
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

    /** Waits until an entry added since holds the text (an upload of other code may come first). */
    private static void waitFor(List<String> list, int before, String text) throws InterruptedException {
        for (int i = 0; i < 200 && list.stream().skip(before).noneMatch(e -> e.contains(text)); i++) {
            Thread.sleep(100);
        }
    }

    /** The stand-in runs before each test's Application starts, as the servers run before the app. */
    @BeforeClass
    public static void startTheServer() throws Exception {
        BackendStub.start();
    }

    /** The program's own start (the Application from the manifest) reports the launch with the device data the collector gathers. */
    @Test
    public void theAppsStartReportsItsLaunchWithTheDeviceData() throws Exception {
        LibsEndpoints server = LibsEndpoints.of(BackendStub.start());
        waitFor(server.launches, 0, "\"system\":\"Android\"");
        assertTrue(server.launches.toString(), server.launches.stream().anyMatch(launch -> launch.contains("\"event\":\"launchApp\"")
                && launch.contains("\"system\":\"Android\"") && launch.contains("\"resolution\"") && launch.contains("\"devicename\"")));
    }

    @Test
    public void launchAndEventsReachTheServerSignedAndEncrypted() throws Exception {
        LibsEndpoints server = LibsEndpoints.of(BackendStub.start());
        Application app = RuntimeEnvironment.getApplication();

        // The stand-in is shared by every test of the run: count what this test adds.
        int launches = server.launches.size();
        int events = server.events.size();
        MMDDataCollector.init(app).setChannel("test").setUserToken("token-1").build();
        waitFor(server.launches, launches, "\"event\":\"launchApp\"");
        // The Application's own start reports a launch too, at its own time: look among the new ones.
        boolean launched = false;
        for (String launch : server.launches.subList(launches, server.launches.size())) {
            launched |= launch.contains("\"event\":\"launchApp\"");
        }
        assertTrue(server.launches.toString(), launched);

        MMDDataCollector.onEvent("pay_click", Collections.<String, Object>singletonMap("amount", "12.50"));
        MMDDataCollector.uploadDataNow();
        waitFor(server.events, events, "\"event\":\"pay_click\"");
        // Events that other code of the run queued go up in the same upload.
        String payClick = null;
        for (String event : server.events.subList(events, server.events.size())) {
            if (event.contains("\"event\":\"pay_click\"")) {
                payClick = event;
            }
        }
        assertTrue(server.events.toString(), payClick != null && payClick.contains("\"amount\":\"12.50\""));
    }
}
