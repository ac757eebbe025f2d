package cn.caltelio.mmd.wallet;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

/**
 * The camera as the tests use it: it takes the picture the test hands in ({@link #picture}),
 * where Robolectric's camera gives an empty one.
 */
@Implements(Camera.class)
public class PictureCamera extends ShadowCamera {

    /** What the lens sees: the encoded picture the next shot gives. */
    public static byte[] picture;

    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        if (shutter != null) {
            shutter.onShutter();
        }
        if (jpeg != null) {
            jpeg.onPictureTaken(picture, null);
        }
    }
}
