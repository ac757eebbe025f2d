/*
 * Image span that reshapes the line metrics and the drawing offset so the drawable sits centred on
 * the text instead of on the baseline. getSize fits the line's font metrics around the drawable
 * height, and draw translates the canvas according to mVerticalAlignment.
 */
package cn.caltelio.mmd.pgc.component.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class VerticallyAlignedImageSpan extends ImageSpan {
    public VerticallyAlignedImageSpan(Drawable drawable) {
        // ALIGN_CENTER is the alignment handled by the centring branch in draw.
        this(drawable, ALIGN_CENTER);
    }

    public VerticallyAlignedImageSpan(Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
    }

    @Override // android.text.style.ReplacementSpan
    public void draw(Canvas canvas, CharSequence charSequence, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        // The default is bottom alignment, with the drawable's bottom on the line's bottom.
        int transY = bottom - drawable.getBounds().bottom;
        int alignment = this.mVerticalAlignment;
        // ALIGN_BASELINE: the drawable's bottom is lifted by the font descent.
        if (alignment == ALIGN_BASELINE) {
            transY -= fontMetricsInt.descent;
        } else if (alignment == ALIGN_CENTER) {
            transY = (((y + fontMetricsInt.ascent) + y) + fontMetricsInt.descent) / 2;
            // Centres on the midpoint of the text's ascent and descent, then lifts by a fifth of
            // the drawable height; with y at 100, ascent -40, descent 10 and bounds from 0 to 50,
            // the midpoint is 85 and transY becomes 50.
            transY = (transY - (drawable.getBounds().bottom / 2)) - (drawable.getBounds().height() / 5);
        }
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override // android.text.style.ReplacementSpan
    public int getSize(Paint paint, CharSequence charSequence, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        Rect bounds = getDrawable().getBounds();
        if (fontMetricsInt != null) {
            Paint.FontMetricsInt paintMetrics = paint.getFontMetricsInt();
            int fontHeight = paintMetrics.bottom - paintMetrics.top;
            int halfDrawableHeight = (bounds.bottom - bounds.top) / 2;
            int quarterFontHeight = fontHeight / 4;
            // With a drawable 50 high and a font height of 60, ascent and top become -40, and
            // descent and bottom become 10.
            fontMetricsInt.ascent = -(halfDrawableHeight + quarterFontHeight);
            fontMetricsInt.top = fontMetricsInt.ascent;
            fontMetricsInt.bottom = halfDrawableHeight - quarterFontHeight;
            fontMetricsInt.descent = fontMetricsInt.bottom;
        }
        // The advance is bounds.right, which equals the drawable width when its bounds start at 0.
        return bounds.right;
    }
}
