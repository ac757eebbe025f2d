/*
 * Builds MD5-based signatures and upload names, and re-encodes an image file into a byte array
 * after downsampling it to the requested bounds. Signatures hash a file's hex MD5 joined with a
 * fixed key string. Upload names also add the current time, so repeated calls produce different
 * names.
 */
package cn.caltelio.antifraud;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

public class ImageUtil {
    /**
     * If the file cannot be hashed, getFileMd5 returns an empty string, so the result is the hash
     * of the key string alone.
     */
    public static String getFileSign(File file) {
        return Md5Util.getStringMd5(Md5Util.getFileMd5(file)+"YR8qMdRM00lRQZbI6J/3RA==");//增加密钥
    }

    public static String generateUploadName(String name, String suffix) {
        String enscryName;
        // The millisecond timestamp makes names differ across calls; the 8-character prefix plus
        // 32 hex characters gives a 40-character name.
        enscryName = "UAA_ALB_" + Md5Util.getStringMd5(name + suffix + "YR8qMdRM00lRQZbI6J/3RA==" + System.currentTimeMillis());
        return enscryName;
    }

    /**
     * 根据文件路径压缩图片
     *
     * @param path      图片文件路径
     * @param maxWidth  最大宽度，同时作为缩放比例的除数
     * @param maxHeight 最大高度
     * @param quality   压缩质量
     */
    public static byte[] compressBitmapFile(Bitmap.CompressFormat format, String path, int maxWidth, int maxHeight, int quality) {
        byte[] data = null;
        //只执行图片的解析操作，而不把图片加载到内存中
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight and returns a
        // null bitmap.
        newOpts.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(path, newOpts);

        // Example: a 4000x3000 image with maxWidth 1000 gives ratios 4.0 and 3.0, so inSampleSize
        // becomes 4.
        if (maxHeight < newOpts.outHeight || maxWidth < newOpts.outWidth) {
            double de = Math.max(newOpts.outWidth * 1.0 / maxWidth, newOpts.outHeight * 1.0 / maxWidth);
            newOpts.inSampleSize = (int) Math.ceil(de);
        }
        //重新再次解析图片
        newOpts.inJustDecodeBounds = false;
        // The second pass decodes the pixels at the chosen sample size; if the path is missing or
        // not an image, the bitmap is null and null is returned.
        bitmap = BitmapFactory.decodeFile(path, newOpts);
        //对bitmap进行操作
        if (bitmap != null) {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            // data stays null if compress reports failure.
            if (bitmap.compress(format, quality, output)) {
                data = output.toByteArray();
            }
            try {
                output.close();
            } catch (IOException e) {
                e.printStackTrace();
                // A failed close discards the bytes already collected.
                data = null;
            } finally {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return data;
    }
}
