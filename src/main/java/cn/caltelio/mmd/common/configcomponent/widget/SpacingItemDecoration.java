/*
 * Spaces the items of a horizontal RecyclerView, with an edge gap at both ends of the row and an
 * item gap to the right of the other items.
 */
package cn.caltelio.mmd.common.configcomponent.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.caltelio.mmd.common.R;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int edgeSpacing;
    private int itemSpacing;

    public SpacingItemDecoration(Context context) {
        this.edgeSpacing = context.getResources().getDimensionPixelSize(R.dimen.common_mar_pad_len_36px);
        this.itemSpacing = context.getResources().getDimensionPixelSize(R.dimen.common_mar_pad_len_80px);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int itemCount = parent.getAdapter().getItemCount();

        if (position == 0) {
            // The first item gets the edge gap on its left and the item gap on its right.
            outRect.set(edgeSpacing, 0, itemSpacing, 0);
        } else {
            // Later items are padded only on the right, and the last position gets edgeSpacing.
            // With 3 items, position 2 equals itemCount - 1 = 2 and gets the edge gap. A lone item
            // takes the first branch, so its right gap is itemSpacing.
            outRect.set(0, 0, position == --itemCount ? edgeSpacing : itemSpacing, 0);
        }
    }
}
