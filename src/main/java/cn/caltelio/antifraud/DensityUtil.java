package cn.caltelio.antifraud;

import android.content.Context;

/**
 * Screen sizes (ScreenUtils) and dp in pixels.
 */
public class DensityUtil extends ScreenUtils {

    /** dp in whole pixels, rounded: 6 dp at density 1.5 gives 9. */
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
