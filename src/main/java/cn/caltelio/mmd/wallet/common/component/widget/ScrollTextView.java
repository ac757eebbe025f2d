/*
 * Custom View that draws a money amount, given as a whole number of hundredths, as a comma-grouped
 * integer part, a dot and two decimal digits. setAmount splits the digit string into integerText
 * and decimalText. onMeasure then calls layoutDigits, which measures each character and stores one
 * Rect per character, and onDraw places each character at its Rect's left edge. The integer part
 * uses leftPaint and the dot and decimals use rightPaint, so the two parts can differ in size and
 * font. While animating is true, onDraw instead shows random digits in the positions revealed from
 * the right as animOffset grows.
 */
package cn.caltelio.mmd.wallet.common.component.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import cn.caltelio.mmd.common.model.helper.FontUtils;
import cn.caltelio.mmd.wallet.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ScrollTextView extends View {
    /**
     * Integer part size and dot/decimal size from XML; onMeasure reapplies both to the paints
     * before any shrinking, so shrinking never accumulates across measures.
     */
    private float leftTextSize, rightTextSize;
    /**
     * When alignType is 1, each glyph's top sits at the vertically centred offset; any other value
     * puts every baseline at height minus that offset.
     */
    private int textColor, animDuration, alignType;
    private String numberText, integerText, decimalText;
    /**
     * One Rect per character of integerText and decimalText, built by layoutDigits: the x span is
     * the character's advance from the view's left edge, and the height is its glyph bounds
     * height.
     */
    private List<Rect> integerRects, decimalRects;
    private Rect dotBounds;
    private Paint leftPaint, rightPaint;
    private boolean animating;
    /**
     * During animation, the number of character positions revealed from the right end, counting
     * decimals first, then the dot, then the integer characters.
     */
    private int animOffset;
    private Random random;

    public ScrollTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Attributes must be read before init, because initPaints uses the colour and text sizes.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ScrollTextView, defStyle, 0);
        leftTextSize = a.getDimension(R.styleable.ScrollTextView_leftTextSize, 0);
        rightTextSize = a.getDimension(R.styleable.ScrollTextView_rightTextSize, 0);
        textColor = a.getColor(R.styleable.ScrollTextView_scrollTextColor, Color.BLACK);
        animDuration = a.getInt(R.styleable.ScrollTextView_animDuration, 0);
        alignType = a.getInt(R.styleable.ScrollTextView_alignType, 0);
        numberText = a.getString(R.styleable.ScrollTextView_numberText);
        a.recycle();
        init();
    }

    /**
     * Lays characters left to right with no gaps, taking each width from measureText and each
     * height from getTextBounds, and returns the total width; for "1,234" and "56" that is five
     * integer slots, one dot slot and two decimal slots.
     */
    private int layoutDigits() {
        integerRects = new ArrayList<>();
        decimalRects = new ArrayList<>();
        dotBounds = new Rect();

        Rect rect;
        int left, right = 0;

        left = 0;
        for (int i = 0; i < integerText.length(); i++) {
            rect = new Rect();
            String intStr = integerText.substring(i, i + 1);
            leftPaint.getTextBounds(intStr, 0, 1, rect);
            right = (int) leftPaint.measureText(intStr, 0, 1);
            integerRects.add(new Rect(left, 0, left + right, rect.height()));
            left += right;
        }

        rightPaint.getTextBounds(".", 0, 1, dotBounds);
        right = (int) (rightPaint.measureText(".", 0, 1));
        // Rebuilds the dot's Rect at the current x, keeping only the glyph height from the
        // measured bounds.
        dotBounds = new Rect(left, 0, left + right, dotBounds.height());
        left = left + right;

        for (int i = 0; i < decimalText.length(); i++) {
            rect = new Rect();
            rightPaint.getTextBounds(decimalText, i, i + 1, rect);
            // The final decimal slot takes the width of "6" in rightPaint rather than its own
            // digit's width.
            right = (int) (i == decimalText.length() - 1 ? rightPaint.measureText("6", 0, 1) : rightPaint.measureText(decimalText, i, i + 1));
            decimalRects.add(new Rect(left, 0, left + right, rect.height()));
            left = left + right;
        }

        return left;
    }

    /**
     * Groups the digits in threes using the default locale's separator, e.g. 1234567 becomes
     * "1,234,567".
     */
    private String formatWithSeparators(long number) {
        DecimalFormat decimalFormat = new DecimalFormat("#,###");
        return decimalFormat.format(number);
    }

    /**
     * EXACTLY uses the spec size, AT_MOST uses the larger of the two text sizes, and UNSPECIFIED
     * falls through to 0.
     */
    private int resolveHeight(int heightMode, int heightSpecSize) {
        int height = 0;
        switch (heightMode) {
            case MeasureSpec.EXACTLY:
                height = heightSpecSize;
                break;
            case MeasureSpec.AT_MOST:
                height = (leftTextSize > rightTextSize) ? (int) leftTextSize : (int) rightTextSize;
        }
        return height;
    }

    /**
     * Every mode gives the laid-out text width; calling layoutDigits here also rebuilds all the
     * Rects that onDraw reads.
     */
    private int resolveWidth(int widthMode, int widthSpecSize) {
        int width = 0;
        switch (widthMode) {
            case MeasureSpec.UNSPECIFIED:
            case MeasureSpec.EXACTLY:
            case MeasureSpec.AT_MOST:
                width = layoutDigits();
                break;
        }
        return width;
    }

    /**
     * Paints are created before setAmount so that a later measure can lay out the text; random is
     * only read by the animated draw path.
     */
    private void init() {
        initPaints();

        if (numberText != null) {
            setAmount(numberText);
        }
        random = new Random();
    }

    private void initPaints() {
        leftPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rightPaint.setColor(textColor);
        leftPaint.setColor(textColor);
        rightPaint.setTextSize(rightTextSize);
        leftPaint.setTextSize(leftTextSize);

        // With equal sizes both parts use the book font; otherwise the integer part switches to
        // the light font. The decimals always use book.
        if (leftTextSize == rightTextSize) {
            leftPaint.setTypeface(FontUtils.loadUniSansBookFont(getContext()));
        } else {
            leftPaint.setTypeface(FontUtils.loadUniSansLightFont(getContext()));
        }

        rightPaint.setTypeface(FontUtils.loadUniSansBookFont(getContext()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // No amount has been set yet, so the Rect lists may not exist.
        if (decimalText == null)
            return;

        int left;
        int height = canvas.getHeight();
        // Centres the first glyph of the larger-sized part: a canvas 100 px tall with a 40 px high
        // glyph gives top = 30.
        int top = (height - (leftTextSize > rightTextSize ? integerRects : decimalRects).get(0).height()) / 2;

        if (!animating) {
            for (int i = decimalText.length() - 1; i >= 0; i--) {
                Rect rect = decimalRects.get(i);
                left = rect.left;
                canvas.drawText(decimalText, i, i + 1, left, alignType == 1 ? rect.height() + top : height - top, rightPaint);
            }

            left = dotBounds.left;
            canvas.drawText(".", left, alignType == 1 ? dotBounds.height() + top : height - top, rightPaint);

            for (int i = integerText.length() - 1; i >= 0; i--) {
                // Comma positions repeat every four characters, aligned from the right: "1,234"
                // has length 5, mul = 1, so index 1 is the comma; "12,345,678" gives indices 2 and
                // 6.
                int mul = integerText.length() % 4;
                if (i % 4 == mul) {
                    // A comma takes the first integer glyph's height for its baseline so that it
                    // shares that line rather than being raised by its own short bounds.
                    Rect leftCommaRect = integerRects.get(0);
                    Rect currentRect = integerRects.get(i);
                    left = currentRect.left;
                    canvas.drawText(integerText, i, i + 1, left, alignType == 1 ? leftCommaRect.height() + top : height - top, leftPaint);
                } else {
                    Rect currentRect = integerRects.get(i);
                    left = currentRect.left;
                    canvas.drawText(integerText, i, i + 1, left, alignType == 1 ? currentRect.height() + top : height - top, leftPaint);
                }
            }
        } else {
            // With nothing revealed yet, nothing is drawn.
            if (animOffset == 0)
                return;

            for (int i = decimalText.length() - 1; i >= 0; i--) {
                // With two decimals and animOffset 1, only index 1 passes (1 + 1 >= 2), and index
                // 0 stops the whole draw.
                if (animOffset > decimalText.length() || animOffset + i >= decimalText.length()) {
                    Rect rect = decimalRects.get(i);
                    left = rect.left;
                    canvas.drawText(String.valueOf(random.nextInt(10)), 0, 1, left, alignType == 1 ? rect.height() + top : height - top, rightPaint);
                } else {
                    return;
                }
            }

            // The dot and integer part appear only once animOffset passes every decimal position.
            if (animOffset <= decimalText.length()) {
                return;
            }
            left = dotBounds.left;
            canvas.drawText(".", left, alignType == 1 ? dotBounds.height() + top : height - top, rightPaint);

            for (int i = integerText.length() - 1; i >= 0; i--) {
                // The dot counts as one position: with 2 decimals, a five-character integer part
                // and animOffset 4, index 4 passes (4 + 4 - 3 >= 5), and index 3 stops drawing.
                if (animOffset + i - decimalText.length() - 1 >= integerText.length()) {
                    int mul = integerText.length() % 4;
                    // Commas are drawn as their real characters while revealed digits are random.
                    if (i % 4 == mul) {
                        Rect leftCommaRect = integerRects.get(0);
                        Rect currentRect = integerRects.get(i);
                        left = currentRect.left;
                        canvas.drawText(integerText, i, i + 1, left, alignType == 1 ? leftCommaRect.height() + top : height - top, leftPaint);
                    } else {
                        Rect currentRect = integerRects.get(i);
                        left = currentRect.left;
                        canvas.drawText(String.valueOf(random.nextInt(10)), 0, 1, left, alignType == 1 ? currentRect.height() + top : height - top, leftPaint);
                    }
                } else {
                    return;
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Before any amount is set, the View's default measurement applies.
        if (decimalText == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);

            // Width mode is fixed to EXACTLY; resolveWidth gives the same result in every mode.
            int widthMode = MeasureSpec.EXACTLY;
            int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

            int height = resolveHeight(heightMode, heightSpecSize);
            // Resets the paints to the XML sizes so that the width is measured at full size on
            // every pass.
            rightPaint.setTextSize(rightTextSize);
            leftPaint.setTextSize(leftTextSize);
            int width = resolveWidth(widthMode, widthSpecSize);

            // Shrink the text when the digits do not fit the available width
            if (width > widthSize - getPaddingRight() && widthSize != 0) {
                // Example: text width 300, available 260, right padding 10 gives an overflow of
                // 50; with five integer characters plus 2/2 = 1, the rate is 8.33, so decimals
                // shrink by 8.33 and the integer part by 16.67.
                float textSizeRate = (float) (width - widthSize + getPaddingRight()) / (integerText.length() + decimalText.length() / 2);
                rightPaint.setTextSize(rightTextSize - textSizeRate);
                leftPaint.setTextSize(leftTextSize - textSizeRate * 2);

                // Only re-runs layoutDigits so that the Rects match the reduced paint sizes; the
                // returned width is not used.
                resolveWidth(widthMode, widthSize);
            }

            setMeasuredDimension(widthMeasureSpec, height);
        }
    }

    public void setAmount(int amount) {
        setAmount(String.valueOf(amount));
        // Measuring with 0, 0 (UNSPECIFIED, size 0) rebuilds the Rects and skips the shrink step
        // because widthSize is 0.
        measure(0, 0);
        invalidate();
    }

    // The last two digits of the amount form the decimal part
    public void setAmount(String amount) {
        // Accepts "0" or one to ten digits with no leading zero; signs, dots or spaces throw.
        if (!amount.matches("^([1-9]\\d{0,9}|0)$"))
            throw new IllegalArgumentException("输入金额格式不正确:amount = " + amount + "不为标准金额格式");
        switch (amount.length()) {
            case 0:
                amount = null;
                break;
            // "5" becomes integer "0" and decimals "05".
            case 1:
                integerText = "0";
                amount = String.format("0%1$s", amount);
                break;
            // "42" keeps all of its digits as decimals, under integer "0".
            case 2:
                integerText = "0";
                break;
            default:
                // "123456" gives integer "1,234" and decimals "56".
                integerText = formatWithSeparators(Long.valueOf(amount.substring(0, amount.length() - 2)));
                amount = amount.substring(amount.length() - 2, amount.length());
                break;
        }
        // Set last: onMeasure and onDraw treat a non-null decimalText as meaning an amount is
        // present.
        decimalText = amount;
    }

    public void setAnimDuration(int animDuration) {
        this.animDuration = animDuration;
    }
}
