/*
 * Supplies a plain colored View as a tab indicator bar. The constructor paints the view's
 * background with one color and keeps a fixed height and a gravity, which defaults to BOTTOM. Both
 * paddings are always zero, and scrolling pages leaves the bar unchanged.
 */
package cn.caltelio.mmd.component.widget.viewpagertabindicator.indicator.slidebar;

import android.content.Context;
import android.view.View;

public class ColorScrollBar implements ScrollBar {
    protected int color;
    protected int height;
    protected ScrollBar.Gravity gravity;
    protected View view;
    /**
     * Never assigned in this class, so it stays 0 unless a subclass sets it, and getWidth then
     * hands back the tab width.
     */
    protected int width;

    public ColorScrollBar(Context context, int color, int height) {
        this(context, color, height, ScrollBar.Gravity.BOTTOM);
    }

    /**
     * Passing height 0 makes getHeight follow the tab, so the bar spans the whole tab height.
     */
    public ColorScrollBar(Context context, int color, int height, ScrollBar.Gravity gravity) {
        this.view = new View(context);
        this.color = color;
        this.view.setBackgroundColor(color);
        this.height = height;
        this.gravity = gravity;
    }

    @Override
    public View getView() {
        return this.view;
    }

    @Override
    public ScrollBar.Gravity getGravity() {
        return this.gravity;
    }

    @Override
    public int getLeftPadding() {
        return 0;
    }

    @Override
    public int getRightPadding() {
        return 0;
    }

    // A height of 0 means "use the tab's height"
    @Override
    public int getHeight(int tabHeight) {
        return 0 == this.height ? tabHeight : this.height;
    }

    // A width of 0 means "use the tab's width"
    @Override
    public int getWidth(int tabWidth) {
        return 0 == this.width ? tabWidth : this.width;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
}
