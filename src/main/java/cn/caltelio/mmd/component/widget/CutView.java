/*
 * Shows a square crop window over the view, darkens everything outside it with four bands and lets
 * the user resize it by dragging any of its four corner handles. initCutRects runs on each layout.
 * It makes the window a square 80% of the view width, centres it, and fixes that first square as
 * an outer limit the window can never exceed. onTouchEvent picks a corner on ACTION_DOWN and moves
 * the two edges meeting there on ACTION_MOVE, within those limits, keeping the band coordinates in
 * step. onDraw paints the bands and a handle icon at each corner from the current fields, and
 * getCutIconRect returns the window inset by the handle radius.
 */
package cn.caltelio.mmd.component.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.caltelio.antifraud.R;

public class CutView extends View {

    /**
     * The handle image drawn at each corner, loaded during layout in initCutRects.
     */
    private Bitmap cutIconBitmap;
    private Paint bandPaint;
    private Paint iconPaint;

    /**
     * 图标大小
     */
    private final int handleRadius = 14;
    private int headIconBgColor;
    /**
     * When false, onTouchEvent declines every event.
     */
    private boolean canCut = true;
    /**
     * ACTION_DOWN sets at most one of these four flags, and ACTION_UP or ACTION_CANCEL clears them
     * all.
     */
    private boolean draggingTopLeft = false;
    private boolean draggingTopRight = false;
    private boolean draggingBottomLeft = false;
    private boolean draggingBottomRight = false;
    /**
     * 绘图参数
     */
    private float handleInset;//当把裁切框拖到左上角时，与左上角坐标比的预留间隔
    /**
     * touchX and touchY hold the clamped corner position for the current move, lastTouchX and
     * lastTouchY the corner position after the previous move, and deltaX and deltaY the difference
     * between them.
     */
    private float touchX, touchY, lastTouchX, lastTouchY, deltaX, deltaY;
    private float grabOffsetX, grabOffsetY;//按下点与所拖角点的偏移
    /**
     * Side of the starting square window, 80% of the view width.
     */
    private float cutSize;//裁剪框大小

    /**
     * The drag code keeps leftBandTop and rightBandTop equal to cutTop, and bottomBandTop and
     * rightBandBottom equal to cutBottom, so the bands always meet the window edges.
     */
    private float topBandLeft, topBandTop, topBandRight;
    private float cutTop, cutBottom;
    private float leftBandLeft, leftBandTop;
    private float cutLeft, cutRight;
    private float rightBandTop, rightBandRight, rightBandBottom;
    private float bottomBandLeft, bottomBandTop, bottomBandRight, bottomBandBottom;

    /**
     * 范围限定
     */
    private float minCutLeft, maxCutRight, minCutTop, maxCutBottom;

    /**
     * Reused for all four handle icons, so onDraw allocates no rectangles.
     */
    private RectF iconRect = new RectF();

    public CutView(Context context) {
        super(context);
    }

    public CutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each call rebuilds the paints, reloads the icon and resets the window to its centred
     * starting square, discarding any drag. Example: a 500x600 view gives a cutSize of 400 and a
     * handleInset of 100, with horizontal edges at 50 and 450 and vertical edges at 100 and 500.
     */
    private void initCutRects() {
        bandPaint = new Paint();
        bandPaint.setAntiAlias(true);
        headIconBgColor = getResources().getColor(R.color.color_cut_head_icon_bg);
        bandPaint.setColor(headIconBgColor);
        iconPaint = new Paint();
        cutIconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cut_icon_point);
        // Each drag keeps opposite edges at least this far apart, so handleInset is the smallest
        // side the window can have.
        handleInset = getWidth() * 0.2f;

        cutSize = getWidth() * 0.8f;
        minCutLeft = getWidth() * 0.5f - cutSize * 0.5f;
        maxCutRight = getWidth() * 0.5f + cutSize * 0.5f;
        minCutTop = getHeight() * 0.5f - cutSize * 0.5f;
        maxCutBottom = getHeight() * 0.5f + cutSize * 0.5f;

        topBandLeft = 0;
        topBandTop = 0;
        topBandRight = getWidth();
        cutTop = getHeight() * 0.5f - cutSize * 0.5f;

        leftBandLeft = 0;
        leftBandTop = cutTop;
        cutLeft = getWidth() * 0.5f - cutSize * 0.5f;
        cutBottom = getHeight() * 0.5f + cutSize * 0.5f;

        cutRight = getWidth() * 0.5f + cutSize * 0.5f;
        rightBandTop = cutTop;
        rightBandRight = topBandRight;
        rightBandBottom = cutBottom;

        bottomBandLeft = 0;
        bottomBandTop = cutBottom;
        bottomBandRight = topBandRight;
        bottomBandBottom = getHeight();
    }

    public RectF getCutIconRect() {
        // The window shrunk by handleRadius on every side; bottomBandTop always equals cutBottom
        // here, because the two move together.
        return new RectF(cutLeft + handleRadius, cutTop + handleRadius, cutRight - handleRadius, bottomBandTop - handleRadius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The four bands tile the area outside the window without overlapping. The top and bottom
        // bands span the full width; the left and right bands cover only the window's height.
        canvas.drawRect(topBandLeft, topBandTop, topBandRight, cutTop, bandPaint);
        canvas.drawRect(leftBandLeft, leftBandTop, cutLeft, cutBottom, bandPaint);
        canvas.drawRect(cutRight, rightBandTop, rightBandRight, rightBandBottom, bandPaint);
        canvas.drawRect(bottomBandLeft, bottomBandTop, bottomBandRight, bottomBandBottom, bandPaint);

        // Each handle icon is scaled into a square of side 2*handleRadius, centred on a window
        // corner.
        iconRect.set(cutLeft - handleRadius, cutTop - handleRadius, cutLeft + handleRadius, cutTop + handleRadius);
        canvas.drawBitmap(cutIconBitmap, null, iconRect, iconPaint);
        iconRect.set(cutRight - handleRadius, cutTop - handleRadius, cutRight + handleRadius, cutTop + handleRadius);
        canvas.drawBitmap(cutIconBitmap, null, iconRect, iconPaint);
        iconRect.set(cutLeft - handleRadius, cutBottom - handleRadius, cutLeft + handleRadius, cutBottom + handleRadius);
        canvas.drawBitmap(cutIconBitmap, null, iconRect, iconPaint);
        iconRect.set(cutRight - handleRadius, cutBottom - handleRadius, cutRight + handleRadius, cutBottom + handleRadius);
        canvas.drawBitmap(cutIconBitmap, null, iconRect, iconPaint);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs on every layout pass, so a relayout resets the window.
        initCutRects();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on ACTION_DOWN, here or for a miss below, means this view gets no more
        // events for that gesture.
        if (canCut == false) {
            return false;
        } else {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Each corner has a hit square reaching 3*handleRadius (42 pixels) past it in
                    // every direction. Corners are tested top-left, top-right, bottom-left, then
                    // bottom-right, so the first match wins where the squares overlap.
                    if (event.getX() >= cutLeft - 3 * handleRadius && event.getX() <= cutLeft + 3 * handleRadius && event.getY() >= cutTop - 3 * handleRadius && event.getY() <= cutTop + 3 * handleRadius) {
                        draggingTopLeft = true;
                        lastTouchX = cutLeft;
                        lastTouchY = cutTop;
                    } else if (event.getX() >= cutRight - 3 * handleRadius && event.getX() <= cutRight + 3 * handleRadius && event.getY() >= cutTop - 3 * handleRadius && event.getY() <= cutTop + 3 * handleRadius) {
                        draggingTopRight = true;
                        lastTouchX = cutRight;
                        lastTouchY = cutTop;
                    } else if (event.getX() >= cutLeft - 3 * handleRadius && event.getX() <= cutLeft + 3 * handleRadius && event.getY() >= cutBottom - 3 * handleRadius && event.getY() <= cutBottom + 3 * handleRadius) {
                        draggingBottomLeft = true;
                        lastTouchX = cutLeft;
                        lastTouchY = cutBottom;
                    } else if (event.getX() >= cutRight - 3 * handleRadius && event.getX() <= cutRight + 3 * handleRadius && event.getY() >= cutBottom - 3 * handleRadius && event.getY() <= cutBottom + 3 * handleRadius) {
                        draggingBottomRight = true;
                        lastTouchX = cutRight;
                        lastTouchY = cutBottom;
                    } else {
                        return false;
                    }
                    // The offset between the finger and the exact corner is kept so that later
                    // moves track the corner, which then does not jump to the finger on the first
                    // move.
                    grabOffsetX = event.getX() - lastTouchX;
                    grabOffsetY = event.getY() - lastTouchY;
                    break;
                case MotionEvent.ACTION_MOVE:
                    /**
                     * 四边限定范围
                     */
                    if (draggingTopLeft) {
                        touchX = event.getX() - grabOffsetX;
                        touchY = event.getY() - grabOffsetY;
                        // The corner point (touch minus grab offset) is clamped between the outer bound and the opposite edge
                        // minus handleInset. lastTouch stores the clamped point, so the corner
                        // moves by the clamped delta and stops at each limit.
                        if (touchX <= minCutLeft) {
                            touchX = minCutLeft;
                        } else if (touchX >= cutRight - handleInset) {
                            touchX = cutRight - handleInset;
                        }
                        if (touchY <= minCutTop) {
                            touchY = minCutTop;
                        } else if (touchY >= cutBottom - handleInset) {
                            touchY = cutBottom - handleInset;
                        }
                        // Example: a 500-wide view with the window from 50 to 450 and a
                        // handleInset of 100. Dragging the top-left corner to x 420 clamps touchX
                        // to 350, so cutLeft moves by 350 minus the previous corner x.
                        deltaX = touchX - lastTouchX;
                        deltaY = touchY - lastTouchY;
                        lastTouchX = touchX;
                        lastTouchY = touchY;
                        // When the top edge moves, the side bands' tops follow it; cutLeft alone
                        // shifts the left edge, because the bands read it directly.
                        cutTop += deltaY;
                        leftBandTop += deltaY;
                        cutLeft += deltaX;
                        rightBandTop += deltaY;
                    } else if (draggingTopRight) {
                        // This mirrors the top-left case: the right edge stays between cutLeft +
                        // handleInset and maxCutRight, and the top edge is clamped as before.
                        touchX = event.getX() - grabOffsetX;
                        touchY = event.getY() - grabOffsetY;
                        if (touchX <= cutLeft + handleInset) {
                            touchX = cutLeft + handleInset;
                        } else if (touchX >= maxCutRight) {
                            touchX = maxCutRight;
                        }
                        if (touchY <= minCutTop) {
                            touchY = minCutTop;
                        } else if (touchY >= cutBottom - handleInset) {
                            touchY = cutBottom - handleInset;
                        }
                        deltaX = touchX - lastTouchX;
                        deltaY = touchY - lastTouchY;
                        lastTouchX = touchX;
                        lastTouchY = touchY;
                        cutTop += deltaY;
                        leftBandTop += deltaY;
                        rightBandTop += deltaY;
                        cutRight += deltaX;
                    } else if (draggingBottomLeft) {
                        // Bottom-left: the bottom edge stays between cutTop + handleInset and
                        // maxCutBottom, and bottomBandTop and rightBandBottom move with cutBottom.
                        touchX = event.getX() - grabOffsetX;
                        touchY = event.getY() - grabOffsetY;
                        if (touchX <= minCutLeft) {
                            touchX = minCutLeft;
                        } else if (touchX >= cutRight - handleInset) {
                            touchX = cutRight - handleInset;
                        }
                        if (touchY <= cutTop + handleInset) {
                            touchY = cutTop + handleInset;
                        } else if (touchY >= maxCutBottom) {
                            touchY = maxCutBottom;
                        }
                        deltaX = touchX - lastTouchX;
                        deltaY = touchY - lastTouchY;
                        lastTouchX = touchX;
                        lastTouchY = touchY;
                        bottomBandTop += deltaY;
                        cutBottom += deltaY;
                        rightBandBottom += deltaY;
                        cutLeft += deltaX;
                    } else if (draggingBottomRight) {
                        // Bottom-right combines the right-edge and bottom-edge limits.
                        touchX = event.getX() - grabOffsetX;
                        touchY = event.getY() - grabOffsetY;
                        if (touchX <= cutLeft + handleInset) {
                            touchX = cutLeft + handleInset;
                        } else if (touchX >= maxCutRight) {
                            touchX = maxCutRight;
                        }
                        if (touchY <= cutTop + handleInset) {
                            touchY = cutTop + handleInset;
                        } else if (touchY >= maxCutBottom) {
                            touchY = maxCutBottom;
                        }
                        deltaX = touchX - lastTouchX;
                        deltaY = touchY - lastTouchY;
                        lastTouchX = touchX;
                        lastTouchY = touchY;
                        bottomBandTop += deltaY;
                        cutBottom += deltaY;
                        rightBandBottom += deltaY;
                        cutRight += deltaX;
                    } else {
                        // A move with no corner grabbed is not consumed and redraws nothing.
                        return false;
                    }
                    // Redraws the bands and handles from the updated fields.
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Lifting the finger or a cancel ends any corner drag.
                    draggingTopLeft = false;
                    draggingTopRight = false;
                    draggingBottomLeft = false;
                    draggingBottomRight = false;
                    break;
            }
        }
        // Events that reach this line are consumed, including ACTION_DOWN on a handle, so the
        // moves that follow it are delivered.
        return true;
    }


}
