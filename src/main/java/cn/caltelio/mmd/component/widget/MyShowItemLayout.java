/*
 * Builds a fixed row (icon, title, description, amount with unit, and a view toggled by the
 * deliver flag) by inflating my_wallet_show_item into itself and filling it from XML attributes.
 * The constructor reads the attributes and then calls init, which looks up the children and
 * applies the values, so that lookup must come after the inflate. setContent later turns the row
 * into a text-only row.
 */
package cn.caltelio.mmd.component.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.caltelio.antifraud.R;

public class MyShowItemLayout extends RelativeLayout {
    private Drawable iconDrawable;
    private int amountPaddingRight;
    private String mTitle;
    private String unit;
    private boolean deliverVisible;
    private TextView mAmountTxt;
    private TextView mDescTxt;
    private ImageView mIconImg;
    private TextView mUnitTxt;
    private TextView mTitleTxt;
    private String desc;
    private View deliverView;

    public MyShowItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyShowItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        inflate(context, R.layout.my_wallet_show_item, this);
        // Attributes are read by raw index (0 padding, 1 desc, 2 icon, 3 title, 4 deliver flag, 5
        // unit), so these numbers must stay in step with the order of the MyShowItemLayout
        // styleable.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyShowItemLayout, defStyle, 0);
        iconDrawable = typedArray.getDrawable(2);
        amountPaddingRight = typedArray.getDimensionPixelSize(0, 0);
        mTitle = typedArray.getString(3);
        unit = typedArray.getString(5);
        deliverVisible = typedArray.getBoolean(4, false);
        desc = typedArray.getString(1);
        typedArray.recycle();
        init();

    }

    private void init() {
        initView();
        mIconImg.setImageDrawable(iconDrawable);
        // A null unit leaves whatever text the inflated layout already gives the unit view.
        if (unit != null) {
            mUnitTxt.setText(unit);
        }

        // Zero means the attribute was absent, and then the amount keeps the layout's own padding
        // and gravity. The cast requires the amount view's parent in my_wallet_show_item to be a
        // LinearLayout.
        if (amountPaddingRight != 0) {
            mAmountTxt.setPadding(0, 0, amountPaddingRight, 0);
            ((LinearLayout) mAmountTxt.getParent()).setGravity(Gravity.RIGHT);
        }
        deliverView.setVisibility(deliverVisible ? VISIBLE : GONE);
        mTitleTxt.setText(mTitle);
        mDescTxt.setText(desc);
    }

    private void initView() {
        mAmountTxt = (TextView) findViewById(R.id.item_amount_txt);
        mDescTxt = (TextView) findViewById(R.id.item_desc_txt);
        mIconImg = (ImageView) findViewById(R.id.item_icon_img);
        mUnitTxt = (TextView) findViewById(R.id.item_unit_txt);
        mTitleTxt = (TextView) findViewById(R.id.item_title_txt);
        deliverView = findViewById(R.id.item_deliver_view);
    }
    /**
     * The description shows the content, the unit is hidden and the amount is emptied; nothing in
     * this class restores them afterwards.
     */
    public void setContent(String content){
        mDescTxt.setText(content);
        mUnitTxt.setVisibility(GONE);
        mAmountTxt.setText("");
    }
}
