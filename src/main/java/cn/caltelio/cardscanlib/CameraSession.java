/*
 * Contract for giving a camera to a session and reading its preview size.
 */
package cn.caltelio.cardscanlib;

import android.graphics.Point;
import android.hardware.Camera;

public interface CameraSession {

    void setCamera(Camera camera);

    void setCameraWithOrientation(Camera camera, int previewHideSize);

    Point getPreviewSize();
}
