/*
 * Main-thread state machine for the scan. Building it starts the decode thread and the camera
 * preview. Message 1 re-requests autofocus while previewing, 3 takes a picture whose bytes go to
 * the decode thread, 4 hands the saved file path to the host, and 5 (no file saved) restarts the
 * preview and clears the path. startPreview moves SUCCESS to PREVIEW and a capture request moves
 * PREVIEW back to SUCCESS, so repeated requests in the wrong state do nothing. DONE, set by
 * stopScanning, blocks both.
 */
package cn.caltelio.cardscanlib;

import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;

public class ScanHandler extends Handler {

    private final CameraManager cameraController;
    private ScanState state;
    private ScanHost scanHost;
    private final DecodeThread decodeThread;
    private boolean autoFocusSupported;

    private enum ScanState {
        PREVIEW,
        SUCCESS,
        DONE
    }

    public ScanHandler(ScanHost scanner, int orientation) {
        this.scanHost = scanner;
        cameraController = scanner.getCameraManager();
        decodeThread = new DecodeThread(scanner, orientation);
        decodeThread.start();
        // Starting in SUCCESS lets the startPreview call below pass its state check and start the
        // camera.
        state = ScanState.SUCCESS;
        autoFocusSupported = scanner.getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS);
        startPreview();
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                if (state == ScanState.PREVIEW && autoFocusSupported) {
                    cameraController.requestAutoFocus(this, 1);
                }
                break;
            case 2:
                startPreview();
                break;
            case 3:
                requestDecode();
                break;
            case 4:
                if (scanHost != null) {
                    scanHost.setPicturePath((String) message.obj);
                }
                break;
            case 5:
                startPreview();
                if (scanHost != null) {
                    scanHost.clearPicturePath();
                }
                break;
        }
    }

    private void requestDecode() {
        if (state == ScanState.PREVIEW) {
            state = ScanState.SUCCESS;
            // The picture bytes go to the decode thread's handler as code 4; getHandler may block
            // until that thread has built its handler.
            cameraController.requestTakePicture(decodeThread.getHandler(), 4);
        }
    }

    public void onDestroy() {
        if (scanHost != null) {
            scanHost = null;
        }
        // The decode thread is stopped before this handler's own queue is cleared, so its looper
        // quits even if messages are still pending here.
        decodeThread.onDestroy();
        removeCallbacksAndMessages(null);
    }

    public void stopScanning() {
        state = ScanState.DONE;
        cameraController.stopPreview();
        removeCallbacksAndMessages(null);
    }

    private void startPreview() {
        if (state == ScanState.SUCCESS) {
            state = ScanState.PREVIEW;
            cameraController.startPreview();
            if (autoFocusSupported) {
                cameraController.requestAutoFocus(this, 1);
            }
        }
    }

}
