/*
 * Draws a stroked rectangle marking the face reported by a liveness DetectionFrame. setFaceInfo
 * stores the frame's rectangle and asks for a redraw. onDraw then treats that rectangle's
 * coordinates as fractions of the view's size, scales them to pixels and can mirror them
 * horizontally.
 */
package cn.caltelio.mmd.common.liveness;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.megvii.livenessdetection.DetectionFrame;

public class FaceMask extends View {

    Paint paint = null;
    RectF faceRect = new RectF();
    RectF mappedRect = null;
    private int strokeColor = 0xFF00B4FF;
    private int alertColor = 0xffff0000;
    private boolean mirrored = true;

    public FaceMask(Context context, AttributeSet attrs) {
        super(context, attrs);
        mappedRect = new RectF();
        paint = new Paint();
        paint.setColor(strokeColor);
        paint.setStrokeWidth(5f);
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A null frame clears faceRect, so nothing is drawn.
        if (faceRect == null) return;
        if (mirrored) {
            // Mirroring flips x and swaps the sides: with width 1000, left 0.2 and right 0.6 map
            // to 400 and 800.
            mappedRect.set(getWidth() * (1f - faceRect.right), getHeight()
                    * faceRect.top, getWidth() * (1f - faceRect.left),
                    getHeight() * faceRect.bottom);
        } else {
            mappedRect.set(getWidth() * faceRect.left, getHeight() * faceRect.top,
                    getWidth() * faceRect.right, getHeight() * faceRect.bottom);
        }

        canvas.drawRect(mappedRect, paint);
    }

    public void setFaceInfo(DetectionFrame frame) {
        faceRect = null != frame ? frame.alj() : null;
        // postInvalidate lets the redraw be requested from outside the UI thread.
        postInvalidate();
    }

    /**
     * Takes effect on the next draw; no redraw is requested here.
     */
    public void setFrontal(boolean mirrored) {
        this.mirrored = mirrored;
    }
}
