/*
 * A LinearLayout wrapper that must hold exactly one child, reads a fold duration and a fold count
 * from XML attributes, and records that child's natural size on every measure pass. Children may
 * draw beyond the layout's bounds because clipping is turned off.
 */
package cn.caltelio.mmd.wallet.common.component.widget.foldindcell;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.caltelio.mmd.wallet.R;

public class FoldLayout extends LinearLayout {
    private int animationDuration; // Duration of folding animation
    private int foldCount; // Number of flaps

    private int childHeight; // Child height
    private int childWidth; // Child width
    private boolean folded = false;

    private FoldListener foldListener;
    private View childView;

    public FoldLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Defaults apply when the attributes are absent: 1000 for the duration and 4 for the fold
        // count.
        readAttributes(context, attrs);

        setClipChildren(false);
        setClipToPadding(false);
    }


    private void initView() {
        if (getChildCount() != 1) {
            // Inflation fails here when there are zero children or two or more.
            throw new IllegalArgumentException("有且只有一个子View");
        }
        childView = getChildAt(0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An UNSPECIFIED height spec lets the child report its full height, unconstrained by this
        // layout's height.
        int widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        childView.measure(widthMeasureSpec, widthSpec);

        childHeight = childView.getMeasuredHeight();
        childWidth = childView.getMeasuredWidth();

        // childView is set only in onFinishInflate, so a FoldLayout that was not inflated from XML
        // has no child view here.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 折叠状态监听
     */
    public void setFoldListener(FoldListener foldListener) {
        this.foldListener = foldListener;
    }

    /**
     * Get attributes
     */
    protected void readAttributes(Context context, AttributeSet attrs) {
        TypedArray styles = context.getTheme().obtainStyledAttributes(attrs, R.styleable.FoldLayout, 0, 0);

        try {
            animationDuration = styles.getInt(R.styleable.FoldLayout_animationDuration, 1000);
            foldCount = styles.getInt(R.styleable.FoldLayout_animationFoldCount, 4);
        } finally {
            // Recycling in finally returns the TypedArray even if a read throws.
            styles.recycle();
        }
    }


    public interface FoldListener {

    }
}
