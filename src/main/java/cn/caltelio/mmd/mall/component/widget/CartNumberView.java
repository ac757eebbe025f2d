/*
 * Shows a cart item count in a badge text view that the layout inflates into this LinearLayout,
 * using a font loaded through FontUtils. setCartNumber hides the badge for zero or less.
 */
package cn.caltelio.mmd.mall.component.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import cn.caltelio.mmd.common.component.widget.CartNumberTextView;
import cn.caltelio.mmd.common.model.helper.FontUtils;
import cn.caltelio.mmd.mall.R;

public class CartNumberView extends LinearLayout {

    private CartNumberTextView cartNumberTxt;
    private Context mContext;

    public CartNumberView(Context context) {
        this(context, null);
    }

    public CartNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        inflate(context, R.layout.mall_view_cart_number_layout, this);

        // The layout must contain this id as a CartNumberTextView, or the cast or the typeface
        // call below fails.
        cartNumberTxt = (CartNumberTextView) findViewById(R.id.toolbar_merge_count_txt);
        setGravity(Gravity.CENTER_VERTICAL);

        cartNumberTxt.setTypeface(FontUtils.loadUniSansBookFont(context));
    }

    public void setCartNumber(int cartNumber) {
            if (cartNumber > 0) {
                cartNumberTxt.setVisibility(View.VISIBLE);

                // For example, 5 shows "5", while 100 shows the mall_more_than_99 string in place
                // of the number.
                cartNumberTxt.setText(cartNumber > 99 ? mContext.getString(R.string.mall_more_than_99) : String.valueOf(cartNumber));
            } else {
                cartNumberTxt.setVisibility(View.GONE);
            }
    }
}
