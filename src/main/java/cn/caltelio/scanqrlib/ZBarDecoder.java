/*
 * Exposes a native crop-and-decode call, loading library ZBarDecoder when the class loads.
 */
package cn.caltelio.scanqrlib;

public class ZBarDecoder {
    public native String decodeCrop(byte[] images, int rotation, int mode, int x, int y, int width, int height);
    static {
        System.loadLibrary("ZBarDecoder");
    }
}
