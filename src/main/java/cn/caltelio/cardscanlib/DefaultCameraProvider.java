package cn.caltelio.cardscanlib;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.DisplayMetrics;

import java.util.List;

/**
 * Picks the card scanner's preview size (the supported size closest to the screen's shape and
 * size) and turns the preview upright for a portrait screen.
 */
final class DefaultCameraProvider implements CameraSession {

    private final Context context;
    private Point previewSize;

    DefaultCameraProvider(Context context, int cameraFacing) {
        this.context = context;
    }

    @Override
    public void setCamera(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        int shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        Camera.Size best = parameters.getPreviewSize();
        double bestScore = Double.MAX_VALUE;
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                double shape = Math.abs((double) size.width / size.height - (double) longSide / shortSide);
                double score = shape * 10000 + Math.abs(size.width - longSide);
                if (score < bestScore) {
                    bestScore = score;
                    best = size;
                }
            }
        }
        if (best != null) {
            parameters.setPreviewSize(best.width, best.height);
            camera.setParameters(parameters);
            previewSize = new Point(best.width, best.height);
        }
    }

    @Override
    public void setCameraWithOrientation(Camera camera, int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? (360 - info.orientation % 360) % 360 : info.orientation;
        camera.setDisplayOrientation(degrees);
    }

    @Override
    public Point getPreviewSize() {
        return previewSize;
    }
}
