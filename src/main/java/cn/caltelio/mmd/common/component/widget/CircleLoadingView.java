/*
 * Draws a timed loading animation: a filled circle with an icon, a ring that fades in, and an
 * outer ring that breaks into rotating segments, then a closing part where the circle shrinks and
 * the icon fades before the dismiss callback fires. Each onDraw paints the phase that animTime
 * falls in, advances animTime by 20 and calls invalidate to get the next frame, with every phase
 * boundary multiplied by timeScale. Near 1700 times timeScale the clock stops and the segments
 * keep spinning until setViewStatus(17) is called, which makes the next frame jump to 1720 times
 * timeScale. onSizeChanged has to run before the first draw, since it builds the bounds and paints
 * that onDraw reads.
 */
package cn.caltelio.mmd.common.component.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import cn.caltelio.mmd.common.R;

public class CircleLoadingView extends View {
    private final Paint bgPaint = new Paint();
    private final Paint ringPaint = new Paint();
    private final Paint arcPaint = new Paint();
    private final Paint iconPaint = new Paint();
    /**
     * Animation clock in the units of the phase thresholds times timeScale; starts at 0 and grows
     * by 20 per drawn frame except while viewStatus is 16.
     */
    private long animTime;
    /**
     * The three bounds are nested squares built in layoutRings; they stay null until onSizeChanged
     * runs.
     */
    private RectF ringBounds;
    private RectF outerBounds;
    private RectF arcBounds;
    private int circleRadius;
    private int ringWidth;
    private int arcWidth;
    private int outerPadding;
    /**
     * Stretches every phase: with 2.0 each threshold doubles, so each phase takes twice as many
     * 20-step frames.
     */
    private float timeScale;
    private int bgColor;
    private int ringColor;
    private int arcColor;
    /**
     * Degrees per frame, divided by timeScale, added to arcRotation; the eight-segment phase adds
     * half as much.
     */
    private float rotationSpeed;
    private PopupDialog.DismissCallback animationListener;
    private Bitmap startIcon;
    private Bitmap fadeIcon;
    private float arcRotation = 0.0f;
    // 9: running, 16: held at the end of the loop, 17: playing the closing part
    private int viewStatus;
    /**
     * Makes the jump to 1720 times timeScale happen only on the first frame after viewStatus
     * becomes 17.
     */
    private boolean initialized;

    public CircleLoadingView(
            final Context context, int circleRadiusDp, int ringWidthDp, int arcWidthDp, int outerPaddingDp,
            float timeScale, int bgColor, int ringColor, int arcColor, float rotationSpeed, PopupDialog.DismissCallback
            animationListener) {
        super(context);
        // Sizes arrive in dp and are stored as pixels, truncated by the int cast.
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        this.circleRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, circleRadiusDp, dm);
        this.ringWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ringWidthDp, dm);
        this.arcWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, arcWidthDp, dm);
        this.outerPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, outerPaddingDp, dm);
        this.timeScale = timeScale;
        this.bgColor = bgColor;
        this.ringColor = ringColor;
        this.arcColor = arcColor;
        this.rotationSpeed = rotationSpeed;
        this.animationListener = animationListener;
        // Has to follow the size conversions above, since the icon scale is derived from
        // circleRadius and ringWidth.
        startIcon = loadScaledIcon(R.drawable.common_icon_loading_view_02);
        fadeIcon = loadScaledIcon(R.drawable.common_icon_loading_view_01);

        viewStatus = 9;
    }

    private Bitmap scaleBitmap(Bitmap origin, float ratio) {
        Matrix matrix = new Matrix();
        matrix.postScale(ratio, ratio);
        return Bitmap.createBitmap(origin, 0, 0, origin.getWidth(), origin.getHeight(), matrix, true);
    }

    private void layoutRings(int w, int h) {
        int pl = getPaddingLeft();
        int pr = getPaddingRight();
        int pt = getPaddingTop();
        int pb = getPaddingBottom();
        int widthAvail = w - pl - pr;
        int heightAvail = h - pt - pb;
        // The diameter is twice circleRadius unless the free space is smaller; in a 200 by 200
        // view with no padding and circleRadius 50 it is 100, and ringBounds spans 50 to 150 on
        // both axes.
        int diameter = Math.min(Math.min(widthAvail, heightAvail), circleRadius * 2);

        int left = pl + (widthAvail - diameter) / 2;
        int right = left + diameter;
        int top = pt + (heightAvail - diameter) / 2;
        int bottom = top + diameter;
        ringBounds = new RectF(left, top, right, bottom);
        // outerBounds grows by ringWidth on each side and arcBounds by ringWidth plus
        // outerPadding, so all three squares share one centre.
        outerBounds =
                new RectF(left - ringWidth, top - ringWidth, right + ringWidth, bottom + ringWidth);
        arcBounds =
                new RectF(
                        left - (ringWidth + outerPadding), top - (ringWidth + outerPadding), right + (ringWidth +
                        outerPadding),
                        bottom + (ringWidth + outerPadding));
    }

    private Bitmap loadScaledIcon(int resId) {
        Bitmap origin = BitmapFactory.decodeResource(getResources(), resId);
        int iconHeight = origin.getHeight();
        // Scales the icon so its height is twice the sum of circleRadius and ringWidth; a 100 px
        // icon with circleRadius 40 and ringWidth 5 gets ratio 0.9.
        int renderedHeight = (circleRadius + ringWidth) * 2;
        float ratio = renderedHeight / (float) iconHeight;
        return scaleBitmap(origin, ratio);
    }

    /**
     * Ring and arc paints stroke at their widths while the background paint fills; onDraw
     * overwrites each alpha per phase.
     */
    private void initPaints() {
        bgPaint.setColor(bgColor);
        bgPaint.setAntiAlias(true);
        ringPaint.setColor(ringColor);
        ringPaint.setAntiAlias(true);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(ringWidth);
        arcPaint.setColor(arcColor);
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(arcWidth);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Moves the clock past the loop once closing is requested, so the closing branches below
        // can match.
        if (viewStatus == 17 && !initialized) {
            animTime = (long) (1720 * timeScale);
            initialized = true;
        }

        // Fade-in: alpha rises from 55 at time 0 to 255 at 200 times timeScale; with timeScale 1
        // and animTime 100 it is 155, and the icon is scaled to about 0.61 and shifted by half the
        // shrink so it stays centred.
        if ((animTime >= 0 && animTime <= 200 * timeScale)) {
            int alpha = (int) (animTime / timeScale + 55);
            bgPaint.setAlpha(alpha);
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, circleRadius, bgPaint);
            iconPaint.setAlpha(alpha);
            // Skips the draw when fully transparent, so the icon is never scaled by zero.
            if (alpha != 0) {
                float alphaRatio = alpha / 255f;
                canvas.drawBitmap(
                        scaleBitmap(fadeIcon, alphaRatio),
                        outerBounds.left + fadeIcon.getWidth() * (1 - alphaRatio) / 2,
                        outerBounds.top + fadeIcon.getHeight() * (1 - alphaRatio) / 2,
                        iconPaint);
            }
        } else if (animTime > 200 * timeScale && animTime <= 1700 * timeScale) {
            bgPaint.setAlpha(255);
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, circleRadius, bgPaint); // bg
            iconPaint.setAlpha(255);
            canvas.drawBitmap(startIcon, outerBounds.left, outerBounds.top, iconPaint); // icon
            // Inner ring fades from alpha 155 to 255 between 300 and 400 times timeScale, then
            // stays opaque.
            if (animTime > 300 * timeScale && animTime <= 400 * timeScale) {
                ringPaint.setAlpha(
                        (int) ((animTime - 300 * timeScale) / timeScale + 155));
                canvas.drawArc(ringBounds, 0, 360, false, ringPaint);
            } else if (animTime > 400 * timeScale && animTime <= 1700 * timeScale) {
                ringPaint.setAlpha(255);
                canvas.drawArc(ringBounds, 0, 360, false, ringPaint);
                // Outer ring fades in the same way between 500 and 600 and stays whole until 700.
                if (animTime > 500 * timeScale && animTime <= 600 * timeScale) {
                    arcPaint.setAlpha(
                            (int) ((animTime - 500 * timeScale) / timeScale + 155));
                    canvas.drawArc(arcBounds, 0, 360, false, arcPaint);
                } else if (animTime > 600 * timeScale && animTime <= 700 * timeScale) {
                    arcPaint.setAlpha(255);
                    canvas.drawArc(arcBounds, 0, 360, false, arcPaint);
                } else if (animTime > 700 * timeScale && animTime <= 800 * timeScale) {
                    arcPaint.setAlpha(255);
                    canvas.drawArc(arcBounds, arcRotation + 0, 22.5f, false, arcPaint);
                    canvas.drawArc(arcBounds, arcRotation + 45, 22.5f, false, arcPaint);
                    canvas.drawArc(arcBounds, arcRotation + 90, 22.5f, false, arcPaint);
                    canvas.drawArc(arcBounds, arcRotation + 135, 22.5f, false, arcPaint);
                    canvas.drawArc(arcBounds, arcRotation + 180, 22.5f, false, arcPaint);
                    canvas.drawArc(arcBounds, arcRotation + 225, 22.5f, false, arcPaint);
                    canvas.drawArc(arcBounds, arcRotation + 270, 22.5f, false, arcPaint);
                    canvas.drawArc(arcBounds, arcRotation + 315, 22.5f, false, arcPaint);
                    arcRotation = arcRotation + rotationSpeed / (2 * timeScale);
                } else if (animTime > 800 * timeScale && animTime <= 1700 * timeScale) {
                    arcPaint.setAlpha(255);
                    canvas.drawArc(arcBounds, arcRotation, 45, false, arcPaint);
                    canvas.drawArc(arcBounds, arcRotation + 90, 45, false, arcPaint);
                    canvas.drawArc(arcBounds, arcRotation + 180, 45, false, arcPaint);
                    canvas.drawArc(arcBounds, arcRotation + 270, 45, false, arcPaint);
                    arcRotation = arcRotation + rotationSpeed / timeScale;
                }
            }
        } else if (animTime > 1700 * timeScale && animTime <= 1800 * timeScale &&
                viewStatus == 17) { //---fadeout
            int alpha = (int) ((1800 * timeScale - animTime) / timeScale + 155);
            bgPaint.setAlpha(255);
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, circleRadius, bgPaint); // bg
            iconPaint.setAlpha(255);
            canvas.drawBitmap(startIcon, outerBounds.left, outerBounds.top, iconPaint); // icon
            ringPaint.setAlpha(alpha);
            canvas.drawArc(ringBounds, 0, 360, false, ringPaint); // ring
            // arc
            arcPaint.setAlpha(255);
            canvas.drawArc(arcBounds, arcRotation + 0, 45, false, arcPaint);
            canvas.drawArc(arcBounds, arcRotation + 180, 45, false, arcPaint);
            arcRotation = arcRotation + rotationSpeed / timeScale;
        } else if (animTime > 1800 * timeScale && animTime <= 2000 * timeScale &&
                viewStatus == 17) {
            // Alpha falls from 200 at 1800 times timeScale to 0 at 2000 and the radius shrinks
            // linearly from circleRadius to 0; with timeScale 1 and animTime 1900 alpha is 100 and
            // the radius is halved.
            int alpha = (int) (2000 - animTime / timeScale);
            int radius = (int) (circleRadius * (2000 * timeScale - animTime) / (200 * timeScale)); // bg, fadeout

            bgPaint.setAlpha(alpha);
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius, bgPaint);
            iconPaint.setAlpha(alpha);
            if (alpha != 0) {
                float alphaRatio = alpha / 255f;
                canvas.drawBitmap(
                        scaleBitmap(fadeIcon, alphaRatio),
                        outerBounds.left + fadeIcon.getWidth() * (1 - alphaRatio) / 2,
                        outerBounds.top + fadeIcon.getHeight() * (1 - alphaRatio) / 2,
                        iconPaint);
            }
        }

        // time stops at the end of the loop until the closing part is requested
        if (animTime > 0 && animTime + 20L <= 1700 * timeScale) {
            // Before the last step of the loop the status stays 9; the frame whose next step would
            // pass 1700 times timeScale sets 16, unless closing was already requested.
            viewStatus = 9;
        } else if (animTime <= 1700 * timeScale && animTime + 20L > 1700 * timeScale && viewStatus != 17) {
            viewStatus = 16;
        }
        // Only status 16 freezes the clock, so the spinning phase redraws at the same time value
        // until setViewStatus(17).
        if (viewStatus != 16) {
            animTime += 20L;
        }

        // Frames keep being requested up to 2000 times timeScale, including while held; beyond
        // that no invalidate is issued and the dismiss callback fires instead.
        if (animTime <= 2000 * timeScale) {
            invalidate();
        } else {
            animationListener.onDismiss();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Natural size covers circle, ring, arc stroke and outer padding on each side, plus the
        // view's own padding.
        int w = (circleRadius + ringWidth + arcWidth + outerPadding) * 2 + getPaddingLeft() +
                getPaddingRight();
        int h = (circleRadius + ringWidth + arcWidth + outerPadding) * 2 + getPaddingTop() +
                getPaddingBottom();

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int desiredWidth = w, desiredHeight = h;
        if (widthMode == MeasureSpec.EXACTLY) desiredWidth = widthSize;
        else if (widthMode == MeasureSpec.AT_MOST) desiredWidth = Math.min(w, widthSize);

        // Height takes the parent's size whenever either axis is EXACTLY; otherwise it is capped
        // under AT_MOST and kept when unspecified.
        if (heightMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.EXACTLY) desiredHeight = heightSize;
        else if (heightMode == MeasureSpec.AT_MOST) desiredHeight = Math.min(h, heightSize);

        setMeasuredDimension(desiredWidth, desiredHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutRings(w, h);
        initPaints();
        invalidate();
    }

    /**
     * Passing 17 starts the closing part on the next frame without an invalidate here, because the
     * draw loop keeps running while the clock is held.
     */
    public void setViewStatus(int viewStatus) {
        this.viewStatus = viewStatus;
    }

}
