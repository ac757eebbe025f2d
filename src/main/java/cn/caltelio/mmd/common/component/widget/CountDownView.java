/*
 * Shows an hours:minutes:seconds countdown made of three time text views with two colon views
 * between them. setTimeRange or setRemainingTime sets the remaining milliseconds and the State,
 * and shows that time without starting anything. start then schedules a Timer task that counts its
 * own copy down each second and posts the split time to a handler. The handler updates the views
 * and, at zero, stops the timer and calls the OnTimerOverListener. stop also clears the remaining
 * time, so after a stop or the end of a countdown a new time must be set before start does
 * anything.
 */
package cn.caltelio.mmd.common.component.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.caltelio.mmd.common.R;
import cn.caltelio.mmd.common.model.helper.FontUtils;
import cn.caltelio.antifraud.SafeHandler;
import cn.caltelio.antifraud.DebugLogger;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class CountDownView extends LinearLayout {

    //小时、分钟、秒 显示的VIEW
    private TextView hourView, minuteView, secondView;
    //计时单元
    private Timer timer;
    /**
     * The task scheduled on timer; replaced by start and cleared by stop.
     */
    private CountDownTask countDownTask;
    //距离活动开始或结束的时间（毫秒）
    private long remainingTime;

    //活动开始时间
    private long mStartTime;
    //活动结束时间
    private long mEndTime;
    //当前时间
    private long mCurrentTime;
    /**
     * True from start until stop. setTimeRange and setRemainingTime check it to stop a running
     * countdown before taking a new time.
     */
    private boolean running;

    //文字大小（px）
    private float timeTextSize;
    //文字颜色
    private int timeTextColor;
    //时间框高度(px)
    private int timeHeight;
    //UI风格
    private int uiStyle = 0;

    /**
     * Set only by setTimeRange and setRemainingTime; the ticking and the end of the countdown
     * never change it.
     */
    private State state = State.TO_START;

    //记时结束监听器
    private OnTimerOverListener timerOverListener;

    /**
     * Message 101 carries the hour, minute and second to show, and 102 marks the end. The task
     * sends them from the Timer thread, and this callback applies them to the view.
     */
    private SafeHandler messageHandler = new SafeHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 101:
                    Bundle bundle = msg.getData();
                    int hour = bundle.getInt("hour");
                    int minute = bundle.getInt("minute");
                    int second = bundle.getInt("second");
                    updateViews(hour, minute, second);
                    break;
                case 102:
                    // stop() runs before the listener, so a countdown started from inside
                    // onTimerOver keeps running.
                    stop();
                    if (timerOverListener != null) {
                        timerOverListener.onTimerOver();
                    }
                    break;
            }
            return true;
        }
    });

    /**
     * 倒计时时间
     */
    private static class CountDownTask extends TimerTask {
        /**
         * A weak reference, so a scheduled task does not keep the view reachable. Once the view is
         * collected, the task still ticks but sends nothing.
         */
        private WeakReference<CountDownView> viewRef;
        private long remainingMillis;

        /**
         * @param remainingMillis 剩余毫秒数
         * @param view             更新界面的控件
         */
        public CountDownTask(long remainingMillis, CountDownView view) {
            this.remainingMillis = remainingMillis;
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void run() {
            // Subtracts before splitting because the first run comes one second after start.
            // Example: 3,725,000 ms becomes 3,724,000, giving hour 1 with 124,000 left, minute 2
            // with 4,000 left, and second 4, shown as 01:02:04.
            this.remainingMillis -= 1000;

            long hour = (int) (this.remainingMillis / 3600000);
            long leftDuration = this.remainingMillis - 3600000 * hour;

            long minute = (int) (leftDuration / 60000);
            leftDuration = leftDuration - 60000 * minute;

            long second = (int) (leftDuration / 1000);

            CountDownView view = viewRef.get();
            if (view != null) {
                // Once the count drops below zero, any negative part is sent as all zeros, which
                // also triggers the end message.
                if (hour < 0 || minute < 0 || second < 0) {
                    view.sendTimeMessage(0, 0, 0);
                } else {
                    view.sendTimeMessage((int) hour, (int) minute, (int) second);
                }
            }
        }
    }

    public CountDownView(Context context) {
        this(context, null);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Fallback pixel sizes used when the XML gives no timeTextSize or timeHeight.
        int defaultTextSize = context.getResources().getDimensionPixelSize(R.dimen.common_text_size_20px);
        int defaultTimeHeight = context.getResources().getDimensionPixelSize(R.dimen.common_mar_pad_len_28px);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CountDownView);

        timeTextSize = array.getDimensionPixelSize(R.styleable.CountDownView_timeTextSize, defaultTextSize);
        timeTextColor = array.getColor(R.styleable.CountDownView_timeTextColor, 0xffffffff);
        timeHeight = array.getDimensionPixelSize(R.styleable.CountDownView_timeHeight, defaultTimeHeight);
        uiStyle = array.getInt(R.styleable.CountDownView_uiStyle, 0);

        array.recycle();

        // The call order sets the child order: hour, colon, minute, colon, second. The time views
        // read the attributes parsed just above.
        hourView = createTimeView();
        createColonView();
        minuteView = createTimeView();
        createColonView();
        secondView = createTimeView();
    }

    /**
     * 更新界面
     */
    private void updateViews(int hour, int minute, int second) {
        // Values under 10 get a leading zero and negatives show as 00; hours above 99 show all
        // their digits.
        hourView.setText(hour < 0 ? "00" : (hour < 10 ? "0" + hour : "" + hour));
        minuteView.setText(minute < 0 ? "00" : (minute < 10 ? "0" + minute : "" + minute));
        secondView.setText(second < 0 ? "00" : (second < 10 ? "0" + second : "" + second));
    }

    /**
     * 发送倒计时消息
     */
    private void sendTimeMessage(int hour, int minute, int second) {
        Bundle bundle = new Bundle();
        bundle.putInt("hour", hour);
        bundle.putInt("minute", minute);
        bundle.putInt("second", second);
        Message msg = Message.obtain();
        msg.what = 101;
        msg.setData(bundle);
        messageHandler.sendMessage(msg);

        // Zero sends the end message right after the last display update, so the views show
        // 00:00:00 before stop and the listener run.
        if (hour == 0 && minute == 0 && second == 0) {
            messageHandler.sendEmptyMessage(102);
        }
    }

    /**
     * @return 返回时间框
     */
    private TextView createTimeView() {
        TextView view = new TextView(getContext());
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, timeTextSize);
        view.setTextColor(timeTextColor);
        view.setGravity(Gravity.CENTER);
        view.setPadding(2, 0, 2, 0);
        Typeface typeface = FontUtils.loadUniSansRegularFont(getContext());
        view.setTypeface(typeface);
        view.setText("00");
        // uiStyle 0 uses the boxed background; any other value shows bare text.
        if (uiStyle == 0) {
            view.setBackgroundResource(R.drawable.shape_time_bg);
        } else {
            view.setBackgroundDrawable(null);
        }
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // uiStyle 2 leaves the height at wrap_content. Any other style fixes it to timeHeight and
        // makes the box at least as wide as it is tall.
        if (uiStyle != 2) {
            params.height = timeHeight;
            view.setMinWidth(params.height);
        }
        addView(view, params);
        return view;
    }

    /**
     * 创建倒计时":"分割符
     *
     * @return 返回倒计时":"分割符view
     */
    private TextView createColonView() {
        TextView view = new TextView(getContext());
        // Colons are 1.2 times the digit size, in a fixed resource colour rather than
        // timeTextColor, with a fixed width.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, timeTextSize * 1.2f);
        view.setTextColor(ContextCompat.getColor(getContext(), R.color.common_color_dialog_title));
        view.setGravity(Gravity.CENTER);
        Typeface typeface = FontUtils.loadUniSansRegularFont(getContext());
        view.setTypeface(typeface);
        view.setText(":");
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.width = getContext().getResources().getDimensionPixelSize(R.dimen.common_mar_pad_len_20px);
        params.bottomMargin = 2;
        addView(view, params);
        return view;
    }

    private void refreshTime() {
        if (remainingTime <= 0) {
            updateViews(0, 0, 0);
        } else {
            // The same split as the tick, without the one-second step: 4,000 ms shows 00:00:04.
            int hour = (int) (remainingTime / (1000 * 60 * 60));
            long leftDuration = remainingTime - 3600000L * hour;

            int minute = (int) (leftDuration / (1000 * 60));
            leftDuration = leftDuration - minute * 60000;

            int second = (int) (leftDuration / 1000);
            updateViews(hour, minute, second);
        }
    }

    /**
     * 设置时间范围
     * <p/>
     * 若当前时间>=结束时间，则表示活动已结束
     *
     * @param curTime   当前时间
     * @param startTime 开始时间（毫秒）
     * @param endTime   结束时间（毫秒）
     */
    public boolean setTimeRange(long curTime, long startTime, long endTime) {
        // An empty or inverted range is treated as finished and shows 00:00:00. Returning false
        // tells the caller there is nothing to start.
        if (startTime >= endTime) {
            DebugLogger.logWarn("The startTime can not bigger than endTime.[start=" + startTime + ", end=" + endTime + "]");
            state = State.FINISH;
            remainingTime = 0;
            refreshTime();
            return false;
        } else {
            // Identical arguments return false and leave the running countdown and the display
            // untouched.
            if (mStartTime == startTime && mEndTime == endTime && mCurrentTime == curTime) {
                //计算结果没有改变，继续使用原来的倒计时
                return false;
            } else {
                if (running) {
                    stop();
                }

                mStartTime = startTime;
                mEndTime = endTime;
                mCurrentTime = curTime;

                // Before the range starts, the countdown runs to startTime; inside the range it
                // runs to endTime; after it the state is FINISH with nothing left. Example: cur
                // 1000, start 5000, end 9000 gives TO_START and 4000 ms.
                if (curTime < startTime) {
                    state = State.TO_START;
                    remainingTime = startTime - curTime;
                } else {
                    if (curTime < endTime) {
                        state = State.TO_END;
                        remainingTime = endTime - curTime;
                    } else {
                        state = State.FINISH;
                        remainingTime = 0;
                    }
                }
            }
        }
        refreshTime();
        return true;
    }

    public State getState() {
        return state;
    }

    /**
     * 设置倒计时结束监听器
     *
     * @param timerOverListener 倒计时结束监听器
     */
    public void setOnTimerOverListener(OnTimerOverListener timerOverListener) {
        this.timerOverListener = timerOverListener;
    }

    /**
     * 启动倒计时计算
     */
    public void start() {
        // Nothing happens without a positive remaining time. stop, a finished range and a
        // setRemainingTime under one second all leave it at zero.
        if (remainingTime <= 0) {
            return;
        }
        // Any previous task and timer are cancelled first, so two timers never tick the same
        // views.
        if (countDownTask != null) {
            countDownTask.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        countDownTask = new CountDownTask(remainingTime, this);
        // The first tick comes after one second and then every second after that. The task counts
        // down from a copy of remainingTime and never writes back to this field.
        timer.schedule(countDownTask, 1000, 1000);
        running = true;
    }

    /**
     * 停止倒计时计算
     */
    public void stop() {
        if (countDownTask != null) {
            countDownTask.cancel();
            countDownTask = null;
        }
        if (timer != null) {
            timer.cancel();
            Log.i("CountDownView", "Timer purge=" + timer.purge());
            timer = null;
        }
        // Clearing remainingTime makes the display read 00:00:00 and means start needs a new time.
        remainingTime = 0;
        refreshTime();
        running = false;
    }

    /**
     * 设置倒计时剩余时间
     *
     * @param remainingTime 时间间隔
     */
    public boolean setRemainingTime(long remainingTime) {
        // Anything under one second is treated as finished, since the first tick would already
        // reach zero or below.
        if (remainingTime < 1000) {
            state = State.FINISH;
            this.remainingTime = 0;
            refreshTime();
            return false;
        }
        if (running) {
            stop();
        }
        // The state is always TO_START here, whatever the caller is counting down to. The
        // countdown itself still waits for start.
        state = State.TO_START;
        this.remainingTime = remainingTime;
        refreshTime();
        return true;
    }

    /**
     * 设置时间结束监听器
     */
    public interface OnTimerOverListener {
        void onTimerOver();
    }

    public enum State {
        TO_START, //未开始
        TO_END,   //进行中
        FINISH;  //已结束
    }
}
