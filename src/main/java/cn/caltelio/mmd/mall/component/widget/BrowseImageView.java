/*
 * Shows an image over the window's content: a full-window black backdrop fades in while a separate
 * ImageView moves from a start point to an end point and scales about its pivot. Callers chain the
 * setters and then call open(); tapping the image calls close(), which replays the same frames
 * backwards. One animator factor drives backdrop alpha, margins and scale together in
 * onAnimationUpdate, and the end of a close animation removes both added views from the frame.
 */
package cn.caltelio.mmd.mall.component.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.caltelio.antifraud.DebugLogger;
import cn.caltelio.mmd.common.GlideUtil;

/**
 * Serves as its own update, end and click listener, so each animator made by open() or close()
 * reports back to this one instance.
 */
public class BrowseImageView extends AnimatorListenerAdapter implements ValueAnimator.AnimatorUpdateListener, View.OnClickListener {
    private ValueAnimator animator;
    private FrameLayout frameLayout;
    private int duration = 600;
    private float endX;
    private float endY;
    private float finalScale;
    private ImageView imageView;
    private Interpolator mInterpolator = new DecelerateInterpolator();
    private View backgroundView;
    private Context mContext;
    private float startX;
    private float startY;
    /**
     * Set when open() or close() starts, not when its animation ends, so isOpen() is true from the
     * first frame of opening.
     */
    private AnimationState state = AnimationState.NORMAL;

    public BrowseImageView(Window window) {
        this.mContext = window.getContext();
        // When the decor view has no first child, the constructor returns early and leaves the
        // backdrop and image view null.
        this.frameLayout = (FrameLayout) ((ViewGroup) window.getDecorView()).getChildAt(0);
        if (this.frameLayout == null) {
            Log.e("TAG", "BrowseImageView mFrameLayout is null.");
            return;
        }
        this.backgroundView = new View(this.mContext);
        this.backgroundView.setBackgroundColor(colorForAlpha(0.0f));
        // Appended with match-parent size so it covers every existing child; it starts fully
        // transparent.
        this.frameLayout.addView(this.backgroundView, this.frameLayout.getChildCount(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        ((FrameLayout.LayoutParams) this.backgroundView.getLayoutParams()).leftMargin = 0;
        ((FrameLayout.LayoutParams) this.backgroundView.getLayoutParams()).topMargin = 0;
        this.imageView = new ImageView(this.mContext);
        this.imageView.setOnClickListener(this);
        // Appended after the backdrop so it draws above it, and stays at zero size until
        // setImageSize sets one.
        this.frameLayout.addView(this.imageView, this.frameLayout.getChildCount(), new FrameLayout.LayoutParams(0, 0));
    }

    private void startAnimation() {
        // Each open or close builds a new animator, so duration, interpolator and both listeners
        // are attached here every time.
        this.animator.setDuration((long) this.duration);
        if (this.mInterpolator != null) {
            this.animator.setInterpolator(this.mInterpolator);
        }
        this.animator.addUpdateListener(this);
        this.animator.addListener(this);
        this.animator.start();
    }

    private int colorForAlpha(float alpha) {
        // Truncates: factor 0.5 gives alpha (int) 127.5 = 127, and factor 1.0 gives 255.
        return Color.argb((int) (255.0f * alpha), 0, 0, 0);
    }

    public BrowseImageView setFinalScale(float finalScale) {
        this.finalScale = finalScale;
        return this;
    }

    public BrowseImageView setImage(String imageUrl, Drawable drawable) {
        GlideUtil.with(this.mContext).load(imageUrl).dontAnimate().placeholder(drawable).override(Integer.MIN_VALUE, Integer.MIN_VALUE).into(this.imageView);
        return this;
    }

    public BrowseImageView setImageSize(int width, int height) {
        // The params are edited in place without setLayoutParams, so the size takes effect when
        // setPosition or an animation frame next applies this same object.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.imageView.getLayoutParams();
        params.width = width;
        params.height = height;
        return this;
    }

    public BrowseImageView setPosition(float startX, float startY, float endX, float endY) {
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.imageView.getLayoutParams();
        params.leftMargin = (int) startX;
        params.topMargin = (int) startY;
        this.imageView.setLayoutParams(params);
        return this;
    }

    public BrowseImageView setPivot(float pivotX, float pivotY) {
        this.imageView.setPivotX(pivotX);
        this.imageView.setPivotY(pivotY);
        return this;
    }

    public BrowseImageView setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public void open() {
        this.state = AnimationState.OPEN;
        this.animator = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
        startAnimation();
    }

    public void close() {
        // A close request is ignored while an animation is running, so a tap during opening does
        // nothing.
        if (this.animator == null || !this.animator.isRunning()) {
            this.state = AnimationState.CLOSE;
            // The reversed range ends at the start point, scale 1 and a transparent backdrop.
            this.animator = ValueAnimator.ofFloat(new float[]{1.0f, 0.0f});
            startAnimation();
        }
    }

    public boolean isOpen() {
        return this.state == AnimationState.OPEN;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (this.state == AnimationState.NORMAL) {
            DebugLogger.logDebug("BrowseImageView is normal.");
        } else if (this.state == AnimationState.OPEN) {
            DebugLogger.logDebug("BrowseImageView is open.");
        } else if (this.state == AnimationState.CLOSE) {
            DebugLogger.logDebug("BrowseImageView is close.");
            // Only closing tears down: both added views are hidden, removed from the frame and
            // nulled, and this animator's listeners are dropped.
            if (this.imageView != null) {
                this.imageView.setVisibility(View.INVISIBLE);
                this.frameLayout.removeView(this.imageView);
                this.imageView = null;
            }
            if (this.backgroundView != null) {
                this.backgroundView.setVisibility(View.INVISIBLE);
                this.frameLayout.removeView(this.backgroundView);
                this.backgroundView = null;
            }
            if (this.animator != null) {
                this.animator.removeAllListeners();
            }
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float factor = ((Float) animation.getAnimatedValue()).floatValue();
        this.backgroundView.setBackgroundColor(colorForAlpha(factor));
        // Example: start (100, 200), end (300, 600), finalScale 3 and factor 0.5 give margins
        // (200, 400), scale 2 and backdrop alpha 127.
        float cX = this.startX + ((this.endX - this.startX) * factor);
        float cY = this.startY + ((this.endY - this.startY) * factor);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.imageView.getLayoutParams();
        layoutParams.leftMargin = (int) cX;
        layoutParams.topMargin = (int) cY;
        this.imageView.setLayoutParams(layoutParams);
        float scale = 1.0f + ((this.finalScale - 1.0f) * factor);
        this.imageView.setScaleX(scale);
        this.imageView.setScaleY(scale);
    }

    @Override
    public void onClick(View v) {
        close();
    }

    enum AnimationState {
        NORMAL,
        OPEN,
        CLOSE
    }
}
