/*
 * Base chart entry holding a label, value, color, shadow settings, paddings and an x/y position.
 * Subclasses add their own drawing data. Of these fields, only the position has a setter, through
 * setPosition, so the rest keep their defaults unless code in this package or a subclass assigns
 * them.
 */
package cn.caltelio.antifraud;

public abstract class ChartItem {

    private String label;

    protected float shadowRadius;
    protected float shadowDx;
    protected float shadowDy;
    private int color;
    private float value;

    private float x;
    private float y;
    private int[] paddings;

    /**
     * Package-private with no setter, so only code in this package can change the flag.
     */
    boolean isVisible;

    public int getColor() {
        return color;
    }

    public String getLabel() {
        return label;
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

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public float getValue() {
        return value;
    }

    public int[] getPaddings() {
        return paddings;
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public String toString() {
        // Multi-line text of the label, value and position; color, shadow and paddings are left
        // out.
        return "Label=" + label + " \nValue=" + value + "\nX = " + x + "\nY = " + y;
    }
}
