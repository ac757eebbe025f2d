/*
 * Connects a MerchandiseFilterViewHolder to its views. The constructor looks up the label text,
 * the selection image and the container by id inside the item view and stores them in the holder's
 * fields, and unbind clears those fields again.
 */
package cn.caltelio.mmd.component.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.caltelio.antifraud.R;

public class MerchandiseFilterAdapter$MerchandiseFilterViewHolder_ViewBinding implements Unbinder {
  private MerchandiseFilterAdapter.MerchandiseFilterViewHolder target;

  public MerchandiseFilterAdapter$MerchandiseFilterViewHolder_ViewBinding(
      MerchandiseFilterAdapter.MerchandiseFilterViewHolder target, View source) {
    this.target = target;

    // Each lookup is required and typed. The quoted field name is used only in the error raised
    // when the id is missing or the view has another type.
    target.mMerchandiseFilterTxt = Utils.findRequiredViewAsType(source, R.id.merchandise_filter_txt, "field 'mMerchandiseFilterTxt'", TextView.class);
    target.mMerchandiseFilterSelectionImg = Utils.findRequiredViewAsType(source, R.id.merchandise_filter_selection_img, "field 'mMerchandiseFilterSelectionImg'", ImageView.class);
    target.mContainerLinearLayout = Utils.findRequiredViewAsType(source, R.id.container_linearlayout, "field 'mContainerLinearLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MerchandiseFilterAdapter.MerchandiseFilterViewHolder target = this.target;
    // Clearing target first means a second unbind call finds it null and throws, so each binding
    // can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMerchandiseFilterTxt = null;
    target.mMerchandiseFilterSelectionImg = null;
    target.mContainerLinearLayout = null;
  }
}
