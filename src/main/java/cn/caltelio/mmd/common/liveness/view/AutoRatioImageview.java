/*
 * Sizes an ImageView to a fixed aspect ratio. One side is taken from the parent's measure spec and
 * the other is derived from it. The ratio comes either from an attribute read in the XML
 * constructors or, when none is set, from the drawable's intrinsic proportions, and prefer picks
 * which side is given.
 */
package cn.caltelio.mmd.common.liveness.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import cn.caltelio.mmd.common.R;

public class AutoRatioImageview extends ImageView {
    /**
     * Height divided by width; any negative value, including the -1 default, means no ratio, so
     * onMeasure uses the drawable's shape instead.
     */
    private float ratio = -1.0f;
    /**
     * 0 keeps the width from the spec and derives the height; any other value keeps the height and
     * derives the width.
     */
    private int prefer = 0;

    /**
     * Built from code, the view keeps ratio -1 and prefer 0, so it sizes from the drawable, width
     * first.
     */
    public AutoRatioImageview(Context context) {
        super(context);
    }

    public AutoRatioImageview(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AutoRatioImageView);
        if (typedArray != null) {
            ratio = typedArray.getFloat(R.styleable.AutoRatioImageView_ratio, -1.0f);
            prefer = typedArray.getInt(R.styleable.AutoRatioImageView_prefer, 0);
            typedArray.recycle();
        }
    }

    public AutoRatioImageview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AutoRatioImageView, defStyleAttr, 0);
        if (typedArray != null) {
            ratio = typedArray.getFloat(R.styleable.AutoRatioImageView_ratio, -1.0f);
            prefer = typedArray.getInt(R.styleable.AutoRatioImageView_prefer, 0);
            typedArray.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int iWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        int iHeight = View.MeasureSpec.getSize(heightMeasureSpec);

        if (ratio < 0) {
            if (getDrawable() == null) {
                // With no ratio and no drawable there is nothing to scale by, so ImageView
                // measures normally.
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }
            int drawableWidth = getDrawable().getIntrinsicWidth();
            int drawableHeight = getDrawable().getIntrinsicHeight();
            if (prefer == 0) {
                // Example: width 300 with a 200x100 drawable gives height 300*100/200 = 150.
                setMeasuredDimension(iWidth, iWidth * drawableHeight / drawableWidth);
            } else {
                setMeasuredDimension(iHeight * drawableWidth / drawableHeight, iHeight);
            }

        } else {
            if (prefer == 0) {
                // Example: width 300 and ratio 0.5 give height 150; the cast drops any fraction.
                setMeasuredDimension(iWidth, (int) (iWidth * ratio));
            } else {
                // Example: height 150 and ratio 0.5 give width 300.
                setMeasuredDimension((int) (iHeight / ratio), iHeight);
            }
        }


    }
}
