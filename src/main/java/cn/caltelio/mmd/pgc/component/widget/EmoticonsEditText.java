package cn.caltelio.mmd.pgc.component.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import cn.caltelio.antifraud.EditTextChangeListener;

/**
 * A text field that hands each change of its text to its spanners, such as EmoticonSpanner,
 * which show emoticon codes like [Smile] as their pictures.
 */
public class EmoticonsEditText extends EditText {
    private List<EditTextChangeListener> spanners;

    public EmoticonsEditText(Context context) {
        super(context);
    }

    public EmoticonsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmoticonsEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addEmoticonSpanner(EditTextChangeListener spanner) {
        if (spanners == null) {
            spanners = new ArrayList<>();
        }
        spanners.add(spanner);
        spanner.onTextChanged(this, getText(), 0, 0, length());
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (spanners != null) {
            for (EditTextChangeListener spanner : spanners) {
                spanner.onTextChanged(this, text, start, lengthBefore, lengthAfter);
            }
        }
    }
}
