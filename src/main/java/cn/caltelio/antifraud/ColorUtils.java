/*
 * Mixes ARGB colors packed into ints. blendColors lays a top color over a base color: blendAlpha
 * gives the combined alpha, then blendChannel weights each RGB channel by it. withAlpha swaps only
 * the alpha byte, and blendColor interpolates all four channels by a progress fraction.
 */
package cn.caltelio.antifraud;

import android.graphics.Color;

/**
 * 一个处理颜色的工具类
 * 
 */
public final class ColorUtils {

    private static final ThreadLocal<double[]> scratchBuffer = new ThreadLocal<>();


    /**
     * 计算一个颜色通道的混合效果
     *
     * @param topComponent
     *            上层通道值
     * @param topAlpha
     *            上层颜色alpha值
     * @param baseComponent
     *            底层通道值
     * @param baseAlpha
     *            底层颜色alpha值
     * @param mixedAlpha
     *            混合颜色alpha值
     * @return 混合后的通道值
     */
    private static int blendChannel(int topComponent, int topAlpha, int baseComponent, int baseAlpha, int mixedAlpha) {
        // Two fully transparent inputs give a combined alpha of 0, so returning 0 here avoids
        // dividing by zero below.
        if (mixedAlpha == 0) {
            return 0;
        }
        // Red 255 at alpha 128 over red 0 at alpha 255, with mixed alpha 255, gives
        // 255*255*128/(255*255) = 128.
        return (255 * topComponent * topAlpha + baseComponent * baseAlpha * (255 - topAlpha)) / (255 * mixedAlpha);
    }

    /**
     * Blends 2 colors and returns the mixed color.
     *
     * @param topColor
     *            original color
     * @param baseColor
     *            underlying color
     * @return new mixed color
     */
    public static int blendColors(int topColor, int baseColor) {
    	int baseAlpha = Color.alpha(baseColor);
        int topAlpha = Color.alpha(topColor);

        // The mixed alpha must be known first because each channel is normalized by it.
        int mixedAlpha = blendAlpha(topAlpha, baseAlpha);

        int mixedRed   = blendChannel(Color.red(topColor),   topAlpha, Color.red(baseColor),   baseAlpha, mixedAlpha);
        int mixedGreen = blendChannel(Color.green(topColor), topAlpha, Color.green(baseColor), baseAlpha, mixedAlpha);
        int mixedBlue  = blendChannel(Color.blue(topColor),  topAlpha, Color.blue(baseColor),  baseAlpha, mixedAlpha);
        return Color.argb(mixedAlpha, mixedRed, mixedGreen, mixedBlue);
    }
    /**
     * Combined opacity is one minus the product of both transparencies; top 128 over base 0 gives
     * 255 - 255*127/255 = 128, and an opaque base always gives 255.
     */
    private static int blendAlpha(int topAlpha, int baseAlpha) {
        return 255 - ((255 - baseAlpha) * (255 - topAlpha)) / 255;
    }

    /**
     * 将color的alpha替换为指定的值.
     *
     * @param color
     *            原始color
     * @param alpha
     *            新的alpha值,必须在0到255 之间
     * @return 新的color
     */
    public static int withAlpha(int color, int alpha) {
        if ((alpha < 0) || (alpha > 255)) {
            throw new IllegalArgumentException("alpha must be between 0 and 255.");
        }
        // Clears the old alpha byte and puts the new one in the top eight bits.
        return (color & 0x00FFFFFF) | (alpha << 24);
    }

    public static int blendColor(float progress, int mColo1, int mColo2) {
        int a1 = (mColo1 >> 24) & 0xff;
        int r1 = (mColo1 >> 16) & 0xff;
        int g1 = (mColo1 >> 8) & 0xff;
        int b1 = mColo1 & 0xff;

        int a2 = (mColo2 >> 24) & 0xff;
        int r2 = (mColo2 >> 16) & 0xff;
        int g2 = (mColo2 >> 8) & 0xff;
        int b2 = mColo2 & 0xff;

        // Progress 0 keeps the first color; 0.5 from alpha 0 to 255 truncates to 127.
        int a = a1 + (int) ((a2 - a1) * progress);
        int r = r1 + (int) ((r2 - r1) * progress);
        int g = g1 + (int) ((g2 - g1) * progress);
        int b = b1 + (int) ((b2 - b1) * progress);

        return a << 24 | r << 16 | g << 8 | b;
    }

}
