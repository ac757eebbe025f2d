package cn.caltelio.lib.widget.chartview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

import cn.caltelio.antifraud.ChartDataSet;

/**
 * The view that a chart's data sets are drawn in, inside its padding (the inner chart). Values
 * grow from the zero position: the inner bottom for vertical bars and lines, the inner left for
 * horizontal ones.
 */
public class ChartView extends View {

    public enum Orientation {
        HORIZONTAL, VERTICAL
    }

    private final ArrayList<ChartDataSet> data = new ArrayList<>();
    private final Orientation orientation;

    public ChartView(Context context, AttributeSet attrs) {
        this(context, attrs, Orientation.VERTICAL);
    }

    public ChartView(Context context, AttributeSet attrs, Orientation orientation) {
        super(context, attrs);
        this.orientation = orientation;
    }

    public ArrayList<ChartDataSet> getData() {
        return data;
    }

    public Orientation getOrientation() {
        return orientation;
    }

    public float getInnerChartLeft() {
        return getPaddingLeft();
    }

    public float getInnerChartRight() {
        return getWidth() - getPaddingRight();
    }

    public float getInnerChartTop() {
        return getPaddingTop();
    }

    public float getInnerChartBottom() {
        return getHeight() - getPaddingBottom();
    }

    public float getZeroPosition() {
        return orientation == Orientation.VERTICAL ? getInnerChartBottom() : getInnerChartLeft();
    }
}
