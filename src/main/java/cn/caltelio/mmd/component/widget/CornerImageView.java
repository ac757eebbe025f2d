/*
 * Draws the view's drawable clipped to a circle or to a rounded rectangle inside the padding, with
 * an optional colored border behind the circle. onDraw gets a bitmap from drawableToBitmap, which
 * falls back to the bitmap decoded from the XML src. In circle mode it then scales the bitmap to
 * cover the area and masks it to a circle; otherwise it stretches the bitmap to the area and masks
 * it to a rounded rectangle. Both mask helpers draw an opaque shape into a new ARGB_8888 bitmap
 * and then draw the source with SRC_IN, so only pixels inside the shape keep the source colors.
 * Every draw allocates new bitmaps.
 */
package cn.caltelio.mmd.component.widget;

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

import cn.caltelio.antifraud.R;

public class CornerImageView extends ImageView {


    /**
     * Corner radius in pixels for the rounded-rectangle mode; circle mode does not read it.
     */
    private float cornerRadius;//圆角

    //边框线的宽度
    private float borderWidth;
    private int borderColor;
    /**
     * borderPaint is created only when borderWidth is above zero, and onDraw uses it only behind
     * that same check.
     */
    private Paint paint, fillPaint, borderPaint;
    private boolean circleMode;//是否Circle模式
    /**
     * Lets onDraw still find a bitmap when getDrawable() returns null.
     */
    private Bitmap defaultBitmap;//如果是xml设置的src，将存放到这里

    public CornerImageView(Context context) {
        this(context, null);
    }

    public CornerImageView(Context context, AttributeSet attrs) {
        // R.attr.cornerImageView is passed as the default style attribute, so a theme can supply
        // the corner, circle and border values.
        this(context, attrs, R.attr.cornerImageView);
    }

    public CornerImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        //初始化配置
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CornerImageView, defStyle, 0);
        // Missing attributes give a radius of zero, circle mode off, a border width of zero and a
        // black border.
        cornerRadius = a.getDimension(3, 0);
        circleMode = a.getBoolean(0, false);
        borderWidth = a.getDimension(2, 0);
        borderColor = a.getColor(1, Color.BLACK);
        if (borderWidth > 0) {
            borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            borderPaint.setStrokeWidth(borderWidth);
            borderPaint.setColor(borderColor);
        }
        //获得xml设置的src
        int sourceId = attrs != null ? attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "src", 0) : 0;
        if (sourceId != 0) {
            defaultBitmap = BitmapFactory.decodeResource(getResources(), sourceId);
        }
        a.recycle();
        //初始化Paint
        paint = new Paint();
        paint.setAntiAlias(true);
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
    }

    /**
     * 制造圆
     *
     * @param source 原始bitmap
     * @param sw     指定宽
     * @param sh     指定高
     * @return modify Bitmap
     */
    private Bitmap circleCrop(Bitmap source, int sw, int sh) {
        // The opaque circle has radius min(sw, sh)/2 and is centred in the target. The source is
        // then centred with offsets that go negative when it is larger: a 200x100 source in a
        // 100x100 target is drawn at (-50, 0), so its middle square shows.
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Bitmap target = Bitmap.createBitmap(sw, sh, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(target);//借助Canvas和PorterDuff.Mode
        canvas.drawCircle(sw / 2, sh / 2, Math.min(sw, sh) / 2, paint);
        // With SRC_IN the next draw keeps source pixels only where the circle is already opaque,
        // so the circle must be drawn first.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, (sw - source.getWidth()) / 2
                , (sh - source.getHeight()) / 2, paint);
        return target;
    }

    /**
     * Radius矩形裁剪
     *
     * @param source 原始Bitmap
     * @param sw     指定宽
     * @param sh     指定高
     * @return 变更后的Bitmap
     */
    private Bitmap roundRectCrop(Bitmap source, int sw, int sh) {
        // The source is drawn at the origin with no scaling, so it must already be sw by sh, as
        // scaleBitmap makes it in onDraw; SRC_IN drops anything outside the rounded rectangle.
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Bitmap target = Bitmap.createBitmap(sw, sh, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(target);
        canvas.drawRoundRect(new RectF(0, 0, sw, sh), cornerRadius, cornerRadius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, 0, 0, paint);
        return target;
    }

    //比例裁剪
    private Bitmap scaleBitmap(Bitmap source, int sw, int sh) {
        // Width and height are scaled independently to fill sw by sh exactly, so the aspect ratio
        // can change: a 200x100 source fitted into 100x100 gets factors 0.5 and 1.0.
        int w = source.getWidth();
        int h = source.getHeight();
        Matrix matrix = new Matrix();
        float scaleW = sw / (float) w;//获得伸缩比例
        float scaleH = sh / (float) h;
        matrix.postScale(scaleW, scaleH);//缩放
        Bitmap target = Bitmap.createBitmap(source, 0, 0, w, h, matrix, true);
        return target;
    }


    //居中裁剪
    private Bitmap centerCropBitmap(Bitmap source, int sw, int sh) {
        int w = source.getWidth();
        int h = source.getHeight();

        Matrix matrix = null;
        int diff_w = (sw - w) / 2;
        int diff_h = (sh - h) / 2;
        //如果bitmap比设置的view大，对其进行center_crop
        if (diff_w <= 0 || diff_h <= 0) {//如果两个差中有一个不大于0，就需要缩放
            // The scale makes both sides cover the target, e.g. 400x200 with sw and sh 100 gives 0.5
            // and a 200x100 result. With a null matrix the bitmap keeps its size.
            float scale = Math.max(sw / (float) w, sh / (float) h);
            matrix = new Matrix();
            matrix.postScale(scale, scale);
        }
        // When both differences are positive, the bitmap is smaller than the target on both sides
        // and is not enlarged, so circleCrop centres it with transparent space around it.
        Bitmap target = Bitmap.createBitmap(source, 0, 0, w, h, matrix, true);
        return target;
    }

    /**
     * 由于上面会对源bitmap进行修改，所以将xml生成的Bitmap源变为可修改的
     *
     * @param drawable 可能是xml
     * @return 可修改的bitmap
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        // A null drawable falls back to defaultBitmap, which stays null unless the XML set a src.
        if (drawable == null) {
            if (defaultBitmap != null) {
                return defaultBitmap;
            }
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        } else {
            // Any other drawable is rendered at its intrinsic size into a new ARGB_8888 bitmap of
            // that size.
            Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        }
    }


    @Override
    public void onDraw(Canvas canvas) {
        //获取Bitmap
        Bitmap bitmap = drawableToBitmap(getDrawable());
        // Nothing is drawn when neither the drawable nor the XML src gives a bitmap.
        if (bitmap == null) {
            return;
        }
        // The content area is the canvas size minus the padding on each side.
        int sw = canvas.getWidth() - getPaddingLeft() - getPaddingRight();
        int sh = canvas.getHeight() - getPaddingTop() - getPaddingBottom();
        if (circleMode) {//如果是圆模式下，先进行缩放然后进行circle裁剪
            // sdw holds the top offset and sdh the left one; drawBitmap receives them as (sdh,
            // sdw), which is x then y.
            int sdw = getPaddingTop();
            int sdh = getPaddingLeft();
            if (borderWidth > 0) {
                //绘图边框
                canvas.drawCircle(getPaddingLeft() + sw * 1f / 2, getPaddingTop() + sh * 1f / 2, sh * 1f / 2, borderPaint);
                sdw += borderWidth;
                sdh += borderWidth;
                // The compound assignment converts the float result back to int, which truncates
                // fractional border widths.
                sw -= borderWidth * 2;
                sh -= borderWidth * 2;
            }
            Bitmap circleBitmap = centerCropBitmap(bitmap, sw, sh);
            circleBitmap = circleCrop(circleBitmap, sw, sh);
            canvas.drawBitmap(circleBitmap, sdh, sdw, null);
        } else {//不是圆形，执行roundRect
            // The bitmap is stretched to the content area first, so roundRectCrop can draw it at
            // the origin.
            bitmap = scaleBitmap(bitmap, sw, sh);
            bitmap = roundRectCrop(bitmap, sw, sh);
            canvas.drawBitmap(bitmap, getPaddingLeft(), getPaddingTop(), null);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both dimensions take the spec size whatever the mode, so wrap_content gets the size the
        // parent offers rather than the image size.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }
}
