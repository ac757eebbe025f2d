package cn.caltelio.mmd.common.component.widget.common;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A form row: a small title above a one-line text field. The listener hears every change of the
 * field's text.
 */
public class CommonInputView extends LinearLayout {
    protected final TextView topHintTxt;
    protected final EditText editText;
    private EditTextChangeListener changeListener;

    public CommonInputView(Context context) {
        this(context, null);
    }

    public CommonInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        topHintTxt = new TextView(context);
        topHintTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        editText = new EditText(context);
        editText.setSingleLine(true);
        if (attrs != null) {
            // A layout's android:inputType goes to the field, as the income amount must be a number.
            editText.setInputType(attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "inputType", editText.getInputType()));
        }
        addView(topHintTxt);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (changeListener != null) {
                    changeListener.onInputChanged(CommonInputView.this, s.toString());
                }
            }
        });
    }

    public void setTopHintValue(String hint) {
        topHintTxt.setText(hint);
    }

    public void setEditHintValue(String hint) {
        editText.setHint(hint);
    }

    public void setEditTextValue(String value) {
        editText.setText(value);
    }

    public String getEditTextValue() {
        return editText.getText().toString().trim();
    }

    public void setOnEditTextChangeListener(EditTextChangeListener listener) {
        this.changeListener = listener;
    }
}
