/*
 * Draws a money amount given as a digit string whose last two digits are the fraction. The output
 * is a thousands-grouped integer part, a dot and a two-digit fraction, each part with its own text
 * size. setAmount splits and formats the string, and onMeasure rebuilds one Rect per character
 * through measureContentWidth. onDraw places each character at its Rect's left edge, on a baseline
 * chosen by the align mode. Measuring and drawing share the per-character bounds, so a new amount
 * must be measured before it is drawn; setAmount(int) does this itself.
 */
package cn.caltelio.mmd.component.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import cn.caltelio.antifraud.R;
import cn.caltelio.mmd.common.model.helper.FontUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ScrollTextView extends View {
    private Paint decimalPaint;
    private Paint integerPaint;

    /**
     * 0 puts each baseline at the canvas height minus the vertical offset; 1 puts it at the
     * character's own Rect height plus that offset.
     */
    private int alignMode;
    private final int ALIGN_BOTTOM = 0x00;
    private final int ALIGN_TOP = 0x01;

    private float integerSize;
    private float decimalSize;
    private String integerPart;
    private String decimalPart;

    private int textColor;
    private Random random;
    private int animOffset;       //动画进度
    private int animDuration;       //动画时长
    private boolean animating;
    private String initialAmount; //初始化金额

    private final int maxLength = 50;
    /**
     * Accepts 0, or one to ten digits without a leading zero; no sign, dot or separator is
     * allowed.
     */
    private final String amountPattern = "^([1-9]\\d{0,9}|0)$";//金额正则表达式
    /**
     * Filled by measureContentWidth and read by onDraw by character index.
     */
    private List<Rect> integerBounds;
    private List<Rect> decimalBounds;
    private Rect dotBounds;

    public ScrollTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public ScrollTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Attributes are read by raw index (0 align, 1 duration, 2 integer size, 3 initial amount,
        // 4 decimal size, 5 colour), so these numbers must match the styleable order.
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.ScrollTextView, defStyle, 0);
        integerSize = array.getDimension(2, 0);
        decimalSize = array.getDimension(4, 0);
        textColor = array.getColor(5, Color.BLACK);
        animDuration = array.getInt(1, 0);
        alignMode = array.getInt(0, 0);
        initialAmount = array.getString(3);
        array.recycle();
        // init needs the sizes and the colour already read, because the paints are built from
        // them.
        init();

    }


    /**
     * Every mode, EXACTLY included, falls through to the content width, so the given size is
     * ignored and the per-character bounds are rebuilt on each call.
     */
    private int measureWidth(int widthMode, int widthSize) {
        int measureWidth = 0;
        switch (widthMode) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:

            case MeasureSpec.EXACTLY:
                measureWidth = measureContentWidth();
                break;
        }
        return measureWidth;
    }

    //计算每个字符的Rect, 返回内容总宽度
    private int measureContentWidth() {
        // Each character gets a Rect that starts at the running right edge, as wide as its
        // measured advance and as tall as its text bounds, so left edges are cumulative x
        // positions. Example: "1,234" with a digit advance of 20 and a comma advance of 8 gives
        // lefts 0, 20, 28, 48 and 68, and the dot starts at 88.
        integerBounds = new ArrayList<>();
        decimalBounds = new ArrayList<>();
        dotBounds = new Rect();
        int preRight = 0, right;
        //计算出整数部分的每个字符的Rect
        for (int i = 0; i < integerPart.length(); i++) {
            Rect bound = new Rect();
            String textIteration = integerPart.substring(i, i + 1);
            integerPaint.getTextBounds(textIteration, 0, 1, bound);
            int width = (int) integerPaint.measureText(textIteration);
            right = preRight + width;
            integerBounds.add(new Rect(preRight, 0, right, bound.height()));
            preRight = right;
        }
        decimalPaint.getTextBounds(".", 0, 1, dotBounds);
        int width = (int) decimalPaint.measureText(".");

        // The dot's Rect is rebuilt at the current x, keeping only the height of its text bounds.
        dotBounds = new Rect(preRight, 0, preRight + width, dotBounds.height());
        int preRight2 = preRight + width;
        //计算出小数部分每个字符的Rect
        for (int i = 0; i < decimalPart.length(); i++) {
            Rect bound = new Rect();
            decimalPaint.getTextBounds(decimalPart, i, i + 1, bound);
            // The last fraction character is given the advance of the digit 6 instead of its own.
            int charWidth = (int) ((i == decimalPart.length() - 1) ? decimalPaint.measureText("6") : decimalPaint.measureText(decimalPart, i, i + 1));
            decimalBounds.add(new Rect(preRight2, 0, preRight2 + charWidth, bound.height()));
            preRight2 += charWidth;
        }
        return preRight2;
    }


    /**
     * AT_MOST gives the larger of the two text sizes in pixels, EXACTLY gives the offered size,
     * and UNSPECIFIED falls through to 0.
     */
    private int measureHeight(int heightMode, int heightSize) {
        int measureHeight = 0;
        switch (heightMode) {
            case MeasureSpec.AT_MOST:
                measureHeight = (int) ((integerSize > decimalSize) ? integerSize : decimalSize);
                break;
            case MeasureSpec.EXACTLY:
                measureHeight = heightSize;
                break;
        }
        return measureHeight;
    }

    private void init() {
        initPaints();
        // The XML amount goes through the same validation, so a malformed value there throws
        // during inflation.
        if (initialAmount != null) {
            setAmount(initialAmount);
        }
        random = new Random();
    }

    private void initPaints() {
        integerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        decimalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        decimalPaint.setColor(textColor);
        integerPaint.setColor(textColor);

        decimalPaint.setTextSize(decimalSize);
        integerPaint.setTextSize(integerSize);

        // Equal sizes use the Book face for both parts; otherwise the integer part uses the Light
        // face.
        if (integerSize == decimalSize) {
            integerPaint.setTypeface(FontUtils.loadUniSansBookFont(getContext()));
        } else {
            integerPaint.setTypeface(FontUtils.loadUniSansLightFont(getContext()));
        }
        decimalPaint.setTypeface(FontUtils.loadUniSansBookFont(getContext()));
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until an amount has been set.
        if (decimalPart == null) return;
        int height = canvas.getHeight();
        int offSet;
        // The offset is half the gap between the canvas height and the first Rect of the
        // larger-sized part. Example: a height of 100 and a 40-high Rect give 30, so that
        // character's baseline is 40 + 30 = 70 in ALIGN_TOP and 100 - 30 = 70 otherwise.
        if (integerSize > decimalSize) {
            Rect bound = integerBounds.get(0);
            offSet = (height - bound.height()) / 2;
        } else {
            Rect bound = decimalBounds.get(0);
            offSet = (height - bound.height()) / 2;
        }
        if (!animating) {
            // Characters are drawn right to left: the fraction first, then the dot, then the
            // integer part.
            for (int i = decimalPart.length() - 1; i >= 0; i--) {
                Rect tempRect = decimalBounds.get(i);
                canvas.drawText(decimalPart, i, i + 1, tempRect.left,
                        (alignMode == ALIGN_TOP) ? (tempRect.height() + offSet) : (height - offSet), decimalPaint);
            }
            canvas.drawText(".", dotBounds.left, (alignMode == ALIGN_TOP) ? (dotBounds.height() + offSet) : (height - offSet), decimalPaint);
            for (int i = integerPart.length() - 1; i >= 0; i--) {
                // With '#,###' grouping, separators sit where i % 4 equals length % 4; for
                // "12,345,678" (length 10) those are indices 2 and 6. A separator's own bounds are
                // short, so in ALIGN_TOP it takes the first character's Rect height to share the
                // digits' baseline.
                if (i % 4 == integerPart.length() % 4) {
                    Rect typicalRect = integerBounds.get(0);
                    Rect tempRect = integerBounds.get(i);
                    canvas.drawText(integerPart, i, i + 1, tempRect.left,
                            (alignMode == ALIGN_TOP) ? (typicalRect.height() + offSet) : (height - offSet),
                            integerPaint);
                } else {
                    Rect tempRect = integerBounds.get(i);
                    canvas.drawText(integerPart, i, i + 1, tempRect.left,
                            (alignMode == ALIGN_TOP) ? (tempRect.height() + offSet) : (height - offSet),
                            integerPaint);
                }
            }

        } else {
            if (animOffset == 0) {
                return;
            }

            for (int i = decimalPart.length() - 1; i >= 0; i--) {
                if (animOffset > decimalPart.length() || animOffset + i >= decimalPart.length()) {
                    Rect tempRect = decimalBounds.get(i);
                    canvas.drawText(String.valueOf(random.nextInt(10)), 0, 1, tempRect.left,
                            (alignMode == ALIGN_TOP) ? (tempRect.height() + offSet) : (height - offSet), decimalPaint);
                } else {
                    return;
                }

            }

            if (animOffset > decimalPart.length()) {
                canvas.drawText(".", dotBounds.left, (alignMode == ALIGN_TOP) ? (dotBounds.height() + offSet) : (height - offSet), decimalPaint);
            } else {
                return;
            }

            for (int i = integerPart.length() - 1; i >= 0; i--) {
                if (animOffset + i - decimalPart.length() - 1 < integerPart.length()) {
                    return;
                }
                if (i % 4 == integerPart.length() % 4) {
                    Rect typicalRect = integerBounds.get(0);
                    Rect tempRect = integerBounds.get(i);
                    canvas.drawText(integerPart, i, i + 1, tempRect.left,
                            (alignMode == ALIGN_TOP) ? (typicalRect.height() + offSet) : (height - offSet),
                            integerPaint);
                } else {
                    Rect tempRect = integerBounds.get(i);
                    canvas.drawText(String.valueOf(random.nextInt(10)), 0, 1, tempRect.left,
                            (alignMode == ALIGN_TOP) ? (tempRect.height() + offSet) : (height - offSet),
                            integerPaint);
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without an amount there are no bounds yet, so the default measurement is used.
        if (decimalPart == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            int height = measureHeight(heightMode, heightSize);
            // Also rebuilds the character bounds before drawing.
            int width = measureWidth(MeasureSpec.EXACTLY, widthSize);
            setMeasuredDimension(width, height);
        }

    }

    /**
     * measure(0, 0) passes UNSPECIFIED specs. That rebuilds the character bounds, with the
     * measured height coming out as 0, before invalidate redraws; it does not request a new
     * layout.
     */
    public void setAmount(int amount) {
        setAmount(String.valueOf(amount));
        measure(0, 0);
        invalidate();
    }

    /**
     * Only stores the parts; the bounds used by onDraw are not rebuilt until the next measure. A
     * string failing the pattern throws IllegalArgumentException and leaves the old parts in
     * place.
     */
    public void setAmount(String amount) {
        boolean match = amount.matches(amountPattern);
        if (!match) {
            throw new IllegalArgumentException("输入金额格式不正确:amount = " + amount + "不为标准金额格式");
        }
        String decimal ;
        String integer = null;
        // Examples: "5" gives 0 and 05, "45" gives 0 and 45, and "1234567" gives 12,345 and 67.
        switch (amount.length()) {
            case 0:
                decimal = null;
                break;
            case 1:
                integer = "0";
                decimal = String.format("0%1$s", amount);
                break;
            case 2:
                integer = "0";
                decimal = amount;
                break;
            default:
                integer = formatThousands(Long.valueOf(amount.substring(0, amount.length() - 2)));
                decimal = amount.substring(amount.length() - 2, amount.length());
        }
        this.integerPart = integer;
        this.decimalPart = decimal;
    }


    private String formatThousands(long amount) {

        // The grouping separator comes from the default locale's format symbols.
        DecimalFormat myformat = new DecimalFormat("#,###");

        return myformat.format(amount);
    }

    public void setAnimDuration(int animDuration) {
        this.animDuration = animDuration;
    }
}
