package cn.caltelio.antifraud;

import java.util.ArrayList;

/**
 * Ordered list of chart items plus an alpha value and a visible flag.
 */
public abstract class ChartDataSet {

    private final ArrayList<ChartItem> items = new ArrayList<>();

    private float mAlpha = 1f;
    private boolean visible;

    /**
     * A new set starts hidden.
     */
    ChartDataSet() {
        visible = false;
    }

    /**
     * Returns the entry object found at the given index (position in the
     * children list) in the children ArrayList
     */
    public ChartItem getItem(int index) {
        // An index outside 0 to size()-1 throws IndexOutOfBoundsException.
        return items.get(index);
    }

    /**
     * Returns the value of the entry object found at the given index in the
     * children ArrayList
     */
    public float getItemValue(int index) {
        return items.get(index).getValue();
    }
    /**
     * Returns the transparency value applied to the alpha (opacity) channel
     * of the {@link ChartItem}.
     */
    public float getAlpha() {
        return mAlpha;
    }

    /**
     * returns the label of one entry at a particular position
     */
    public String getLabel(int index) {
        return items.get(index).getLabel();
    }

    /**
     * Returns the visibility of this DataSet
     */
    public boolean isVisible() {
        return visible;
    }

    /**
     * returns the ArrayList that holds all values of this DataSet.
     */
    public ArrayList<ChartItem> getItems() {
        // The live list is returned, so items are added and removed through it.
        return items;
    }

    /**
     * Sets the alpha value (transparency) that is applied to the colors.
     * Make this value less than 1f to create transparent bars; larger values
     * are clamped to 1f.
     */
    public void setAlpha(float alpha) {
        // Written as "not less than 1" so NaN also becomes 1f. Example: 1.5 and NaN both give 1f,
        // while 0.4 and negative values are kept.
        if (!(alpha < 1f)) {
            alpha = 1f;
        }
        mAlpha = alpha;
    }

    /**
     * Returns the number of entries in this data set.
     */
    public int size() {
        return items.size();
    }

    @Override
    public String toString() {
        return items.toString();
    }
}
