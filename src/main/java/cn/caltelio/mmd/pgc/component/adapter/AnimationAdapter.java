/*
 * Wraps another RecyclerView adapter and forwards view creation, binding, counts, ids, view types,
 * observers and recycling to it, then plays an entrance animation on item views as they are bound.
 * Subclasses supply the animators through getAnimators, and onBindViewHolder sets their timing and
 * starts them. Animation stays off until setAnimationEnabled(true) is called. With
 * setFirstOnly(true), a position animates only when it is further down than every position
 * animated before it. Detached item views are passed to ViewTransformReset before their holders
 * are reused.
 */
package cn.caltelio.mmd.pgc.component.adapter;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import cn.caltelio.mmd.pgc.component.widget.ViewTransformReset;

public abstract class AnimationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private RecyclerView.Adapter<RecyclerView.ViewHolder> wrappedAdapter;

    private int startPosition;
    /**
     * Highest position that has started an animation; -1 means none yet, so with firstOnly the
     * first eligible position always animates.
     */
    private int lastPosition = -1;
    /**
     * Milliseconds for the third animator only; the first two are fixed at 500 ms in
     * onBindViewHolder.
     */
    private int animationDuration = 2000;

    private Interpolator decelerateInterpolator = new DecelerateInterpolator(4f);
    private Interpolator linearInterpolator = new LinearInterpolator();

    private boolean firstOnly = false;
    private boolean animationEnabled = false;

    public AnimationAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
        this.wrappedAdapter = adapter;
        // Positions 0 through 2 never animate, because onBindViewHolder requires position >
        // startPosition; position 3 is the first eligible one.
        this.startPosition = 2;
    }

    public boolean isAnimationEnabled() {
        return animationEnabled;
    }

    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        // Registering the observer on the wrapped adapter too lets notify calls made directly on
        // the wrapped adapter reach the RecyclerView; unregister mirrors this so both
        // registrations stay in step.
        super.registerAdapterDataObserver(observer);
        wrappedAdapter.registerAdapterDataObserver(observer);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return wrappedAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.unregisterAdapterDataObserver(observer);
        wrappedAdapter.unregisterAdapterDataObserver(observer);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        wrappedAdapter.onBindViewHolder(holder, position);

        // When firstOnly is true, each position past startPosition animates only the first time
        // it is bound. Otherwise every bind past startPosition animates again.
        if(isAnimationEnabled() && position > startPosition && (!firstOnly || position > lastPosition)) {
            // Worked example with firstOnly true: binding 3, 4 and 5 animates each and leaves
            // lastPosition at 5; scrolling back rebinds 4, which fails 4 > 5 and appears without
            // animation.
            lastPosition = Math.max(lastPosition, position);
            Animator[] animators = getAnimators(holder.itemView, position, startPosition);

            // An empty array skips animation; any non-empty array must hold at least three
            // animators, since indices 0 to 2 are read below.
            if(animators.length == 0) {
                return;
            }

            // The first two animators run 500 ms linearly, while the third uses a factor-4
            // decelerate curve over animationDuration, so with the default 2000 ms it settles well
            // after the others finish.
            animators[0].setInterpolator(linearInterpolator);
            animators[0].setDuration(500);

            animators[1].setInterpolator(linearInterpolator);
            animators[1].setDuration(500);

            animators[2].setInterpolator(decelerateInterpolator);
            animators[2].setDuration(animationDuration);

            animators[0].start();
            animators[1].start();
            animators[2].start();

        }
    }

    /**
     * Returns the animators for one item view; only the first three are configured and started, in
     * array order.
     */
    protected abstract Animator[] getAnimators(View view, int position, int startPosition);

    public void setFirstOnly(boolean firstOnly) {
        this.firstOnly = firstOnly;
    }

    public void setAnimationEnabled(boolean animationEnabled) {
        this.animationEnabled = animationEnabled;
    }

    @Override
    public int getItemCount() {
        return wrappedAdapter.getItemCount();
    }

    @Override
    public long getItemId(int position) {
        return wrappedAdapter.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        return wrappedAdapter.getItemViewType(position);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        wrappedAdapter.onViewRecycled(holder);
        super.onViewRecycled(holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // super runs first, then the item view, which may have been left mid-animation, is handed
        // to ViewTransformReset before the holder is reused.
        ViewTransformReset.resetViewTransform(holder.itemView);
    }

}
