package cn.lorreren.android.config;

/**
 * Stand-in for the fraud SDK's settings (the SDK is outside code that can't be had here).
 */
public final class Config {
    /** How long a device session holds before the SDK makes a new one: one day. */
    public static final long REFRESH_INTERVAL = 24L * 60 * 60 * 1000;
}
