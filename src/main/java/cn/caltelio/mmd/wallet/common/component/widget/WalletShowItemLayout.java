/*
 * A display row with an icon, a title, an amount, a unit, a description and a view toggled by
 * showDeliver, all configured from XML attributes. The constructor inflates the layout, reads
 * every attribute, recycles the TypedArray and then runs init, which looks up the child views and
 * applies the values. setContent later replaces the description, hides the unit and blanks the
 * amount.
 */
package cn.caltelio.mmd.wallet.common.component.widget;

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

import cn.caltelio.mmd.wallet.R;

public class WalletShowItemLayout extends RelativeLayout{

    private TextView mAmountTxt;
    private TextView mDescTxt;
    private ImageView mIconImg;
    private TextView mUnitTxt;
    private TextView mTitleTxt;
    private View deliverView;

    private String mTitle;
    private Drawable itemIcon;
    private String unit;
    private boolean showDeliver;
    private String defaultDesc;
    private int amountPadding;

    public WalletShowItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WalletShowItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_wallet_show_item, this);
        // The attributes are read after inflating but applied only in init, once the child views
        // have been found.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WalletShowItemLayout, defStyleAttr, 0);
        itemIcon = typedArray.getDrawable(R.styleable.WalletShowItemLayout_itemIcon);
        amountPadding = typedArray.getDimensionPixelSize(R.styleable.WalletShowItemLayout_amountPadding, 0);//默认间距为0
        mTitle = typedArray.getString(R.styleable.WalletShowItemLayout_itemTitle);
        unit = typedArray.getString(R.styleable.WalletShowItemLayout_unit);
        showDeliver = typedArray.getBoolean(R.styleable.WalletShowItemLayout_showDeliver, false);
        defaultDesc = typedArray.getString(R.styleable.WalletShowItemLayout_defaultDesc);
        typedArray.recycle();
        init();
    }

    private void init(){
        initView();
        // itemIcon is null when the attribute is absent, which leaves the image empty.
        mIconImg.setImageDrawable(itemIcon);
        if (unit != null) mUnitTxt.setText(unit);
        // Only a non-zero amountPadding changes the layout: the amount gets that much right
        // padding, and its parent, which must be a LinearLayout, is aligned right. For example, 16
        // pixels places the amount 16 pixels in from the right edge.
        if (amountPadding != 0){
            mAmountTxt.setPadding(0, 0, amountPadding, 0);
            ((LinearLayout)mAmountTxt.getParent()).setGravity(Gravity.RIGHT);
        }
        // GONE rather than INVISIBLE, so the hidden view takes up no space; showDeliver defaults
        // to false.
        deliverView.setVisibility(showDeliver ? VISIBLE : GONE);
        mTitleTxt.setText(mTitle);
        mDescTxt.setText(defaultDesc);
    }

    private void initView() {
        mAmountTxt = (TextView) findViewById(R.id.wallet_item_amount_txt);
        mDescTxt = (TextView) findViewById(R.id.wallet_item_desc_txt);
        mIconImg = (ImageView) findViewById(R.id.wallet_item_icon_img);
        mUnitTxt = (TextView) findViewById(R.id.wallet_item_unit_txt);
        mTitleTxt = (TextView) findViewById(R.id.wallet_item_title_txt);
        deliverView = findViewById(R.id.wallet_item_deliver_view);
    }

    /**
     * Shows a plain description in place of an amount by hiding the unit and emptying the amount
     * text; nothing in this class shows them again.
     */
    public void setContent(String desc){
        mDescTxt.setText(desc);
        mUnitTxt.setVisibility(GONE);
        mAmountTxt.setText("");
    }
}
