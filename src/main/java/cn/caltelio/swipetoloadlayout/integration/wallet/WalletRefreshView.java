/*
 * Draws a refresh indicator in three timed phases: an arc growing from the top, a full circle,
 * then rings of dots that thin out while they rotate. start schedules a RefreshTask every 20 ms on
 * a java.util.Timer thread. Each tick advances elapsed, picks the phase and its values, and calls
 * postInvalidate; onDraw then draws the current phase. tick and onDraw share the object lock, so a
 * frame never reads half-updated state. When not running, the drag flag makes onDraw draw the arc
 * from the percent the header or footer passes in.
 */
package cn.caltelio.swipetoloadlayout.integration.wallet;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 刷新视图
 */
public class WalletRefreshView extends RefreshableView {
    private static final int TIMER_PERIOD = 20; // 绘制周期

    /**
     * 点的个数数组，[24，12，6，5，4，3，2，1，0]
     */
    public static final int[] dotCounts = new int[] { 24, 12, 6, 5, 4, 3, 2, 1, 0 };

    private Paint arcPaint;    // 弧画笔
    private Paint dotPaint;    // 点画笔
    private RectF arcRect;     // 弧的外边界
    private Point center;      // 中心点
    private float dotOrbitRadius; // 小点的动画半径

    private float percent;      // 控制显示弧的百分比
    private int state = -1;     // 控制当前动画的显示状态，-1：不显示，0：绘制弧度，1：画实心圆，2：画小散点
    private long elapsed;       // 控制动画过程的绘制进度
    /**
     * Volatile because isRunning reads it without taking the lock used by start, stop and tick.
     */
    private volatile boolean running;    // 当前是否是处于动画中

    private Timer timer;        // 动画循环控制
    TimerTask animationTask;    // 动画刷新

    private int refreshColor;   // 刷新颜色

    private int cycleDuration;  // 绘制一个循环的长度
    private int startOffset;    // 弧开始时间的界限
    private int phaseSwitch;    // 弧转换成实心圆的时间的界限
    private int dotInterval;    // 多个点依次显示的时间间隔
    private int dotStep;        // 点变化的步长 [0,9]
    private boolean isAnimation;    // 是否播放动画
    private long dotAngleOffset;    // 点所在的角度的偏移
    private boolean beingDragged;   // 用户是否拖动了布局

    public WalletRefreshView(Context context) {
        this(context, null);
    }

    public WalletRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void drawCircle(Canvas canvas) {
        canvas.drawOval(arcRect, arcPaint);
    }

    /**
     * 初始化
     */
    private void init() {
        initPaints();
        initGeometry();
    }

    /**
     * 绘制散点
     *
     * @param canvas 画布
     */
    private void drawDots(Canvas canvas) {
        // Guards the array index, since dotStep is derived from elapsed time rather than bounded
        // by the array.
        if (dotStep >= 9 || dotStep < 0) {
            return;
        }
        int dotCount = dotCounts[dotStep];
        if (dotCount == 0) {
            return;
        }
        // Integer division spaces the dots evenly: 6 dots are 60° apart, and dotAngleOffset turns
        // the whole ring as time passes.
        int stepAngle = 360 / dotCount;
        for (int i = 0; i < dotCount; i++) {
            long currentAngle = dotAngleOffset + stepAngle * i;
            double realAngle = currentAngle * Math.PI / 180;
            // Sine is subtracted because screen y grows downward, so larger angles move the dots
            // counterclockwise on screen.
            float y = (float) (center.y - Math.sin(realAngle) * dotOrbitRadius);
            float x = (float) (center.x + Math.cos(realAngle) * dotOrbitRadius);
            canvas.drawCircle(x, y, 2.5f, dotPaint);
        }
    }

    /**
     * 绘制弧形
     *
     * @param canvas 画布
     */
    private void drawArc(Canvas canvas) {
        float angle = percent * 360;
        // -90° is the top of the oval, and a positive sweep runs clockwise: percent 0.25 sweeps
        // 90° to the right side.
        canvas.drawArc(arcRect, -90f, angle, false, arcPaint);
    }

    /**
     * 循环：计算动画的状态
     */
    private synchronized void tick() {
        // A tick that finds the view stopped cancels the task and timer again through stop, which
        // tolerates being called twice, and draws nothing.
        if (!running) {
            stop();
            return;
        }
        // With a 2000 ms duration: up to 500 ms the arc percent is elapsed/500, from 500 to 1000 a
        // full circle is drawn, then dots. At 1300, for example, the step is 300/111 = 2, giving
        // six dots turned 150°.
        if (elapsed <= startOffset) {
            percent = elapsed * 1.0f / startOffset;
            state = 0;
        } else if (elapsed > phaseSwitch) {
            state = 2;
            dotStep = (int) ((elapsed - phaseSwitch) / dotInterval);
            dotAngleOffset = (elapsed - phaseSwitch) / 2;
        } else {
            state = 1;
        }
        elapsed += TIMER_PERIOD;
        // With a 1999 cycle, 1980 + 20 = 2000 wraps to 1, so later cycles begin with an almost
        // empty arc.
        elapsed %= cycleDuration;
        // postInvalidate is needed because tick runs on the timer thread, not the UI thread.
        postInvalidate();
    }

    /**
     * 初始化几何图形，矩形、中心点和小点轨道半径
     */
    private void initGeometry() {
        // Called from onMeasure, so the 20dp square and its center follow the latest measured
        // size; arcRect and center exist only after the first measure.
        int halfSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                10, getResources().getDisplayMetrics());//圆外接矩形边长的一半
        int centerX = getMeasuredWidth() / 2;
        int centerY = getMeasuredHeight() / 2;
        arcRect = new RectF(centerX - halfSize, centerY - halfSize, centerX + halfSize, centerY + halfSize);
        center = new Point(centerX, centerY);
        dotOrbitRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                10, getResources().getDisplayMetrics());//小点的轨迹半径
    }

    /**
     * 初始化画笔属性
     */
    private void initPaints() {
        // 初始化弧形画笔
        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setStrokeWidth(4);
        arcPaint.setStyle(Paint.Style.STROKE);
        // 初始化画点的画笔
        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setStrokeWidth(1);
        dotPaint.setStyle(Paint.Style.FILL);
        // 设置画笔颜色
        if (refreshColor != 0) {
            arcPaint.setColor(refreshColor);
            dotPaint.setColor(refreshColor);
        } else {
            dotPaint.setColor(Color.WHITE);
            arcPaint.setColor(Color.WHITE);
        }
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The running phases take precedence over the drag arc, and state -1 draws nothing.
        if (running) {
            switch (state) {
                case 0:
                    drawArc(canvas);
                    break;
                case 1:
                    drawCircle(canvas);
                    break;
                case 2:
                    drawDots(canvas);
                    break;
                default:
                    break;
            }
        } else if (beingDragged) {
            drawArc(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Paints and geometry are rebuilt on every measure pass.
        init();
    }

    @Override
    void setAnimationDuration(int ms) {
        // For 2000 ms: startOffset 500, phaseSwitch 1000, dotInterval 111 and cycleDuration 1000 +
        // 999 = 1999, which leaves room for nine dot steps after the circle.
        startOffset = ms / 4;         // 1/4
        phaseSwitch = ms / 2;         // 2/4
        dotInterval = ms / 18;        // 1/18
        cycleDuration = phaseSwitch + dotInterval * 9;
    }

    @Override
    public void setIsAnimation(boolean animate) {
        this.isAnimation = animate;
    }

    /**
     * 设置是否正在拖动，如果是拖动但是没有进入刷新状态，就显示弧
     * @param isBeingDragged 拖动标识
     */
    @Override
    public void setIsBeingDragged(boolean isBeingDragged) {
        beingDragged = isBeingDragged;
    }

    @Override
    public void setPercent(float percent) {
        this.percent = percent;
        // invalidate must be called on the UI thread, where the header and footer call this,
        // unlike the postInvalidate in tick.
        invalidate();
    }

    @Override
    public void setRefreshColor(int refreshColor) {
        this.refreshColor = refreshColor;

        // The paints exist only after the first measure; before that, the color is just stored and
        // initPaints applies it.
        if (dotPaint != null) {
            dotPaint.setColor(refreshColor);
        }
        if (arcPaint != null) {
            arcPaint.setColor(refreshColor);
        }
    }

    @Override
    public synchronized void start() {
        // Returning while running keeps a second call from creating a second timer and task.
        if (running) {
            return;
        }

        timer = new Timer();
        running = true;
        // Starting at startOffset makes the first tick draw a full arc (percent 1), so the first
        // cycle skips the arc's growth.
        elapsed = startOffset;
        animationTask = new RefreshTask(this);
        // The first tick runs at once, then every 20 ms.
        timer.schedule(animationTask, 0, TIMER_PERIOD);
    }

    @Override
    public synchronized void stop() {
        if (animationTask != null) {
            animationTask.cancel();
            animationTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        running = false;
    }

    /**
     * 刷新任务
     */
    private static class RefreshTask extends TimerTask {
        /**
         * A weak reference, so the pending timer task does not keep the view alive; once the view
         * is collected, run does nothing.
         */
        private WeakReference<WalletRefreshView> viewRef;

        public RefreshTask(WalletRefreshView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void run() {
            WalletRefreshView view = viewRef.get();
            if (view != null)
                view.tick();
        }
    }
}
