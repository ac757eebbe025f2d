/*
 * Chart item for a bar. It holds a filled flag plus an index array and a value array, and all
 * three are read through getters only.
 */
package cn.caltelio.antifraud;

public class ChartBar extends ChartItem {

    private boolean filled;

    private int[] indices;

    private float[] values;

    public boolean isFilled() {
        return filled;
    }

    public int[] getIndices() {
        return indices;
    }

    public float[] getValues() {
        return values;
    }
}
