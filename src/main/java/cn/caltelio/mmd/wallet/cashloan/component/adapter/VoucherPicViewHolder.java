/*
 * Holds a row's two image views, which are bound from the item view after the click listener is
 * handed to the base class.
 */
package cn.caltelio.mmd.wallet.cashloan.component.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.caltelio.antifraud.BaseRecyclerAdapter;
import cn.caltelio.antifraud.ClickableViewHolder;
import cn.caltelio.mmd.wallet.R;

class VoucherPicViewHolder extends ClickableViewHolder {
    @BindView(R.id.voucher_pic_or_add)
    ImageView mPicAddImg;

    @BindView(R.id.voucher_pic_del)
    ImageView mDelImg;

    public VoucherPicViewHolder(View itemView, BaseRecyclerAdapter.OnItemClickListener listener) {
        super(itemView, listener);
        ButterKnife.bind(this, itemView);
    }
}
