/*
 * Shows a money amount in three text views from layout_money: the integer part with thousands
 * separators and a trailing point, the decimal part, and an optional currency unit, each with its
 * own colour and pixel size. The constructors parse attributes before inflating. An amount from
 * the moneyvalue attribute therefore only fills integerText and decimalsText at first, and
 * refreshViews writes them into the views after inflation. setAmount reformats and redraws.
 * preSignType can prefix a plus or minus sign to positive integer parts.
 */
package cn.caltelio.lib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.caltelio.lib.R;
import cn.caltelio.lib.widget.payview.DisplayUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class MoneyView extends LinearLayout {

    /**
     *金额之前还有+或者-符号的时候，显示出
     */
    private int preSignType = 0;
    private float integerSize;
    private float decimalsSize;
    private int decimalsColor;
    private int integerColor;
    /**
     * These defaults are what refreshViews shows when no amount attribute or setAmount call has
     * supplied one.
     */
    private String integerText = "0";
    private int unitSize;
    private int unitColor;
    private TextView mUnitTxt;
    private TextView decimalsTxt;
    private String decimalsText= "00";
    private TextView integerTxt;
    /**
     * 金额后的货币单位
     */
    private String postSignUnit = "";
    private float amount;

    public MoneyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        parseAttributes(context,attrs);
        initViews(context);
    }

    public MoneyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parseAttributes(context,attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_money, this);
        decimalsTxt = (TextView) findViewById(R.id.money_decimals_txt);
        integerTxt = (TextView) findViewById(R.id.money_integer_txt);
        mUnitTxt = (TextView) findViewById(R.id.money_unit);
        // The unit view is made visible here only when a unit name came from the attributes.
        if (!TextUtils.isEmpty(postSignUnit)) {
            mUnitTxt.setVisibility(VISIBLE);
        }

        refreshViews();
    }

    private void refreshViews() {
        integerTxt.setTextColor(integerColor);
        integerTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, integerSize);
        integerTxt.setText(integerText);

        decimalsTxt.setTextColor(decimalsColor);
        decimalsTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, decimalsSize);
        decimalsTxt.setText(decimalsText);

        mUnitTxt.setTextColor(unitColor);
        mUnitTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, unitSize);
        mUnitTxt.setText(postSignUnit);
    }

    /**
     * Type 1 prefixes "+", type 2 "-", and any other value adds nothing. Each call prefixes again,
     * to whatever integerText currently holds.
     */
    private void applyPreSign() {
        if (preSignType == 0) {
            return;
        }
        if (preSignType == 1) {
            integerText = "+" + integerText;
        } else if (preSignType == 2) {
            integerText = "-" + integerText;
        }
    }


    /**
     * E.g. "1234.5" gives decimalsText "5" and integerText "1,234."; "1234.567" has 567 > 100, so
     * the decimals are cut to "56". A string starting with "." has pointPos 0 and goes to the
     * whole-string parseInt, which throws NumberFormatException.
     */
    private void setAmountImp(String strAmount) {
        int pointPos = strAmount.indexOf(".");

        integerText = "";
        decimalsText = null;

        int amount = 0;
        if (pointPos > 0) {

            decimalsText = strAmount.substring(pointPos + 1);
            int decimalsAmount = Integer.parseInt(decimalsText);

            if (decimalsAmount == 0) {
                decimalsText = "00";
            } else if (decimalsAmount > 100) {
                decimalsText = decimalsText.substring(0, 2);
            }
            amount = Integer.parseInt(strAmount.substring(0, pointPos));
        } else {
            amount = Integer.parseInt(strAmount);
            decimalsText = "00";
        }

        DecimalFormat decimalFormat = new DecimalFormat("#,###");
        integerText = decimalFormat.format(amount);
        // Integer.parseInt("-0") yields 0 and formatting drops the sign, so a value like "-0.5"
        // gets its minus back here.
        if (amount == 0 && strAmount.startsWith("-")) {
            integerText = "-" + integerText;
        }

        // Only positive amounts take the configured sign; negative ones already carry their own
        // minus from the formatter.
        if (amount > 0) {
            applyPreSign();
        }

        integerText = integerText + ".";

        requestLayout();
        invalidate();
    }

    public void setAmount(float amount) {
        this.amount = amount;
        // Going through BigDecimal turns float text such as "1.0E7" into "10000000", which
        // setAmountImp can split on the decimal point and parse.
        String strAmount = new BigDecimal(String.valueOf(amount)).toPlainString();
        setAmountImp(strAmount);
        refreshViews();
    }

    public void setAmount(String strAmount) {
        // Float.valueOf throws NumberFormatException for non-numeric text before any formatting
        // happens.
        amount = Float.valueOf(strAmount);
        setAmountImp(String.valueOf(strAmount));
        refreshViews();
    }

    /**
     * Shows the unit view even when the new unit is empty.
     */
    public void setPostSignUnit(String postSignUnit) {
        this.postSignUnit = postSignUnit;
        mUnitTxt.setText(postSignUnit);
        mUnitTxt.setVisibility(VISIBLE);
    }

    /**
     * refreshViews is not called here, so the prefix reaches the screen only when the next
     * setAmount rebuilds the text and applies preSignType again.
     */
    public void setPreSignNum(int preSignNum) {
        this.preSignType = preSignNum;
        applyPreSign();
    }

    /**
     * Only the integer and decimal views get the typeface; the unit view keeps its own.
     */
    public void setTypeface(Typeface typeface) {
        decimalsTxt.setTypeface(typeface);
        integerTxt.setTypeface(typeface);
    }

    private static final int DEFAULT_TEXT_SIZE = 36;
    private static final int DEFAULT_DECIMALS_TEXT_SIZE = 24;
    private static final int DEFAULT_TEXT_UNIT_SATE = 20;

    public void parseAttributes(Context context, AttributeSet attrs){
        TypedArray typedArray = getContext().
                obtainStyledAttributes(attrs, R.styleable.moneyview);
        preSignType = typedArray.getInt(R.styleable.moneyview_pretype, 0);
        decimalsColor = typedArray.getColor(R.styleable.moneyview_decimalscolor, Color.BLACK);
        integerColor = typedArray.getColor(R.styleable.moneyview_integercolor, Color.BLACK);
        unitColor = typedArray.getColor(R.styleable.moneyview_unitcolor, Color.BLACK);
        // Default sizes 36, 24 and 20 are in dp and go through dpToPx; values read from
        // attributes are already in pixels.
        integerSize = typedArray.getDimensionPixelSize(R.styleable.moneyview_integersize, DEFAULT_TEXT_SIZE);
        if(!typedArray.hasValue(R.styleable.moneyview_integersize)){
            integerSize = DisplayUtil.dpToPx(context, integerSize);
        }

        decimalsSize = typedArray.getDimensionPixelSize(R.styleable.moneyview_decimalssize, DEFAULT_DECIMALS_TEXT_SIZE);
        if(!typedArray.hasValue(R.styleable.moneyview_decimalssize)){
            decimalsSize = DisplayUtil.dpToPx(context, decimalsSize);
        }
        unitSize = typedArray.getDimensionPixelSize(R.styleable.moneyview_unitsize, DEFAULT_TEXT_UNIT_SATE);
        if(!typedArray.hasValue(R.styleable.moneyview_unitsize)){
            unitSize = DisplayUtil.dpToPx(context, unitSize);
        }

        String unitName = typedArray.getString(R.styleable.moneyview_unitname);
        if(!TextUtils.isEmpty(unitName)){
            postSignUnit = unitName;
        }

        String amountValue = typedArray.getString(R.styleable.moneyview_moneyvalue);
        if(!TextUtils.isEmpty(amountValue)){
            // Runs before initViews, so only the text fields are set and initViews' refreshViews
            // displays them. pretype is read above, so a positive attribute amount already gets
            // its sign.
            setAmountImp(amountValue);
        }
        typedArray.recycle();
    }
}
