/*
 * Shifts this frame upward as a list scrolls, up to a fixed maximum. Callers pass scroll deltas to
 * setListScroll, which keeps a running offset clamped between zero and maxScrollY and applies it
 * as a negative vertical translation. reset puts the view back in place.
 */
package cn.caltelio.mmd.pgc.component.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cn.caltelio.mmd.pgc.R;

public class ArticleListBlurView extends FrameLayout {
    private Context mContext;

    private int maxScrollY;
    /**
     * Running offset in pixels, kept within 0..maxScrollY by setListScroll. Its negative is the
     * translation, so a larger value moves the view further up.
     */
    private int mCurrentY;

    private ObjectAnimator hideAnimator;
    private ObjectAnimator showAnimator;
    private boolean animating;

    public ArticleListBlurView(Context context) {
        super(context);
        hideAnimator = new ObjectAnimator();
        showAnimator = new ObjectAnimator();

        init(context);
    }

    public ArticleListBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        hideAnimator = new ObjectAnimator();
        showAnimator = new ObjectAnimator();
        init(context);
    }

    public ArticleListBlurView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        hideAnimator = new ObjectAnimator();
        showAnimator = new ObjectAnimator();
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        maxScrollY = mContext.getResources().getDimensionPixelSize(R.dimen.common_mar_pad_len_88px);

        hideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
            }
        });
        showAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
            }
        });
    }

    public void reset() {
        mCurrentY = 0;
        setTranslationY(-mCurrentY);
    }

    /**
     * Example with maxScrollY 100: offset 30 plus dy 80 gives 110, which is clamped to 100
     * (translation -100). A later dy of -150 gives -50, which is clamped to 0. Because of the
     * clamping, scrolling past either end never builds up extra offset that would have to be
     * scrolled back.
     */
    public void setListScroll(int dy) {
        mCurrentY = mCurrentY + dy;
        if (mCurrentY > maxScrollY) {
            mCurrentY = maxScrollY;
        } else if (mCurrentY < 0) {
            mCurrentY = 0;
        }
        setTranslationY(-mCurrentY);
    }
}
