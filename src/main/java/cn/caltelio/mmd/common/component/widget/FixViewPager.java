/*
 * ViewPager whose swipe paging stays off until setCanScroll(true). While it is off, the pager
 * neither intercepts nor handles touches, so children receive the events and pages change only
 * through setCurrentItem.
 */
package cn.caltelio.mmd.common.component.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class FixViewPager extends ViewPager {

    /**
     * False by default, so a newly created pager ignores swipes.
     */
    private boolean canScroll = false;

    public FixViewPager(Context context) {
        this(context, null);
    }

    public FixViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (canScroll) {
            return super.onTouchEvent(ev);
        }
        return false;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false lets child views keep the gesture instead of the pager taking it over
        // for a drag.
        if (canScroll) {
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }
}
