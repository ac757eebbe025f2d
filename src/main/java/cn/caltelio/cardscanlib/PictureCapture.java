/*
 * Camera picture callback that forwards the captured bytes to the handler set through
 * setCallbackTarget, then stops the preview. The target handler is cleared after each delivery, so
 * it has to be set again before every capture. A message code of zero counts as having no target,
 * and such pictures are only logged.
 */
package cn.caltelio.cardscanlib;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

public class PictureCapture implements Camera.PictureCallback {
    private static final String TAG = PreviewCapture.class.getSimpleName();

    private final CameraManager cameraController;
    private Handler callbackHandler;
    private int callbackWhat;

    public PictureCapture(CameraManager cameraController) {
        this.cameraController = cameraController;
    }

    void setCallbackTarget(Handler callbackHandler, int callbackWhat) {
        this.callbackHandler = callbackHandler;
        this.callbackWhat = callbackWhat;
    }

    @Override
    public void onPictureTaken(byte[] snapShot, Camera camera) {
        if (callbackHandler != null && callbackWhat != 0) {
            Message message = callbackHandler.obtainMessage(callbackWhat, snapShot);
            message.sendToTarget();
            callbackHandler = null;
            cameraController.stopPreview();
        } else {
            Log.d(TAG, "Got jpeg callback, but no handler for it");
        }
    }
}
