/*
 * Turns SwipeRefreshHeaderLayout callbacks into states of a WalletRefreshView. A downward pull up
 * to the measured header height is drawn as an arc of matching length. Release or refresh starts
 * the looping animation, and onComplete or onReset stops it and zeroes the arc. The indicator and
 * its color are set once in onFinishInflate, so a color from setRefreshColor must be stored before
 * then.
 */
package cn.caltelio.swipetoloadlayout.integration.wallet;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import cn.caltelio.swipetoloadlayout.R;
import cn.caltelio.swipetoloadlayout.SwipeRefreshHeaderLayout;

public class WalletHeader extends SwipeRefreshHeaderLayout {
    private WalletRefreshView refreshView;

    private int headerHeight;
    private int refreshColor;

    public WalletHeader(Context context) {
        this(context, null);
    }

    public WalletHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WalletHeader(Context context, AttributeSet attrs, int defStyleAttr) {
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

    private void finishView() {
        refreshView.setIsBeingDragged(false);
        refreshView.setPercent(0);
        refreshView.stop();
    }

    private void startDragging() {
        refreshView.setIsBeingDragged(true);
    }

    private void startRefreshing() {
        // The drag flag is cleared because onDraw draws the arc for a dragged but stopped
        // indicator; while running, onDraw ignores the flag anyway.
        refreshView.setIsBeingDragged(false);
        refreshView.start();
    }

    /**
     * 更新下滑百分比
     * @param y 当前的y值
     */
    private void updateDragPercent(int y) {
        refreshView.setIsBeingDragged(true);
        // With headerHeight 120 and y 60 the percent is 0.5, drawn as a half-circle arc starting
        // at the top.
        float percent = Math.abs(y * 1.0f / headerHeight);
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

        // Past the threshold the percent is no longer updated, so the arc keeps the last value
        // reached below it; at exactly headerHeight neither branch runs and nothing changes.
        if(y > headerHeight) {
            // 下拉超过阈值，先显示‘刷新’样式，松开刷新就进入正在刷新状态
            startDragging();
        } else if(y < headerHeight) {
            // 下拉小于阈值，跟踪y值显示动画比例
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
        refreshView = (WalletRefreshView) findViewById(R.id.swipe_to_load_wallet_refresh_view);
        refreshView.setAnimationDuration(2000);
        // Zero means no color was stored, so the colorRefresh resource is used instead.
        refreshView.setRefreshColor(refreshColor == 0 ? ContextCompat.getColor(getContext(), R.color.colorRefresh) : refreshColor);
        resetView();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measured height is both the pull threshold in onSwipe and the divisor for the arc
        // percent.
        headerHeight = getMeasuredHeight();
    }

    @Override
    public void onPrepare() {
        resetView();
    }

    @Override
    public void onRefresh() {
        startRefreshing();
    }

    @Override
    public void onRelease() {
        // onRelease and onRefresh both start the animation; whichever comes second does nothing,
        // because start returns while already running.
        startRefreshing();
    }

    @Override
    public void onReset() {
        finishView();
    }

    public void setRefreshColor(int refreshColor) {
        this.refreshColor = refreshColor;
    }
}
