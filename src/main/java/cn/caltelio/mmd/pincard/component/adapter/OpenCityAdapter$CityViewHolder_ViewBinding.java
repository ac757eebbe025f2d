/*
 * Binds the city name label of an open city row into its holder by id and sets it back to null on
 * unbind. A second unbind throws, and so does a row that lacks the label.
 */
package cn.caltelio.mmd.pincard.component.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.caltelio.mmd.pincard.R;

public class OpenCityAdapter$CityViewHolder_ViewBinding implements Unbinder {
  private OpenCityAdapter.CityViewHolder holder;

  public OpenCityAdapter$CityViewHolder_ViewBinding(OpenCityAdapter.CityViewHolder holder, View source) {
    this.holder = holder;

    holder.mCityNameTv = Utils.findRequiredViewAsType(source, R.id.city_name_label, "field 'mCityNameTv'", TextView.class);
  }

  @Override
  public void unbind() {
    OpenCityAdapter.CityViewHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.mCityNameTv = null;
  }
}
