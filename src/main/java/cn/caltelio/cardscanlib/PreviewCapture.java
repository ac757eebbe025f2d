/*
 * Preview-frame callback that hands a frame to one handler, with the preview width and height in
 * arg1 and arg2 and the raw bytes in obj. The handler is cleared after each delivery, so
 * setCallbackTarget is needed again before the next frame. Frames that arrive with no handler, or
 * with no known preview size, are logged and dropped.
 */
package cn.caltelio.cardscanlib;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.util.Log;

final class PreviewCapture implements Camera.PreviewCallback {

    private static final String TAG = "n";

    private final CameraSession cameraSession;
    private final boolean oneShot;
    private Handler callbackHandler;
    private int callbackWhat;

    PreviewCapture(CameraSession cameraSession, boolean oneShot) {
        this.cameraSession = cameraSession;
        this.oneShot = oneShot;
    }

    void setCallbackTarget(Handler handler, int callback) {
        this.callbackHandler = handler;
        this.callbackWhat = callback;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Point cameraResolution = cameraSession.getPreviewSize();
        if (!oneShot) {
            camera.setPreviewCallback(null);
        }
        Handler thePreviewHandler = callbackHandler;
        if (callbackHandler != null && cameraResolution != null) {
            thePreviewHandler.obtainMessage(callbackWhat, cameraResolution.x, cameraResolution.y, data).sendToTarget();
            callbackHandler = null;
        } else {
            Log.d(TAG, "Got preview callback, but no handler for it");
        }
    }

}
