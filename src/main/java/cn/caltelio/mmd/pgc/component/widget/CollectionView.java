/*
 * Shows one centered icon and animates it between its collected and uncollected looks. collect and
 * uncollect store the target in collected, set up the two shared animator sets and start the
 * shrink. The shrink's end listener applies the target as the icon's selected state while the icon
 * is invisible, then starts the grow; the grow's end clears animating and re-enables the view. A
 * call made while animating is retried 1000 ms later through mHandler, with message 1 for collect
 * and 2 for uncollect.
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

public class CollectionView extends RelativeLayout {

    private Context mContext;
    private ImageView collectIcon;
    private AnimatorSet shrinkAnimator;
    private AnimatorSet growAnimator;
    private boolean collected;
    /**
     * True from the moment collect or uncollect starts a shrink until the grow that follows it
     * ends. It decides whether a new request runs now or is posted again for later.
     */
    private boolean animating;

    /**
     * Overshoot makes the grow go past full size before it settles, and anticipate makes the
     * shrink swell slightly before it collapses. 4.8 is the tension for both.
     */
    private OvershootInterpolator overshootInterpolator = new OvershootInterpolator(4.8f);
    private AnticipateInterpolator anticipateInterpolator = new AnticipateInterpolator(4.8f);
    private LinearInterpolator linearInterpolator = new LinearInterpolator();

    private int iconWidth;
    private int iconHeight;
    private int iconDrawableId;


    public CollectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(final Context context, AttributeSet attrs) {
        mContext = context;
        // Size and drawable are read only when attrs is non-null. Within that branch, any
        // attribute missing from the set falls back to a dimension or drawable resource.
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.pgc_collection_img_attr);
            iconWidth = ta.getDimensionPixelSize(R.styleable.pgc_collection_img_attr_pgc_img_width, mContext.getResources().getDimensionPixelSize(R.dimen.common_mar_pad_len_40px));
            iconHeight = ta.getDimensionPixelSize(R.styleable.pgc_collection_img_attr_pgc_img_height, mContext.getResources().getDimensionPixelSize(R.dimen.common_mar_pad_len_40px));
            iconDrawableId = ta.getResourceId(R.styleable.pgc_collection_img_attr_pgc_img_drawable_id, R.drawable.pgc_selector_collect_img);
            ta.recycle();
        }

        collectIcon = new ImageView(mContext);
        collectIcon.setImageResource(iconDrawableId);
        // CENTER draws the drawable at its own size in the middle of the iconWidth by iconHeight
        // box, without scaling it.
        collectIcon.setScaleType(ImageView.ScaleType.CENTER);
        RelativeLayout.LayoutParams iconParams = new LayoutParams(iconWidth, iconHeight);
        iconParams.addRule(CENTER_IN_PARENT);
        collectIcon.setLayoutParams(iconParams);
        addView(collectIcon);

        shrinkAnimator = new AnimatorSet();
        growAnimator = new AnimatorSet();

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


        // Disabling the view on start blocks clicks for the whole shrink-and-grow run. Swapping
        // the selected state at the end of the shrink means the image changes at scale 0 and alpha
        // 0, where it cannot be seen.
        shrinkAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                collectIcon.setSelected(collected ? true : false);
                growAnimator.start();
            }

            @Override
            public void onAnimationStart(Animator animation) {
                CollectionView.this.setEnabled(false);
            }
        });
        growAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                CollectionView.this.setEnabled(true);
            }
        });

    }

    /**
     * Interpolators and 200 ms durations are set on every call because uncollect reuses the same
     * two sets with different curves; a full run lasts about 400 ms. If the view is busy, the
     * retry comes back here and posts itself again until the run ends.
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
     * Changes only the icon's look, with no animation. collected is not changed, so a shrink that
     * is already running will overwrite this with its own target when it ends.
     */
    public void setIsCollected(boolean isCollected) {
        collectIcon.setSelected(isCollected);
    }
}
