/*
 * Image toggle placed after a password field that switches the attached EditText between hidden
 * and visible input on each click, with the selected state meaning visible. setEditText must be
 * called before the first click, because the click handler works on the stored field.
 */
package cn.caltelio.mmd.component.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * 密码输入框后的明文开关
 */
public class PwdCheckBox extends ImageView {
    private EditText editText;
    private boolean numberMode;

    public PwdCheckBox(Context context) {
        this(context, null);
    }

    public PwdCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSelected(false);
        setOnClickListener(clickListener);
    }

    public void setEditText(EditText t, boolean numberMode) {
        this.editText = t;
        this.numberMode = numberMode;
    }

    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The selection flips first, so isSelected() below already gives the new state:
            // selected picks the visible variation and unselected the password variation.
            setSelected(!isSelected());
            if (numberMode) {
                editText.setInputType(InputType.TYPE_CLASS_TEXT | (isSelected() ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));

            } else {
                editText.setInputType(InputType.TYPE_CLASS_NUMBER | (isSelected() ? InputType.TYPE_NUMBER_VARIATION_NORMAL : InputType.TYPE_NUMBER_VARIATION_PASSWORD));
            }
            // Puts the cursor back at the end of the text after the input type change.
            editText.setSelection(editText.getText().length());
        }
    };
}
