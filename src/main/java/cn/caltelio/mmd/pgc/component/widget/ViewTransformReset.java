/*
 * Returns a view to an untransformed state: full opacity, unit scale, zero translation and
 * rotation, pivots at the centre, and no interpolator or start delay on the animator returned for
 * it.
 */
package cn.caltelio.mmd.pgc.component.widget;

import android.view.View;
import android.view.animation.Interpolator;

import cn.caltelio.antifraud.ViewPropertyHelper;

public final class ViewTransformReset {
    public static void resetViewTransform(View view) {
        ViewPropertyHelper.setAlpha(view, 1.0F);
        ViewPropertyHelper.setScaleY(view, 1.0F);
        ViewPropertyHelper.setScaleX(view, 1.0F);
        ViewPropertyHelper.setTranslationY(view, 0.0F);
        ViewPropertyHelper.setTranslationX(view, 0.0F);
        ViewPropertyHelper.setRotation(view, 0.0F);
        ViewPropertyHelper.setRotationY(view, 0.0F);
        ViewPropertyHelper.setRotationX(view, 0.0F);
        // Pivots use integer halves of the measured size, so a view measured 101 wide gets a pivot
        // of 50.
        ViewPropertyHelper.setPivotY(view, view.getMeasuredHeight() / 2);
        ViewPropertyHelper.setPivotX(view, view.getMeasuredWidth() / 2);
        ViewPropertyHelper.animate(view).setInterpolator((Interpolator) null).setStartDelay(0L);
    }
}
