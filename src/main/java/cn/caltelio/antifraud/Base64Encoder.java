package cn.caltelio.antifraud;

import android.util.Base64;

/**
 * Base64 without line breaks, for pictures and values sent to or read from the server.
 */
public class Base64Encoder {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String data) {
        return Base64.decode(data, Base64.DEFAULT);
    }
}
