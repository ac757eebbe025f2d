package cn.caltelio.mmd.wallet.activation;

import android.app.Application;

import com.megvii.livenessdetection.Detector;
import com.megvii.livenessdetection.LivenessLicenseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import cn.caltelio.antifraud.ModelResource;
import cn.caltelio.antifraud.WarrantyCallback;
import cn.caltelio.antifraud.WarrantyTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class LivenessLicenceTest {

    /**
     * The face check of activation asks for the liveness licence first (WarrantyTask); the
     * licence server refuses, so no licence is held and the detector will not start.
     */
    @Test
    public void licenceIsRefusedAndTheDetectorDoesNotStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final List<Boolean> results = new ArrayList<>();
        new WarrantyTask(app, new WarrantyCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onResult(Boolean warrantyResult) {
                results.add(warrantyResult);
            }
        }).execute();
        for (int i = 0; i < 400 && results.isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, results.size());
        assertFalse(results.get(0));
        assertEquals(0, new LivenessLicenseManager(app).alo());
        Detector detector = new Detector(app, new com.megvii.livenessdetection.a.a_2().nE(30000).ale());
        assertFalse(detector.a(app, ModelResource.readModelBytes(app), ""));
    }
}
