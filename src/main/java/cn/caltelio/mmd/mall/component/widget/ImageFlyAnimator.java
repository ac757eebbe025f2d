/*
 * Adds a new ImageView as the top child of the FrameLayout that is the decor view's first child,
 * then moves it with a ValueAnimator that runs from 0 to 1. On each frame, the animated fraction
 * is turned into margins, rotation, scale and alpha for each effect that was switched on. Use it
 * in this order: call create, then the chained setters, then start. setSize, setMove and setImage
 * act on the view straight away, so they must run before the animation ends. When the animation
 * ends, reset removes the view from the layout and clears the field, and only then is the callback
 * told.
 */
package cn.caltelio.mmd.mall.component.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.caltelio.mmd.mall.R;

/**
 * 图片飞往目标点的动画,可带旋转、缩放和渐隐
 */
public class ImageFlyAnimator extends AnimatorListenerAdapter implements ValueAnimator.AnimatorUpdateListener {
    /**
     * The view being flown. It stays null if the decor view has no first child, and reset sets it
     * back to null.
     */
    private ImageView imageView;
    /**
     * The container the view was added to in the constructor; reset removes the view from it
     * again.
     */
    private FrameLayout frameLayout;

    /**
     * Each flag is set only by its own setter. applyFraction skips an effect whose flag is false,
     * so that property keeps the view's initial value.
     */
    private boolean moveEnabled;
    private boolean rotateEnabled;
    private boolean scaleEnabled;
    private boolean alphaEnabled;
    /**
     * Positions in pixels, used as left and top margins inside the frame layout; they are cut to
     * int when applied.
     */
    private float startX;
    private float startY;
    private float endX;
    private float endY;
    /**
     * Total rotation reached at fraction 1. The view starts at 0, so the angle grows in proportion
     * to the fraction.
     */
    private float rotationAngle;
    private float startAlpha;
    private float endAlpha;
    /**
     * Target scale on both axes; the scale always starts from 1.
     */
    private float endScale;
    /**
     * Length of the animation in milliseconds, 600 unless setDuration changes it.
     */
    private int duration = 600;
    /**
     * setInterpolator may set this to null, in which case start keeps the animator's default
     * interpolator.
     */
    private Interpolator interpolator = new DecelerateInterpolator(); // 默认
    private ValueAnimator animator;

    private AnimationCallback callback;


    public static interface AnimationCallback {
        public void onUpdate(ValueAnimator animation);

        public void onStart(Animator animation);

        public void onEnd(Animator animation);
    }

    /**
     * Adds the view at index getChildCount so it is drawn above all existing children of the
     * container.
     */
    private ImageFlyAnimator(final Window window) {
        this.frameLayout = (FrameLayout) ((ViewGroup) window.getDecorView()).getChildAt(0);
        if(frameLayout == null){
            Log.e("TAG","mFrameLayout is null.");
            return;
        }
        imageView = new ImageView(window.getContext());
        imageView.setBackgroundResource(R.drawable.shape_sub_merchandise_bg);
        // The view starts at size 0 by 0 in the top-left corner, so nothing shows until setSize
        // gives it a size and setMove places it.
        FrameLayout.LayoutParams mLayoutParams = new FrameLayout.LayoutParams(0, 0);
        mLayoutParams.leftMargin = 0;
        mLayoutParams.topMargin = 0;
        frameLayout.addView(imageView, frameLayout.getChildCount(), mLayoutParams);
    }

    /**
     * Called on animation end. It hides and detaches the view and drops the reference, so later
     * frames have no view to act on.
     */
    private void reset() {
        if (imageView != null) {
            imageView.setVisibility(View.GONE);
            frameLayout.removeView(imageView);
            imageView = null;
        }
        // Removes the start/end listener registrations this object made in start.
        if (null != animator) {
            animator.removeAllListeners();
        }
    }

    /**
     * Linear interpolation between start and end, using the fraction after the interpolator has
     * been applied. For example, startX 100 and endX 300 at fraction 0.25 give x = 150.
     */
    private void applyFraction(float fraction) {
        if (moveEnabled) {
            float x = startX + (endX - startX) * fraction;
            float y = startY + (endY - startY) * fraction;

            // Writing new margins and setting the params back asks for a new layout on every
            // frame, which is how the view moves.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) imageView.getLayoutParams();
            lp.leftMargin = (int) x;
            lp.topMargin = (int) y;
            imageView.setLayoutParams(lp);
        }
        if (rotateEnabled) {
            float rotationAngle = this.rotationAngle * fraction;
            imageView.setRotation(rotationAngle);
        }
        if (scaleEnabled) {
            // Scale runs from 1 to endScale. With endScale 0.2 at fraction 0.5, the scale is 1 +
            // (0.2 - 1) × 0.5 = 0.6.
            float scale = 1f + (endScale - 1f) * fraction;

            imageView.setScaleX(scale);
            imageView.setScaleY(scale);
        }
        if (alphaEnabled) {
            // An interpolator that overshoots can push the fraction past 1. Fading from 1 to 0 at
            // fraction 1.1 gives -0.1, which the clamp below raises to 0.
            float alpha = startAlpha + (endAlpha - startAlpha) * fraction;
            if (alpha < 0) {
                alpha = 0;
            }
            if (alpha > 1) {
                alpha = 1;
            }
            imageView.setAlpha(alpha);
        }
    }

    /**
     * Factory that adds the overlay view at once; the setters below then configure it.
     */
    public static ImageFlyAnimator create(final Window window) {
        return new ImageFlyAnimator(window);
    }

    public ImageFlyAnimator setAlpha(float alphaFrom, float alphaTo) {
        this.alphaEnabled = true;
        this.startAlpha = alphaFrom;
        this.endAlpha = alphaTo;
        return this;
    }

    public ImageFlyAnimator setRotation(float rotation) {
        this.rotateEnabled = true;
        this.rotationAngle = rotation;
        return this;
    }

    public ImageFlyAnimator setScale(float endScale) {
        this.scaleEnabled = true;
        this.endScale = endScale;
        return this;
    }

    public ImageFlyAnimator setCallback(AnimationCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Changes the existing params without calling setLayoutParams. The new size takes effect on
     * the next layout, such as the one setMove or the first frame requests.
     */
    public ImageFlyAnimator setSize(int width, int height) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        lp.width = width;
        lp.height = height;
        return this;
    }

    public ImageFlyAnimator setInterpolator(Interpolator value) {
        interpolator = value;
        return this;
    }

    /**
     * Places the view at the start point right away, so it does not sit at 0,0 before the first
     * frame.
     */
    public ImageFlyAnimator setMove(float startX, float startY, float endX, float endY) {
        this.moveEnabled = true;

        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        lp.leftMargin = (int) startX;
        lp.topMargin = (int) startY;
        imageView.setLayoutParams(lp);

        return this;
    }

    public ImageFlyAnimator setImage(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
        return this;
    }

    public ImageFlyAnimator setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // reset runs before the callback, so onEnd already sees the view removed.
        reset();
        if (callback != null) {
            callback.onEnd(animation);
        }

    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (callback != null) {
            callback.onStart(animation);
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {

        // The view is updated first, so onUpdate sees the current frame already applied.
        applyFraction(animation.getAnimatedFraction());
        if (callback != null) {
            callback.onUpdate(animation);
        }
    }

    public void start() {
        // Each call creates a new animator from 0 to 1 and uses this object for both update and
        // lifecycle events.
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }

        animator.addUpdateListener(this);
        animator.addListener(this);
        animator.start();
    }

}
