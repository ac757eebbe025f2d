/*
 * Builds one grid cell in code: a bordered image of the given pixel width and height centred at
 * the top, with a single-line caption centred below it that ends in an ellipsis when too long. The
 * constructor creates and places both children, and the setters then restyle or fill them.
 * setItemImg loads a URL through GlideUtil and shows the same placeholder drawable while loading
 * and on failure.
 */
package cn.caltelio.mmd.component.widget.simplegridview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.caltelio.antifraud.R;
import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.common.component.widget.RoundBorderImageView;

public class GridItemView extends RelativeLayout {
    private RoundBorderImageView itemImg;
    private TextView mItemTxt;
    private Context mContext;

    private float textSize = 14;
    private int textColor = Color.GRAY;

    public GridItemView(Context context, int width, int height) {
        super(context);
        this.mContext = context;
        itemImg = new RoundBorderImageView(mContext);
        itemImg.updateStyle(
                mContext.getResources().getDimensionPixelSize(R.dimen.mar_pad_len_32px), 2,
                mContext.getResources().getDimensionPixelSize(R.dimen.mar_pad_len_1_2px),
                ContextCompat.getColor(mContext, R.color.color_merchant_img_border));
        mItemTxt = new TextView(mContext);
        // LinearGridView adds cells with its own layout params, which replace these.
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        initLayout(width, height);
    }

    private void initLayout(int width, int height) {
        // Width and height are in pixels and size only the image; the caption wraps its own
        // content.
        LayoutParams layoutParams = new LayoutParams(width, height);
        layoutParams.addRule(CENTER_HORIZONTAL);
        itemImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The id lets the caption's BELOW rule find the image. It only has to be unique within
        // this cell.
        itemImg.setId(R.id.linear_grid_id);
        addView(itemImg, layoutParams);

        mItemTxt.setGravity(Gravity.CENTER_HORIZONTAL);
        // Without a unit this size is in sp, while setItemTxtSize uses pixels.
        mItemTxt.setTextSize(textSize);
        mItemTxt.setTextColor(textColor);
        mItemTxt.setSingleLine();
        mItemTxt.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_HORIZONTAL);
        params.addRule(BELOW, R.id.linear_grid_id);
        addView(mItemTxt, params);
    }

    public void setItemImg(String url) {
        GlideUtil.with(mContext).load(url)
                .placeholder(R.drawable.merchant_online_place_img)
                .error(R.drawable.merchant_online_place_img)
                .applyDefaultOptions().into(itemImg);
    }

    public void setItemTxt(String mItemTxt) {
        this.mItemTxt.setText(mItemTxt);
    }

    public void setItemTxtColor(int color) {
        mItemTxt.setTextColor(color);
    }

    public void setItemTxtSize(float size) {
        mItemTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setItemTxtPaddingTop(int size) {
        // Replaces all four paddings, so the left, right and bottom paddings become 0.
        mItemTxt.setPadding(0, size, 0, 0);
    }
}
