/*
 * Binds the count and price sort buttons of the sort-bar holder to views found by id, and clears
 * both fields on unbind.
 */
package cn.caltelio.mmd.mall.component.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.caltelio.mmd.mall.R;

public class TotalMerchandiseListAdapter$SortViewHolder_ViewBinding implements Unbinder {
  private TotalMerchandiseListAdapter.SortViewHolder target;

  public TotalMerchandiseListAdapter$SortViewHolder_ViewBinding(TotalMerchandiseListAdapter.SortViewHolder target, View source) {
    this.target = target;

    target.mSortCountTxt = Utils.findRequiredViewAsType(source, R.id.sort_count_txt, "field 'mSortCountTxt'", TextView.class);
    target.mSortPriceTxt = Utils.findRequiredViewAsType(source, R.id.sort_price_txt, "field 'mSortPriceTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    TotalMerchandiseListAdapter.SortViewHolder target = this.target;
    // The null field marks the binding as already cleared, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSortCountTxt = null;
    target.mSortPriceTxt = null;
  }
}
