/*
 * Draws a looping waiting animation driven by a Timer ticking every 20 ms off the main thread: an
 * arc growing clockwise from the top, then a full ring, then dots on the same radius that rotate
 * while their count falls through dotCounts. The timer thread updates elapsed, stage and the
 * drawing fields and calls postInvalidate, and onDraw paints the stage they describe. After
 * setFinish(true, ...), the loop stops at the end of the next cycle and the completion icon scales
 * up over 200 ms. About 400 ms after the stop, the listener is posted to the main thread and the
 * timer cancelled.
 */
package cn.caltelio.mmd.wallet.common.component.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import cn.caltelio.mmd.wallet.R;

import java.util.Timer;
import java.util.TimerTask;

public class PayProgressView extends View {

    private Paint ringPaint;
    private Paint dotPaint;
    private RectF ringRect;
    private int totalDuration;
    private int phaseOneDuration;
    private int phaseTwoStart;
    private int dotInterval;
    private float arcProgress;
    private int dotStep;
    private long dotAngleOffset;
    private long elapsed;
    private Timer timer;
    /**
     * -1 until the first tick; 0 draws the arc, 1 the full ring, 2 the dots.
     */
    private int stage = -1;
    private Point center;
    private float orbitRadius;


    private Bitmap completeIcon;
    private RectF iconRect;
    private Matrix iconMatrix;//帮助平移
    private float iconScale;
    private FinishListener finishListener;
    private boolean isFinish;


    /**
     * While false, onDraw draws the completion icon instead of any stage.
     */
    private boolean running;
    /**
     * Indexed by dotStep 0 to 8; the final 0 leaves the end of each cycle blank.
     */
    public static final int[] dotCounts = {24, 12, 6, 5, 4, 3, 2, 1, 0};//每轮显示的小点数量，逐渐减少

    public PayProgressView(Context context) {
        this(context, null);
    }

    public PayProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
        setAnimationDuration(2000);
    }


    private void drawCircle(Canvas canvas) {
        canvas.drawOval(ringRect, ringPaint);
    }

    private void drawDots(Canvas canvas) {
        if (dotStep >= 9 || dotStep < 0) return;
        int numDots = dotCounts[dotStep];
        if (numDots != 0) {
            // Integer spacing: 24 dots sit 15 degrees apart, 5 dots 72.
            int angleIncr = 360 / numDots;
            for (int i = 0; i < numDots; i++) {
                double angle = (dotAngleOffset + i * angleIncr) * Math.PI / 180.0;//rotate angle
                float y = (float) (center.y - Math.sin(angle) * orbitRadius); // screen y axis points down, so sin is subtracted
                float x = (float) (center.x + Math.cos(angle) * orbitRadius);
                canvas.drawCircle(x, y, getResources().getDimension(R.dimen.common_mar_pad_len_5px), dotPaint);
            }
        }
    }

    private void drawProgressArc(Canvas canvas) {
        float sweep = arcProgress * 360;
        // -90 starts the arc at twelve o'clock, and a positive sweep runs clockwise.
        canvas.drawArc(ringRect, -90F, sweep, false, ringPaint);
    }

    private void initPaints() {
        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setStrokeWidth(getResources().getDimension(R.dimen.common_mar_pad_len_8px));
        ringPaint.setStyle(Paint.Style.STROKE);

        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setStrokeWidth(getResources().getDimension(R.dimen.common_mar_pad_len_1px));
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(ContextCompat.getColor(getContext(), R.color.common_color_text_yellow_light));
        ringPaint.setColor(ContextCompat.getColor(getContext(), R.color.common_color_text_yellow_light));
    }

    private void initGeometry() {
        int x = getMeasuredWidth() / 2;
        int y = getMeasuredHeight() / 2;
        // The ring's box is a square around the centre with half-size equal to orbitRadius, so the
        // dots sit on the ring's line.
        int l = (int) (x - getResources().getDimension(R.dimen.common_mar_pad_len_46px));
        int t = (int) (y - getResources().getDimension(R.dimen.common_mar_pad_len_46px));
        int r = (int) (x + getResources().getDimension(R.dimen.common_mar_pad_len_46px));
        int b = (int) (y + getResources().getDimension(R.dimen.common_mar_pad_len_46px));
        ringRect = new RectF(l, t, r, b);
        center = new Point(x, y);
        orbitRadius = getResources().getDimension(R.dimen.common_mar_pad_len_46px);

        completeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.wallet_pay_complete_icon);
        int iconWidth = completeIcon.getWidth();
        int iconHeight = completeIcon.getHeight();
        iconRect = new RectF(x - iconWidth / 2, y - iconHeight / 2, x + iconWidth / 2, y + iconHeight / 2);

        iconMatrix = new Matrix();
    }

    public void setFinish(boolean finish, FinishListener finishListener) {
        // Only allows the loop to stop; the timer ends it once elapsed passes totalDuration.
        this.isFinish = finish;
        this.finishListener = finishListener;
    }

    public void cancel() {
        // A later start builds a new Timer, as a cancelled Timer cannot schedule again.
        isFinish = true;
        running = false;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (running) {
            switch (stage) {
                case 0:
                    drawProgressArc(canvas);
                    break;
                case 1:
                    drawCircle(canvas);
                    break;
                case 2:
                    drawDots(canvas);
                    break;
            }
        } else {
            // Scaling, then translating by orbitRadius times (1 - iconScale), scales the bitmap
            // about the point (orbitRadius, orbitRadius); the reset stops the scale from
            // compounding on the next frame.
            iconMatrix.preScale(iconScale, iconScale);
            iconMatrix.postTranslate(orbitRadius * (1 - iconScale), orbitRadius * (1 - iconScale));
            canvas.drawBitmap(completeIcon, iconMatrix, null);
            iconMatrix.reset();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        //定义内容宽高
        int desiredWidth = getResources().getDimensionPixelSize(R.dimen.common_mar_pad_len_110px) + getPaddingLeft() + getPaddingRight();
        int desiredHeight = getResources().getDimensionPixelSize(R.dimen.common_mar_pad_len_110px) + getPaddingTop() + getPaddingBottom();
        //获取布局测量模式与大小
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        //最终尺寸
        int width, height;
        //宽
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(desiredWidth, widthSize);
        } else {
            width = desiredWidth;
        }
        //高
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(desiredHeight, heightSize);
        } else {
            height = desiredHeight;
        }
        //最终设置布局尺寸
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The geometry depends on the measured size, so it is rebuilt on every size change.
        initGeometry();
    }

    void setAnimationDuration(int millis) {
        // With 2000 ms the arc grows for 500, the full ring holds until 1000 and each of nine dot
        // steps lasts 111, so a cycle is 1000 + 999 = 1999 ms.
        phaseOneDuration = millis / 4;
        phaseTwoStart = millis / 2;
        dotInterval = (millis / 18);
        totalDuration = phaseTwoStart + (dotInterval * 9);
    }

    public void start() {
        // The timer is kept across calls, and running prevents a second schedule on it.
        if (timer == null) {
            timer = new Timer();
        }
        if (running) return;
        running = true;
        isFinish = false;
        // Starting at phaseOneDuration makes the first tick draw the ring already full, so only
        // later cycles show it growing.
        elapsed = phaseOneDuration;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (elapsed <= phaseOneDuration) { // 圆环
                    arcProgress = 1f * elapsed / phaseOneDuration;
                    stage = 0;
                } else if (elapsed <= phaseTwoStart) {
                    stage = 1;
                } else {                          // 小点
                    stage = 2;
                    // With 2000 ms, elapsed 1500 gives step 4 (four dots) and an angle offset of
                    // -250 degrees, falling as time passes.
                    dotStep = (int) ((elapsed - phaseTwoStart) / dotInterval);
                    dotAngleOffset = (elapsed - phaseTwoStart) / -2;            // (-) rotate clockwise
                }
                elapsed += 20;
                // elapsed is below totalDuration at the start of each tick, so this fires when the
                // +20 crosses it: 1990 becomes 2010 and wraps to 11, after the dot phase.
                if (elapsed > totalDuration && isFinish) {
                    running = false;
                    elapsed %= totalDuration;
                }
                if (!running) {
                    // The scale grows linearly to 1 at 200 ms, e.g. elapsed 111 gives 0.555.
                    if (elapsed > 200) {
                        iconScale = 1;
                    } else {
                        iconScale = elapsed * 1f / 200;
                    }
                }
                // Fires once elapsed passes 400 after the stop; cancel then ends the ticks.
                if (!running && elapsed > 400) {
                    if (finishListener != null) {
                        // Posted to the main thread, as the listener touches views.
                        post(new Runnable() {
                            @Override
                            public void run() {
                                finishListener.onFinish();
                            }
                        });
                    }
                    elapsed = 0;
                    cancel();
                }
                // While running, this wraps back into the arc stage for the next cycle.
                elapsed %= totalDuration;
                // postInvalidate is used because this runs on the timer thread.
                postInvalidate();
            }
        }, 0, 20);
    }

    public interface FinishListener {
        void onFinish();
    }
}
