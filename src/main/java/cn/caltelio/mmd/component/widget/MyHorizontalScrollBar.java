/*
 * A horizontal indicator that paints a rounded gray track over the whole view and a colored
 * rounded segment on top of it. The segment starts at position times the width and is
 * secondLayerPercent times the width long, both taken as fractions of the measured width. setPos
 * and setSecondLayerPercent store their value and invalidate, so onDraw repaints from the fields.
 * onMeasure uses the exact size when the parent gives one, and otherwise falls back to default
 * width and height dimension resources.
 */
package cn.caltelio.mmd.component.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import cn.caltelio.antifraud.R;

public class MyHorizontalScrollBar extends View {

    /**
     * Start of the segment as a fraction of the width; nothing clamps it.
     */
    float position = 0;
    /**
     * Length of the segment as a fraction of the width; at the default of 1.0 the segment covers
     * the whole track.
     */
    float secondLayerPercent = 1.0f;
    Paint trackPaint;
    Paint progressPaint;
    /**
     * The same radius rounds both the track and the segment.
     */
    int radius; //圆角半径

    public MyHorizontalScrollBar(Context context) {
        this(context, null);
    }

    public MyHorizontalScrollBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyHorizontalScrollBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 画进度条
     */
    private void drawTrack(Canvas canvas, int measuredWidth, int measuredHeight) {
        RectF trackRect = new RectF(0, 0, measuredWidth, measuredHeight);
        canvas.drawRoundRect(trackRect, radius, radius, trackPaint);
    }

    /**
     * 画进度
     */
    private void drawProgress(Canvas canvas, int measuredWidth, int measuredHeight) {
        // Example: a width of 200, a position of 0.25 and a secondLayerPercent of 0.5 give a
        // segment from x 50 to x 150. Both products are truncated to int.
        int progressWidth = (int) (measuredWidth * secondLayerPercent);
        int start = (int) (measuredWidth * position);
        RectF progressRect = new RectF(start, 0, start + progressWidth, measuredHeight);
        canvas.drawRoundRect(progressRect, radius, radius, progressPaint);
    }

    /**
     * 初始化
     */
    private void init() {
        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        trackPaint.setColor(ContextCompat.getColor(getContext(), R.color.common_gray_light));

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(ContextCompat.getColor(getContext(), R.color.color_project_selected_color));

        // Reads the same dimension resource that onMeasure uses as the default height.
        radius = getContext().getResources().getDimensionPixelSize(R.dimen.common_mar_pad_len_6px);
    }

    /**
     * 解析一个维度
     */
    private int resolveDimension(int mode, int source, int minSize) {
        // Only EXACTLY keeps the spec size. AT_MOST and UNSPECIFIED both return minSize, so
        // wrap_content gets the default size even when it exceeds an AT_MOST limit.
        int result = minSize;

        switch (mode) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                result = minSize;
                break;
            case MeasureSpec.EXACTLY:
                result = source;
                break;
        }

        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        drawTrack(canvas, measuredWidth, measuredHeight);
        drawProgress(canvas, measuredWidth, measuredHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure runs first, but the setMeasuredDimension call below replaces its result.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthModel = MeasureSpec.getMode(widthMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);

        int heightModel = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // 辅助为了确定测量的大小
        width = resolveDimension(widthModel, width, getContext().getResources().getDimensionPixelSize(R.dimen.common_mar_pad_len_112px));//너비
        height = resolveDimension(heightModel, height, getContext().getResources().getDimensionPixelSize(R.dimen.common_mar_pad_len_6px));
        setMeasuredDimension(width, height);

    }

    /**
     * 设置当前位置
     */
    public void setPos(float position) {
        // Invalidating schedules onDraw, which reads the new value; nothing else is recomputed.
        this.position = position;
        invalidate();
    }

    /**
     * 二级进度
     */
    public void setSecondLayerPercent(float secondLayerPercent) {
        // A new length takes effect at the next draw, like the position.
        this.secondLayerPercent = secondLayerPercent;
        invalidate();
    }
}
