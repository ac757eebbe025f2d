package cn.caltelio.antifraud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.caltelio.cache.ObjectCache;
import cn.caltelio.mmd.common.model.helper.UrlConfig;

/**
 * The start: the Application the manifest names reads the settings of res/raw (the servers are the
 * stand-in on this machine), starts the object cache and keeps the screen in front.
 */
@RunWith(RobolectricTestRunner.class)
public class MmdApplicationTest {

    @Test
    public void startReadsTheSettingsAndStartsTheCache() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MmdApplication);
        assertEquals("http://127.0.0.1:" + System.getProperty("stub.port") + "/", UrlConfig.BASE_URL);
        ObjectCache.getInstance().put("started", "yes");
        assertEquals("yes", ObjectCache.getInstance().getSerializable("started"));
    }

    @Test
    public void theScreenInFrontIsTheOneLastResumed() {
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        assertSame(second.get(), MmdApplication.getCurrentActivityRef().get());
        second.pause();
        first.resume();
        assertSame(first.get(), MmdApplication.getCurrentActivityRef().get());
    }
}
