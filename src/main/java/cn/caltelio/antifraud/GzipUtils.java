/*
 * Gzip-compresses the UTF-8 bytes of a string into a byte array, and returns null for null or
 * empty input.
 */
package cn.caltelio.antifraud;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

public class GzipUtils {
    public static byte[] compress(String text) {
        if (text == null || text.length() == 0) {
            return null;
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        GZIPOutputStream gzipOutputStream = null;
        try {
            gzipOutputStream = new GZIPOutputStream(byteArrayOutputStream);
            gzipOutputStream.write(text.getBytes("utf-8"));
        } catch (IOException e) {
            // After a write error, whatever bytes reached the buffer are still returned.
            e.printStackTrace();
        } finally {
            // close must run before toByteArray, because closing finishes the gzip stream and
            // writes its trailer. Without it the returned bytes would be incomplete.
            if (gzipOutputStream != null) {
                try {
                    gzipOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        try {
            byteArrayOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return byteArray;
    }
}
