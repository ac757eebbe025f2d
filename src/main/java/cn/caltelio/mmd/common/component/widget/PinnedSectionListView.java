package cn.caltelio.mmd.common.component.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list whose section rows (the view types the adapter names pinned) stay at the top while the
 * rows of their section scroll below them; the next section's row pushes the pinned one up.
 */
public class PinnedSectionListView extends ListView {
    /** The adapter tells which view types are section rows. */
    public interface PinnedSectionListAdapter extends ListAdapter {
        boolean isItemViewTypePinned(int viewType);
    }

    private View pinnedView;
    private int pinnedPosition = -1;
    private int pinnedOffset;
    private boolean shadowVisible = true;
    private final GradientDrawable shadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
            new int[]{0x40000000, 0x00000000});

    public PinnedSectionListView(Context context) {
        this(context, null);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                updatePinned(firstVisibleItem, visibleItemCount);
            }
        });
    }

    public void setShadowVisible(boolean visible) {
        this.shadowVisible = visible;
        invalidate();
    }

    private boolean isPinned(ListAdapter adapter, int position) {
        return adapter instanceof PinnedSectionListAdapter
                && ((PinnedSectionListAdapter) adapter).isItemViewTypePinned(adapter.getItemViewType(position));
    }

    private void updatePinned(int first, int visibleCount) {
        ListAdapter adapter = getAdapter();
        if (adapter == null || visibleCount == 0 || first >= adapter.getCount()) {
            pinnedView = null;
            return;
        }
        int section = first;
        while (section >= 0 && !isPinned(adapter, section)) section--;
        // The section row itself still fully at the top needs no copy.
        if (section < 0 || (section == first && getChildAt(0) != null && getChildAt(0).getTop() >= 0)) {
            pinnedView = null;
            return;
        }
        if (section != pinnedPosition || pinnedView == null) {
            pinnedView = adapter.getView(section, null, this);
            int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
            pinnedView.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            pinnedView.layout(0, 0, pinnedView.getMeasuredWidth(), pinnedView.getMeasuredHeight());
            pinnedPosition = section;
        }
        pinnedOffset = 0;
        for (int i = 1; i < visibleCount && first + i < adapter.getCount(); i++) {
            if (isPinned(adapter, first + i)) {
                View next = getChildAt(i);
                if (next != null && next.getTop() < pinnedView.getHeight()) {
                    pinnedOffset = next.getTop() - pinnedView.getHeight();
                }
                break;
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (pinnedView == null) return;
        canvas.save();
        canvas.translate(getPaddingLeft(), pinnedOffset);
        pinnedView.draw(canvas);
        if (shadowVisible) {
            shadow.setBounds(0, pinnedView.getHeight(), pinnedView.getWidth(), pinnedView.getHeight() + 12);
            shadow.draw(canvas);
        }
        canvas.restore();
    }
}
