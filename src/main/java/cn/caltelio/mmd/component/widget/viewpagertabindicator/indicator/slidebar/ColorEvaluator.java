package cn.caltelio.mmd.component.widget.viewpagertabindicator.indicator.slidebar;

import android.graphics.Color;

/**
 * Interpolates between two colors in count steps; i of 0 gives startColor and i equal to count
 * gives endColor.
 */
public class ColorEvaluator {
    private int count;
    private int endColor;
    private int[] endComponents;
    private int startColor;
    private int[] startComponents;

    public ColorEvaluator(int startColor, int endColor, int count) {
        this.startColor = startColor;
        this.endColor = endColor;
        this.count = count;
        this.startComponents = argbComponents(startColor);
        this.endComponents = argbComponents(endColor);
    }

    private int[] argbComponents(int color) {
        return new int[]{Color.alpha(color), Color.red(color), Color.green(color), Color.blue(color)};
    }

    // Linearly interpolates each ARGB component from start to end over count steps
    public int getColor(int step) {
        int[] tmp = new int[4];
        for (int j = 0; j < this.endComponents.length; j++) {
            // The math is done in double and truncated toward zero at the cast. For example, red 0
            // to 255 over count 5 gives 102 at step 2.
            tmp[j] = (int) (this.startComponents[j] + (this.endComponents[j] - this.startComponents[j]) * 1.0 / this.count * step);
        }
        return Color.argb(tmp[0], tmp[1], tmp[2], tmp[3]);
    }
}
