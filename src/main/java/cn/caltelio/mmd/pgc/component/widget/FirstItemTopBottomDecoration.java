/*
 * Gives every RecyclerView item a fixed gap below it, and gives the item at layout position 0 a
 * separate gap above it as well.
 */
package cn.caltelio.mmd.pgc.component.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class FirstItemTopBottomDecoration extends RecyclerView.ItemDecoration {
    private int bottomSpace;
    private int firstItemTopSpace;

    public FirstItemTopBottomDecoration(int firstItemTopSpace, int bottomSpace) {
        this.firstItemTopSpace = firstItemTopSpace;
        this.bottomSpace = bottomSpace;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        super.getItemOffsets(rect, view, recyclerView, state);
        // Layout position comes from the last layout pass, so it can differ from the adapter
        // position while adapter updates are still pending.
        if (recyclerView.getChildLayoutPosition(view) == 0) {
            rect.set(0, this.firstItemTopSpace, 0, this.bottomSpace);
        } else {
            rect.set(0, 0, 0, this.bottomSpace);
        }
    }
}
