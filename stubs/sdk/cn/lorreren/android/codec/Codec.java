package cn.lorreren.android.codec;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the fraud SDK's codec for what it stores in preferences: Base64 text.
 */
public final class Codec {

    public static String encodeBytes(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static byte[] decodeBytes(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }

    public static String encodeString(String text) {
        return encodeBytes(text.getBytes(StandardCharsets.UTF_8));
    }

    /** null when the text is not Base64. */
    public static String decodeString(String text) {
        try {
            return new String(decodeBytes(text), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
