/*
 * A row layout that shows an optional left image, a title, a little title and right-hand text.
 * initAttributes first reads these values from XML attributes; initViews then inflates the layout
 * into this view and copies each non-empty value onto its child view. The order matters, because
 * the fields must be filled before they are applied. The setters update both the stored value and
 * the visible view, so they work only after construction.
 */
package cn.caltelio.mmd.wallet.common.component.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.caltelio.mmd.wallet.R;

public class WalletFragmentItemView extends LinearLayout {

    private Drawable leftImg;
    private ImageView leftImgView;

    private String titleTxt;
    private TextView mTitleTxt;

    private String littleTitleTxt;
    private TextView littleTitleView;

    private String rightTxt;
    private TextView rightTxtView;

    public WalletFragmentItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * defStyleAttr is passed on to obtainStyledAttributes, so a theme attribute can supply
     * defaults for this view's attributes.
     */
    public WalletFragmentItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        inflate(context, R.layout.wallet_fragment_item, this);

        leftImgView = (ImageView) findViewById(R.id.left_img);
        mTitleTxt = (TextView) findViewById(R.id.title_txt);
        littleTitleView = (TextView) findViewById(R.id.little_title_txt);
        rightTxtView = (TextView) findViewById(R.id.right_desc_txt);

        if (null != leftImg) {
            leftImgView.setImageDrawable(leftImg);
        }

        // A missing or empty attribute leaves whatever text the layout itself defines.
        if (!TextUtils.isEmpty(titleTxt)) {
            mTitleTxt.setText(titleTxt);
        }

        if (!TextUtils.isEmpty(littleTitleTxt)) {
            littleTitleView.setText(littleTitleTxt);
        }

        if (!TextUtils.isEmpty(rightTxt)) {
            rightTxtView.setText(rightTxt);
        }

    }

    private void initAttributes(AttributeSet attrs, int defStyleAttr) {
        // The TypedArray must be recycled after reading, which the end of this method does.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.WalletFragmentItemView, defStyleAttr, 0);

        titleTxt = typedArray.getString(R.styleable.WalletFragmentItemView_wallet_title_txt);
        littleTitleTxt = typedArray.getString(R.styleable.WalletFragmentItemView_wallet_little_title_txt);

        rightTxt = typedArray.getString(R.styleable.WalletFragmentItemView_wallet_right_txt);


        // hasValue guards getDrawable, so leftImg stays null when the attribute is absent;
        // initViews checks for that null.
        if (typedArray.hasValue(R.styleable.WalletFragmentItemView_wallet_left_img)) {
            leftImg = typedArray.getDrawable(R.styleable.WalletFragmentItemView_wallet_left_img);
            leftImg.setCallback(this);
        }
        typedArray.recycle();

    }

    /**
     * A null drawable is ignored and the current image stays; this setter offers no way to clear
     * the image.
     */
    public void setLeftImgDrawable(Drawable drawable) {
        if (null != drawable) {
            leftImg = drawable;
            leftImgView.setImageDrawable(leftImg);
        }

    }

    public void setLittleTitleTxtString(String previewTransactionAmt) {
        // Null or empty input becomes "", so a null value blanks the text rather than keeping the
        // old one.
        littleTitleTxt = TextUtils.isEmpty(previewTransactionAmt) ? "" : previewTransactionAmt;
        littleTitleView.setText(littleTitleTxt);
    }

    public void setRightTxtString(String ruleLendingAmount) {
        rightTxt = TextUtils.isEmpty(ruleLendingAmount) ? "" : ruleLendingAmount;
        rightTxtView.setText(rightTxt);
    }

    public void setTitleTxtString(String productName) {
        titleTxt = TextUtils.isEmpty(productName) ? "" : productName;
        mTitleTxt.setText(titleTxt);
    }
}
