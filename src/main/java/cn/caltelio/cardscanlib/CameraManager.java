/*
 * Holds at most one android.hardware.Camera: openCamera opens it and binds it to a SurfaceHolder,
 * and startPreview and stopPreview keep previewRunning. Focus and flash calls act, and picture
 * capture fires, only while that flag is set. Each opened camera is handed with its id to a
 * DefaultCameraProvider, and the focus and picture callbacks hold a Handler and message code that
 * each request sets before it calls the camera. switchCamera chains stopPreview, releaseCamera,
 * openCamera and startPreview to move between ids 0 and 1, and reports the id to a ScanListener.
 */
package cn.caltelio.cardscanlib;

import android.content.Context;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.widget.Toast;

import java.io.IOException;

/**
 * Wraps the Camera and handles opening, switching, preview, auto-focus, flash and picture capture.
 */
public final class CameraManager {
    /**
     * Build.VERSION.SDK_INT, or 10000 if reading it throws NumberFormatException; compared with 3
     * to set previewCallbackSupported.
     */
    static final int SDK_INT;

    static {
        int sdkInt;
        try {
            sdkInt = Build.VERSION.SDK_INT;
        } catch (NumberFormatException nfe) {
            sdkInt = 10000;
        }
        SDK_INT = sdkInt;
    }

    private final Context mContext;
    private final AutoFocusHandler    autoFocusCallback;
    private final PreviewCapture      previewCallback;
    private CameraSession   cameraProvider;
    /**
     * Set on the first successful open so cameraProvider.setCamera runs once per manager; every
     * open still calls setCameraWithOrientation.
     */
    private boolean      cameraInitialized;
    private final PictureCapture      pictureCallback;
    private final SilentShutter       shutterCallback;
    /**
     * True when SDK_INT is above 3; when false, stopPreview also clears the camera's preview
     * callback.
     */
    private final boolean             previewCallbackSupported;
    private SurfaceHolder             surfaceHolder;
    /**
     * The id last passed to openCamera that got past the facing check; switchCamera reads it to
     * pick the other of back (0) and front (1).
     */
    private int                       currentCameraId = 0;
    private Camera camera;
    private Camera.Parameters         cameraParameters;
    /**
     * Set only after camera.startPreview returns and cleared by stopPreview; focus, flash and
     * picture requests check it.
     */
    private boolean                   previewRunning;

    private CameraManager(Context context, int cameraFacing) {
        this.mContext = context;
        this.cameraProvider = new DefaultCameraProvider(context, cameraFacing);
        previewCallbackSupported = SDK_INT>3;
        previewCallback = new PreviewCapture(cameraProvider, previewCallbackSupported);
        autoFocusCallback = new AutoFocusHandler();
        pictureCallback = new PictureCapture(this);
        shutterCallback = new SilentShutter();
    }

    /**
     * Checks the cameras in index order and returns true on the first whose facing equals the
     * argument; otherwise it shows a long toast and returns false.
     */
    private boolean isCameraFacingSupported(int cameraFacing) {
        int cameraCount = Camera.getNumberOfCameras();
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        for (int i = 0; i < cameraCount; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraFacing == cameraInfo.facing) {
                return true;
            }
        }
        Toast.makeText(mContext, "此设备不支持该摄像功能", Toast.LENGTH_LONG).show();
        return false;
    }

    /**
     * Creates a camera manager for the given context and camera facing.
     *
     * @param context The context which wants to use the camera.
     */
    public static CameraManager create(Context context, int cameraFacing) {
        return new CameraManager(context, cameraFacing);
    }

    /**
     * Opens the camera driver and initializes the hardware parameters.
     *
     * @param holder The surface object which the camera will draw preview frames into.
     */
    public void openCamera(SurfaceHolder holder, int cameraId) throws Exception {
        try {
            // openCamera passes its camera id as the facing to match; when nothing matches it
            // returns without opening or throwing, so camera can stay null.
            if (!isCameraFacingSupported(cameraId)) {
                return;
            }
            currentCameraId = cameraId;
            if (camera == null) {
                try {
                    // Stored so switchCamera can reopen on the same holder.
                    surfaceHolder = holder;
                    camera = Camera.open(cameraId);
                } catch (Exception e) {
                    // A failed or null Camera.open becomes an IOException, which the outer catch
                    // replaces with a new Exception carrying no message or cause.
                    throw new IOException();
                }
                if (camera == null) {
                    throw new IOException();
                }
                camera.setPreviewDisplay(holder);

                if (!cameraInitialized) {
                    cameraInitialized = true;
                    cameraProvider.setCamera(camera);
                }
                cameraProvider.setCameraWithOrientation(camera, cameraId);
                CameraStats.recordOpen();
            }
        } catch (Exception e) {
            throw new Exception();
        }

    }

    /**
     * 切换摄像头
     */
    public void switchCamera(ScanListener scanListener) {
        int cameraCount = Camera.getNumberOfCameras();
        // With one camera or none, it shows a toast and leaves the current camera untouched.
        if (cameraCount <= 1) {
            Toast.makeText(mContext, "此设备不支持摄像头切换", Toast.LENGTH_LONG).show();
            return;
        }

        boolean switchFailed = false;
        if (currentCameraId == Camera.CameraInfo.CAMERA_FACING_BACK) {
            // stopPreview comes before releaseCamera because release leaves previewRunning as it
            // is, and startPreview skips the camera while that flag is set.
            stopPreview();
            releaseCamera();
            try {
                openCamera(surfaceHolder, Camera.CameraInfo.CAMERA_FACING_FRONT);
                startPreview();
                // startPreview swallows its own RuntimeException and does nothing when openCamera
                // returned without a camera, so previewRunning is the only sign the switch worked.
                if (!previewRunning) {
                    throw new IOException();
                }
                currentCameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
                if (scanListener != null) {
                    scanListener.onCaptureStep(currentCameraId);
                }
            } catch (Exception e) {
                // openCamera stores the target id once a camera has its facing, so the error
                // reports the id that failed to open or, when none has it, the id switched from.
                if (scanListener != null) {
                    scanListener.onCaptureError(currentCameraId);
                }
                switchFailed = true;
            }
        } else {
            stopPreview();
            releaseCamera();
            try {
                openCamera(surfaceHolder, Camera.CameraInfo.CAMERA_FACING_BACK);
                startPreview();
                if (!previewRunning) {
                    throw new IOException();
                }
                currentCameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
                if (scanListener != null) {
                    scanListener.onCaptureStep(currentCameraId);
                }
            } catch (Exception e) {
                if (scanListener != null) {
                    scanListener.onCaptureError(currentCameraId);
                }
                switchFailed = true;
            }
        }

        if (switchFailed) {
            Log.e("CameraManager", "Camera set preview display failed !");
        }
        // Runs after success and failure alike, copying whichever id is current into the static
        // DecodeThread.rotate180.
        DecodeThread.rotate180 = currentCameraId;
    }

    public void requestAutoFocus(Handler handler, int message) {
        if (camera != null && previewRunning) {
            // The target is set before autoFocus; AutoFocusHandler drops it after one delivery, so
            // each request posts at most one message.
            autoFocusCallback.setHandler(handler, message);
            try {
                camera.autoFocus(autoFocusCallback);
            } catch (RuntimeException re) {
                Log.e("CameraManager", "RuntimeException because of autoFocus failed,give up !");
            }
        }
    }

    /**
     * Asks the camera hardware to capture the next image.
     *
     * @param handler 图片截取回调.
     * @param message 回调标识
     */
    public void requestTakePicture(Handler handler, int message) {

        // The target is stored even when no picture is taken because the camera is closed or
        // preview is stopped.
        pictureCallback.setCallbackTarget(handler, message);
        if (camera != null && previewRunning) {
            try {
                // The raw-image callback is null, so only the shutter and JPEG callbacks run.
                camera.takePicture(shutterCallback, null, pictureCallback);
            } catch (RuntimeException re) {
                Log.e("CameraManager", "RuntimeException because of takePicture failed,give up !");
            }
        }
    }

    /**
     * Closes the camera driver if still in use.
     */
    public void releaseCamera() {
        if (camera != null) {
            CameraStats.recordRelease();
            camera.release();
            camera = null;
        }
    }

    public void turnOnFlash() {
        try {
            if (camera != null && previewRunning) {
                // Parameters are read fresh each time, and only the flash mode is changed before
                // writing them back.
                cameraParameters = camera.getParameters();
                cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(cameraParameters);
            }
        } catch (RuntimeException re) {
            Log.e("CameraManager", "RuntimeException because of getParameters failed,give up !");
        }

    }

    public void turnOffFlash() {
        try {
            if (camera != null && previewRunning) {
                cameraParameters = camera.getParameters();
                cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(cameraParameters);
            }
        } catch (RuntimeException re) {
            Log.e("CameraManager", "RuntimeException because of getParameters failed,give up !");
        }

    }

    public void startPreview() {
        if (camera != null && !previewRunning) {
            try {
                camera.startPreview();
                previewRunning = true;
            } catch (RuntimeException re) {
                Log.e("CameraManager", "RuntimeException because of startPreview failed,give up !");
            }
        }
    }

    public void stopPreview() {
        if (camera != null && previewRunning) {
            // Only when SDK_INT is 3 or lower is the camera's preview callback cleared here.
            if (!previewCallbackSupported) {
                camera.setPreviewCallback(null);
            }
            camera.stopPreview();
            // Both callbacks lose their Handler, so a focus result that arrives after the stop is
            // only logged.
            previewCallback.setCallbackTarget(null, 0);
            autoFocusCallback.setHandler(null, 0);
            previewRunning = false;
        }
    }
}
