/*
 * Binds the tag label of an open city tag row into its holder by id and clears it on unbind.
 * Unbinding twice throws, and so does a row without the tag label.
 */
package cn.caltelio.mmd.pincard.component.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.caltelio.mmd.pincard.R;

public class OpenCityAdapter$TagViewHolder_ViewBinding implements Unbinder {
  private OpenCityAdapter.TagViewHolder holder;

  public OpenCityAdapter$TagViewHolder_ViewBinding(OpenCityAdapter.TagViewHolder holder, View source) {
    this.holder = holder;

    holder.mTagTv = Utils.findRequiredViewAsType(source, R.id.tag_label, "field 'mTagTv'", TextView.class);
  }

  @Override
  public void unbind() {
    OpenCityAdapter.TagViewHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.mTagTv = null;
  }
}
