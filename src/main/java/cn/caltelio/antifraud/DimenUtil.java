package cn.caltelio.antifraud;

import android.content.res.Resources;

/**
 * dp in pixels at the screen's density, for code that has no Context at hand.
 */
public class DimenUtil {

    public static float dp(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
