/*
 * Draws a bitmap as foldCount strips laid out like a paper accordion, each strip mapped by its own
 * perspective matrix. setFoldFactor stores a factor and invalidates, and onDraw then rebuilds
 * every matrix and the shadow alpha through updateFold before drawing. A factor of 0 spreads the
 * strips fully and 1 draws nothing. Drawing is also skipped while bitmap or srcPoints is null.
 */
package cn.caltelio.mmd.component.widget.foldindcell;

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

public class FoldingView extends View {

    private Bitmap bitmap;
    private Paint paint;
    private float foldFactor;

    private int pieceWidth;
    private int foldCount;
    private Rect[] clipRects;
    private Matrix[] pieceMatrices;

    private float[] srcPoints;
    private float[] dstPoints;
    private boolean canDraw = true;

    private float foldedWidth;
    private float pieceHeight;
    private float perspectiveScale;
    private LinearGradient shadowGradient;
    private Paint shadowPaint;
    private Paint gradientPaint;
    private Matrix gradientMatrix;
    private float unfoldRatio;

    private int viewWidth;
    private int viewHeight;


    public FoldingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void updateFold() {
        canDraw = true;
        if (bitmap == null || srcPoints == null) {
            canDraw = false;
            return;
        }
        if (foldFactor == 1f) {
            canDraw = false;
            return;
        }
        unfoldRatio = 1 - foldFactor;

        float folderLong = viewHeight * unfoldRatio;
        // With viewHeight 800, foldFactor 0.5 and foldCount 4, folderLong is 400 and foldLength is
        // 100.
        int foldLength = Math.round(folderLong / foldCount);

        foldedWidth = viewWidth < foldLength ? foldLength : viewWidth;
        pieceHeight = pieceWidth;
        // foldedWidth is at least foldLength, so the root is never negative, and equal values give
        // a scale of 1. With foldedWidth 400 and foldLength 100 the scale is 1500 / (1500 +
        // 387.3), about 0.795.
        perspectiveScale = 1500 / (1500 + (float) Math.sqrt(foldedWidth * foldedWidth - (float) foldLength * foldLength));
        float offsetCard;

        offsetCard = foldedWidth * unfoldRatio;
        float lineHeight = pieceHeight * perspectiveScale;
        float heightOffset = (pieceHeight - lineHeight) / 2;
        // The narrowed edge is centred: pieceHeight 200 at scale 0.795 gives lineHeight 159,
        // heightOffset 20.5 and heightLeft 179.5.
        final float heightLeft = lineHeight + heightOffset;

        // Source corners of one strip, with pieceHeight along x and foldedWidth along y, in the
        // same order as the destination points.
        srcPoints[0] = 0;
        srcPoints[1] = foldedWidth * 0;
        srcPoints[2] = 0;
        srcPoints[3] = foldedWidth * 1;
        srcPoints[4] = pieceHeight;
        srcPoints[5] = foldedWidth * 0;
        srcPoints[6] = pieceHeight;
        srcPoints[7] = foldedWidth * 1;

        for (int i = 0; i < foldCount; i++) {
            pieceMatrices[i].reset();
            // Even strips keep their top edge full width and narrow their bottom edge to
            // heightOffset..heightLeft, and odd strips do the reverse, so neighbouring strips meet
            // along edges of the same width.
            boolean isFoldUp = i % 2 == 0;
            dstPoints[0] = isFoldUp ? 0 : heightOffset;
            dstPoints[1] = i * offsetCard;
            dstPoints[2] = isFoldUp ? heightOffset : 0;
            dstPoints[3] = (i + 1) * offsetCard;
            dstPoints[4] = isFoldUp ? pieceHeight : heightLeft;
            dstPoints[5] = dstPoints[1];
            dstPoints[6] = isFoldUp ? heightLeft : pieceHeight;
            dstPoints[7] = dstPoints[3];

            for (int j = 0; j < 8; j++) {
                dstPoints[j] = Math.round(dstPoints[j]);
            }

            // An edge with zero or negative width after rounding, for example when pieceHeight is
            // 0, stops the update and the draw.
            if (dstPoints[4] <= dstPoints[0] || dstPoints[6] <= dstPoints[2]) {
                canDraw = false;
                return;
            }

            pieceMatrices[i].setPolyToPoly(srcPoints, 0, dstPoints, 0, 4);
        }

        // Shadow alpha grows with the fold: foldFactor 0.5 gives 53, and the value nears 106 as
        // the factor nears 1.
        int darkColor = (int) (foldFactor * 133 * .8f);
        shadowPaint.setColor(Color.argb(darkColor, 0, 0, 0));
        // Stretches the gradient, which is defined from x 0 to 0.5, so that it ends at half of
        // foldedWidth.
        gradientMatrix.setScale(foldedWidth, 1);
        shadowGradient.setLocalMatrix(gradientMatrix);
        gradientPaint.setAlpha(darkColor);
    }

    private void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        shadowGradient = new LinearGradient(0, 0, .5f, 0, 0xff888888, 0x00000000, Shader.TileMode.CLAMP);
        shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gradientPaint.setStyle(Paint.Style.FILL);
        gradientPaint.setShader(shadowGradient);
        gradientMatrix = new Matrix();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The matrices are rebuilt on every draw, so a new fold factor needs only an invalidate.
        updateFold();
        if (!canDraw) {
            return;
        }
        for (int i = 0; i < foldCount; i++) {
            Rect rect = clipRects[i];
            canvas.save();
            canvas.concat(pieceMatrices[i]);
            canvas.clipRect(0, 0, rect.right - rect.left, rect.bottom - rect.top);
            // Shifting up by the rect's top moves that strip's slice of the bitmap into the
            // clipped area. The shift is undone before the shadow is drawn.
            canvas.translate(0, -clipRects[i].top);
            canvas.drawBitmap(bitmap, 0, 0, null);
            canvas.translate(0, clipRects[i].top);
            // Only even strips get the flat shadow. It is drawn in source coordinates, so the
            // strip's matrix bends it too.
            if (i % 2 == 0) {
                canvas.drawRect(0, 0, pieceHeight, foldedWidth, shadowPaint);
            }
            canvas.restore();
        }
    }

    public void setFoldFactor(float foldFactor) {
        this.foldFactor = foldFactor;
        // postInvalidate allows this setter to be called from a thread other than the UI thread.
        postInvalidate();
    }
}
