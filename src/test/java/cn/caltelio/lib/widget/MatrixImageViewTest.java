package cn.caltelio.lib.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MatrixImageViewTest {

    private static float scaleOf(MatrixImageView view) {
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private static void tap(View view, long downTime) {
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, 50, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime + 20, MotionEvent.ACTION_UP, 50, 50, 0));
    }

    @Test
    public void doubleTapZoomsToTwiceTheFittedScaleAndBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MatrixImageView view = new MatrixImageView(activity, null);
        view.layout(0, 0, 480, 800);
        view.setImageBitmap(Bitmap.createBitmap(240, 100, Bitmap.Config.ARGB_8888));
        float fitted = activity.getResources().getDisplayMetrics().widthPixels / 240f;
        assertEquals(fitted, scaleOf(view), 0.001f);

        long now = SystemClock.uptimeMillis();
        tap(view, now);
        tap(view, now + 100);
        assertEquals(fitted * 2, scaleOf(view), 0.001f);

        tap(view, now + 1000);
        tap(view, now + 1100);
        assertEquals(fitted, scaleOf(view), 0.001f);
    }
}
