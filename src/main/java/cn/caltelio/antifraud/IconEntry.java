/*
 * Chart item drawn as an icon. It carries a Drawable and a radius, plus a stroked flag alongside a
 * stroke color and width, all exposed read-only.
 */
package cn.caltelio.antifraud;

import android.graphics.drawable.Drawable;

public class IconEntry extends ChartItem {
    private Drawable drawable;
    private float radius;

    private int strokeColor;
    private float strokeWidth;

    private boolean stroked;

    public Drawable getDrawable() {
        return drawable;
    }

    public float getRadius() {
        return radius;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public boolean isStroked(){
        return stroked;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }
}
