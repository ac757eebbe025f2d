/*
 * Gives every RecyclerView item a fixed gap below it, and gives the item at adapter position 0 an
 * extra gap above it.
 */
package cn.caltelio.mmd.pgc.component.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class FirstItemTopDecoration extends RecyclerView.ItemDecoration {
    private int bottomSpace;
    private int topSpace;

    /**
     * Takes the bottom gap first and the top gap second, the reverse of the
     * FirstItemTopBottomDecoration constructor.
     */
    public FirstItemTopDecoration(int bottomSpace, int topSpace) {
        this.bottomSpace = bottomSpace;
        this.topSpace = topSpace;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        super.getItemOffsets(rect, view, recyclerView, state);
        // A view whose adapter position is NO_POSITION (-1) gets only the bottom gap.
        if (recyclerView.getChildAdapterPosition(view) == 0) {
            rect.set(0, this.topSpace, 0, this.bottomSpace);
        } else {
            rect.set(0, 0, 0, this.bottomSpace);
        }
    }
}
