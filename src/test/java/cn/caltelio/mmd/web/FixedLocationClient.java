package cn.caltelio.mmd.web;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The AMap location client as the tests use it: it plays the device, whose location service and
 * servers can't be had here. A start hands the registered listener the fix the test gives
 * ({@link #fix}), on the main thread as the client does.
 */
@Implements(AMapLocationClient.class)
public class FixedLocationClient {

    /** Where the device finds itself, or the error it meets: what the next start gives. */
    public static AMapLocation fix;

    private AMapLocationListener listener;

    @Implementation
    protected void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    @Implementation
    protected void startLocation() {
        final AMapLocationListener located = listener;
        final AMapLocation found = fix;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                located.onLocationChanged(found);
            }
        });
    }
}
