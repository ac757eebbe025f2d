/*
 * A LinearLayout quantity stepper with plus and minus image buttons and an amount label, with
 * views and clicks bound through CartItemEditView_ViewBinding. amount starts at 1, minAmount at 1,
 * and maxAmount at -1, meaning no upper limit. Each plus or minus click updates the label,
 * re-checks which buttons are enabled and reports the new amount to the listener.
 */
package cn.caltelio.mmd.component.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.antifraud.R;

public class CartItemEditView extends LinearLayout {
    private int amount = 1;
    /**
     * -1 means unlimited: updateButtons then keeps the plus button enabled for any amount.
     */
    private int maxAmount = -1;
    private int minAmount = 1;

    private OnAmountChangeListener amountChangeListener;

    /**
     * Not read by this class. It is held so a caller can identify the item, for example with
     * getPosition on the view passed to onAmountChanged.
     */
    private int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @BindView(R.id.amount_txt)
    TextView mAmountTxt;


    @BindView(R.id.minus_img)
    ImageView mMinusImg;

    @BindView(R.id.plus_img)
    ImageView mPlusImg;


    public CartItemEditView(Context context) {
        this(context, null);
    }

    public CartItemEditView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CartItemEditView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The layout must be inflated before bind, because binding looks up the views inside it.
        inflate(context, R.layout.layout_cart_item_edit_view, this);

        ButterKnife.bind(this);
    }

    private void updateButtons() {
        // Example: with maxAmount 5, amount 5 disables plus and amount 4 enables it. With
        // minAmount 1, amount 1 disables minus.
        mPlusImg.setEnabled(amount < maxAmount || maxAmount == -1);
        mMinusImg.setEnabled(amount > minAmount);
    }

    /**
     * 加号
     */
    @OnClick(R.id.plus_img)
    public void plusImgClick() {
        // There is no bounds check here; the range is kept only by updateButtons disabling the
        // buttons at the limits.
        amount++;
        mAmountTxt.setText(String.valueOf(amount));
        updateButtons();
        if (amountChangeListener != null) {
            amountChangeListener.onAmountChanged(this, amount);
        }
    }

    /**
     * 减号
     */
    @OnClick(R.id.minus_img)
    public void minusImgClick() {
        amount--;
        mAmountTxt.setText(String.valueOf(amount));
        updateButtons();
        if (amountChangeListener != null) {
            amountChangeListener.onAmountChanged(this, amount);
        }
    }

    /**
     * Sets the value without notifying the listener and without clamping it to the limits.
     */
    public void setAmount(int amount) {
        this.amount = amount;
        updateButtons();
        mAmountTxt.setText(String.valueOf(amount));
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Enables both buttons directly without the limit check. The next updateButtons call
        // applies the limits again.
        mPlusImg.setEnabled(enabled);
        mMinusImg.setEnabled(enabled);
        mAmountTxt.setEnabled(enabled);
        super.setEnabled(enabled);
    }

    /**
     * Changing a limit refreshes the buttons right away but leaves the current amount as it is.
     */
    public void setMaxAmount(int maxAmount) {
        this.maxAmount = maxAmount;
        updateButtons();
    }

    public void setMinAmount(int minAmount) {
        this.minAmount = minAmount;
        updateButtons();
    }

    public void setOnAmountChangeListener(OnAmountChangeListener listener) {
        amountChangeListener = listener;
    }

    public interface OnAmountChangeListener {
        void onAmountChanged(View view, int amount);
    }
}
