/*
 * Fills a FlexboxLayout from a small abstract adapter. setAdapter asks the adapter for a count,
 * then builds each child view by position and appends it in that order, so the flex box lays them
 * out and wraps them.
 */
package cn.caltelio.mmd.common.component.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.flexbox.FlexboxLayout;

public class CustomFlexBox extends FlexboxLayout {

    /**
     * Supplies children by position, with positions running from 0 to getCount() - 1.
     */
    public static abstract class Adapter2 {
        public abstract View getView(FlexboxLayout parent, int position);

        public abstract int getCount();
    }

    private Adapter2 adapter;

    public CustomFlexBox(Context context) {
        this(context, null);
    }

    public CustomFlexBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomFlexBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Adapter2 getAdapter() {
        return adapter;
    }

    /**
     * A null adapter is ignored and leaves the old adapter and children in place. Children are
     * built only here and nothing watches the adapter, so changed data shows only after setAdapter
     * is called again.
     */
    public void setAdapter(Adapter2 adapter) {
        if (adapter == null)
            return;
        this.adapter = adapter;
        removeAllViews();

        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View view = adapter.getView(this, i);
            addView(view);
        }
    }
}
