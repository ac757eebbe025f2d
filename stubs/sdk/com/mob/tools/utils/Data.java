// Stand-in for the Mob tools library (com.mob.tools) that ShareSDK ships, which no registry serves:
// its digest helper.
package com.mob.tools.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class Data {
    /** The MD5 digest of the UTF-8 text, as lower-case hex; null when the text is null. */
    public static String MD5(String text) {
        if (text == null) {
            return null;
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
