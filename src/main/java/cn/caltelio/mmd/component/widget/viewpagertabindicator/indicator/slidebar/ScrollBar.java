/*
 * Contract between a tab indicator and its bar: the view to draw, where it sits, its paddings, its
 * size derived from the tab's size, and a hook called on each page scroll.
 */
package cn.caltelio.mmd.component.widget.viewpagertabindicator.indicator.slidebar;

import android.view.View;

public interface ScrollBar {
    View getView();

    Gravity getGravity();

    int getLeftPadding();

    int getRightPadding();

    int getHeight(int tabHeight);

    int getWidth(int tabWidth);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    public enum Gravity {
        TOP,
        TOP_FLOAT,
        BOTTOM,
        BOTTOM_FLOAT,
        CENTENT,
        CENTENT_BACKGROUND
    }
}
