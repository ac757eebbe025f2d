/*
 * Entrance animation for AnimationAdapter that grows each item from scaleFrom to full size while
 * sliding it up from a vertical offset to its resting place. With the Context constructor the
 * scale starts at 0.85 and the offset is a sixth of the screen height in pixels; otherwise the
 * offset stays at 500 pixels.
 */
package cn.caltelio.mmd.pgc.component.adapter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

public class ScaleInAnimationAdapter extends AnimationAdapter {
    private final float scaleFrom;
    private int translationY = 500;

    public ScaleInAnimationAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter, float scaleFrom) {
        super(adapter);
        this.scaleFrom = scaleFrom;

    }

    public ScaleInAnimationAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter, Context context) {
        this(adapter, 0.85f);
        // Example: a screen 1920 pixels tall gives an offset of 320.
        translationY = getScreenHeight(context) / 6;
    }

    private static int getScreenHeight(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    @Override
    protected Animator[] getAnimators(View view, int position, int startPosition) {

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, View.SCALE_X, scaleFrom, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, View.SCALE_Y, scaleFrom, 1f);

        // The view is moved down at bind time, so it already sits at the offset before the
        // animator starts.
        view.setTranslationY(translationY);

        ObjectAnimator translationY = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, this.translationY, 0);

        // Order matters: AnimationAdapter gives indices 0 and 1 (the scales) 500 ms linear timing,
        // and index 2 (the slide) its longer decelerating duration.
        return new ObjectAnimator[]{scaleX, scaleY, translationY};
    }
}
