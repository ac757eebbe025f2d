/*
 * Shutter callback that does nothing when the camera fires the shutter.
 */
package cn.caltelio.cardscanlib;

import android.hardware.Camera;

public class SilentShutter implements Camera.ShutterCallback {

    @Override
    public void onShutter() {
    }

}
