package cn.caltelio.mmd.common.component.widget.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A form row whose value is picked elsewhere: the field can't be typed into, a tap on the row
 * tells the ClickSelectListener, which sets the value picked.
 */
public class CommonSelectInputView extends CommonInputView {
    private ClickSelectListener clickSelectListener;

    public interface ClickSelectListener {
        void onClickSelect(View view);
    }

    public CommonSelectInputView(Context context) {
        this(context, null);
    }

    public CommonSelectInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText.setFocusable(false);
        editText.setCursorVisible(false);
        OnClickListener select = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickSelectListener != null) {
                    clickSelectListener.onClickSelect(CommonSelectInputView.this);
                }
            }
        };
        editText.setOnClickListener(select);
        setOnClickListener(select);
    }

    public void setClickSelectListener(ClickSelectListener listener) {
        this.clickSelectListener = listener;
    }
}
