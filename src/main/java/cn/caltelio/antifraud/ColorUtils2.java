package cn.caltelio.antifraud;

public class ColorUtils2 {
    /**
     * Blends each ARGB channel linearly: progress 0 gives mColo1 and 1 gives mColo2. Example:
     * 0xFF000000 to 0xFFFFFFFF at 0.5 gives 0xFF7F7F7F, since 255*0.5 truncates to 127.
     */
    public static int blendColor(float progress, int mColo1, int mColo2) {
        int a1 = (mColo1 >> 24) & 0xff;
        int r1 = (mColo1 >> 16) & 0xff;
        int g1 = (mColo1 >> 8) & 0xff;
        int b1 = mColo1 & 0xff;

        int a2 = (mColo2 >> 24) & 0xff;
        int r2 = (mColo2 >> 16) & 0xff;
        int g2 = (mColo2 >> 8) & 0xff;
        int b2 = mColo2 & 0xff;

        // Progress outside 0..1 can push a channel past 0..255 and spill into its neighbours in
        // the packed result.
        int a = a1 + (int) ((a2 - a1) * progress);
        int r = r1 + (int) ((r2 - r1) * progress);
        int g = g1 + (int) ((g2 - g1) * progress);
        int b = b1 + (int) ((b2 - b1) * progress);

        return a << 24 | r << 16 | g << 8 | b;
    }
}
