/*
 * Turns a string into a short base-36 key by hashing its default-charset bytes with MD5.
 */
package cn.caltelio.antifraud;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Hasher {
    private byte[] md5(byte[] input) {
        MessageDigest messageDigest = null;
        byte[] digest = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(input);
            digest = messageDigest.digest();
        } catch (NoSuchAlgorithmException e) {

        }
        return digest;
    }

    public String hashToBase36(String text) {
        byte[] md5 = md5(text.getBytes());
        // The digest is read as a signed number, so abs keeps the result free of a minus sign;
        // leading zeros vanish, so result lengths vary.
        BigInteger bi = new BigInteger(md5).abs();
        return bi.toString(36);
    }
}
