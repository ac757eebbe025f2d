/*
 * Banner view that slides a text strip in from above and out again, and also follows list
 * scrolling. showToast stores the text and, through a delayed handler message, starts
 * slideInAnimator. Each animator frame resizes this view to mHeight plus the text's translation,
 * so the strip is revealed from its bottom edge. When sliding in ends, a second delayed message
 * starts slideOutAnimator, which shrinks the view back and leaves it GONE. setListScroll and reset
 * move the whole view up, independently of that cycle.
 */
package cn.caltelio.mmd.pgc.component.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.caltelio.antifraud.SafeHandler;
import cn.caltelio.mmd.pgc.R;
import cn.caltelio.utillib.StringUtils;

public class RefreshToastView extends RelativeLayout {
    /**
     * How far list scrolling has shifted the view up, kept between 0 and maxScrollDistance.
     */
    private int mCurrentY;
    /**
     * Full height of the strip in pixels; during the animations the view height runs between 0 and
     * this value.
     */
    private int mHeight;
    private int maxScrollDistance;
    private ObjectAnimator slideInAnimator;
    private ObjectAnimator slideOutAnimator;
    private TextView toastText;
    /**
     * True from the moment showToast schedules the show message until that message arrives, so
     * repeated calls within the delay do not schedule a second show.
     */
    private boolean mShowPending;
    private SafeHandler mHandler = new SafeHandler(new Handler.Callback() {
        // Message 1638 hides the toast, 273 shows it.
        @Override // android.os.Handler.Callback
        public boolean handleMessage(Message message) {
            if (message.what == 1638) {
                RefreshToastView.this.slideOutAnimator.start();
            }
            if (message.what == 273) {
                RefreshToastView.this.mShowPending = false;
                RefreshToastView.this.slideInAnimator.start();
            }
            return false;
        }
    });

    public RefreshToastView(Context context) {
        super(context);
        initViews(context);
    }

    public RefreshToastView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews(context);
    }

    private void initViews(Context context) {
        // showToast accepts text only while the view is GONE.
        setVisibility(GONE);
        this.toastText = new TextView(context);
        this.toastText.setGravity(Gravity.CENTER);
        this.toastText.setTextColor(ContextCompat.getColor(context, R.color.common_white));
        this.toastText.getPaint().setFakeBoldText(true);
        this.toastText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.common_text_size_22px));
        this.toastText.setBackgroundColor(ContextCompat.getColor(context, R.color.pgc_color_toast_view_bg));
        this.mHeight = context.getResources().getDimensionPixelSize(R.dimen.common_mar_pad_len_60px);
        this.maxScrollDistance = context.getResources().getDimensionPixelSize(R.dimen.common_mar_pad_len_88px);
        // The text stays pinned to the
        // bottom while the view height changes around it.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, this.mHeight);
        layoutParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(this.toastText, layoutParams);
        this.slideInAnimator = ObjectAnimator.ofFloat(this.toastText, View.TRANSLATION_Y, -this.mHeight, 0.0f);
        this.slideInAnimator.setDuration(500L);
        this.slideOutAnimator = ObjectAnimator.ofFloat(this.toastText, View.TRANSLATION_Y, 0.0f, -this.mHeight);
        this.slideOutAnimator.setDuration(500L);
        this.slideInAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override // android.animation.ValueAnimator.AnimatorUpdateListener
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // translationY goes from -mHeight to 0, so the height grows from 0 to mHeight;
                // with an mHeight of 60, a value of -30 gives a height of 30.
                RefreshToastView.this.setViewHeight(RefreshToastView.this.mHeight + ((Float) valueAnimator.getAnimatedValue()).floatValue());
            }
        });
        this.slideOutAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override // android.animation.ValueAnimator.AnimatorUpdateListener
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                RefreshToastView.this.setViewHeight(((Float) valueAnimator.getAnimatedValue()).floatValue() + RefreshToastView.this.mHeight);
            }
        });
        this.slideInAnimator.addListener(new AnimatorListenerAdapter() {
            @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
            public void onAnimationEnd(Animator animator) {
                // The strip stays fully shown for 3000 ms before the hide message starts
                // slideOutAnimator.
                RefreshToastView.this.mHandler.sendEmptyMessageDelayed(1638, 3000L);
            }

            @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
            public void onAnimationStart(Animator animator) {
                // The view becomes visible only when the animation starts, so during the 1100 ms
                // delay it is still GONE and showToast still accepts new text.
                RefreshToastView.this.setVisibility(VISIBLE);
            }
        });
        this.slideOutAnimator.addListener(new AnimatorListenerAdapter() {
            @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
            public void onAnimationEnd(Animator animator) {
                // Going back to GONE lets the next showToast through.
                RefreshToastView.this.setVisibility(GONE);
            }
        });
    }

    /**
     * Needs existing layout params, so the view must have been added to a parent before the
     * animators run.
     */
    private void setViewHeight(float height) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.height = (int) height;
        setLayoutParams(layoutParams);
    }

    public void showToast(String text) {
        if (StringUtils.isNull(text) || getVisibility() != GONE) {
            return;
        }
        // The text is replaced even while a show is pending, so the text from the last call within
        // the delay is the one that appears.
        this.toastText.setText(text);
        if (this.mShowPending) {
            return;
        }
        this.mShowPending = true;
        this.mHandler.sendEmptyMessageDelayed(273, 1100L);
    }

    public void reset() {
        this.mCurrentY = 0;
        setTranslationY(-this.mCurrentY);
    }

    public void setListScroll(int dy) {
        this.mCurrentY += dy;
        int currentY = this.mCurrentY;
        int maxDistance = this.maxScrollDistance;
        // Clamps the running offset; with a maxScrollDistance of 88 and mCurrentY at 80, a dy of
        // 20 gives 100, which is stored as 88 with a translation of -88.
        if (currentY > maxDistance) {
            this.mCurrentY = maxDistance;
        } else if (currentY < 0) {
            this.mCurrentY = 0;
        }
        setTranslationY(-this.mCurrentY);
    }
}
