/*
 * Binds the type label, slide indicator, and down and up triangle images of the type row holder to
 * views found by id, and clears all four on unbind. A missing or wrongly typed view makes the
 * constructor throw with the field name in the message.
 */
package cn.caltelio.mmd.mall.component.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.caltelio.mmd.mall.R;

public class TotalMerchandiseTypeAdapter$GuideIndicatorViewHolder_ViewBinding implements Unbinder {
  private TotalMerchandiseTypeAdapter.GuideIndicatorViewHolder target;

  public TotalMerchandiseTypeAdapter$GuideIndicatorViewHolder_ViewBinding(TotalMerchandiseTypeAdapter.GuideIndicatorViewHolder target, View source) {
    this.target = target;

    target.mTypeTxt = Utils.findRequiredViewAsType(source, R.id.merchandise_type_txt, "field 'mTypeTxt'", TextView.class);
    target.mSlideImg = Utils.findRequiredViewAsType(source, R.id.merchandise_type_slide_img, "field 'mSlideImg'", ImageView.class);
    target.mTriangleDownImg = Utils.findRequiredViewAsType(source, R.id.merchandise_type_triangle_down_img, "field 'mTriangleDownImg'", ImageView.class);
    target.mTriangleUpImg = Utils.findRequiredViewAsType(source, R.id.merchandise_type_triangle_up_img, "field 'mTriangleUpImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    TotalMerchandiseTypeAdapter.GuideIndicatorViewHolder target = this.target;
    // The field is nulled before the views are cleared, so a second unbind throws here instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTypeTxt = null;
    target.mSlideImg = null;
    target.mTriangleDownImg = null;
    target.mTriangleUpImg = null;
  }
}
