/*
 * ButterKnife binding for MerchandiseListAdapter.SortViewHolder that fills its count and price
 * sort TextViews from the layout and clears them again on unbind; unbind may run only once.
 */
package cn.caltelio.mmd.pgc.component.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.caltelio.mmd.pgc.R;

public class MerchandiseListAdapter$SortViewHolder_ViewBinding implements Unbinder {
    private MerchandiseListAdapter.SortViewHolder holder;

    public MerchandiseListAdapter$SortViewHolder_ViewBinding(MerchandiseListAdapter.SortViewHolder holder, View source) {
        this.holder = holder;
        // Both views are required; a missing id or a view that is not a TextView throws, naming
        // the field in the message.
        holder.mSortCountTxt = Utils.findRequiredViewAsType(source, R.id.sort_count_txt, "field 'mSortCountTxt'", TextView.class);
        holder.mSortPriceTxt = Utils.findRequiredViewAsType(source, R.id.sort_price_txt, "field 'mSortPriceTxt'", TextView.class);
    }

    @Override
    public void unbind() {
        MerchandiseListAdapter.SortViewHolder holder = this.holder;
        if (holder == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the reference before clearing the fields makes any later unbind call throw.
        this.holder = null;

        holder.mSortCountTxt = null;
        holder.mSortPriceTxt = null;
    }
}
