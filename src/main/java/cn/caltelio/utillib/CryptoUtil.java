package cn.caltelio.utillib;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import cn.caltelio.antifraud.Md5Utils;

/**
 * Digests and the encryption of passwords for the server.
 */
public class CryptoUtil {

    /** Lower-case hex MD5 of the text. */
    public static String md5HexOfString(String text) {
        return Md5Utils.md5Of(text);
    }

    /** Lower-case hex MD5 of the file's bytes; "" if it can't be read. */
    public static String fileMd5Hex(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                digest.update(buffer, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * With the server's RSA public key (Base64 of the X.509 key): Base64 of the PKCS#1
     * ciphertext, or null if the key can't be read.
     */
    public static String rsaEncrypt(String publicKey, String text) {
        try {
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Same order as rsaEncrypt. Its one caller, TradePasswordApi.setTransPassword, is handed the
     * public key as "password" and the typed password as "publicKey" (TradePasswordSetPresenter
     * passes code, keyFlag, key), so the key comes first here.
     */
    public static String encrypt(String publicKey, String text) {
        return rsaEncrypt(publicKey, text);
    }
}
