/*
 * Draws its image either as a circle, with an optional solid ring behind it, or as a rectangle
 * with rounded corners. Each onDraw turns the current drawable into a bitmap, falling back to a
 * bitmap decoded from android:src. It then resizes that bitmap to the padded content area and
 * masks it to the shape with a SRC_IN transfer mode. onDraw does not call the ImageView
 * implementation, so scale type and image matrix play no part in the result. onMeasure uses the
 * incoming spec sizes unchanged.
 */
package cn.caltelio.mmd.common.component.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.caltelio.mmd.common.R;

/**
 * 输出圆角，圆形图像
 */
public class CornerImageView extends ImageView {

    private Paint paint, roundPaint, circlePaint;
    private float cornerRadius;
    private boolean circle;
    private float strokeWidth;
    private int strokeColor;
    /**
     * Decoded once in the constructor from the android:src resource id, and used only when
     * getDrawable returns null.
     */
    private Bitmap placeholderBitmap;

    public CornerImageView(Context mContext) {
        this(mContext, null);
    }

    public CornerImageView(Context mContext, AttributeSet attrs) {
        this(mContext, attrs, R.attr.cornerImageView);
    }

    public CornerImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CornerImageView, defStyle, 0);
        cornerRadius = a.getDimension(R.styleable.CornerImageView_cornerRadius, 0);
        circle = a.getBoolean(R.styleable.CornerImageView_circle, false);
        strokeWidth = a.getDimension(R.styleable.CornerImageView_circleStrokeWidth, 0);
        strokeColor = a.getColor(R.styleable.CornerImageView_circleStrokeColor, Color.BLACK);
        // circlePaint exists only when strokeWidth > 0, and onDraw reads it only under the same
        // check.
        if (strokeWidth > 0) {
            circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            circlePaint.setStrokeWidth(strokeWidth);
            circlePaint.setColor(strokeColor);
        }
        // The raw attribute lookup gives the resource id of android:src, or 0 when it is absent or
        // attrs is null.
        int resId = attrs == null ? 0 : attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android","src",0);
        if (resId != 0) {
            placeholderBitmap = BitmapFactory.decodeResource(getResources(), resId);
        }
        a.recycle();

        paint = new Paint();
        paint.setAntiAlias(true);
        roundPaint = new Paint();
        roundPaint.setAntiAlias(true);
    }

    private Bitmap cropToCircle(Bitmap bmp, int w, int h) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Bitmap circleBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(circleBitmap);
        // The radius is half the shorter side, so in a non-square area the circle touches only the
        // shorter edges.
        canvas.drawCircle((int)(1.0f * w / 2), (int)(1.0f * h / 2), Math.min(w, h) / 2, paint);

        // SRC_IN keeps the bitmap only where the circle was already drawn, leaving the rest
        // transparent. The bitmap is centred, so any part larger than the area is cut evenly on
        // both sides.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bmp, (w - bmp.getWidth()) / 2, (h - bmp.getHeight()) / 2, paint);
        return circleBitmap;
    }

    private Bitmap cropToRoundRect(Bitmap bmp, int w, int h) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        RectF rectF = new RectF(0, 0, w, h);
        // The rounded rectangle fills the whole w by h output, with cornerRadius on both axes, and
        // acts as the mask for the SRC_IN draw below.
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // The bitmap is drawn from the origin without centring. This works because onDraw first
        // scales it to exactly w by h.
        canvas.drawBitmap(bmp, 0, 0, paint);
        return output;
    }

    private Bitmap scaleToSize(Bitmap bmp, int w, int h) {
        int width = bmp.getWidth();
        int height = bmp.getHeight();

        Matrix matrix = new Matrix();
        // Separate x and y factors stretch the bitmap to exactly w by h without keeping its
        // aspect: 200 x 100 into 50 x 50 scales by 0.25 and 0.5.
        matrix.postScale((1.0f * w) / width, (1.0f * h) / height);
        Bitmap sizedBitmap = Bitmap.createBitmap(bmp, 0, 0, width, height, matrix, true);
        return sizedBitmap;
    }

    private Bitmap fitBitmap(Bitmap source, int w, int h) {
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();

        // These are half the spare room on each axis. Both being positive means the source fits
        // inside the target with room to spare.
        int _w = (w - sourceWidth) / 2;
        int _h = (h - sourceHeight) / 2;

        Matrix matrix = null;
        // Example: a 200 x 100 source in a 300 x 300 target gives 50 and 100, so no matrix is
        // built and the bitmap keeps its size.
        if (_w > 0 && _h > 0) { // 目标尺寸大,那么不进行缩
        } else {
            float scale;

            // Otherwise the longer source side is scaled to its target. Example: 200 x 100 into 80
            // x 80 gives scale 80/200 = 0.4 and an 80 x 40 bitmap, which cropToCircle then
            // centres.
            if (sourceWidth > sourceHeight) {
                scale = (w * 1.0f) / sourceWidth;
            } else {
                scale = (h * 1.0f) / sourceHeight;
            }
            matrix = new Matrix();
            matrix.postScale(scale, scale);
        }
        source = Bitmap.createBitmap(source, 0, 0, sourceWidth, sourceHeight, matrix, true);
        return source;
    }

    private Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            if (placeholderBitmap != null) {
                return placeholderBitmap;
            }
            return null;
        }
        // The drawable's own bitmap is returned; the later steps only draw it into new bitmaps and
        // never change it.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        // Other drawables are rendered at their intrinsic size into a fresh ARGB bitmap on every
        // draw.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // right and bottom end up holding the content width and height, not edge coordinates. Each
        // is the canvas size minus the padding on both sides of that axis.
        int top = getPaddingTop();
        int left = getPaddingLeft();
        int right = canvas.getWidth() - left - getPaddingRight();
        int bottom = canvas.getHeight() - top - getPaddingBottom();

        Drawable drawable = getDrawable();

        Bitmap bitmap = drawableToBitmap(drawable);
        if (bitmap == null) {
            return;
        }
        if (circle) {// 圆形图像
            if (strokeWidth > 0) {
                // circlePaint keeps the default FILL style, so this draws a solid disc of
                // strokeColor with radius half the content height. Insetting the image by
                // strokeWidth on every side below leaves a ring of that width showing around it.
                canvas.drawCircle(right * 1.0f / 2 + left, bottom * 1.0f / 2 + top, bottom * 1.0f / 2, circlePaint);
                // The float strokeWidth is truncated when these compound assignments store it into
                // ints.
                top += strokeWidth;
                left += strokeWidth;
                right -= 2 * strokeWidth;
                bottom -= 2 * strokeWidth;
            }
            bitmap = fitBitmap(bitmap, right, bottom);
            bitmap = cropToCircle(bitmap, right, bottom);
            canvas.drawBitmap(bitmap, left, top, null);
        } else {// 图像圆边
            bitmap = scaleToSize(bitmap, right, bottom);
            bitmap = cropToRoundRect(bitmap, right, bottom);
            // Drawn at the unmodified padding, since this branch never insets.
            canvas.drawBitmap(bitmap, getPaddingLeft(), getPaddingTop(), null);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        // Spec sizes are taken as-is whatever the mode, so wrap_content gets the full available
        // size rather than the image's size.
        setMeasuredDimension(w, h);
    }
}
