/*
 * Groups view property animators so that they start with shared settings and report one start and
 * one end. Before start, the setters store an interpolator, a delay and a listener; start applies
 * them to every animator, starts each one, and marks the set started, after which those setters
 * and addAnimator are ignored. A shared listener adapter forwards only the first animator start,
 * and forwards the end only once every animator has ended, then clears started so the set can run
 * again.
 */
package cn.caltelio.antifraud;

import android.view.View;
import android.view.animation.Interpolator;

import androidx.annotation.RestrictTo;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

import java.util.ArrayList;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class ViewPropertyAnimatorCompatSet {
    private boolean started;
    /**
     * -1 means no delay was set; start applies the delay only when it is 0 or more, so otherwise
     * each animator keeps its own.
     */
    private long startDelay = -1;
    private Interpolator mInterpolator;
    private final ViewPropertyAnimatorListenerAdapter listenerAdapter = new ViewPropertyAnimatorListenerAdapter() {
        private boolean startNotified = false;
        // Counts animator ends within one run to tell when the whole set has finished.
        private int endCount = 0;

        void resetState() {
            endCount = 0;
            startNotified = false;
            reset();
        }

        @Override
        public void onAnimationStart(View view) {
            // Only the first start per run is forwarded, with a null view rather than the
            // individual animator's view.
            if (startNotified) {
                return;
            }
            startNotified = true;
            if (listener != null) {
                listener.onAnimationStart(null);
            }
        }

        @Override
        public void onAnimationEnd(View view) {
            endCount++;
            // With three animators the outer end fires on the third end; resetState then zeroes
            // the counters so a later run counts from zero.
            if (endCount == animators.size()) {
                if (listener != null) {
                    listener.onAnimationEnd(null);
                }
                resetState();
            }
        }
    };
    final ArrayList<ViewPropertyAnimatorCompat> animators = new ArrayList<>();
    ViewPropertyAnimatorListener listener;

    public ViewPropertyAnimatorCompatSet setInterpolator(Interpolator interpolator) {
        if (!started) {
            mInterpolator = interpolator;
        }
        return this;
    }

    public ViewPropertyAnimatorCompatSet addAnimator(ViewPropertyAnimatorCompat animator) {
        if (!started) {
            animators.add(animator);
        }
        return this;
    }

    public ViewPropertyAnimatorCompatSet playAfter(ViewPropertyAnimatorCompat prior, ViewPropertyAnimatorCompat next) {
        animators.add(prior);
        // next waits as long as prior lasts, e.g. a prior duration of 300 delays next by 300; a
        // set-wide startDelay of 0 or more given before start overwrites this.
        next.setStartDelay(prior.getDuration());
        animators.add(next);
        return this;
    }

    public ViewPropertyAnimatorCompatSet setListener(ViewPropertyAnimatorListener listener) {
        if (!started) {
            this.listener = listener;
        }
        return this;
    }

    void reset() {
        started = false;
    }

    /**
     * Only a started set is cancelled; afterwards started is false, so start may run the animators
     * again.
     */
    public void cancel() {
        if (!started) {
            return;
        }
        for (ViewPropertyAnimatorCompat animator : animators) {
            animator.cancel();
        }
        started = false;
    }

    public ViewPropertyAnimatorCompatSet setStartDelay(long delay) {
        if (!started) {
            startDelay = delay;
        }
        return this;
    }

    public void start() {
        if (started) {
            return;
        }
        for (ViewPropertyAnimatorCompat animator : animators) {
            if (startDelay >= 0) {
                animator.setStartDelay(startDelay);
            }
            if (mInterpolator != null) {
                animator.setInterpolator(mInterpolator);
            }
            if (listener != null) {
                // The adapter is attached only when an outer listener exists; without one no start
                // or end counting happens.
                animator.setListener(listenerAdapter);
            }
            animator.start();
        }
        // From here setters and addAnimator are ignored until the final end or cancel clears this
        // flag.
        started = true;
    }
}
