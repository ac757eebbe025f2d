package cn.caltelio.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The header above the list in a SwipeToLoadLayout, told how far it is pulled and what the layout does; a
 * subclass shows it.
 */
public class SwipeRefreshHeaderLayout extends FrameLayout {

    public SwipeRefreshHeaderLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshHeaderLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeRefreshHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** A pull begins. */
    public void onPrepare() {
    }

    /** The pull now stands at y pixels (negative upwards); automatic when set from code. */
    public void onSwipe(int y, boolean isComplete, boolean automatic) {
    }

    /** The finger let go past the threshold. */
    public void onRelease() {
    }

    /** The refresh starts. */
    public void onRefresh() {
    }

    /** The work is done. */
    public void onComplete() {
    }

    /** Back at rest. */
    public void onReset() {
    }
}
