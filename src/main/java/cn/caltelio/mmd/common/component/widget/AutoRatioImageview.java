/*
 * Sizes an image view from one incoming side. With a non-negative ratio attribute, the other side
 * is that side times the ratio, or divided by it. Otherwise the drawable's intrinsic aspect is
 * used, and with no drawable the normal ImageView measuring applies. The prefer attribute picks
 * which incoming side is kept.
 */
package cn.caltelio.mmd.common.component.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.caltelio.mmd.common.R;

public class AutoRatioImageview extends ImageView {

    /**
     * Negative means no fixed ratio, so onMeasure falls back to the drawable's aspect.
     */
    private float ratio = -1.0f;
    private int preferType = 0; // 0 is prefer width; 1 is prefer height

    public AutoRatioImageview(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoRatioImageView);
        if (a != null) {
            ratio = a.getFloat(R.styleable.AutoRatioImageView_ratio, -1.0f);
            preferType = a.getInt(R.styleable.AutoRatioImageView_prefer, 0);
            a.recycle();
        }
    }

    public AutoRatioImageview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoRatioImageView, defStyle, 0);
        if (a != null) {
            ratio = a.getFloat(R.styleable.AutoRatioImageView_ratio, -1.0f);
            preferType = a.getInt(R.styleable.AutoRatioImageView_prefer, 0);
            a.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Only the spec sizes are read, not their modes, so the kept side takes its size even
        // under AT_MOST. Example: width 400 with ratio 0.5 measures 400 x 200.
        if (ratio >= 0.0f) {
            if (preferType == 0) {
                setMeasuredDimension(widthSize, (int) (widthSize * ratio));
            } else {
                setMeasuredDimension((int) (heightSize / ratio), heightSize);
            }
        } else if (getDrawable() == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            int bw = getDrawable().getIntrinsicWidth();
            int bh = getDrawable().getIntrinsicHeight();
            if (preferType == 0) {
                // Integer arithmetic multiplies before dividing: a 300 x 150 drawable at width 400
                // gives 150*400/300 = 200 as the height.
                setMeasuredDimension(widthSize, bh * widthSize / bw);
            } else {
                setMeasuredDimension(bw * heightSize / bh, heightSize);
            }
        }
    }
}
