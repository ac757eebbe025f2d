/*
 * Binds the city name label of a hot city row into its holder and clears it on unbind. A second
 * unbind throws, and so does a row that lacks the label.
 */
package cn.caltelio.mmd.pincard.component.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.caltelio.mmd.pincard.R;

public class HotCityAdapter$CityHolder_ViewBinding implements Unbinder {
  private HotCityAdapter.CityHolder holder;

  public HotCityAdapter$CityHolder_ViewBinding(HotCityAdapter.CityHolder holder, View source) {
    this.holder = holder;

    holder.mCityTv = Utils.findRequiredViewAsType(source, R.id.city_name_label, "field 'mCityTv'", TextView.class);
  }

  @Override
  public void unbind() {
    HotCityAdapter.CityHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.mCityTv = null;
  }
}
