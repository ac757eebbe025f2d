/*
 * Shows a cart count as text on a badge background chosen by text length. A single character gets
 * one shape and longer text gets another, optionally tinted with the fill_color attribute. Every
 * setText call reselects the background, so callers only need to set the number.
 */
package cn.caltelio.mmd.common.component.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.caltelio.mmd.common.R;
import cn.caltelio.utillib.StringUtils;

@SuppressLint("AppCompatCustomView")
public class CartNumberTextView extends TextView {
    private Context mContext;
    /**
     * -1 stands for no tint, so the drawable keeps its own colour.
     */
    private int fillColor = -1;

    private Drawable backgroundOne;
    private Drawable backgroundTwo;

    public CartNumberTextView(Context context) {
        this(context, null);
    }

    public CartNumberTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CartNumberTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        mContext = context;

        // mutate gives this view its own drawable state, so the setColor call in setText does not
        // recolour the same drawable used elsewhere in the app.
        backgroundOne = ContextCompat.getDrawable(mContext, R.drawable.common_cart_number_one_bg).mutate();
        backgroundTwo = ContextCompat.getDrawable(mContext, R.drawable.common_cart_number_two_bg).mutate();

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CartNumberTextView);
        fillColor = a.getColor(R.styleable.CartNumberTextView_fill_color, -1);
        a.recycle();
        // The superclass constructor calls setText before mContext is set, and the guard then
        // skips the background. Calling it again here applies the badge to the text from XML.
        setText(getText());
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Null text, or text that StringUtils.isNull accepts, leaves the current background in
        // place and only changes the text.
        if (mContext != null && text != null && !StringUtils.isNull(text.toString())) {
            Drawable background;
            if (text.length() == 1) {
                background = backgroundOne;
            } else {
                background = backgroundTwo;
            }
            if (fillColor != -1) {
                // The cast requires both badge drawables to be GradientDrawable shapes.
                GradientDrawable shapeBackground = (GradientDrawable) background;
                shapeBackground.setColor(fillColor);
                background = shapeBackground;
            }
            //noinspection deprecation
            setBackgroundDrawable(background);
        }
        super.setText(text, type);
    }
}
