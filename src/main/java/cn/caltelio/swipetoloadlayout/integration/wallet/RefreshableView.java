/*
 * Abstract pull indicator: a plain View that also implements Animatable, so subclasses must supply
 * start, stop and isRunning. They must also implement the drag-flag, pull-percent, color and
 * duration setters declared here.
 */
package cn.caltelio.swipetoloadlayout.integration.wallet;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.util.AttributeSet;
import android.view.View;

/**
 * 可刷新视图
 */
public abstract class RefreshableView extends View implements Animatable {
    public RefreshableView(Context context) {
        this(context, null);
    }

    public RefreshableView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This, setIsAnimation and setPercent are declared without public, so only classes in this
     * package, such as the wallet header and footer, can call them.
     */
    abstract void setAnimationDuration(int ms);

    abstract void setIsAnimation(boolean animate);

    /***
     * 设置是否正在被拉伸
     * @param isBeingDragged 是否被拉伸
     */
    public abstract void setIsBeingDragged(boolean isBeingDragged);

    /***
     * 设置百分比
     * @param percent 拉动的百分比
     */
    abstract void setPercent(float percent);

    /***
     * 设置刷新样式的颜色
     * @param refreshColor 颜色
     */
    public abstract void setRefreshColor(int refreshColor);
}
