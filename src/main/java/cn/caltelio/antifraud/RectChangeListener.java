/*
 * Callback interface with a single method receiving two int specs and a Rect.
 */
package cn.caltelio.antifraud;

import android.graphics.Rect;

public interface RectChangeListener {

    void onRectChanged(int specWidth, int specHeight, Rect rect);
}
