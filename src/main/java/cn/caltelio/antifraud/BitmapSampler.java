package cn.caltelio.antifraud;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;

public class BitmapSampler {
    /**
     * Compute the sample size as a function of minSideLength
     * and maxNumOfPixels.
     * minSideLength is used to specify that minimal width or height of a
     * bitmap.
     * maxNumOfPixels is used to specify the maximal size in pixels that is
     * tolerable in terms of memory usage.
     * <p/>
     * Both maxNumOfPixels and minSideLength can be passed in as -1
     * which indicates no care of the corresponding constraint.
     */
    private static int computeInitialSampleSize(BitmapFactory.Options options,
                                                int minSideLength, int maxNumOfPixels) {
        double w = options.outWidth;
        double h = options.outHeight;
        // Example from decodeSampledBitmapFromFile: a 4000x3000 image with a limit of 1024*768 =
        // 786,432 pixels gives ceil(sqrt(12,000,000 / 786,432)) = ceil(3.91) = 4, so it decodes at
        // 1000x750.
        int lowerBound = (maxNumOfPixels == -1) ? 1 :
                (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        int upperBound = (minSideLength == -1) ? 128 :
                (int) Math.min(Math.floor(w / minSideLength),
                        Math.floor(h / minSideLength));

        if (upperBound < lowerBound) {
            // return the larger one when there is no overlapping zone.
            return lowerBound;
        }

        if (maxNumOfPixels == -1 && minSideLength == -1) {
            return 1;
        } else if (minSideLength == -1) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }

    /**
     * Rounds the initial sample size up to a power of 2, or to a multiple of 8 above 8.
     */
    public static int computeSampleSize(BitmapFactory.Options options,
                                        int minSideLength, int maxNumOfPixels) {
        int initialSize = computeInitialSampleSize(options, minSideLength,
                maxNumOfPixels);

        int roundedSize;
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            // Above 8, the size rounds up to a multiple of 8, so 13 becomes (13+7)/8*8 = 16.
            roundedSize = (initialSize + 7) / 8 * 8;
        }

        return roundedSize;
    }

    public static Bitmap decodeSampledBitmapFromFile(String filepath) {
        Bitmap bitmap = null;

        BitmapFactory.Options opt = new BitmapFactory.Options();
        // The first pass only fills outWidth and outHeight. inJustDecodeBounds must be reset to
        // false before the second decode, or no pixels are decoded.
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filepath, opt);

        opt.inSampleSize = computeSampleSize(opt, -1, 1024 * 768);
        opt.inJustDecodeBounds = false;

        try {
            bitmap = BitmapFactory.decodeFile(filepath, opt);
        } catch (Exception e) {
            DebugLogger.e(e.getMessage());
            bitmap = null;
        }

        return bitmap;
    }

    /**
     * Like decodeSampledBitmapFromFile, for a picture that has only a uri. Null when it can't be
     * read.
     */
    public static Bitmap decodeSampledBitmapFromUri(ContentResolver resolver, Uri uri) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        try {
            try (InputStream in = resolver.openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, opt);
            }
            opt.inSampleSize = computeSampleSize(opt, -1, 1024 * 768);
            opt.inJustDecodeBounds = false;
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, opt);
            }
        } catch (Exception e) {
            DebugLogger.e(e.getMessage());
            return null;
        }
    }
}
