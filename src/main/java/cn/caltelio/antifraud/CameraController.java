package cn.caltelio.antifraud;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.Surface;
import android.widget.RelativeLayout;

import java.io.IOException;

/**
 * Opens the camera for the liveness check, sizes its preview to the screen's width and hands the
 * preview frames on.
 */
public class CameraController {

    public Camera camera;
    private int cameraId;
    private int previewWidth = 640;
    private int previewHeight = 480;

    /** Null when the camera can't be opened. */
    public Camera openCamera(Activity activity, int facing) {
        try {
            cameraId = facing;
            camera = Camera.open(facing);
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size size = parameters.getPreviewSize();
            if (size != null) {
                previewWidth = size.width;
                previewHeight = size.height;
            }
            camera.setDisplayOrientation(getCameraAngle(activity));
            return camera;
        } catch (Exception e) {
            camera = null;
            return null;
        }
    }

    /** The preview fills the screen's width, keeping the camera's proportions (turned upright). */
    public RelativeLayout.LayoutParams getLayoutParams() {
        int width = ScreenMetrics.screenWidth;
        int height = previewWidth == 0 ? width : width * Math.max(previewWidth, previewHeight) / Math.min(previewWidth, previewHeight);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        return params;
    }

    /** How far the preview must be turned to show upright on this display. */
    public int getCameraAngle(Activity activity) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees = 0;
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90: degrees = 90; break;
            case Surface.ROTATION_180: degrees = 180; break;
            case Surface.ROTATION_270: degrees = 270; break;
            default: break;
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    public void startPreview(SurfaceTexture texture) {
        if (camera != null) {
            try {
                camera.setPreviewTexture(texture);
                camera.startPreview();
            } catch (IOException e) {
                LogUtil.logError("preview failed: " + e);
            }
        }
    }

    public void setPreviewCallback(Camera.PreviewCallback callback) {
        if (camera != null) {
            camera.setPreviewCallback(callback);
        }
    }

    public void closeCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
