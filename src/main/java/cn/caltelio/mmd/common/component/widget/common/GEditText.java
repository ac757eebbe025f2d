package cn.caltelio.mmd.common.component.widget.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Input widgets of the forms.
 */
public final class GEditText {

    private GEditText() {
    }

    /**
     * A vertical box around one input field; its hint is the hint of the fields it holds.
     */
    public static class TextInputLayout extends LinearLayout {

        public TextInputLayout(Context context, AttributeSet attrs) {
            super(context, attrs);
            setOrientation(VERTICAL);
        }

        public void setHint(CharSequence hint) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child instanceof EditText) {
                    ((EditText) child).setHint(hint);
                }
            }
        }
    }
}
