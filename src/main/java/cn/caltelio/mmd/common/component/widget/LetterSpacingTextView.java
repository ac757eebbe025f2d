/*
 * TextView that imitates letter spacing by inserting a horizontally scaled non-breaking space
 * between each pair of characters. The unspaced text and the spacing are kept in fields. Each
 * setText or setLetterSpacing call rebuilds the displayed spannable from them, and getText and
 * getLetterSpacing return these fields rather than what is displayed.
 */
package cn.caltelio.mmd.common.component.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.caltelio.mmd.common.R;

/**
 * @ Desc 可设置字间距的TextView
 */

@SuppressLint("AppCompatCustomView")
public class LetterSpacingTextView extends TextView {
    /**
     * In pixels, as read with getDimension; it sets the width scale of each inserted space.
     */
    private float letterSpacing = 0.0f;
    private CharSequence text = "";

    public LetterSpacingTextView(Context context) {
        this(context, null);
    }

    public LetterSpacingTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LetterSpacingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A missing text attribute yields null, which setLetterSpacing turns into an empty string
        // before building.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LetterSpacingTextView);
            letterSpacing = a.getDimension(R.styleable.LetterSpacingTextView_letterSpacing, 0.0f);
            text = a.getString(R.styleable.LetterSpacingTextView_text);
            a.recycle();
        }
        setLetterSpacing(letterSpacing);
    }

    /**
     * For "abc" this builds a, space, b, space, c. The spaces sit at odd indexes 1 and 3, and each
     * gets ScaleXSpan((letterSpacing + 1) / 10); for example, a spacing of 9 gives scale 1.0 (a
     * full space) and 0 gives 0.1. Text of length 0 or 1 gets no spaces.
     */
    private void applySpacing() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            builder.append(text.charAt(i));
            if (i + 1 < text.length()) {
                builder.append("\u00A0");
            }
        }
        SpannableString finalText = new SpannableString(builder.toString());
        if (builder.toString().length() > 1) {
            for (int i = 1; i < builder.toString().length(); i += 2) {
                finalText.setSpan(new ScaleXSpan((letterSpacing + 1) / 10), i, i + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        super.setText(finalText, BufferType.SPANNABLE);
    }

    @Override
    public float getLetterSpacing() {
        return letterSpacing;
    }

    /**
     * Returns the stored text without the inserted spaces, not the displayed spannable.
     */
    @Override
    public CharSequence getText() {
        return text;
    }

    @Override
    public void setLetterSpacing(float letterSpacing) {
        this.letterSpacing = letterSpacing;
        if (text == null) {
            text = "";
        }
        applySpacing();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Any BufferType is replaced with SPANNABLE, and null is stored as an empty string.
        this.text = text;
        if (this.text == null) {
            this.text = "";
        }
        applySpacing();
    }
}
