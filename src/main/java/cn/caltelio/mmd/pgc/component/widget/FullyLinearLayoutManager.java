/*
 * Measures a LinearLayoutManager's items one at a time so that a RecyclerView whose width or
 * height is not EXACTLY sized wraps its content. onMeasure obtains each child from the recycler
 * and measures it through measureChild into the shared childSize buffer. It adds each child's
 * extent along the orientation, takes the cross-axis size from the first item, and stops once a
 * bounded limit is reached. childSize persists between passes: initChildSize seeds it only while
 * both entries are zero, and setOrientation zeroes it. A field handle, looked up once by
 * reflection, marks each child's decoration insets dirty around measuring.
 */
package cn.caltelio.mmd.pgc.component.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.caltelio.antifraud.ViewPropertyHelper;

import java.lang.reflect.Field;

public class FullyLinearLayoutManager extends LinearLayoutManager {
    /**
     * Shared by all instances; once any reflective access fails, markLayoutParamsDirty does
     * nothing for the rest of the process.
     */
    private static boolean reflectionAvailable = true;
    private static Field layoutParamsFlagField;
    /**
     * Width and height, in that order, of the most recently measured child, including decorations
     * and margins; when a position fails or is not measured, the previous values are counted again
     * for it.
     */
    private final int[] childSize = new int[2];
    /**
     * Seed size along the scrolling axis, used before any child has been measured.
     */
    private int defaultChildSize = 100;
    private int overScrollMode = 0;
    private final Rect tempRect = new Rect();
    private final RecyclerView recyclerView = null;
    private boolean skipMeasure = false;

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    /**
     * In UNSPECIFIED mode, a child measured with this spec takes whatever size it wants along
     * that axis.
     */
    public static int makeUnspecifiedSpec() {
        return View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }

    @Override // androidx.recyclerview.widget.LinearLayoutManager
    public void setOrientation(final int orientation) {
        // Zeroes childSize when the axis changes so that the next onMeasure reseeds it for the new
        // orientation.
        if (this.childSize != null && getOrientation() != orientation) {
            int[] sizes = this.childSize;
            sizes[0] = 0;
            sizes[1] = 0;
        }
        super.setOrientation(orientation);
    }

    // Sums up the children's sizes so the list wraps its content when a dimension isn't exact.
    @Override // androidx.recyclerview.widget.RecyclerView.LayoutManager
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        // "Bounded" means AT_MOST or EXACTLY.
        boolean widthBounded = widthMode != View.MeasureSpec.UNSPECIFIED;
        boolean heightBounded = heightMode != View.MeasureSpec.UNSPECIFIED;
        boolean widthExact = widthMode == View.MeasureSpec.EXACTLY;
        boolean heightExact = heightMode == View.MeasureSpec.EXACTLY;
        int unspecifiedSpec = makeUnspecifiedSpec();
        // With both dimensions fixed there is nothing to wrap, so the stock LinearLayoutManager
        // measure runs and no child is measured here.
        if (widthExact && heightExact) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }
        boolean vertical = getOrientation() == 1;
        initChildSize(widthSize, heightSize, vertical);
        // Clears the recycler's scrap and cached views before views are requested for measuring.
        recycler.clear();
        // Positions at or beyond the state's item count are not measured and reuse the previous
        // childSize values.
        int stateItemCount = state.getItemCount();
        int itemCount = getItemCount();
        int width = 0;
        int height = 0;
        for (int position = 0; position < itemCount; position++) {
            if (vertical) {
                if (!this.skipMeasure) {
                    if (position < stateItemCount) {
                        // unspecifiedSpec is 0, and because the list scrolls vertically,
                        // getChildMeasureSpec gives a wrap-content child an UNSPECIFIED height,
                        // while the width is limited by widthSize minus padding, margins and
                        // decorations.
                        measureChild(recycler, position, widthSize, unspecifiedSpec, this.childSize);
                    } else {
                        onItemMissing(position);
                    }
                }
                height += this.childSize[1];
                if (position == 0) {
                    width = this.childSize[0];
                }
                // Stops once the summed height reaches the limit; with AT_MOST 500 and items 120
                // high, the loop ends after the fifth item at 600, and the clamp below reduces the
                // result to 500.
                if (heightBounded && height >= heightSize) {
                    break;
                }
            } else {
                if (!this.skipMeasure) {
                    if (position < stateItemCount) {
                        measureChild(recycler, position, unspecifiedSpec, heightSize, this.childSize);
                    } else {
                        onItemMissing(position);
                    }
                }
                width += this.childSize[0];
                if (position == 0) {
                    height = this.childSize[1];
                }
                if (widthBounded && width >= widthSize) {
                    break;
                }
            }
        }
        // A non-exact width is the content plus padding, clamped to the spec size only when that
        // spec is AT_MOST.
        int measuredWidth = widthExact ? widthSize : width + getPaddingLeft() + getPaddingRight();
        if (widthBounded && measuredWidth > widthSize) {
            measuredWidth = widthSize;
        }
        int measuredHeight = heightExact ? heightSize : height + getPaddingTop() + getPaddingBottom();
        if (heightBounded && measuredHeight > heightSize) {
            measuredHeight = heightSize;
        }
        setMeasuredDimension(measuredWidth, measuredHeight);
        if (this.recyclerView != null && this.overScrollMode == 1) {
            int fits = 1;
            if ((!vertical || heightBounded && measuredHeight >= heightSize) && (vertical || widthBounded && measuredWidth >= widthSize)) {
                fits = 0;
            }
            ViewPropertyHelper.setOverScrollMode(this.recyclerView, fits != 0 ? 2 : 0);
        }
    }

    private void onItemMissing(int position) {
    }

    /**
     * Writes the child's decorated size plus margins into measuredSize; if the recycler cannot
     * supply the view, measuredSize keeps its previous contents.
     */
    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSize, int heightSize, int[] measuredSize) {
        View view;
        try {
            view = recycler.getViewForPosition(position);
        } catch (IndexOutOfBoundsException e) {
            return;
        }
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        int horizontalMargin = layoutParams.leftMargin + layoutParams.rightMargin;
        int verticalMargin = layoutParams.topMargin + layoutParams.bottomMargin;
        // Setting the flag before calculateItemDecorationsForChild makes RecyclerView recompute
        // this child's decoration insets instead of reusing cached ones; setting it again after
        // measuring leaves them to be recomputed in the real layout pass.
        markLayoutParamsDirty(layoutParams);
        calculateItemDecorationsForChild(view, this.tempRect);
        int horizontalDecoration = getLeftDecorationWidth(view) + getRightDecorationWidth(view);
        int verticalDecoration = getTopDecorationHeight(view) + getBottomDecorationHeight(view);
        // The parent size passed to getChildMeasureSpec is reduced by padding, margins and
        // decoration insets, so the child is measured against the space actually left for it.
        view.measure(getChildMeasureSpec(widthSize, horizontalPadding + horizontalMargin + horizontalDecoration, layoutParams.width, canScrollHorizontally()), getChildMeasureSpec(heightSize, verticalPadding + verticalMargin + verticalDecoration, layoutParams.height, canScrollVertically()));
        measuredSize[0] = getDecoratedMeasuredWidth(view) + layoutParams.leftMargin + layoutParams.rightMargin;
        measuredSize[1] = getDecoratedMeasuredHeight(view) + layoutParams.bottomMargin + layoutParams.topMargin;
        markLayoutParamsDirty(layoutParams);
        // Hands the view back to the recycler so the following layout pass can reuse it.
        recycler.recycleView(view);
    }

    // Sets the hidden boolean field "mInsetsDirty" through reflection; stops trying after the first failure.
    private static void markLayoutParamsDirty(RecyclerView.LayoutParams layoutParams) {
        if (!reflectionAvailable) {
            return;
        }
        try {
            if (layoutParamsFlagField == null) {
                Field declaredField = RecyclerView.LayoutParams.class.getDeclaredField("mInsetsDirty");
                layoutParamsFlagField = declaredField;
                declaredField.setAccessible(true);
            }
            layoutParamsFlagField.set(layoutParams, true);
        } catch (IllegalAccessException e) {
            disableReflection();
        } catch (NoSuchFieldException e) {
            disableReflection();
        }
    }

    private static void disableReflection() {
        reflectionAvailable = false;
    }

    /**
     * Seeds childSize only while both entries are zero: a vertical list gets the available width
     * by defaultChildSize, and a horizontal list gets defaultChildSize by the available height.
     */
    private void initChildSize(int width, int height, boolean vertical) {
        int[] sizes = this.childSize;
        if (sizes[0] == 0 && sizes[1] == 0) {
            if (vertical) {
                sizes[0] = width;
                sizes[1] = this.defaultChildSize;
                return;
            }
            sizes[0] = this.defaultChildSize;
            sizes[1] = height;
        }
    }
}
