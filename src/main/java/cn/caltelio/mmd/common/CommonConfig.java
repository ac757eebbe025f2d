package cn.caltelio.mmd.common;

/**
 * Process-wide switches. isDebug turns true once the welcome screen has started the SDKs, so they
 * start only once a process.
 */
public final class CommonConfig {
    public static boolean isDebug;

    private CommonConfig() {
    }
}
