/*
 * Exposes a scan host's crop ratios, picture path setters, Handler, application context and
 * CameraManager to scanning code.
 */
package cn.caltelio.cardscanlib;

import android.content.Context;
import android.os.Handler;

public interface ScanHost {
    float getScaleX();

    float getScaleY();

    float getOffsetY();

    float getOffsetX();

    void setPicturePath(String pictureResultPath);

    Handler getHandler();

    Context getApplicationContext();

    CameraManager getCameraManager();

    void clearPicturePath();
}
