/*
 * Draws a right-pointing chevron as two anti-aliased lines. Their colour comes from XML attribute
 * 0 and defaults to opaque white. The view redraws when setArrowColor changes that colour.
 */
package cn.caltelio.mmd.component.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import cn.caltelio.antifraud.R;

public class RightArrowView extends View {
    private Paint mPaint;
    private int arrowColor = 0xFFFFFFFF;

    public RightArrowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs, 0);
    }

    public RightArrowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(attrs, defStyle);
    }

    private void initAttrs(AttributeSet attrs, int defStyle) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.RightArrowView, defStyle, 0);
        arrowColor = a.getColor(0, arrowColor);
        a.recycle();
        mPaint = new Paint();
        mPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(arrowColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();
        // Padding only shrinks the drawing area; the lines are still placed from the view's
        // top-left corner.
        int contentWidth = getWidth() - paddingLeft - paddingRight;
        int contentHeight = getHeight() - paddingTop - paddingBottom;

        // The integer division happens before the float conversion, so an odd content width of 25
        // gives 12.0.
        float width = contentWidth / 2;
        float height = contentHeight / 2;
        // For 40x30 content, the lines run from (20,0) to (40,15) and from (40,15) to (20,30),
        // meeting at the middle of the right edge.
        canvas.drawLine(width, 0, contentWidth, height, mPaint);
        canvas.drawLine(contentWidth, height, width, contentHeight, mPaint);
    }

    public void setArrowColor(int arrowColor) {
        this.arrowColor = arrowColor;
        // The paint is updated in place, and invalidate requests a redraw with the new colour.
        mPaint.setColor(this.arrowColor);
        invalidate();
    }
}
