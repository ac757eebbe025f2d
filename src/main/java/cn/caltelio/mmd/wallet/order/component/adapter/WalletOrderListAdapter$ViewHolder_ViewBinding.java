/*
 * Fills the six view fields of an order-list row holder from its row view, and later clears them.
 * Each lookup is required and typed, so a missing id or a view of another class fails when the
 * binding is built rather than later when the row is bound.
 */
package cn.caltelio.mmd.wallet.order.component.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.caltelio.mmd.wallet.R;

public class WalletOrderListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private WalletOrderListAdapter.ViewHolder target;

    public WalletOrderListAdapter$ViewHolder_ViewBinding(WalletOrderListAdapter.ViewHolder target, View source) {
        this.target = target;
        target.mMerchandiseImg = Utils.findRequiredViewAsType(source, R.id.merchandise_img, "field 'mMerchandiseImg'", ImageView.class);
        target.mOrderAmountTxt = Utils.findRequiredViewAsType(source, R.id.order_amount_txt, "field 'mOrderAmountTxt'", TextView.class);
        target.mMerchandiseNameTxt = Utils.findRequiredViewAsType(source, R.id.merchandise_name_txt, "field 'mMerchandiseNameTxt'", TextView.class);
        target.mMerchantNameTxt = Utils.findRequiredViewAsType(source, R.id.merchant_name_txt, "field 'mMerchantNameTxt'", TextView.class);
        target.mOrderStatusTxt = Utils.findRequiredViewAsType(source, R.id.order_status_txt, "field 'mOrderStatusTxt'", TextView.class);
        target.mButtonTxt = Utils.findRequiredViewAsType(source, R.id.button_txt, "field 'mButtonTxt'", TextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        // The holder is kept in a local so its fields can still be nulled after the binding drops
        // its own reference.
        WalletOrderListAdapter.ViewHolder target = this.target;
        // Unbinding works once; a second call finds target null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mMerchandiseImg = null;
        target.mOrderAmountTxt = null;
        target.mMerchandiseNameTxt = null;
        target.mMerchantNameTxt = null;
        target.mOrderStatusTxt = null;
        target.mButtonTxt = null;
    }
}
