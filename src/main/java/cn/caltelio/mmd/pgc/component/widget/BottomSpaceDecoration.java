/*
 * Adds the same fixed gap below every item of a RecyclerView, with no space on any other side.
 */
package cn.caltelio.mmd.pgc.component.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BottomSpaceDecoration extends RecyclerView.ItemDecoration {
    private int bottomSpace;

    public BottomSpaceDecoration(int bottomSpace) {
        this.bottomSpace = bottomSpace;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        super.getItemOffsets(rect, view, recyclerView, state);
        // rect.set overwrites whatever the superclass wrote, so the last item also gets the gap.
        rect.set(0, 0, 0, this.bottomSpace);
    }
}
