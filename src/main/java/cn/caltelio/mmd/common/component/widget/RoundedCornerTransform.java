/*
 * Glide bitmap transformation that redraws the source through a clamped BitmapShader as an
 * anti-aliased rounded rectangle on an ARGB_8888 bitmap of the same size, taken from the pool or
 * created when the pool has none.
 */
package cn.caltelio.mmd.common.component.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.security.MessageDigest;

public class RoundedCornerTransform extends BitmapTransformation {

    private float cornerRadius = 0;

    public RoundedCornerTransform (Context context, int radius) {
        super();
        // Radius is given in dp and converted with the system display density, so radius 8 at
        // density 3 gives 24 px corners.
        cornerRadius = Resources.getSystem().getDisplayMetrics().density * radius;
    }

    private Bitmap applyRoundCorners(BitmapPool pool, Bitmap bitmap) {
        // A null source yields null.
        if (bitmap == null) {
            return null;
        }

        // Reuses a pooled bitmap of the source's exact size and config when one is available.
        Bitmap result = pool.get(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(bitmap, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
        return result;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap bitmap, int width, int height) {
        return applyRoundCorners(pool, bitmap);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }
}
