/*
 * Holds a voucher row's amount and date text views, which VoucherAdapter fills. The constructor
 * hands the click listener to its base class, then binds the two views from the item view.
 */
package cn.caltelio.mmd.wallet.cashloan.component.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.caltelio.antifraud.BaseRecyclerAdapter;
import cn.caltelio.antifraud.ClickableViewHolder;
import cn.caltelio.mmd.wallet.R;

class VoucherViewHolder extends ClickableViewHolder {
    @BindView(R.id.voucher_amount_txt)
    TextView mAmountTxt;

    @BindView(R.id.voucher_date_txt)
    TextView mDateTxt;

    public VoucherViewHolder(View itemView, BaseRecyclerAdapter.OnItemClickListener listener) {
        super(itemView, listener);
        ButterKnife.bind(this, itemView);
    }
}
