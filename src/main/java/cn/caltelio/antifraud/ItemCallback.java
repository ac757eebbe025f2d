/*
 * Reports an action on an ImageItem together with an int and a boolean flag.
 */
package cn.caltelio.antifraud;

/**
 * item回调
 */
public interface ItemCallback {
    void onItemAction(ImageItem img, int bitmapLength, boolean isSmear);
}
