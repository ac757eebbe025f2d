/*
 * Turns SwipeLoadMoreFooterLayout callbacks into states of a WalletRefreshView. onFinishInflate
 * finds and configures the indicator, and onMeasure records the footer height. onSwipe either
 * grows an arc with the upward pull or starts the loading animation once the pull reaches that
 * height. Releasing only clears the drag flag, so the animation keeps running until onComplete or
 * onReset stops it and zeroes the arc.
 */
package cn.caltelio.swipetoloadlayout.integration.wallet;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import cn.caltelio.swipetoloadlayout.R;
import cn.caltelio.swipetoloadlayout.SwipeLoadMoreFooterLayout;

public class WalletFooter extends SwipeLoadMoreFooterLayout {
    private WalletRefreshView refreshView;

    private int footerHeight;
    private int refreshColor;

    public WalletFooter(Context context) {
        this(context, null);
    }

    public WalletFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WalletFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Private Method 私有方法
    ///////////////////////////////////////////////////////////////////////////

    private void resetView() {
        refreshView.setIsBeingDragged(false);
        refreshView.setPercent(0);
        refreshView.stop();
    }

    private void startLoading() {
        refreshView.setIsBeingDragged(true);
        refreshView.start();
    }

    private void releaseDrag() {
        refreshView.setIsBeingDragged(false);
        stopDragging();
    }

    private void finishView() {
        refreshView.setIsBeingDragged(false);
        refreshView.setPercent(0);
        refreshView.stop();
    }

    private void stopDragging() {
        refreshView.setIsBeingDragged(false);
    }

    /**
     * 更新上拉百分比
     * @param y 当前的y值（负值）
     */
    private void updateDragPercent(int y) {
        // y is negative while pulling up, so the absolute value is the fraction of the footer
        // height pulled; with footerHeight 100 and y -40 the percent is 0.4, drawn as a 144° arc.
        float percent = Math.abs(y * 1.0f / footerHeight);
        refreshView.setIsBeingDragged(true);
        refreshView.setPercent(percent);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Override Method 覆写方法
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void onSwipe(int y, boolean isComplete, boolean automatic) {
        if(isComplete) {
            return;
        }

        // 上拉距离（-y）达到Footer的高度时开始加载
        if(-y >= footerHeight) {
            startLoading();
        } else {
            updateDragPercent(y);
        }
    }

    public int getRefreshColor() {
        return refreshColor;
    }

    @Override
    public void onComplete() {
        finishView();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        refreshView = (WalletRefreshView) findViewById(R.id.swipe_to_load_wallet_load_view);
        refreshView.setAnimationDuration(2000);
        // Zero means no color was set, so the colorRefresh resource is used; setRefreshColor only
        // stores the value, so it reaches the indicator only if called before this runs.
        refreshView.setRefreshColor(refreshColor == 0 ? ContextCompat.getColor(getContext(), R.color.colorRefresh) : refreshColor);
        resetView();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Re-read on every measure pass, so both the loading threshold and the percent divisor
        // follow the laid-out height.
        footerHeight = getMeasuredHeight();
    }

    @Override
    public void onPrepare() {
        resetView();
    }

    @Override
    public void onRelease() {
        releaseDrag();
    }

    @Override
    public void onReset() {
        finishView();
    }

    public void setRefreshColor(int refreshColor) {
        this.refreshColor = refreshColor;
    }

    @Override
    public void onLoadMore() {
        // Like onRelease, this only clears the drag flag; an animation started in onSwipe keeps
        // running.
        releaseDrag();
    }
}
