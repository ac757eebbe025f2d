package cn.caltelio.cardscanlib;

/**
 * Counts the scanner's cameras opened and not yet released.
 */
final class CameraStats {

    private static int openCameras;

    static synchronized void recordOpen() {
        openCameras++;
    }

    static synchronized void recordRelease() {
        if (openCameras > 0) {
            openCameras--;
        }
    }
}
