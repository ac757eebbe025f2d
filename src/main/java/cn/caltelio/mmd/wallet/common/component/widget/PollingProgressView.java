/*
 * Draws an animated horizontal progress bar with a tag image riding above the end of the filled
 * part, and the current percentage written on the tag. onMeasure fixes the view size and derives
 * barWidth. onDraw paints the track, the fill and the tag at the shown progress. It then steps
 * progress one unit toward targetProgress and invalidates again, so the value climbs frame by
 * frame after setProgress stores a new target. The tag bitmap is freed on detach and decoded again
 * on attach.
 */
package cn.caltelio.mmd.wallet.common.component.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import cn.caltelio.mmd.common.model.helper.FontUtils;
import cn.caltelio.mmd.wallet.R;

public class PollingProgressView extends View {

    /**
     * Decoded in init and again in onAttachedToWindow after onDetachedFromWindow has recycled it.
     */
    private Bitmap tagBitmap;
    private Paint bitmapPaint;
    private Paint firstLayerPaint;
    private Paint secondLayerPaint;
    private Paint textPaint;
    /**
     * Sizes used by resolveSize when the parent gives an AT_MOST or UNSPECIFIED measure spec.
     */
    private int defaultWidth;
    private int defaultHeight;
    private int tagWidth;
    /**
     * Length of the track that maps 0..100 percent; set in onMeasure as the measured width minus
     * tagWidth, so half a tag fits on each side of it.
     */
    private int barWidth;
    private int barHeight;
    /**
     * Percentage currently drawn; onDraw advances it by one per frame toward targetProgress, and
     * it never moves down.
     */
    private int progress;
    private int targetProgress;
    /**
     * Y of the text baseline, fixed once in initPaints because the text size never changes
     * afterwards.
     */
    private float textBaseline;
    /**
     * Corner radius, in pixels, for both rounded rectangles of the bar.
     */
    private int round;

    public PollingProgressView(Context context) {
        this(context, null);
    }

    public PollingProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PollingProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        defaultWidth = getContext().getResources().getDimensionPixelSize(R.dimen.common_mar_pad_len_332px);
        defaultHeight = getContext().getResources().getDimensionPixelSize(R.dimen.common_mar_pad_len_64px);
        tagWidth = getContext().getResources().getDimensionPixelSize(R.dimen.common_mar_pad_len_82px);
        barHeight = getContext().getResources().getDimensionPixelSize(R.dimen.common_mar_pad_len_56px);
        round = (getContext().getResources().getDimensionPixelSize(R.dimen.common_mar_pad_len_6px));
        tagBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_polling_percent_tag);
        initPaints();
    }

    private void drawProgressBar(Canvas canvas) {
        // The track spans the lower band of the view below the tag (from y = barHeight to the
        // bottom) and is inset by half a tag on each side. For example, a 332-wide view with
        // tagWidth 82 gives a track from x = 41 to x = 291, which is 250 wide.
        RectF rect1 = new RectF(tagWidth / 2, barHeight, getMeasuredWidth() - tagWidth / 2, getMeasuredHeight());
        canvas.drawRoundRect(rect1, round, round, firstLayerPaint);
        // The fill starts at the same left edge and grows by barWidth * progress / 100; with
        // barWidth 250 and progress 40 it ends at 41 + 100 = 141.
        RectF rect2 = new RectF(tagWidth / 2, barHeight, tagWidth / 2 + barWidth * (progress / 100.0f), getMeasuredHeight());
        canvas.drawRoundRect(rect2, round, round, secondLayerPaint);
    }

    private void drawTag(Canvas canvas) {
        // The bitmap is recycled in onDetachedFromWindow, so both the tag and its text are skipped
        // until onAttachedToWindow decodes it again.
        if (!tagBitmap.isRecycled()) {
            Rect src = new Rect(0, 0, tagBitmap.getWidth(), tagBitmap.getHeight());
            // The tag occupies the top band (0..barHeight) and starts at barWidth * progress /
            // 100, so its centre lines up with the end of the fill. At 40% with barWidth 250 and
            // tagWidth 82 it spans x = 100..182, centred on 141.
            Rect dst = new Rect((int) (barWidth * (progress / 100.0f)), 0, (int) (barWidth * (progress / 100.0f) + tagWidth), barHeight);
            canvas.drawBitmap(tagBitmap, src, dst, bitmapPaint);
            // The text paint is CENTER-aligned, so this x is the centre of the tag.
            canvas.drawText(progress + "%", tagWidth / 2 + barWidth * (progress / 100.0f), textBaseline, textPaint);
        }
    }

    /**
     * EXACTLY keeps the spec size; AT_MOST takes the smaller of the spec and the default;
     * UNSPECIFIED uses the default.
     */
    private int resolveSize(int specMode, int specSize, int defaultSize) {
        int result = specSize;
        if (MeasureSpec.AT_MOST == specMode) {
            result = Math.min(specSize, defaultSize);
        } else if (MeasureSpec.UNSPECIFIED == specMode) {
            result = defaultSize;
        }
        return result;
    }

    private void initPaints() {
        firstLayerPaint = new Paint();
        firstLayerPaint.setColor(ContextCompat.getColor(getContext(), R.color.color_polling_progress_first_layer));
        firstLayerPaint.setAntiAlias(true);
        secondLayerPaint = new Paint();
        secondLayerPaint.setColor(ContextCompat.getColor(getContext(), R.color.color_polling_progress_second_layer));
        secondLayerPaint.setAntiAlias(true);
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        textPaint = new Paint();
        textPaint.setColor(ContextCompat.getColor(getContext(), R.color.common_white));
        textPaint.setTextSize(getResources().getDimensionPixelOffset(R.dimen.common_text_size_28px));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(FontUtils.loadFangZhengNormalFont(getContext()));
        textPaint.setAntiAlias(true);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // fm.top is negative (it lies above the baseline), so subtracting it puts the top of the
        // tallest glyph the 8px dimension below the top of the view.
        textBaseline = getResources().getDimensionPixelSize(R.dimen.common_mar_pad_len_8px) - fm.top;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (tagBitmap == null || tagBitmap.isRecycled()) {
            tagBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_polling_percent_tag);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (tagBitmap != null && !tagBitmap.isRecycled()) {
            tagBitmap.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawProgressBar(canvas);
        drawTag(canvas);
        // Calling invalidate from inside onDraw requests the next frame, so a jump from 0 to 40 is
        // drawn over 40 frames. When targetProgress is at or below progress, drawing stops at the
        // current value.
        if (progress < targetProgress) {
            progress++;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int specModeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int specSizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int specModeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int specSizeHeight = MeasureSpec.getSize(heightMeasureSpec);

        int width = resolveSize(specModeWidth, specSizeWidth, defaultWidth);
        int height = resolveSize(specModeHeight, specSizeHeight, defaultHeight);
        // barWidth is derived only here, so drawing before the first measure pass uses 0 and puts
        // the fill and the tag at the left edge.
        barWidth = width - tagWidth;
        setMeasuredDimension(width, height);
    }

    /**
     * Only the target is stored; onDraw does the stepping toward it.
     */
    public void setProgress(int targetProgress) {
        this.targetProgress = targetProgress;
        invalidate();
    }
}
