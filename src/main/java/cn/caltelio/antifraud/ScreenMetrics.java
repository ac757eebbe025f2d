/*
 * Caches display size and density in static fields and derives a content area by subtracting fixed
 * dp margins from the screen size.
 */
package cn.caltelio.antifraud;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenMetrics {

    public static int screenWidth;      // 整个屏幕 的宽
    public static int screenHeight;     // 整个屏幕 的高
    public static int toolbarHeight;
    public static float densityDpi;
    public static float contentWidth;   // 页面 内容 的宽
    public static float contentHeight;  // 页面 内容 的高
    public static float marginLeft;     // 内容距屏幕左侧
    public static float marginRight;    // 内容距屏幕右侧
    public static float marginTop;      // 内容距屏幕顶端
    public static float marginBottom;   // 内容距屏幕底端
    public static int mWidth;           // 屏幕可以使用的宽
    public static int mHeight;          // 屏幕可以使用的高
    public static float density;        // 密度
    public static float fontScale;
    /**
     * ratio and fontScale are not set by initialize; ratio keeps its 0.15 default and fontScale
     * stays 0 unless some other code assigns them.
     */
    public static float ratio = 0.15f;

    public static void initialize(Context context) {
        // Recomputes only while one of these five fields is still 0, so after the first successful
        // call later calls keep the old values even if the display metrics change.
        if (contentWidth == 0 || contentHeight == 0 || mWidth == 0 || mHeight == 0 || density == 0) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            density = metrics.density;
            // 35 dp turned into pixels and truncated; at density 2.0 this is 70.
            toolbarHeight = (int) (35 * density);
            mWidth = metrics.widthPixels;
            mHeight = metrics.heightPixels;
            screenWidth = metrics.widthPixels;
            screenHeight = metrics.heightPixels;
            densityDpi = metrics.densityDpi;

            marginLeft = 30 * density;
            marginRight = 30 * density;
            marginTop = 50 * density;
            marginBottom = 40 * density;

            // With density 2.0 and a width of 1080 px, the side margins are 60 px each, so
            // contentWidth is 1080 - 60 - 60 = 960; the height similarly loses 100 + 80 px.
            contentWidth = mWidth - marginLeft - marginRight;
            contentHeight = mHeight - marginTop - marginBottom;
        }
    }

}
