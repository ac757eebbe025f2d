/*
 * Hosts exactly one inflated child and records that child's full natural size on each measure
 * pass, along with a fold duration and a fold count read from XML. The child is measured at this
 * layout's width but with no height limit, and only then does the layout measure itself.
 * contentView is set in onFinishInflate, which must run before any measure.
 */
package cn.caltelio.mmd.component.widget.foldindcell;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.caltelio.antifraud.R;

public class FoldLayout extends LinearLayout {
    private boolean folded = false;
    private int childWidth;
    private int childHeight;
    private View contentView;
    private int foldCount;
    private int foldDuration;
    private FoldListener foldListener;

    public FoldLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        parseAttributes(context, attrs);
        // With clipping off, the child may draw outside this layout's bounds and padding.
        this.setClipChildren(false);
        this.setClipToPadding(false);
    }

    private void initView() {
        int childCount = this.getChildCount();
        // Runs after inflation, so having no child or two or more children throws here.
        if (childCount != 1)
            throw new IllegalArgumentException("有且只有一个子View");
        contentView = getChildAt(0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // UNSPECIFIED lets the child report its full height instead of one capped by this layout's
        // height spec.
        int contentSpecHeight = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        contentView.measure(widthMeasureSpec, contentSpecHeight);
        childHeight = contentView.getMeasuredHeight();
        childWidth = contentView.getMeasuredWidth();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setFoldListener(FoldListener foldListener) {
        this.foldListener = foldListener;
    }

    protected void parseAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.FoldLayout, 0, 0
        );
        try {
            // Without the attributes, the duration is 1000 and the fold count 4; recycle runs in
            // finally even if a read throws.
            foldDuration = a.getInt(0, 1000);
            foldCount = a.getInt(1, 4);
        } finally {
            a.recycle();
        }
    }

    public interface FoldListener {
    }
}
