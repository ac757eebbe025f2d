/*
 * Encrypts a byte array with AES in ECB mode with PKCS5 padding, using the given key bytes as the
 * raw key. Errors are printed and returned as null rather than thrown.
 */
package cn.caltelio.antifraud;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
    private static String transformation = "AES/ECB/PKCS5Padding";
    public static byte[] encrypt(byte[] bytesToEncrypt, byte[] keyBytes) {
        return crypt(bytesToEncrypt, keyBytes, "AES", transformation, true);
    }

    /**
     * Shared by encrypt, with the flag choosing encrypt or decrypt mode. Any failure, such as a
     * key length AES rejects, prints the stack trace and returns null, so callers must check for
     * null.
     */
    private static byte[] crypt(byte[] data, byte[] keyBytes, String algorithm,
                                         String transformation, boolean encrypt) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, algorithm);
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, keySpec, new SecureRandom());
            return cipher.doFinal(data);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }
}
