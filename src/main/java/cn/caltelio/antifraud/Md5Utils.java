/*
 * Produces lowercase hex MD5 digests of strings and whole files. Failures are logged: a missing
 * algorithm gives an empty string, and fileMd5 also returns an empty string for a file it cannot
 * read.
 */
package cn.caltelio.antifraud;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Description :md5相关
 */

public class Md5Utils {
    static String fileMd5(File file) {
        // Reads and hashes the file twice, once for the null check and once for the result.
        return digestFile(file) != null ? toHex(digestFile(file)) : "";
    }

    public static String md5Of(String text) {
        // getBytes uses the platform default charset, so non-ASCII text can hash differently on
        // devices with other defaults.
        return md5Hex(text.getBytes());
    }

    private static String md5Hex(byte[] data) {
        return toHex(md5(data));
    }

    private static byte[] digest(byte[] data, String encryptAlgorithm) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(encryptAlgorithm);
            messageDigest.update(data);
            return messageDigest.digest();
        } catch (NoSuchAlgorithmException e) {
            Logger.logDebug("encryptAlgorithm>>crash by NoSuchAlgorithmException");
            // An empty array becomes an empty hex string, not null.
            return new byte[0];
        }
    }

    private static byte[] md5(byte[] data) {
        return digest(data, "MD5");
    }

    private static String toHex(byte[] value) {
        if (value == null) {
            return null;
        } else {
            char[] charArrays = new char[value.length * 2];
            char[] DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
            int cursor = 0;

            for (int i = 0; i < value.length; ++i) {
                // Each byte gives two hex characters, high nibble first; masking with 15 after the
                // unsigned shift drops the sign bits. Example: byte -1 (0xFF) gives "ff", and byte
                // 10 gives "0a".
                charArrays[cursor++] = DIGITS[value[i] >>> 4 & 15];
                charArrays[cursor++] = DIGITS[value[i] & 15];
            }

            return new String(charArrays);
        }
    }

    /* 获取文件的Md5值 */
    private static byte[] digestFile(File file) {
        FileInputStream fis = null;

        try {
            fis = new FileInputStream(file);
            // Maps the whole file read-only and feeds it to the digest in one update; an empty
            // file gives the MD5 of no data.
            MappedByteBuffer mappedByteBuffer = fis.getChannel().map(FileChannel.MapMode.READ_ONLY, 0L, file.length());
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");

            messageDigest.update(mappedByteBuffer);

            return messageDigest.digest();
        } catch (IOException | NoSuchAlgorithmException e) {
            Logger.logDebug("encryptMD5File>>crash by NoSuchAlgorithmException or IOException");
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ioe) {
                    Logger.logDebug("encryptMD5File:close fis>>crash by IOException");
                }
            }
        }

        // Reached only after a logged failure.
        return null;
    }
}
