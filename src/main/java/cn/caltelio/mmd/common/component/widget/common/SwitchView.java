package cn.caltelio.mmd.common.component.widget.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch: a rounded track with a knob, green and to the right when on. getState()
 * answers STATE_SWITCH_OFF (1) or STATE_SWITCH_ON (4); a tap turns it over and tells the listener.
 */
public class SwitchView extends View {
    public static final int STATE_SWITCH_OFF = 1;
    public static final int STATE_SWITCH_ON = 4;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int state = STATE_SWITCH_OFF;
    private OnStateChangedListener listener;

    public interface OnStateChangedListener {
        void onToggledOn();

        void onToggledOff();
    }

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean on = state != STATE_SWITCH_ON;
                setState(on);
                if (listener != null) {
                    if (on) {
                        listener.onToggledOn();
                    } else {
                        listener.onToggledOff();
                    }
                }
            }
        });
    }

    public int getState() {
        return state;
    }

    public void setState(boolean on) {
        state = on ? STATE_SWITCH_ON : STATE_SWITCH_OFF;
        invalidate();
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        rect.set(0, 0, getWidth(), h);
        paint.setColor(state == STATE_SWITCH_ON ? Color.parseColor("#4CD964") : Color.parseColor("#D9D9D9"));
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        paint.setColor(Color.WHITE);
        float cx = state == STATE_SWITCH_ON ? getWidth() - h / 2 : h / 2;
        canvas.drawCircle(cx, h / 2, h / 2 - 2, paint);
    }
}
