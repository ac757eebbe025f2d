/*
 * A ViewPager whose swiping stays off until setCanScroll(true). While it is off, the pager neither
 * intercepts nor handles touches, so its pages still receive them. The scrollTo and setCurrentItem
 * overrides only delegate, so page changes made from code still work.
 */
package cn.caltelio.mmd.component.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class FixViewPager extends ViewPager {
    private boolean canScroll = false;

    public FixViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // Defers to ViewPager only when scrolling is allowed; returning false leaves the touch to
        // the page content.
        if (canScroll) {
            return super.onInterceptTouchEvent(motionEvent);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (canScroll) {
            return super.onTouchEvent(motionEvent);
        }
        return false;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }
}
