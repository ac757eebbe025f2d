/*
 * ScrollView that passes each new vertical scroll offset to one optional listener, after the
 * normal scroll handling has run.
 */
package cn.caltelio.mmd.wallet.common.component.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ComputableScrollView extends ScrollView {
    private ScrollListener scrollListener;

    public interface ScrollListener {
        void onScrolled(int scrollY);
    }

    public ComputableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ComputableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (this.scrollListener != null) {
            // Only the new top offset in pixels is passed on. Horizontal and previous offsets are
            // dropped.
            this.scrollListener.onScrolled(t);
        }
    }

    public void setOnScrollListener(ScrollListener listener) {
        this.scrollListener = listener;
    }
}
