/*
 * Plays a one-shot burst of dots each time the view is attached to a window. expandAnimator (230
 * ms) grows the ring radius, dot size and opacity from zero together. When it ends, the paint
 * switches to finalColor and fadeAnimator (270 ms) shrinks the dots to nothing at the full ring
 * radius, then calls the EndListener. onDraw draws the current radius, dotRadius and alpha around
 * the center that onMeasure stores.
 */
package cn.caltelio.mmd.pgc.component.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import cn.caltelio.mmd.pgc.R;

public class FireWorksView extends View {
    //粒子颜色
    private int particleColor;
    private int finalColor;
    //粒子数量
    private int particleCount = 16;

    private Context mContext;

    private EndListener endListener;
    //最大半径
    private float maxRadius;
    private float maxDotRadius;

    private Paint mPaint;
    //中心的x,y坐标
    private int centerX;
    private int centerY;
    //每两个粒子之间的角度
    private float angleStep;
    //当前半径
    private float radius;
    private float dotRadius;
    /**
     * Paint alpha from 0 to 255. Only the expand phase sets it, and it stays at its last value
     * while the dots fade.
     */
    private int alpha;

    private ValueAnimator fadeAnimator;
    private ValueAnimator expandAnimator;

    public FireWorksView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        expandAnimator.start();
    }

    private void initAnimators() {
        expandAnimator = ValueAnimator.ofFloat(0, 1).setDuration(230);
        expandAnimator.setRepeatCount(0);
        expandAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // Skips the first frame, where the value is 0. Example: a value of 0.5 gives half
                // of maxRadius and half of maxDotRadius, and alpha 127, because 255 times 0.5 is
                // truncated.
                if (value > 0) {
                    radius = value * maxRadius;
                    dotRadius = value * maxDotRadius;
                    alpha = (int) (255 * value);
                    invalidate();
                }
            }
        });
        expandAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // setColor also resets the paint's alpha to the alpha of finalColor. onDraw sets
                // alpha again on every frame, so the dots keep the last opacity from the expand
                // phase.
                mPaint.setColor(finalColor);
                fadeAnimator.start();
            }
        });

        fadeAnimator = ValueAnimator.ofFloat(1, 0).setDuration(270);
        fadeAnimator.setRepeatCount(0);
        fadeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                dotRadius = value * maxDotRadius;
                invalidate();
                // The listener fires on the frame where the value reaches 0. Only dotRadius
                // changes in this phase, so the dots shrink in place at the final ring radius.
                if (value == 0) {
                    if (endListener != null) {
                        endListener.onFireworksEnd();
                    }
                }
            }
        });
    }

    private void init(Context context) {
        mContext = context;

        maxRadius = mContext.getResources().getDimensionPixelSize(R.dimen.common_mar_pad_len_28px);
        maxDotRadius = mContext.getResources().getDimensionPixelSize(R.dimen.common_mar_pad_len_4px);
        particleColor = ContextCompat.getColor(mContext, R.color.pgc_color_ta_say_collect_fireworks);
        finalColor = ContextCompat.getColor(mContext, R.color.common_yellow_dark);

        // With 16 particles this is 22.5 degrees, so 16 steps make exactly one full turn.
        angleStep = 360f / particleCount;

        mPaint = new Paint();
        mPaint.setColor(particleColor);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);

        initAnimators();
    }

    /**
     * Example with a default of 64: EXACTLY 100 gives 100, AT_MOST 50 gives 50, AT_MOST 200 gives
     * 64, and UNSPECIFIED gives 64.
     */
    private int measureSize(int defaultSize, int measureSpec) {
        int result = defaultSize;

        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(result, specSize);
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rotations add up, so after translating to the center the i-th dot lands at (i+1) times
        // angleStep degrees on a circle of the current radius. That is why drawing each dot at
        // (radius, 0) is enough.
        canvas.translate(centerX, centerY);
        mPaint.setAlpha(alpha);
        for (int i = 0; i < particleCount; ++i) {
            canvas.rotate(angleStep, 0, 0);
            canvas.drawCircle(radius, 0, dotRadius, mPaint);
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The default is the full burst size: the ring plus a dot on each side.
        int burstSize = (int) Math.ceil(2 * (maxRadius + maxDotRadius));
        int width = measureSize(burstSize, widthMeasureSpec);
        int height = measureSize(burstSize, heightMeasureSpec);

        setMeasuredDimension(width, height);

        // The center is recalculated on each measure so that onDraw draws around the middle of the
        // measured box.
        centerX = width / 2;
        centerY = height / 2;
    }

    public interface EndListener {
        void onFireworksEnd();
    }

    public void setEndListener(EndListener endListener) {
        this.endListener = endListener;
    }

}
