/*
 * Looks up the six views of a trading-list content row, stores them in the holder, and nulls them
 * on unbind. Every lookup is required and typed, so a layout lacking one of these ids, or holding
 * another view class there, fails when the holder is created.
 */
package cn.caltelio.mmd.wallet.order.component.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.caltelio.mmd.wallet.R;

public class WalletTradingListAdapter$ContentViewHolder_ViewBinding implements Unbinder {
    private WalletTradingListAdapter.ContentViewHolder target;

    public WalletTradingListAdapter$ContentViewHolder_ViewBinding(WalletTradingListAdapter.ContentViewHolder target, View source) {
        this.target = target;
        target.mWeekTxt = Utils.findRequiredViewAsType(source, R.id.week_txt, "field 'mWeekTxt'", TextView.class);
        target.mDateTxt = Utils.findRequiredViewAsType(source, R.id.date_txt, "field 'mDateTxt'", TextView.class);
        target.mMerchantImg = Utils.findRequiredViewAsType(source, R.id.merchant_img, "field 'mMerchantImg'", ImageView.class);
        target.mMerchantNameTxt = Utils.findRequiredViewAsType(source, R.id.merchant_name_txt, "field 'mMerchantNameTxt'", TextView.class);
        target.mTermAmountTxt = Utils.findRequiredViewAsType(source, R.id.term_amount_txt, "field 'mTermAmountTxt'", TextView.class);
        target.mStatusDescTxt = Utils.findRequiredViewAsType(source, R.id.status_desc_txt, "field 'mStatusDescTxt'", TextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        // The holder is read into a local before this.target is cleared, so its fields can still
        // be nulled afterwards.
        WalletTradingListAdapter.ContentViewHolder target = this.target;
        // A second unbind finds the reference already cleared and throws instead of doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mWeekTxt = null;
        target.mDateTxt = null;
        target.mMerchantImg = null;
        target.mMerchantNameTxt = null;
        target.mTermAmountTxt = null;
        target.mStatusDescTxt = null;
    }
}
