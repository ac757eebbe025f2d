/*
 * Runs the scanning state machine on the activity's thread. startScanning spawns a DecodeThread,
 * starts the camera preview and requests the first frame for that thread. handleMessage then
 * routes frame, result, retry and auto-focus messages between the camera, the decode thread and
 * the activity. stopScanning and onDestroy must follow in that order to end scanning.
 */
package cn.caltelio.scanqrlib;

import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;

public final class CaptureHandler extends Handler {

    private enum State {
        PREVIEW, SUCCESS, DONE
    }

    /**
     * PREVIEW allows auto-focus. SUCCESS allows restartPreview. DONE blocks both.
     */
    private State state;
    private final CameraController cameraManager;
    DecodeThread decodeThread = null;

    CaptureActivity activity = null;

    private final boolean autoFocusSupported;

    public CaptureHandler(CaptureActivity activity) {
        this.activity = activity;
        PackageManager packageManager = activity.getApplicationContext().getPackageManager();
        autoFocusSupported = packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS);
        this.cameraManager = activity.getCameraManager();
    }

    @Override
    public void handleMessage(android.os.Message message) {
        switch (message.what) {
            // Re-arms auto-focus with reply code 1, but only while previewing.
            case 1:
                if (state == State.PREVIEW) {
                    if (autoFocusSupported) {
                        cameraManager.requestAutoFocus(this, 1);
                    }
                }
                break;
            case 4:
                // Forwards data to the decode thread as code 5, keeping both args and the object.
                Message msg = decodeThread.getHandler().obtainMessage(5, message.arg1, message.arg2);
                msg.obj = message.obj;
                decodeThread.getHandler().sendMessage(msg);
                break;
            case 7:
                state = State.PREVIEW;
                // Asks the camera to deliver the next frame to the decode thread with code 9.
                cameraManager.requestPreviewFrame(decodeThread.getHandler(), 9);
                break;
            case 6:
                state = State.SUCCESS;
                if (activity != null) {
                    // Hands the decoded text to the activity.
                    activity.handleDecodeResult((String) message.obj);
                }
                break;
            case FAIL_SCAN:
                restartPreview();
                break;
        }
    }

    public static final int FAIL_SCAN = 2;

    public void onDestroy() {
        if (activity != null) {
            activity = null;
        }
        decodeThread.onDestroy();
        this.removeCallbacksAndMessages(null);
    }

    private void restartPreview() {
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), 9);
            if (autoFocusSupported) {
                cameraManager.requestAutoFocus(this, 1);
            }
        }
    }

    /**
     * The state is set to SUCCESS first so that restartPreview's guard passes and requests the
     * first frame.
     */
    public void startScanning() {
        decodeThread = new DecodeThread(activity);
        decodeThread.start();
        state = State.SUCCESS;
        cameraManager.startPreview();
        restartPreview();
    }

    public void stopScanning() {
        // DONE stops late auto-focus and restart messages from acting, and queued messages are
        // removed.
        state = State.DONE;
        cameraManager.stopPreview();
        this.removeMessages(6);
        this.removeMessages(7);
        this.removeMessages(9);
        this.removeMessages(1);
    }
}
