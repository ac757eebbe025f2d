/*
 * Measures a RecyclerView's linear list by measuring its items itself, so the list can take the
 * size of its content inside a wrap-content or unbounded parent. onMeasure walks the items in
 * order and calls measureChild for each, summing their sizes along the orientation until the
 * parent's limit is reached; the first item sets the cross-axis size. measuredSizes is shared by
 * these steps and kept between passes: initMeasuredSizes seeds it and setOrientation resets it. A
 * static reflective flag marks each item's decoration insets as stale around its measurement.
 */
package cn.caltelio.mmd.common.component.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import cn.caltelio.antifraud.ViewPropertyHelper;

import java.lang.reflect.Field;

/**
 * LinearLayoutManager that measures its children itself so the RecyclerView can wrap its content.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    /**
     * Cached handle to RecyclerView.LayoutParams.mInsetsDirty, shared by all instances.
     * reflectionEnabled becomes false for good once a lookup or write fails, and later calls then
     * skip reflection.
     */
    private static Field insetsDirtyField = null;
    private static boolean reflectionEnabled = true;
    private RecyclerView recyclerView;
    /**
     * Last measured item size: [0] is the width and [1] the height, both including margins and
     * decorations. An item that is not measured reuses whatever size is left here.
     */
    private int[] measuredSizes = new int[2];
    private int defaultSize;
    private boolean skipChildMeasure;
    private Rect decorRect = new Rect();
    private int overScrollMode;

    protected FullyLinearLayoutManager() {
        super(null);
    }

    public static int unspecifiedMeasureSpec() {
        return View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }

    private static void disableReflection() {
        reflectionEnabled = false;
    }


    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);

        final boolean hasWidthSize = widthMode != View.MeasureSpec.UNSPECIFIED;
        final boolean hasHeightSize = heightMode != View.MeasureSpec.UNSPECIFIED;
        final boolean isExactWidth = widthMode == View.MeasureSpec.EXACTLY;
        final boolean isExactHeight = heightMode == View.MeasureSpec.EXACTLY;
        final int unspecified = unspecifiedMeasureSpec();

        // With both sizes fixed, nothing depends on the content, so the normal LinearLayoutManager
        // path measures.
        if (isExactWidth && isExactHeight) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }

        boolean vertical = (getOrientation() == OrientationHelper.VERTICAL);

        initMeasuredSizes(widthSize, heightSize, vertical);

        // Empties the recycler's scrap and cache before items are fetched by position below.
        recycler.clear();
        final int stateItemCount = state.getItemCount();
        final int adapterItemCount = getItemCount();

        int width = 0;
        int height = 0;

        // Example: vertical orientation, AT_MOST height 500, and three items 200 high. Heights add
        // up to 200, 400, then 600; the loop stops at 600 >= 500, padding is added, and min clips
        // the result to 500.
        for (int i = 0; i < adapterItemCount; i++) {
            if (vertical) {
                // Items beyond the state's count are not fetched and add the last measured height
                // again. The item is measured against the parent's width, with its height left
                // unspecified.
                if (!skipChildMeasure && i < stateItemCount) {
                    measureChild(recycler, i, widthSize, unspecified, measuredSizes);
                }
                height += measuredSizes[1];
                if (i == 0) {
                    width = measuredSizes[0];
                }
                if (hasHeightSize && height >= heightSize) {
                    break;
                }
            } else {
                if (!skipChildMeasure && i < stateItemCount) {
                    measureChild(recycler, i, unspecified, heightSize, measuredSizes);
                }
                width += measuredSizes[0];
                if (i == 0) {
                    height = measuredSizes[1];
                }
                if (hasWidthSize && width >= widthSize) {
                    break;
                }
            }
        }
        // EXACTLY takes the spec size. Otherwise the content size plus padding is used, clipped to
        // the limit when the mode is AT_MOST.
        if (isExactWidth) {
            width = widthSize;
        } else {
            width += getPaddingLeft() + getPaddingRight();
            if (hasWidthSize) {
                width = Math.min(width, widthSize);
            }
        }
        if (isExactHeight) {
            height = heightSize;
        } else {
            height += getPaddingTop() + getPaddingBottom();
            if (hasHeightSize) {
                height = Math.min(height, heightSize);
            }
        }

        setMeasuredDimension(width, height);

        // With IF_CONTENT_SCROLLS, the mode passed on is NEVER when the content fits along the
        // scroll axis (there is no limit, or the size is below it) and ALWAYS when the size
        // reached the limit.
        if (recyclerView != null && overScrollMode == View.OVER_SCROLL_IF_CONTENT_SCROLLS) {
            boolean flexibility;
            if (vertical) {
                flexibility = !hasHeightSize || height < heightSize;
            } else {
                flexibility = !hasWidthSize || width < widthSize;
            }
            ViewPropertyHelper.setOverScrollMode(recyclerView, flexibility ? View.OVER_SCROLL_NEVER : View.OVER_SCROLL_ALWAYS);

        }
    }

    /**
     * Fetches the view for the position and measures it inside this manager's padding, the item
     * margins and the decoration insets. It writes the outer size into measuredDimension and then
     * hands the view back to the recycler. If the position cannot be fetched, measuredDimension is
     * left unchanged, so the caller reuses the previous size.
     */
    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSize, int heightSize, int[] measuredDimension) {

        View view;
        try {
            view = recycler.getViewForPosition(position);
        } catch (IndexOutOfBoundsException e) {
            return;
        }
        RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();

        // These start as the space taken up around the child and become the padding argument of
        // getChildMeasureSpec below.
        int childWidthSpec = getPaddingLeft() + getPaddingRight() + p.leftMargin + p.rightMargin;
        int childHeightSpec = getPaddingTop() + getPaddingBottom() + p.topMargin + p.bottomMargin;
        // Marks the insets stale so that calculateItemDecorationsForChild asks the decorations
        // again instead of returning cached insets. They are marked again after measuring so the
        // real layout pass recomputes them too.
        setInsetsDirty(p);
        final Rect itemDecorInsets = decorRect;
        calculateItemDecorationsForChild(view, itemDecorInsets);
        final int hInsets = getLeftDecorationWidth(view) + getRightDecorationWidth(view);
        final int vInsets = getTopDecorationHeight(view) + getBottomDecorationHeight(view);
        childWidthSpec += hInsets;
        childHeightSpec += vInsets;

        childWidthSpec = getChildMeasureSpec(widthSize, childWidthSpec, p.width, canScrollHorizontally());
        childHeightSpec = getChildMeasureSpec(heightSize, childHeightSpec, p.height, canScrollVertically());

        view.measure(childWidthSpec, childHeightSpec);

        measuredDimension[0] = getDecoratedMeasuredWidth(view) + p.leftMargin + p.rightMargin;
        measuredDimension[1] = getDecoratedMeasuredHeight(view) + p.bottomMargin + p.topMargin;

        setInsetsDirty(p);

        recycler.recycleView(view);
    }

    private static void setInsetsDirty(RecyclerView.LayoutParams layoutParams) {
        if (!reflectionEnabled) {
            return;
        }
        try {
            if (insetsDirtyField == null) {
                insetsDirtyField = RecyclerView.LayoutParams.class.getDeclaredField("mInsetsDirty");
                insetsDirtyField.setAccessible(true);
            }
            insetsDirtyField.set(layoutParams, true);
        } catch (NoSuchFieldException e) {
            disableReflection();
        } catch (IllegalAccessException e) {
            disableReflection();
        }
    }

    /**
     * Seeds the reused sizes only when both are 0, as on the first pass or after an orientation
     * change. The cross axis gets the parent size and the main axis gets defaultSize.
     */
    private void initMeasuredSizes(int widthSize, int heightSize, boolean vertical) {
        if (measuredSizes[0] == 0 && measuredSizes[1] == 0) {
            if (vertical) {
                measuredSizes[0] = widthSize;
                measuredSizes[1] = defaultSize;
            } else {
                measuredSizes[0] = defaultSize;
                measuredSizes[1] = heightSize;
            }
        }
    }

    @Override
    public void setOrientation(int orientation) {
        // measuredSizes can be null here because LinearLayoutManager's constructor calls
        // setOrientation before this class's field initializers run. A change of orientation
        // zeroes the sizes so that initMeasuredSizes seeds them again for the new axis.
        if (measuredSizes != null && getOrientation() != orientation) {
            measuredSizes[0] = 0;
            measuredSizes[1] = 0;
        }
        super.setOrientation(orientation);
    }
}
