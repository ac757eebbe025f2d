/*
 * ButterKnife binding for MerchandiseListAdapter.MerchandiseHolder. The constructor finds the
 * image, title, monthly-pay and discount views in the item layout and assigns them to the holder's
 * fields. unbind clears those fields and its own reference, so a binding can be unbound only once.
 */
package cn.caltelio.mmd.pgc.component.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.caltelio.mmd.pgc.R;

public class MerchandiseListAdapter$MerchandiseHolder_ViewBinding implements Unbinder {
    private MerchandiseListAdapter.MerchandiseHolder holder;

    public MerchandiseListAdapter$MerchandiseHolder_ViewBinding(MerchandiseListAdapter.MerchandiseHolder holder, View source) {
        this.holder = holder;
        // Each lookup is required: a missing id or a view of the wrong type throws at
        // construction, and the quoted field name appears in that error message.
        holder.mImg = Utils.findRequiredViewAsType(source, R.id.merchandise_img, "field 'mImg'", ImageView.class);
        holder.mTitleTxt = Utils.findRequiredViewAsType(source, R.id.merchandise_title, "field 'mTitleTxt'", TextView.class);
        holder.mPayTxt = Utils.findRequiredViewAsType(source, R.id.merchandise_month_pay, "field 'mPayTxt'", TextView.class);
        holder.mDiscountDescTxt = Utils.findRequiredViewAsType(source, R.id.discount_desc_txt, "field 'mDiscountDescTxt'", TextView.class);
    }

    @Override
    public void unbind() {
        MerchandiseListAdapter.MerchandiseHolder holder = this.holder;
        // A second unbind call is rejected with an exception rather than ignored.
        if (holder == null) throw new IllegalStateException("Bindings already cleared.");
        this.holder = null;

        holder.mImg = null;
        holder.mTitleTxt = null;
        holder.mPayTxt = null;
        holder.mDiscountDescTxt = null;
    }
}
