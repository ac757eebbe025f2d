/*
 * A linear layout that claims every touch event reaching its own onTouchEvent.
 */
package cn.caltelio.mmd.common.component.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 消费掉事件的线性布局
 */
public class ConsumeLinearLayout extends LinearLayout {

    public ConsumeLinearLayout(Context context) {
        super(context);
    }

    public ConsumeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConsumeLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returning true consumes touches that no child handled, so they do not fall through to the
     * parent's handling.
     */
    @Override public boolean onTouchEvent(MotionEvent ev) {
        return true;
    }
}
