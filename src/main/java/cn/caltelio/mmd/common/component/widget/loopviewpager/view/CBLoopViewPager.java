package cn.caltelio.mmd.common.component.widget.loopviewpager.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import cn.caltelio.antifraud.LoopPagerAdapter;

/**
 * The pager of a ConvenientBanner. With looping on, its adapter repeats the pages many times, and
 * the first and last of those places jump back to the same page inside the run.
 */
public class CBLoopViewPager extends ViewPager {

    public CBLoopViewPager(Context context) {
        super(context);
    }

    public CBLoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int getRealCount() {
        return getAdapter() instanceof LoopPagerAdapter ? ((LoopPagerAdapter) getAdapter()).getRealCount() : 0;
    }

    /** The place that shows the first page: the start of the second run when looping. */
    public int getFirstItem() {
        return getAdapter() != null && getAdapter().getCount() > getRealCount() ? getRealCount() : 0;
    }

    /** The place that shows the last page. */
    public int getLastItem() {
        return Math.max(getRealCount() - 1, 0);
    }
}
