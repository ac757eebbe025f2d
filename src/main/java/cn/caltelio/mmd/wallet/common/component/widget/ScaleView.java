/*
 * Renders a horizontal ruler that lets the user pick an amount in steps of 100 between minValue
 * and maxValue. Ticks appear every 100, labels every 1000, and a centre line marks the selection.
 * The state is currentValue plus a fractional pixel offset. Dragging, the fling animator and the
 * snap animator all change offset and then call applyOffset. applyOffset folds each full cellSpace
 * of offset into ±100, clamps at the bounds, notifies the listener and redraws. When a touch ends,
 * or a fling finishes on its own, settle snaps the scale to the nearest tick. cancelAnimations
 * stops all motion whenever a bound is hit or a new touch begins.
 */
package cn.caltelio.mmd.wallet.common.component.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import cn.caltelio.mmd.common.model.helper.FontUtils;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.utillib.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ScaleView extends View {

    /**
     * Called from applyOffset only when currentValue actually changes, including when a value is
     * clamped to a bound.
     */
    public interface AmountChangeListener {
        void onAmountChanged(int amount);
    }

    private int viewWidth;
    private int viewHeight;

    private int markColor;
    private int selectionColor;
    private int numberColor;
    private float numberSize;
    /**
     * Tick heights, measured up from the bottom edge, and the pixel distance between two adjacent
     * 100-steps. All three default to 0 when the XML attribute is absent.
     */
    private float smallMarkSize, middleMarkSize, cellSpace;

    private int minValue;
    private int maxValue;
    private Paint markPaint;
    private Paint numberPaint;
    private Paint selectionPaint;

    /**
     * Pixel shift of the scale away from currentValue's tick. A positive value moves the ticks
     * left, toward currentValue + 100, and each cellSpace of it equals one 100-step.
     */
    private float offset;
    /**
     * -1 means "no anchor": the next ACTION_MOVE takes its own x as the start, so the scale does
     * not jump.
     */
    private float touchX;
    /**
     * Last value seen from the fling animator, so each update applies only the change since the
     * previous frame; it is reset to 0 when the fling ends.
     */
    private float lastFlingValue;
    private int currentValue;
    /**
     * True while a fling is running and has not been cancelled. ACTION_UP and the fling
     * end-listener read it to decide who calls settle.
     */
    private boolean flinging = false;


    private ValueAnimator snapAnimator;
    private boolean idle;

    private ValueAnimator flingAnimator;

    /**
     * One label per 1000 step from minValue, with pixel bounds kept at the same indexes.
     * drawNumbers relies on walking the values in the same order.
     */
    private List<String> labels;
    private List<Rect> labelBounds;

    private GestureDetector mGestureDetector;

    private AmountChangeListener listener;

    public void setAmountChangeListener(AmountChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Sets offset to the animated value itself rather than adding a delta, so the last frame lands
     * exactly on the target offset.
     */
    private ValueAnimator.AnimatorUpdateListener snapUpdateListener = new ValueAnimator.AnimatorUpdateListener() {

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            ScaleView.this.offset = (float) animation.getAnimatedValue();
            applyOffset();
        }
    };

    private GestureDetector.OnGestureListener flingListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            idle = false;
            flinging = true;
            // A fling to the right (positive velocityX) makes the animated value grow, and the
            // update listener subtracts that growth from offset, so the scale moves toward lower
            // amounts.
            flingAnimator.setFloatValues(0f, velocityX / 10);
            flingAnimator.start();
            return true;
        }
    };

    public ScaleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private ScaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                R.styleable.ScaleView, defStyleAttr, 0);

        // Colour attributes default to 0, which is fully transparent.
        markColor = typedArray.getColor(R.styleable.ScaleView_scaleMarkColor, 0);
        numberColor = typedArray.getColor(R.styleable.ScaleView_scaleNumberColor, 0);
        selectionColor = typedArray.getColor(R.styleable.ScaleView_selectionMarkColor, 0);

        numberSize = typedArray.getDimension(R.styleable.ScaleView_scaleNumberSize, 0);
        cellSpace = typedArray.getDimension(R.styleable.ScaleView_scaleCellSpace, 0);
        smallMarkSize = typedArray.getDimension(R.styleable.ScaleView_smallMarkSize, 0);
        middleMarkSize = typedArray.getDimension(R.styleable.ScaleView_middleMarkSize, 0);

        typedArray.recycle();

        // Must run after the attributes are read, because init builds the paints from markColor,
        // selectionColor, numberColor and numberSize.
        init();
    }

    /**
     * Called from onMeasure, since getTextBounds needs numberPaint, which init has already set up
     * with its size and typeface.
     */
    private void computeLabels() {
        labels = getAllShowAmount();
        labelBounds = new ArrayList<>();

        for (String label : labels) {
            Rect bound = new Rect();
            numberPaint.getTextBounds(label, 0, label.length(), bound);
            labelBounds.add(new Rect(0, 0, bound.width(), bound.height()));
        }
    }

    /**
     * 对齐到整百元
     */
    private void settle() {
        idle = false;
        // Folds whole cells into currentValue, one per applyOffset call. The cellSpace > 0 guard
        // keeps a zero cellSpace from looping forever.
        while (cellSpace > 0 && Math.abs(offset) >= cellSpace) {
            applyOffset();
        }
        // Snaps to whichever tick is nearer. With cellSpace 20, an offset of 8 animates back to 0,
        // while 13 animates to 20; on the last frame applyOffset turns that 20 into +100 and sets
        // offset to 0.
        if (Math.abs(offset) < cellSpace / 2) {
            snapAnimator.setFloatValues(offset, 0f);
        } else {
            if (offset > 0) {
                snapAnimator.setFloatValues(offset, cellSpace);
            } else {
                snapAnimator.setFloatValues(offset, -cellSpace);
            }
        }
        snapAnimator.start();
    }

    /**
     * Moves at most one cell per call in each direction, so a large offset needs repeated calls,
     * as in settle.
     */
    private void applyOffset() {
        int oldValue = currentValue;
        if (offset >= cellSpace) {
            offset -= cellSpace;
            currentValue += 100;
        }

        if (offset <= -cellSpace) {
            offset += cellSpace;
            currentValue -= 100;
        }

        //修正边界
        if (currentValue > maxValue ||
                (currentValue == maxValue && offset > 0) ||
                (currentValue + offset * 100 / cellSpace) > maxValue) {
            // Reached when the value passes maxValue, sits on it with a forward offset, or the
            // in-between value (currentValue + offset * 100 / cellSpace) would pass it. For
            // example, at 4900 with cellSpace 20 and offset 15, 4900 + 75 = 4975 stays below 5000
            // and no clamp happens.
            offset = 0;
            currentValue = maxValue;
            cancelAnimations();
        }

        if (currentValue < minValue ||
                (currentValue == minValue && offset < 0) ||
                (currentValue + offset * 100 / cellSpace) < minValue) {
            offset = 0;
            currentValue = minValue;
            cancelAnimations();
        }

        // oldValue is captured before both the stepping and the clamping, so a single notification
        // reports the final value.
        if (listener != null && oldValue != currentValue) {
            listener.onAmountChanged(currentValue);
        }

        invalidate();
    }

    /**
     * flinging is cleared before flingAnimator.cancel(), because cancel fires onAnimationEnd and
     * that listener must not start settle. touchX becomes -1 so the next move re-anchors.
     */
    private void cancelAnimations() {
        snapAnimator.cancel();
        flinging = false;
        flingAnimator.cancel();
        touchX = -1;
    }

    private void drawTick(Canvas canvas, int value, float x) {
        float start = (float) viewHeight - smallMarkSize;
        float longStart = (float) viewHeight - middleMarkSize;
        // Multiples of 1000 get the taller middle mark; every other 100-step gets the small mark.
        if (0 == (value % 1000)) {
            canvas.drawLine(x, longStart, x, viewHeight, markPaint);
        } else {
            canvas.drawLine(x, start, x, viewHeight, markPaint);
        }
    }

    private List<String> getAllShowAmount() {
        List<String> amount = new ArrayList<>();
        int start = minValue;
        while (start <= maxValue) {
            // A start value that is not a multiple of 1000 is labelled with the next thousand up,
            // so with minValue 1500 the first label would read 2000. With the 1000..5000 range set
            // in init there are five labels.
            amount.add(StringUtils.formatAmount(0 == (start % 1000) ?
                    start : ((start / 1000) + 1) * 1000));
            start += 1000;
        }
        return amount;
    }

    private void init() {
        idle = true;
        // The range and the starting value are fixed here, so the scale starts at its upper bound.
        minValue = 1000;
        maxValue = 5000;
        currentValue = 5000;

        mGestureDetector = new GestureDetector(getContext(), this.flingListener);

        snapAnimator = new ValueAnimator();
        // A short snap, so settling reads as a click onto the tick rather than a glide.
        snapAnimator.setDuration(50);
        snapAnimator.addUpdateListener(snapUpdateListener);
        snapAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                idle = true;
            }
        });

        flingAnimator = new ValueAnimator();
        flingAnimator.setDuration(500);
        flingAnimator.setInterpolator(new DecelerateInterpolator());
        flingAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float v = (float) animation.getAnimatedValue();

                // Only the change since the last frame is applied, so touches mixed in during the
                // fling do not get overwritten.
                float delta = v - lastFlingValue;
                offset -= delta;
                lastFlingValue = v;
                applyOffset();
            }
        });

        flingAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                lastFlingValue = 0;
                // A fling cut short by cancelAnimations (on a new touch or at a bound) has already
                // cleared flinging, so only a fling that runs to its end settles.
                if (flinging) {
                    flinging = false;
                    settle();
                }
            }
        });

        markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        markPaint.setColor(markColor);
        markPaint.setStrokeWidth(getResources().getDimension(R.dimen.mar_pad_len_2px));

        selectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectionPaint.setColor(selectionColor);
        selectionPaint.setStrokeWidth(getResources().getDimension(R.dimen.mar_pad_len_2px));

        numberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        numberPaint.setColor(numberColor);
        numberPaint.setTextSize(numberSize);
        numberPaint.setTypeface(FontUtils.loadUniSansLightFont(getContext()));
    }

    private void drawBaseline(Canvas canvas) {
        canvas.drawLine(0, viewHeight, viewWidth, viewHeight, markPaint);
    }

    private void drawSelection(Canvas canvas) {
        canvas.drawLine(viewWidth / 2f, 0, viewWidth / 2f, viewHeight, selectionPaint);
    }

    private void drawNumbers(Canvas canvas) {
        float upperY = viewHeight - middleMarkSize;
        float textY = upperY - getResources().getDimension(R.dimen.common_mar_pad_len_12px);
        int firstValue = currentValue;

        // Half the view width, converted to cells, gives the range of values that can appear. For
        // width 400, cellSpace 20, offset 0 and currentValue 3000 this gives 2000..4000.
        int firstVisibleValue = firstValue - (int) (((viewWidth / 2) - offset) / cellSpace) * 100;
        int lastVisibleValue = firstValue + (int) (((viewWidth / 2) + offset) / cellSpace) * 100;

        int currentLabelValue = minValue;

        float left;
        float textLeft;

        int index = 0;
        while (currentLabelValue <= maxValue) {

            int show = 0 == (currentLabelValue % 1000) ? currentLabelValue :
                    ((currentLabelValue / 1000) + 1) * 1000;

            // The label for the selected value itself is skipped, so no number sits under the
            // selection line.
            if (currentLabelValue >= firstVisibleValue && currentLabelValue <= lastVisibleValue &&
                    currentLabelValue != firstValue) {

                // The integer division happens before multiplying by cellSpace. In the example
                // above, the label 2000 lands at 200 - 0 - 10 * 20 = 0 and is then centred by half
                // its bound width.
                left = (viewWidth / 2) - offset -
                        (firstValue - show) / 100 * cellSpace;

                String label = labels.get(index);

                Rect bound = labelBounds.get(index);

                textLeft = left - (bound.width() / 2);

                canvas.drawText(label, 0, label.length(),
                        textLeft, textY, numberPaint);
            }
            currentLabelValue += 1000;
            index += 1;
        }
    }

    private void drawTicks(Canvas canvas) {
        //向右画
        int currentRightValue = 100 + currentValue;
        float left = viewWidth / 2;
        // Every tick x is measured from the centre line, shifted by offset, so the tick for
        // currentValue sits at the centre when offset is 0.
        float offsetLeft = left - offset;
        int i = 1;
        while (currentRightValue <= maxValue) {
            float x = offsetLeft + (i * cellSpace);
            if (x > viewWidth) {
                break;
            }
            drawTick(canvas, currentRightValue, x);
            currentRightValue += 100;
            i++;
        }

        //向左画
        int currentLeftValue = currentValue;
        // j starts at 0, so the left pass also draws currentValue's own tick, which the right pass
        // skips by starting at currentValue + 100.
        int j = 0;

        while (currentLeftValue >= minValue) {
            float x = offsetLeft - (j * cellSpace);
            if (x < 0) {
                break;
            }
            drawTick(canvas, currentLeftValue, x);
            currentLeftValue -= 100;
            j++;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBaseline(canvas);
        drawTicks(canvas);
        drawNumbers(canvas);
        drawSelection(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Labels are rebuilt on every measure pass, before super.onMeasure sets the size.
        computeLabels();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Later drawing code reads these copies, not getWidth() or getHeight().
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // The detector sees each event before the switch below, so an onFling raised by ACTION_UP
        // has already set flinging when that case checks it.
        mGestureDetector.onTouchEvent(event);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                cancelAnimations();
                touchX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // After a DOWN that was not delivered, or a re-anchor by cancelAnimations, the
                // first move only sets the anchor and produces no delta.
                if (touchX == -1) {
                    touchX = event.getX();
                }
                float newX = event.getX();
                float touchDelta = newX - touchX;

                // Dragging right lowers offset, which moves the scale toward smaller amounts, and
                // the 1.2 factor makes the scale travel slightly farther than the finger.
                offset -= touchDelta * 1.2f;
                touchX = newX;

                applyOffset();

                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
            case MotionEvent.ACTION_UP:
                // When a fling has started, its end-listener settles instead, so settle is not
                // started twice.
                if (!flinging) {
                    settle();
                }
                touchX = -1;
                break;
        }
        return true;
    }
}
