/*
 * Computes MD5 digests of strings and files and renders them as lowercase hex. A string goes
 * through getStringMd5, hexMd5, md5Digest and computeMd5, then toHexString. A file is
 * memory-mapped and digested in computeFileMd5. Failures are reported through LogUtil.logError,
 * and both public methods then produce an empty string.
 */
package cn.caltelio.antifraud;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

class Md5Util {
        /**
     * 文件放入md5
     */
    static String getFileMd5(File file) {
        // A null digest from a failed read yields an empty string rather than null.
        return computeFileMd5(file) != null ? toHexString(computeFileMd5(file)) : "";
    }

    /**
     * string生成Md5
     *
     * @param data 输入字符串
     */
    static String getStringMd5(String data) {
        String md5;
        // getBytes uses the platform default charset, so non-ASCII input is hashed in that
        // encoding.
        md5 = hexMd5(data.getBytes());
        return md5;
    }

    private static String hexMd5(byte[] data) {
        return toHexString(md5Digest(data));
    }

    private static byte[] md5Digest(byte[] data) {
        return computeMd5(data);
    }


    private static byte[] computeMd5(byte[] bytes) {
        try {
            MessageDigest currentDigest = MessageDigest.getInstance("MD5");
            currentDigest.update(bytes);
            return currentDigest.digest();

        } catch (NoSuchAlgorithmException e) {
            LogUtil.logError("encryptAlgorithm>>crash by NoSuchAlgorithmException");
            // An empty array makes toHexString return an empty string, so callers see an empty
            // result on failure.
            return new byte[]{};
        }
    }

    private static String toHexString(byte[] buffer) {
        if (buffer == null) {
            return null;
        }
        // Two hex characters per byte, so a 16-byte MD5 gives 32 characters.
        char[] chars = new char[2 * buffer.length];
        int i = 0;
        char[] HEX_CHARS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        for (byte b : buffer) {
            // Masking before the unsigned shift keeps the sign bits out: byte -1 (0xFF) maps to f
            // and f.
            chars[i++] = HEX_CHARS[(0xF0 & b) >>> 4];
            chars[i++] = HEX_CHARS[0x0F & b];
        }
        return new String(chars);
    }

    private static byte[] computeFileMd5(File file) {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            // Maps the whole file read-only, from offset 0 to its length, so the digest covers
            // every byte.
            MappedByteBuffer byteBuffer = fis.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            MessageDigest currentDigest = MessageDigest.getInstance("MD5");
            currentDigest.update(byteBuffer);
            return currentDigest.digest();
        } catch (IOException | NoSuchAlgorithmException e) {
            LogUtil.logError("encryptMD5File>>crash by NoSuchAlgorithmException or IOException");
            return null;
        } finally {
            // Closing in finally runs on both success and failure; a close error is only logged.
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e1) {
                    LogUtil.logError("encryptMD5File:close fis>>crash by IOException");
                }
            }
        }
    }


}
