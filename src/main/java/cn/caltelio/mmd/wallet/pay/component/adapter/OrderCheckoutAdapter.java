/*
 * Single-choice list of payment items in which selectedPosition is the chosen row and -1 means
 * none. A row is chosen by checking its box, directly or through a row click. The adapter then
 * records the position, tells the context as an OnPaymentSelectListener and rebinds every row, so
 * only the chosen row stays checked and disabled. getSelectedItem and clearSelection read and
 * reset that state from outside.
 */
package cn.caltelio.mmd.wallet.pay.component.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.pay.model.bean.PayDetailItem;

import java.util.ArrayList;
import java.util.List;

public class OrderCheckoutAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * The empty list is only a default; the constructor replaces it with the caller's list.
     */
    private List<PayDetailItem> mMemePayments = new ArrayList<>();
    /**
     * -1 means no selection, which makes getSelectedItem return null.
     */
    private int selectedPosition = -1;

    public class MemePaymentHolder extends RecyclerView.ViewHolder {
        @BindView(2131427999)
        public CheckBox mPayCheckbox;
        @BindView(2131428002)
        TextView mPayInfoTxt;

        MemePaymentHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick({2131428000})
        public void selectMemePayment() {
            if (!this.mPayCheckbox.isChecked()) {
                this.mPayCheckbox.setChecked(true);
            }
        }
    }

    public interface OnPaymentSelectListener {
        void onPaymentSelected(PayDetailItem payDetailItem);
    }

    public OrderCheckoutAdapter(Context context, ArrayList<PayDetailItem> payments) {
        this.mContext = context;
        this.mMemePayments = payments;
    }

    public MemePaymentHolder createHolder(ViewGroup viewGroup, int viewType) {
        return new MemePaymentHolder(LayoutInflater.from(this.mContext).inflate(R.layout.mall_layout_meme_payment_item, viewGroup, false));
    }

    public void clearSelection() {
        // Rebinding happens only when a selection existed, so clearing an empty selection costs
        // nothing.
        if (this.selectedPosition != -1) {
            this.selectedPosition = -1;
            notifyDataSetChanged();
        }
    }

    public PayDetailItem getSelectedItem() {
        // A position set through setSelectedPosition that lies past the list end makes get throw
        // here.
        if (this.selectedPosition >= 0) {
            return this.mMemePayments.get(this.selectedPosition);
        }
        return null;
    }

    public void bindHolder(MemePaymentHolder memePaymentHolder, final int position) {
        final PayDetailItem payDetailItem = this.mMemePayments.get(position);
        // The row text is wallet_order_checkout_meme_payment_item filled with the title, the
        // integer type and the subtitle, in that order.
        memePaymentHolder.mPayInfoTxt.setText(this.mContext.getString(R.string.wallet_order_checkout_meme_payment_item, new Object[]{payDetailItem.getTitle(), Integer.valueOf(payDetailItem.getType()), payDetailItem.getSubtitle()}));
        // The listener is set before setChecked, so a recycled holder's old listener, bound to
        // another position, cannot react to the new checked state. The new listener ignores that
        // call because either isChecked is false or position is already selected.
        memePaymentHolder.mPayCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Example: with row 0 selected, checking row 2 sets selectedPosition to 2, calls
                // back and rebinds all rows. Row 0's setChecked(false) then reaches its new
                // listener with isChecked false and is ignored.
                if (OrderCheckoutAdapter.this.selectedPosition != position && isChecked) {
                    OrderCheckoutAdapter.this.selectedPosition = position;
                    ((OnPaymentSelectListener) OrderCheckoutAdapter.this.mContext).onPaymentSelected(payDetailItem);
                    OrderCheckoutAdapter.this.notifyDataSetChanged();
                }
            }
        });
        // Disabling the selected row's box stops the user from unchecking it, so a selection can
        // only move, never vanish through a tap.
        memePaymentHolder.mPayCheckbox.setEnabled(this.selectedPosition != position);
        memePaymentHolder.mPayCheckbox.setChecked(this.selectedPosition == position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindHolder((MemePaymentHolder) viewHolder, position);
    }

    @Override
    public int getItemCount() {
        return this.mMemePayments.size();
    }

    /**
     * Does not call notify, so the caller must refresh the list for the rows to show the change.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }
}
