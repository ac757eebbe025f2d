/*
 * Lets swiping between pages be switched off. While canScroll is false, which is the starting
 * value, both touch hooks return false before the base class sees the event, so the pager neither
 * intercepts nor handles drags. setCanScroll(true) restores normal paging.
 */
package cn.caltelio.mmd.component.widget.viewpagertabindicator.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class SViewPager extends ViewPager {
    private boolean canScroll = false;

    public SViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isCanScroll() {
        return this.canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!this.canScroll) {
            return false;
        }
        // An IllegalArgumentException from the base interception is logged and treated as not
        // intercepted, so the gesture goes on to the children.
        try {
            return super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!this.canScroll) {
            return false;
        }
        return super.onTouchEvent(event);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }
}
