package cn.caltelio.antifraud;

/**
 * Settings of the liveness check: where it keeps its files.
 */
public class LivenessConfig {
    public static String cacheDir;
}
