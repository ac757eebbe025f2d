/*
 * Reads screen size, action bar and target SDK values from the Context passed to from(). No result
 * is cached, so each call queries the resources again. getScreenSizeClass buckets the
 * configuration's dp sizes into a class from 2 to 5. getActionBarHeight combines a themed
 * attribute with a stacked-bar limit.
 */
package cn.caltelio.antifraud;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.ViewConfiguration;

import androidx.annotation.RestrictTo;
import androidx.appcompat.R;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class DisplayHelper {
    private Context mContext;

    private DisplayHelper(Context context) {
        mContext = context;
    }

    public static DisplayHelper from(Context context) {
        return new DisplayHelper(context);
    }

    /**
     * Checks run from the largest class down, and the first match wins. Example: sw=400, w=540,
     * h=900 fails every test for 5 (sw and w are not over 600, and w is not over 720), then w>=500
     * returns 4.
     */
    public int getScreenSizeClass() {
        Configuration config = mContext.getResources().getConfiguration();
        final int sw = config.smallestScreenWidthDp;
        int w = config.screenWidthDp;
        int h = config.screenHeightDp;

        // Larger screen configurations map to larger values (2 to 5)
        if (sw > 600
                || w > 600
                || (w > 960 && h > 720)
                || (w > 720 && h > 960)) {
            return 5;
        } else if (w >= 500
                || (w > 640 && h > 480)
                || (w > 480 && h > 640)) {
            return 4;
        } else if (w >= 360) {
            return 3;
        }
        return 2;
    }

    /**
     * @return True if AppCompat should manually show the overflow menu.
     */
    public boolean shouldShowOverflowMenu() {
        // From KitKat on this always returns true; on older releases it depends on whether the
        // device has a hardware menu key.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return true;
        } else {
            return !ViewConfiguration.get(mContext).hasPermanentMenuKey();
        }
    }

    public int getHalfScreenWidth() {
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        // Integer division drops the odd pixel, so a 1081-pixel-wide display gives 540.
        return metrics.widthPixels / 2;
    }

    public boolean isActionBarEmbedTabs() {
        return mContext.getResources().getBoolean(R.bool.abc_action_bar_embed_tabs);
    }

    public int getActionBarHeight() {
        // Reads the ActionBar height from the theme's actionBarStyle. The TypedArray must be
        // recycled before returning, which is done below.
        TypedArray a = mContext.obtainStyledAttributes(null,
                R.styleable.ActionBar,
                R.attr.actionBarStyle, 0);

        // Falls back to 0 when the style sets no height.
        int height = a.getLayoutDimension(R.styleable.ActionBar_height, 0);

        final Resources res = mContext.getResources();
        // When tabs are not embedded, the height is capped at the stacked maximum; for example, a
        // styled 64px height with a 48px cap returns 48.
        if (!isActionBarEmbedTabs()) {
            // Stacked action bar: limit the height to the stacked maximum.
            height = Math.min(height,
                    res.getDimensionPixelSize(R.dimen.abc_action_bar_stacked_max_height));
        }
        a.recycle();
        return height;
    }

    /**
     * @return {@code true} if the app targets an API level below 14
     */
    public boolean isLegacyTargetSdk() {
        // API level 14 is the cut-off, so a target of 13 or lower counts as legacy.
        return mContext.getApplicationInfo().targetSdkVersion < 14;
    }

    public int getStackedTabMaxWidth() {
        return mContext.getResources().getDimensionPixelSize(
                R.dimen.abc_action_bar_stacked_tab_max_width);
    }
}
