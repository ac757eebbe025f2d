/*
 * A TextView for a cart count badge that picks its background shape from the text length. Text of
 * one character uses shape_guide_merge_special, longer text uses shape_guide_merge_btn, and text
 * that StringUtils.isNull treats as empty keeps the current background.
 */
package cn.caltelio.mmd.component.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.caltelio.antifraud.R;
import cn.caltelio.utillib.StringUtils;

@SuppressLint("AppCompatCustomView")
public class CartNumberTextView extends TextView {
    private Context mContext;

    public CartNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContext(context);
    }

    public CartNumberTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setContext(context);
    }

    private void setContext(Context context) {
        mContext = context;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // TextView's own constructor calls setText before this class's constructor body stores
        // mContext, so mContext can be null here and getContext() is used instead.
        if (mContext == null) {
            mContext = getContext();
        }
        if (!StringUtils.isNull(text.toString())) {
            // Example: "5" gets the special shape, while "12" gets the button shape.
            if (text.length() == 1) {
                setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.shape_guide_merge_special));
            } else {
                setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.shape_guide_merge_btn));
            }
        }
        // The text is set whether or not the background was changed.
        super.setText(text, type);
    }
}
