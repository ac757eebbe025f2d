/*
 * Holder contract: build a page view, then fill it with a position's data.
 */
package cn.caltelio.mmd.common.component.widget.scaleviewpager;

import android.content.Context;
import android.view.View;

public interface ItemHolder<T> {
    View createView(Context context);

    void bindView(Context context, int position, T data);
}
