/*
 * Animates a collect/uncollect icon as a shrink followed by a grow, and can be created from code
 * as well as from layouts. Either public toggle stores the wanted state, picks the curves and
 * starts shrinkAnimator. Its end listener sets the icon's selected flag and starts growAnimator,
 * whose end resets animating and the enabled state. Requests made during a run are posted to
 * mHandler to run a second later, and isAnimating lets callers check whether the view is busy
 * first.
 */
package cn.caltelio.mmd.pgc.component.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.caltelio.antifraud.SafeHandler;
import cn.caltelio.mmd.pgc.R;

public class DetailCollectionView extends RelativeLayout {

    private Context mContext;
    private ImageView collectIcon;
    private AnimatorSet shrinkAnimator;
    private AnimatorSet growAnimator;
    /**
     * Target state of the latest run that actually started. It reaches the icon only through the
     * shrink's end listener.
     */
    private boolean collected;
    private boolean animating;

    private OvershootInterpolator overshootInterpolator = new OvershootInterpolator(4.8f);
    private AnticipateInterpolator anticipateInterpolator = new AnticipateInterpolator(4.8f);
    private LinearInterpolator linearInterpolator = new LinearInterpolator();

    private int iconWidth;
    private int iconHeight;
    private int iconDrawableId;

    /**
     * Null attrs skips the styled-attribute block, so icon size and drawable take the same
     * defaults the styled attributes fall back to.
     */
    public DetailCollectionView(Context context) {
        this(context, null);
    }

    public DetailCollectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(final Context context, AttributeSet attrs) {
        mContext = context;
        if (attrs != null) {
            // The TypedArray returned here is recycled after the three reads below.
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.pgc_collection_img_attr);
            iconWidth = ta.getDimensionPixelSize(R.styleable.pgc_collection_img_attr_pgc_img_width, mContext.getResources().getDimensionPixelSize(R.dimen.common_mar_pad_len_40px));
            iconHeight = ta.getDimensionPixelSize(R.styleable.pgc_collection_img_attr_pgc_img_height, mContext.getResources().getDimensionPixelSize(R.dimen.common_mar_pad_len_40px));
            iconDrawableId = ta.getResourceId(R.styleable.pgc_collection_img_attr_pgc_img_drawable_id, R.drawable.pgc_selector_collect_img);
            ta.recycle();
        } else {
            iconWidth = mContext.getResources().getDimensionPixelSize(R.dimen.common_mar_pad_len_40px);
            iconHeight = mContext.getResources().getDimensionPixelSize(R.dimen.common_mar_pad_len_40px);
            iconDrawableId = R.drawable.pgc_selector_collect_img;
        }

        // No scale type is set, so ImageView's default FIT_CENTER scales the drawable to fit the
        // iconWidth by iconHeight box while keeping its aspect ratio.
        collectIcon = new ImageView(mContext);
        collectIcon.setImageResource(iconDrawableId);
        RelativeLayout.LayoutParams iconParams = new LayoutParams(iconWidth, iconHeight);
        iconParams.addRule(CENTER_IN_PARENT);
        collectIcon.setLayoutParams(iconParams);
        addView(collectIcon);

        shrinkAnimator = new AnimatorSet();
        growAnimator = new AnimatorSet();

        // Both sets animate the same icon's scale and alpha together, one from 1 to 0 and the
        // other back from 0 to 1. Each run therefore ends with the icon at full size and full
        // opacity.
        shrinkAnimator.playTogether(
                ObjectAnimator.ofFloat(collectIcon, View.SCALE_X, 1, 0),
                ObjectAnimator.ofFloat(collectIcon, View.SCALE_Y, 1, 0),
                ObjectAnimator.ofFloat(collectIcon, View.ALPHA, 1, 0)
        );
        growAnimator.playTogether(
                ObjectAnimator.ofFloat(collectIcon, View.SCALE_X, 0, 1),
                ObjectAnimator.ofFloat(collectIcon, View.SCALE_Y, 0, 1),
                ObjectAnimator.ofFloat(collectIcon, View.ALPHA, 0, 1)
        );


        // The order matters: the selected state changes only after the icon has vanished, and the
        // grow then reveals the new image. setEnabled(false) at the start keeps the view
        // unclickable until the grow's end listener turns it back on.
        shrinkAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                collectIcon.setSelected(collected ? true : false);
                growAnimator.start();
            }

            @Override
            public void onAnimationStart(Animator animation) {
                DetailCollectionView.this.setEnabled(false);
            }
        });
        growAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                DetailCollectionView.this.setEnabled(true);
            }
        });
    }

    /**
     * Runs a linear shrink and then an overshooting grow, 200 ms each. The curves are set again on
     * every call because uncollect puts different ones on the same sets. When the view is busy,
     * message 1 is posted with a 1000 ms delay and this method runs again at that point.
     */
    public void collect() {
        if (animating) {
            mHandler.sendEmptyMessageDelayed(1, 1000);
        } else {
            collected = true;
            animating = true;
            shrinkAnimator.setInterpolator(linearInterpolator);
            growAnimator.setInterpolator(overshootInterpolator);
            shrinkAnimator.setDuration(200);
            growAnimator.setDuration(200);
            shrinkAnimator.start();
        }
    }

    /**
     * Mirrors collect, using an anticipating shrink and a linear grow, and posts message 2 for the
     * delayed retry.
     */
    public void uncollect() {
        if (animating) {
            mHandler.sendEmptyMessageDelayed(2, 1000);
        } else {
            collected = false;
            animating = true;
            shrinkAnimator.setInterpolator(anticipateInterpolator);
            growAnimator.setInterpolator(linearInterpolator);
            shrinkAnimator.setDuration(200);
            growAnimator.setDuration(200);
            shrinkAnimator.start();
        }
    }

    /**
     * Routes delayed retries: what 2 calls uncollect, what 1 calls collect, and any other code is
     * ignored. A retry that still finds animating set posts itself again.
     */
    public SafeHandler mHandler = new SafeHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 2) {
                uncollect();
            } else if (msg.what == 1) {
                collect();
            }
            return false;
        }
    });

    /**
     * Lets callers skip or delay a toggle themselves instead of relying on the built-in one-second
     * retry.
     */
    public boolean isAnimating() {
        return animating;
    }

    /**
     * Sets the look directly, with no animation, and does not update collected or animating.
     */
    public void setIsCollected(boolean isCollected) {
        collectIcon.setSelected(isCollected);
    }
}
