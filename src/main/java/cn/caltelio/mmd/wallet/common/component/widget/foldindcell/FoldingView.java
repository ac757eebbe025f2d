package cn.caltelio.mmd.wallet.common.component.widget.foldindcell;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a bitmap cut into foldCount horizontal strips. Each strip is warped by its own matrix into
 * a trapezoid to look folded.
 */
public class FoldingView extends View {
    private boolean visible = true;
    private Paint paint;
    // Bitmap width
    private int bitmapWidth;
    // Bitmap height
    private int bitmapHeight;
    // Color linear gradient
    private LinearGradient gradient;
    // Shadow paintbrush
    private Paint shadowPaint;
    // Gradient brush
    private Paint gradientPaint;
    // Distorting matrix
    private Matrix[] foldMatrices;
    // Width of flaps
    private int unitWidth;
    // location of bmp before cropping
    private float[] srcPoints;
    // location of bmp after cropping
    private float[] dstPoints;
    // Source bmp
    private Bitmap bitmap;
    // range of original under single flap
    private Rect[] clipRects;
    // Width of flap
    private float foldWidth;
    // Length of flap
    private float foldedWidth;
    // perspective scale
    private float perspectiveScale;
    // Degree of folding (0-1, 1 is immediate folding)
    private float foldFactor;
    // Unfolding factor (0 to 1, 0 for immediate folding)
    private float unfoldFactor;
    // Number of folding screens
    private int foldCount;
    // Matrix of gradient
    private Matrix gradientMatrix;

    public FoldingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Calculate parameters involved during folding
     */
    private void computeFold() {
        visible = true;
        // A factor of exactly 1 means fully folded, so nothing is drawn.
        if (foldFactor == 1) {
            visible = false;
            return;
        }

        unfoldFactor = 1 - foldFactor;

        // Height of each folding screen
        float unitHeight = Math.round(bitmapHeight * unfoldFactor / foldCount);
        // Taking the larger value keeps the square root below non-negative.
        foldedWidth = bitmapWidth < unitHeight ? unitHeight : bitmapWidth;
        foldWidth = unitWidth;

        float distance = 1500;

        // For example, foldedWidth 600 and unitHeight 100 give sqrt(350000) ≈ 591.6 and a scale of
        // 1500 / 2091.6 ≈ 0.717.
        perspectiveScale = distance / (distance + (float) Math.sqrt(foldedWidth * foldedWidth - unitHeight * unitHeight));

        // Calculate the coordinates of the source image
        float h = unfoldFactor * foldedWidth;
        float w = foldWidth * perspectiveScale;
        // The narrowed edge of width w is centered within the full strip width.
        float x = (foldWidth - w) / 2;

        srcPoints[0] = 0;
        srcPoints[1] = 0 * foldedWidth;
        srcPoints[2] = 0;
        srcPoints[3] = 1 * foldedWidth;
        srcPoints[4] = foldWidth;
        srcPoints[5] = 0 * foldedWidth;
        srcPoints[6] = foldWidth;
        srcPoints[7] = 1 * foldedWidth;
        // Reset matrices
        for (int i = 0; i < foldCount; i++) {
            foldMatrices[i].reset();

            // Even strips narrow at the bottom and odd strips narrow at the top, which alternates
            // into a zigzag fold.
            boolean even = i % 2 == 0;
            dstPoints[0] = even ? 0 : x;
            dstPoints[1] = i * h;
            dstPoints[2] = even ? x : 0;
            dstPoints[3] = (i + 1) * h;
            dstPoints[4] = even ? foldWidth : x + w;
            dstPoints[5] = dstPoints[1];
            dstPoints[6] = even ? x + w : foldWidth;
            dstPoints[7] = dstPoints[3];

            for (int index = 0; index < 8; index++) {
                // Coordinates are rounded to whole pixels.
                dstPoints[index] = Math.round(dstPoints[index]);
            }

            // If rounding collapses a strip to zero width, the whole view stops drawing.
            visible = dstPoints[4] > dstPoints[0] && dstPoints[6] > dstPoints[2];
            if (!visible) {
                return;
            }

            // Transform to end location
            foldMatrices[i].setPolyToPoly(srcPoints, 0, dstPoints, 0, 4);
        }

        // Change the opacity and color of shadows and gradients when rotating
        int alpha = (int) (foldFactor * 133 * .8f);
        shadowPaint.setColor(Color.argb(alpha, 0, 0, 0));

        // Use light and dark gradients to give a more realistic feel
        gradientMatrix.setScale(foldedWidth, 1);

        gradient.setLocalMatrix(gradientMatrix);

        gradientPaint.setAlpha(alpha);
    }


    /**
     * Inital tools
     */
    private void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);


        gradient = new LinearGradient(0, 0, 0.5f, 0, 0xff888888, 0x00000000, Shader.TileMode.CLAMP);
        shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gradientPaint.setStyle(Paint.Style.FILL);
        gradientPaint.setShader(gradient);
        gradientMatrix = new Matrix();
        srcPoints = new float[8];
        dstPoints = new float[8];
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The fold is recomputed on every draw because the factor can change between frames.
        computeFold(); // Compute transfomation, etc
        if (!visible) {
            return;
        }
        Rect clipRect;
        for (int i = 0; i < foldCount; i++) {
            clipRect = clipRects[i];
            canvas.save(); // Save graphics
            canvas.concat(foldMatrices[i]); // Distorting transformation
            // Clips to the strip's size, then shifts the bitmap up so this strip's region lands at
            // the origin.
            canvas.clipRect(0, 0, clipRect.right - clipRect.left, clipRect.bottom - clipRect.top); // Trim
            canvas.translate(0, -clipRects[i].top); // Transform to appropriate coordinate system
            canvas.drawBitmap(bitmap, 0, 0, null);

            canvas.translate(0, clipRects[i].top); // Transform to orginal coordinate system
            // Only even strips get the shadow overlay.
            if (i % 2 == 0) {
                canvas.drawRect(0, 0, foldWidth, foldedWidth, shadowPaint); // Draw the shadow
            }
            canvas.restore(); // Restore
        }
    }

    /**
     * Set the fold factor
     */
    public void setFoldFactor(float fraction) {
        // The fraction runs from 0 (open) to 1 (fully folded). postInvalidate can be called from
        // any thread.
        this.foldFactor = fraction;
        postInvalidate();
    }
}
