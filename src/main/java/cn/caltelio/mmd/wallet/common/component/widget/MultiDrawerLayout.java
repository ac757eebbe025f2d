/*
 * Lays out its non-drawer children side by side as equal-width items and slides a drawer panel out
 * beside whichever item is opened. An ordinary item pushes the later items right, while the last
 * item shifts every item left to uncover its panel. A click on an enabled item opens its drawer,
 * closing any open one first with a chained close-then-open animation, and clicking the open item
 * again closes it. While a drawer is open, a mostly horizontal drag is intercepted and moves the
 * panel directly; on release the panel animates fully open or shut depending on whether it passed
 * half its distance. All positions come from offset, lastOffset and openIndex, which the animators
 * and touch handlers update before requesting a new layout.
 */
package cn.caltelio.mmd.wallet.common.component.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewDebug;
import android.view.ViewGroup;

import cn.caltelio.mmd.wallet.R;

import java.util.ArrayList;
import java.util.List;

public class MultiDrawerLayout extends ViewGroup {

    /**
     * Item children in child order; a child's position here is its index, stored as its tag and
     * used as openIndex.
     */
    private List<View> drawerViews;
    /**
     * Maps an item index to the panel named by that item's drawerId; items without one have no
     * entry and lay out no panel.
     */
    private SparseArray<View> drawerIdViews;
    private ItemClickListener itemClickListener;
    private ValueAnimator openAnimator;
    private ValueAnimator closeAnimator;
    /**
     * Rightward shift in pixels of the open item's panel and of every later item, from 0 up to the
     * open item's drawerDistance; used only while the open item is not the last.
     */
    private int offset = 0;//距左侧的绝对距离
    /**
     * Used only while the last item is open: every item moves left by this amount while that
     * item's panel stays in place, so it runs from minus drawerDistance to 0.
     */
    private int lastOffset = 0;//最右侧View的offset是负数
    private boolean dragging;//是否正在滑动菜单中
    private float touchDownX;
    private float touchDownY;
    private int childWidth;
    /**
     * True for a plain close; false when the close is the first half of a switch, so the close end
     * callback then opens pendingIndex.
     */
    private boolean closing;
    /**
     * Set by a cancelled close so the end callback that follows leaves the offsets and openIndex
     * as the drag left them.
     */
    private boolean isCanceled = false;
    private int pendingIndex;
    /**
     * -1 means nothing is open; the touch handlers then skip drag handling.
     */
    private int openIndex = -1;//菜单打开的位置
    /**
     * Blocks clicks while true; set on click and by animateOpen and animateClose, cleared when an
     * animation ends or is cancelled, or when a drag is released.
     */
    private boolean animating = false;//动画标识

    private ValueAnimator.AnimatorUpdateListener closeUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // Maps the fraction onto the open item's drawerDistance, e.g. distance 200 and v 0.25
            // give offset 50, or lastOffset -50 for the last item.
            float v = (float) animation.getAnimatedValue(); //1～0
            LayoutParams layoutParams = (LayoutParams) drawerViews.get(openIndex).getLayoutParams();
            if (openIndex != drawerViews.size() - 1) {//if is not the last offset, then do normal
                offset = (int) (layoutParams.drawerDistance * v);
            } else {
                lastOffset = (int) (-layoutParams.drawerDistance * v);//视为负值
            }
            requestLayout();
        }
    };

    public MultiDrawerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * 最右侧菜单打开，或触点不在下一项左边界左侧时，才能做划动手势
     */
    private boolean canSwipe(float touchDownX, float touchDownY) {
        // With the last item open the whole row has moved left, so a swipe may start anywhere.
        if (openIndex == drawerViews.size() - 1) {
            return true;
        } else {
            // Otherwise touches left of the next item's current left edge, which covers the open
            // item and its panel, are not taken as swipes.
            View view = drawerViews.get(openIndex + 1);
            return !(touchDownX < view.getLeft());
        }
    }

    private void closeDrawer() {
        // Runs from fully open down to 0 over 150 ms.
        animateClose(1f);
    }

    private void openPendingDrawer() {
        // openIndex must be set before the animation starts so the update listener reads the new
        // item's drawerDistance.
        openIndex = pendingIndex;
        animateOpen(0f);
    }

    private void switchDrawer(int index, LayoutParams layoutParams) {
        // Closes the current drawer over the full 150 ms with closing false, so the end callback
        // opens pendingIndex once the old panel is shut.
        if (openIndex != -1) { // need to close first
            closeAnimator.setFloatValues(1f, 0f);
            closeAnimator.setDuration(150);
            pendingIndex = index;
            closing = false;
            closeAnimator.start();
        } else {
            pendingIndex = index;
            openPendingDrawer();
        }
    }

    private void animateClose(float relativeFraction) {
        animating = true;
        closeAnimator.setFloatValues(relativeFraction, 0f);//offset: 1～0
        // Duration scales with the distance left: a release at fraction 0.3 closes in 45 ms.
        closeAnimator.setDuration((long) (150 * relativeFraction));
        closing = true;
        closeAnimator.start();
    }

    private void animateOpen(float relativeFraction) {
        animating = true;
        openAnimator.setFloatValues(relativeFraction, 1f);
        // A release at fraction 0.6 opens the rest of the way in 60 ms.
        openAnimator.setDuration((long) (150 * (1 - relativeFraction)));
        openAnimator.start();
    }

    private void init() {
        drawerViews = new ArrayList<>();
        drawerIdViews = new SparseArray<>();
        closeAnimator = ValueAnimator.ofFloat(1f, 0f);
        openAnimator = ValueAnimator.ofFloat(0f, 1f);
        openAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Without this, drawerViews.get(-1) would throw when nothing is open.
                if (openIndex == -1) return;
                LayoutParams layoutParams = (LayoutParams) drawerViews.get(openIndex).getLayoutParams();
                float v = (float) animation.getAnimatedValue();
                if (openIndex != drawerViews.size() - 1) {
                    offset = (int) (layoutParams.drawerDistance * v);
                } else {
                    lastOffset = (int) (-layoutParams.drawerDistance * v);//视为负值
                }
                requestLayout();
            }
        });
        closeAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // A normal end clears the offsets and openIndex; a switch then opens the pending
                // drawer, while a plain close just clears animating.
                if (!isCanceled) {
                    lastOffset = 0;
                    offset = 0;
                    openIndex = -1;
                    if (!closing) {
                        openPendingDrawer();
                    } else {
                        animating = false;
                    }
                } else {
                    animating = false;
                }
                // Reset here because ValueAnimator calls onAnimationEnd right after
                // onAnimationCancel, so the flag guards only that one end call.
                isCanceled = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                animating = false;
                isCanceled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        openAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        closeAnimator.addUpdateListener(closeUpdateListener);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Lets XML children carry the drawer attributes read by LayoutParams.
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs once after inflation: children marked isDrawer are panels and stay out of the item
        // list, and every other child becomes an item.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams layoutParams = (LayoutParams) child.getLayoutParams();
            if (!layoutParams.isDrawer) {
                drawerViews.add(child);
                if (layoutParams.drawerId != 0) {
                    // The panel is found anywhere under this layout by drawerId and keyed by the
                    // index of the item just added.
                    drawerIdViews.put(drawerViews.size() - 1, findViewById(layoutParams.drawerId));
                }
                child.setTag(drawerViews.size() - 1);
                // All items share one click listener, which reads the index back from the tag.
                child.setOnClickListener(drawerClickListener);
            }
        }
    }

    /**
     * 接管交互的过滤
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With nothing open no event is intercepted, so clicks reach the items.
        if (openIndex == -1) return super.onInterceptTouchEvent(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = ev.getX();
                touchDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = ev.getX();
                float moveY = ev.getY();
                if (!dragging) {//未在滑动状态中
                    boolean xMove = Math.abs(moveY - touchDownY) < Math.abs(moveX - touchDownX);//判断是否左右滑动
                    if (!xMove || !canSwipe(touchDownX, touchDownY)) {//不是左右划动
                        break;
                    }
                    // Even with horizontal dominance, the move must also exceed 5 px horizontally
                    // before the drag is taken over.
                    if (Math.abs(moveX - touchDownX) <= 5) {//未超过规定距离
                        break;
                    }

                    dragging = true;
                    // Moving the reference to the current x keeps the panel from jumping by the
                    // slop already travelled.
                    touchDownX = moveX;
                    // A drag takes over from any running animation; a cancelled close keeps its
                    // state through isCanceled.
                    if (animating) {
                        if (openAnimator != null && openAnimator.isRunning()) {
                            openAnimator.cancel();
                        }
                        if (closeAnimator != null && closeAnimator.isRunning()) {
                            closeAnimator.cancel();
                        }
                    }
                }
                // Once dragging, every further move is intercepted so onTouchEvent receives it.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The release of a drag is intercepted too, so onTouchEvent can settle the panel.
                if (dragging) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * View添加到ViewGroup以后进行布局
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Items go left to right, each childWidth wide plus margins; preRight carries each item's
        // right edge plus its rightMargin on to the next.
        int preRight = getPaddingLeft();
        int childrenCount = drawerViews.size();
        for (int i = 0; i < childrenCount; i++) {
            View view = drawerViews.get(i);
            LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
            //未偏移时的右边界与上下边界
            int right = layoutParams.leftMargin + preRight + childWidth;
            int top = getPaddingTop();
            int bottom = b - t - getPaddingBottom();
            //菜单与View各自的水平偏移
            int drawerOffset;
            int viewOffset;
            // With three 100 px items and no margins, item 0 open with offset 60 gives item 0 at
            // 0..100, its panel at 60..160 and the others at 160..260 and 260..360; openIndex -1
            // also lands here, with offset 0.
            if (openIndex < childrenCount - 1) {
                if (i < openIndex) {
                    drawerOffset = 0;
                    viewOffset = 0;
                } else if (i > openIndex) {
                    drawerOffset = offset;
                    viewOffset = drawerOffset;
                } else {
                    drawerOffset = offset;
                    viewOffset = 0;
                }
            } else {
                // With the last of those three items open and lastOffset -60, the items sit at
                // -60..40, 40..140 and 140..240 while its panel stays at 200..300.
                viewOffset = lastOffset;
                if (i == openIndex) {
                    drawerOffset = 0;
                } else {
                    drawerOffset = viewOffset;
                }
            }
            View drawerView = drawerIdViews.get(i);
            if (drawerView != null) {
                drawerView.layout(layoutParams.leftMargin + preRight + drawerOffset, top, right + drawerOffset, bottom);
            }
            view.layout(preRight + layoutParams.leftMargin + viewOffset, top, right + viewOffset, bottom);
            preRight = right + layoutParams.rightMargin;
        }
    }

    /**
     * ViewGroup对childView进行测量、摆位限定
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Width after padding and every item's horizontal margins is split evenly, e.g. 320 wide
        // with 10 padding each side and no margins gives three items 100 px each.
        int availableWidth = widthSize - getPaddingLeft() - getPaddingRight();
        int childrenCount = drawerViews.size();
        for (View view : drawerViews) {
            LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
            availableWidth -= layoutParams.leftMargin + layoutParams.rightMargin;
        }
        childWidth = availableWidth / childrenCount;
        //记录父View的尺寸值，宽高各一
        int resultWidth = 0, resultHeight = 0;
        //仅EXACTLY时采用给定尺寸
        switch (widthMode) {
            // Only an EXACTLY spec sets a size; other modes leave that dimension 0, and the
            // children are measured against it.
            case MeasureSpec.EXACTLY:
                resultWidth = widthSize;
                break;
        }
        //仅EXACTLY时采用给定尺寸
        switch (heightMode) {
            case MeasureSpec.EXACTLY:
                resultHeight = heightSize;
                break;
        }
        //对子View进行测量
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            // Every child, panels included, is measured at childWidth by the height inside the
            // padding, so panels are as wide as items.
            childView.measure(
                    MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(resultHeight - getPaddingBottom() - getPaddingTop(), MeasureSpec.EXACTLY)
            );
        }
        //设置自身测量尺寸
        setMeasuredDimension(resultWidth, resultHeight);


    }

    /**
     * 重写onTouchEvent，设置滑动冲突的处理(手势交互为主)
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false with nothing open leaves the event unconsumed.
        if (openIndex == -1) return false;
        View openDrawer = drawerViews.get(openIndex);
        LayoutParams layoutParams = (LayoutParams) openDrawer.getLayoutParams();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float x = ev.getX();
                if (!dragging) {
                    return false;
                }
                // Truncated to whole pixels: a move from touchDownX 100.0 to 103.7 applies 3.
                int delta = (int) (x - touchDownX);
                if (openIndex == drawerViews.size() - 1) {
                    offset = 0;
                    // Only whole pixels are applied; the remainder stays in touchDownX. The value is clamped
                    // to the range from -drawerDistance to 0, and reaching 0 closes the drawer and
                    // ends the drag.
                    lastOffset += delta;
                    if (lastOffset >= 0) {
                        lastOffset = 0;
                        openIndex = -1;
                        dragging = false;
                    }
                    if (lastOffset < -layoutParams.drawerDistance) {
                        lastOffset = (int) -layoutParams.drawerDistance;
                    }
                } else {
                    lastOffset = 0;
                    offset += delta;
                    // Dragging back to 0 closes the drawer at once; later events then return false
                    // at the top until a drawer opens again.
                    if (offset <= 0) {
                        offset = 0;
                        openIndex = -1;
                        dragging = false;
                    }
                    // Caps the pull at the open item's drawerDistance.
                    if (offset > layoutParams.drawerDistance) {
                        offset = (int) layoutParams.drawerDistance;
                    }
                }
                touchDownX += delta;
                requestLayout();
                break;
            default:
                // Non-move events without a drag get View's default handling.
                if (!dragging) {
                    return super.onTouchEvent(ev);
                }
                // animating is cleared here before animateOpen or animateClose sets it again.
                dragging = false;
                animating = false;
                if (openIndex == drawerViews.size() - 1) {
                    // For distance 200, lastOffset -60 lies above -100, so the panel closes from
                    // fraction 0.3; at -140 it would open from 0.7.
                    if (lastOffset > -layoutParams.drawerDistance / 2) {//未超过一半则关闭
                        animateClose(-lastOffset * 1.f / layoutParams.drawerDistance);
                    } else {
                        animateOpen(-lastOffset * 1.f / layoutParams.drawerDistance);
                    }
                } else {
                    // For distance 200, offset 120 is past half, so the panel opens from fraction
                    // 0.6 in 60 ms.
                    if (offset < layoutParams.drawerDistance / 2) {//未超过一半则关闭
                        animateClose(offset * 1.f / layoutParams.drawerDistance);
                    } else {
                        animateOpen(offset * 1.f / layoutParams.drawerDistance);
                    }
                }
                break;
        }
        return true;
    }

    private View.OnClickListener drawerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LayoutParams layoutParams = (LayoutParams) v.getLayoutParams();
            int index = (int) v.getTag();
            // Enabled items act only while no animation runs: another index switches drawers, and
            // the open index closes its own.
            if (layoutParams.isDrawerEnabled && !animating) {
                animating = true;
                if (index != openIndex) {//未打开
                    switchDrawer(index, layoutParams);
                } else { //点击菜单自身，关闭菜单
                    closeDrawer();
                }
            } else if (!layoutParams.isDrawerEnabled && !animating && openIndex != -1) {
                animating = true;
                closeDrawer();
            }
            // The item callback fires on every click, even one ignored during an animation.
            if (itemClickListener != null) {
                itemClickListener.onItemClick(index, v);
            }
        }
    };

    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(int index, View view);
    }

    /**
     * 定制LayoutParams以在布局文件内添加属性
     */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {

        /**
         * Marks a child as a drawer panel rather than an item.
         */
        @ViewDebug.ExportedProperty(category = "layout")
        public boolean isDrawer = false;

        @ViewDebug.ExportedProperty(category = "layout")
        public boolean isDrawerEnabled = true;

        /**
         * Full slide distance in pixels; drag offsets are clamped to it and animation fractions
         * scale by it.
         */
        @ViewDebug.ExportedProperty(category = "layout")
        public float drawerDistance = 0;

        @ViewDebug.ExportedProperty(category = "layout")
        public int drawerId;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MultiDrawerLayout);
            drawerId = typedArray.getResourceId(R.styleable.MultiDrawerLayout_layout_drawerId, 0);
            isDrawer = typedArray.getBoolean(R.styleable.MultiDrawerLayout_layout_isDrawer, false);
            isDrawerEnabled = typedArray.getBoolean(R.styleable.MultiDrawerLayout_layout_isDrawerEnable, true);
            drawerDistance = typedArray.getDimension(R.styleable.MultiDrawerLayout_layout_drawerDistance, 0);
            typedArray.recycle();
            // An item with no panel cannot open one, whatever isDrawerEnable says.
            if (drawerId == 0) {//drawerBar 不可滑动
                isDrawerEnabled = false;
            }
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        /**
         * Params built here keep the field defaults, an enabled item with drawerId 0 and distance
         * 0; the drawerId check above covers only XML-inflated params.
         */
        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

    }

}
