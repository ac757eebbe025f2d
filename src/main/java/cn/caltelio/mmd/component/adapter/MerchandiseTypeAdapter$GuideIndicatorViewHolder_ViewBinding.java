/*
 * Connects a GuideIndicatorViewHolder to its type label, slide indicator image and selection image
 * by looking each one up by id in the item view. unbind clears those three fields again.
 */
package cn.caltelio.mmd.component.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.caltelio.antifraud.R;

public class MerchandiseTypeAdapter$GuideIndicatorViewHolder_ViewBinding implements Unbinder {
  private MerchandiseTypeAdapter.GuideIndicatorViewHolder target;

  public MerchandiseTypeAdapter$GuideIndicatorViewHolder_ViewBinding(
      MerchandiseTypeAdapter.GuideIndicatorViewHolder target, View source) {
    this.target = target;

    // Each lookup is required and typed. The quoted field name is used only in the error raised
    // when the id is missing or the view has another class.
    target.mMerchandiseTypeTxt = Utils.findRequiredViewAsType(source, R.id.merchandise_type_txt, "field 'mMerchandiseTypeTxt'", TextView.class);
    target.mMerchandiseTypeSlideImg = Utils.findRequiredViewAsType(source, R.id.merchandise_type_slide_img, "field 'mMerchandiseTypeSlideImg'", ImageView.class);
    target.mMerchandiseTypeSelectionImg = Utils.findRequiredViewAsType(source, R.id.merchandise_type_selection_img, "field 'mMerchandiseTypeSelectionImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    MerchandiseTypeAdapter.GuideIndicatorViewHolder target = this.target;
    // Nulling target before the fields means any later unbind call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMerchandiseTypeTxt = null;
    target.mMerchandiseTypeSlideImg = null;
    target.mMerchandiseTypeSelectionImg = null;
  }
}
