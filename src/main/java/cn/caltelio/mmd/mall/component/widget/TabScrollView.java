/*
 * Scroll view that reports which of four tagged sections has reached the top, and stretches a
 * header view when pulled down at the top. onLayout stores each tagged section's Y in anchorsY,
 * and onScrollChanged and scrollToAnchor compare against or target those values minus
 * topLayoutHeight. onTouchEvent turns downward drags at scroll offset 0 into scaleContent calls,
 * and release starts a bounce-back animation that feeds shrinking values back into scaleContent.
 */
package cn.caltelio.mmd.mall.component.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import cn.caltelio.mmd.mall.R;

public class TabScrollView extends ScrollView {
    /**
     * Section Y positions, in the order merchandise, detail, params, instruction.
     */
    private int[] anchorsY;
    /**
     * Bounce-back milliseconds per pixel of extra width: at 0.5, a 40 px stretch returns in 20 ms.
     */
    private float bounceDuration;
    private View contentView;
    private int currentIndex;
    private boolean dragging;
    /**
     * Share of finger travel that becomes stretch: at 0.4, a 100 px drag gives 40 px.
     */
    private float dragRatio;
    private int initialHeight;
    private int initialWidth;
    private boolean mIdle;
    private float maxScale;
    private int topLayoutHeight;
    private TabScrollListener tabScrollListener;
    private float touchStartY;
    public String anchorMerchandise;
    public String anchorDetail;
    public String anchorParams;
    public String anchorInstruction;

    /**
     * onAnchorChanged fires on each scroll event that matches an anchor, not only when the index
     * changes, and can fire twice in one event at the bottom.
     */
    public interface TabScrollListener {
        void onScrolled(int scrollY);

        void onAnchorChanged(int anchorIndex);
    }

    public TabScrollView(Context context) {
        this(context, null);
    }

    public TabScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.touchStartY = 0.0f;
        this.initialWidth = 0;
        this.initialHeight = 0;
        this.dragging = false;
        this.dragRatio = 0.4f;
        this.maxScale = 2.0f;
        this.bounceDuration = 0.5f;
        this.mIdle = true;
        this.anchorsY = new int[4];
        this.currentIndex = -1;
        // Never overscrolls, so the edge glow does not compete with the stretch effect.
        setOverScrollMode(OVER_SCROLL_NEVER);
        // findViewWithTag matches tags with equals, so the layout must tag its sections with these
        // same strings.
        this.anchorMerchandise = getContext().getString(R.string.mall_tag_anchor_merchandise);
        this.anchorDetail = getContext().getString(R.string.mall_tag_anchor_detail);
        this.anchorParams = getContext().getString(R.string.mall_tag_anchor_params);
        this.anchorInstruction = getContext().getString(R.string.mall_tag_anchor_instruction);
    }

    private void startBounceBack() {
        // Runs from the current extra width down to 0 over extra width times bounceDuration
        // milliseconds, so with no stretch the duration is 0.
        ValueAnimator alphaValue = ObjectAnimator.ofFloat(new float[]{(float) (this.contentView.getMeasuredWidth() - this.initialWidth), 0.0f}).setDuration((long) (((float) (this.contentView.getMeasuredWidth() - this.initialWidth)) * this.bounceDuration));
        alphaValue.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                TabScrollView.this.scaleContent(((Float) animation.getAnimatedValue()).floatValue());
            }
        });
        alphaValue.start();
    }

    // Stretches the first content view by the pulled distance, keeping it centred, up to maxScale
    private void scaleContent(float scale) {
        // Example: initialWidth 1000, initialHeight 500 and scale 40 give width 1040, height 520
        // and left margin -20; while idle is false or the ratio exceeds maxScale, nothing changes
        // and the last size stays.
        if (this.mIdle && ((float) ((this.initialWidth + scale) / (this.initialWidth * 1.0))) <= this.maxScale) {
            ViewGroup.LayoutParams params = this.contentView.getLayoutParams();
            params.width = (int) (((float) this.initialWidth) + scale);
            params.height = (int) (this.initialHeight * ((this.initialWidth + scale) / this.initialWidth));
            ((ViewGroup.MarginLayoutParams) params).setMargins(-(params.width - this.initialWidth) / 2, 0, 0, 0);
            this.contentView.setLayoutParams(params);
        }
    }

    public float getBounceDuration() {
        return this.bounceDuration;
    }

    public float getScaleTimes() {
        return this.maxScale;
    }

    /**
     * Index 0 scrolls to the very top rather than to the first anchor; other indexes must lie
     * inside anchorsY.
     */
    public void scrollToAnchor(int index) {
        if (index == 0) {
            smoothScrollTo(0, 0);
        } else {
            smoothScrollTo(0, this.anchorsY[index] - this.topLayoutHeight);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The stretched view is the first child of the scroll view's first child, found once;
        // without it, touches go straight to ScrollView.
        if (getChildAt(0) != null && (getChildAt(0) instanceof ViewGroup) && this.contentView == null) {
            ViewGroup viewGroup = (ViewGroup) getChildAt(0);
            if (viewGroup.getChildCount() > 0) {
                this.contentView = viewGroup.getChildAt(0);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        View merchandiseView = findViewWithTag(this.anchorMerchandise);
        View detailView = findViewWithTag(this.anchorDetail);
        View paramsView = findViewWithTag(this.anchorParams);
        View instructionView = findViewWithTag(this.anchorInstruction);
        if (merchandiseView != null) {
            // getY is relative to the tagged view's parent, so it matches scroll offsets only when
            // that parent starts at the top of the scrolled content; a missing tag keeps the old
            // value.
            this.anchorsY[0] = (int) merchandiseView.getY();
        }
        if (detailView != null) {
            this.anchorsY[1] = (int) detailView.getY();
        }
        if (paramsView != null) {
            this.anchorsY[2] = (int) paramsView.getY();
        }
        if (instructionView != null) {
            this.anchorsY[3] = (int) instructionView.getY();
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (this.tabScrollListener != null) {
            this.tabScrollListener.onScrolled(t);
        }
        // Walks from the last anchor down: with anchors {0, 800, 1500, 2200}, topLayoutHeight 100
        // and t 1450, index 3 fails (1450 < 2100) and index 2 matches (1450 >= 1400).
        int i = this.anchorsY.length - 1;
        while (true) {
            if (i >= 0) {
                if (t >= this.anchorsY[i] - this.topLayoutHeight) {
                    if (this.currentIndex != i) {
                        this.currentIndex = i;
                    }
                    if (this.tabScrollListener != null) {
                        this.tabScrollListener.onAnchorChanged(i);
                    }
                    break;
                } else {
                    i--;
                }
            } else {
                break;
            }
        }
        // At the bottom the last anchor is selected even if it cannot reach the top
        if (t + getHeight() >= computeVerticalScrollRange() && this.tabScrollListener != null) {
            this.tabScrollListener.onAnchorChanged(this.anchorsY.length - 1);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The unstretched size is captured lazily on the first touch after the content view has
        // been measured.
        if (this.contentView != null && (this.initialWidth <= 0 || this.initialHeight <= 0)) {
            this.initialWidth = this.contentView.getMeasuredWidth();
            this.initialHeight = this.contentView.getMeasuredHeight();
        }
        if (this.contentView == null || this.initialWidth <= 0 || this.initialHeight <= 0) {
            return super.onTouchEvent(ev);
        }
        int action = ev.getAction();
        // Only ACTION_UP and
        // ACTION_CANCEL end a drag and start the bounce-back.
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
            if (action == MotionEvent.ACTION_MOVE) {
                if (!this.dragging) {
                    // Away from the top this is a plain scroll; at the top, the first move records
                    // the start point, yields a pull of 0 and so starts a drag at once.
                    if (getScrollY() != 0) {
                        return super.onTouchEvent(ev);
                    }
                    this.touchStartY = ev.getY();
                }
                int pullDownY = (int) ((ev.getY() - this.touchStartY) * this.dragRatio);
                // An upward move that makes the pull negative goes to ScrollView, with dragging
                // left true.
                if (pullDownY >= 0) {
                    this.dragging = true;
                    scaleContent((float) pullDownY);
                    return true;
                }
            }
            return super.onTouchEvent(ev);
        }
        // Release always starts a bounce-back and still passes the event on, so ScrollView can end
        // its own gesture.
        this.dragging = false;
        startBounceBack();
        return super.onTouchEvent(ev);
    }

    /**
     * onLayout writes indexes 0 to 3 whenever the matching tagged view exists, so a replacement
     * array needs four entries in that case.
     */
    public void setAnchorsY(int[] anchorsY) {
        this.anchorsY = anchorsY;
    }

    public void setBounceDuration(float bounceDuration) {
        this.bounceDuration = bounceDuration;
    }

    public void setIdle(boolean idle) {
        this.mIdle = idle;
    }

    public void setScaleTimes(float maxScale) {
        this.maxScale = maxScale;
    }

    public void setTabScrollListener(TabScrollListener tabScrollListener) {
        this.tabScrollListener = tabScrollListener;
    }

    /**
     * Subtracted from each anchor Y when matching and scrolling, so a section counts as reached
     * this many pixels before its top meets the view's top.
     */
    public void setTopLayoutHeight(int topLayoutHeight) {
        this.topLayoutHeight = topLayoutHeight;
    }
}
