package cn.caltelio.utillib;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The network checks that need no Context.
 */
public class NetworkUtil {

    /** True when some interface other than loopback is up. */
    public static boolean isAvailable() {
        try {
            for (NetworkInterface face : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (face.isUp() && !face.isLoopback()) {
                    return true;
                }
            }
        } catch (Exception e) {
            // no interface to read
        }
        return false;
    }

    public static boolean isDeviceRooted() {
        return NetworkUtils.isRooted(null);
    }
}
