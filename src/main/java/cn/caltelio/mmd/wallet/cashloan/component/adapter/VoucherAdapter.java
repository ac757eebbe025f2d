/*
 * Shows loan product entries as voucher rows. Each row has an amount formatted through a string
 * resource and a tip line. Rows are built as VoucherViewHolder and carry the adapter's click
 * listener.
 */
package cn.caltelio.mmd.wallet.cashloan.component.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.caltelio.antifraud.BaseRecyclerAdapter;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.cashloan.model.bean.LoanProductInfo;

public class VoucherAdapter extends BaseRecyclerAdapter<LoanProductInfo> {
    public VoucherAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_voucher_list, parent, false);
        return new VoucherViewHolder(itemView, clickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // position indexes getItems() directly, with no header offset.
        LoanProductInfo item = getItems().get(position);
        VoucherViewHolder voucherViewHolder = (VoucherViewHolder) holder;
        voucherViewHolder.mAmountTxt.setText(getContext().getString(R.string.consumer_voucher_amount_unit, item.getAmount()));
        voucherViewHolder.mDateTxt.setText(item.getTip());
    }
}
