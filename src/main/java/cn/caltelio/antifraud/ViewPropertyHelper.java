package cn.caltelio.antifraud;

import android.view.View;
import android.view.ViewPropertyAnimator;

/**
 * Static access to a view's transform properties and scroll checks, for the list and animation
 * code that resets or reads them.
 */
public class ViewPropertyHelper {
    public static ViewPropertyAnimator animate(View view) {
        return view.animate();
    }

    public static boolean canScrollVertically(View view, int direction) {
        return view.canScrollVertically(direction);
    }

    public static float getTranslationY(View view) {
        return view.getTranslationY();
    }

    public static void setAlpha(View view, float value) {
        view.setAlpha(value);
    }

    public static void setOverScrollMode(View view, int mode) {
        view.setOverScrollMode(mode);
    }

    public static void setPivotX(View view, float value) {
        view.setPivotX(value);
    }

    public static void setPivotY(View view, float value) {
        view.setPivotY(value);
    }

    public static void setRotation(View view, float value) {
        view.setRotation(value);
    }

    public static void setRotationX(View view, float value) {
        view.setRotationX(value);
    }

    public static void setRotationY(View view, float value) {
        view.setRotationY(value);
    }

    public static void setScaleX(View view, float value) {
        view.setScaleX(value);
    }

    public static void setScaleY(View view, float value) {
        view.setScaleY(value);
    }

    public static void setTranslationX(View view, float value) {
        view.setTranslationX(value);
    }

    public static void setTranslationY(View view, float value) {
        view.setTranslationY(value);
    }
}
