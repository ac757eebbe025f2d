/*
 * Line chart data set holding drawing options: line width and color, dash pattern, circle markers,
 * fill color, shadow and paddings. Every field is set by init at construction and exposed only
 * through getters. getEnd derives the end from the item list when no end has been set.
 */
package cn.caltelio.antifraud;

import android.graphics.Color;

public class LineDataSet extends ChartDataSet {

    private int fillColor;

    private float[] values;
    private int[] indices;
    private int end;
    private int[] paddings;

    private float lineWidth;

    private int circleColor;

    private float[] dashValues;
    private int circleCount;

    private int color;
    private boolean drawValues;
    private boolean dashed;
    private boolean drawHighlight;
    private boolean drawCircles;

    protected float shadowRadius;
    protected float shadowDx;
    protected float shadowDy;

    public LineDataSet() {
        init();
    }

    private void init() {
        // Defaults: a line width of 4 passed through DimenUtil.dp, black line and fill, no dashes,
        // circles, values or highlight, and no shadow.
        lineWidth = DimenUtil.dp(4);

        color = Color.BLACK;
        dashed = false;
        dashValues = null;
        circleCount = 0;
        drawValues = false;
        drawHighlight = false;
        fillColor = Color.BLACK;
        drawCircles = false;

        indices = null;
        values = null;
        circleColor = 0;
        end = 0;
        shadowRadius = 0.f;
        shadowDx = 0.f;
        shadowDy = 0.f;
        // Four zeroed padding slots. getPaddings returns this same array, so callers share it.
        paddings = new int[4];
    }

    public int getColor() {
        return color;
    }

    public int getEnd() {
        // An end of 0 means no end was set, so the item count is used instead: with 12 items and
        // end 0 this returns 12.
        return end == 0 ? size() : end;
    }

    public int getFillColor() {
        return fillColor;
    }

    public float getShadowDx() {
        return shadowDx;
    }

    public float getShadowDy() {
        return shadowDy;
    }

    public float getShadowRadius() {
        return shadowRadius;
    }

    public boolean isDrawValues() {
        return drawValues;
    }

    public boolean isDrawHighlight() {
        return drawHighlight;
    }

    public boolean isDrawCircles() {
        return drawCircles;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public int getCircleColor() {
        return circleColor;
    }

    public float[] getDashValues() {
        return dashValues;
    }

    public int getCircleCount() {
        return circleCount;
    }

    public int[] getIndices() {
        return indices;
    }

    public float[] getValues() {
        return values;
    }

    public int[] getPaddings() {
        return paddings;
    }

    public boolean isDashed() {
        return dashed;
    }
}
