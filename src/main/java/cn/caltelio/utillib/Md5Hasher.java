package cn.caltelio.utillib;

/**
 * File names from an MD5 digest, as cn.caltelio.antifraud.Md5Hasher makes them.
 */
public class Md5Hasher extends cn.caltelio.antifraud.Md5Hasher {

    public String md5Base36(String text) {
        return hashToBase36(text);
    }
}
