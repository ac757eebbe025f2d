/*
 * Looks up the environment photo ImageView by id in the given source view and stores it on an
 * EnvironmentViewHolder. unbind clears that field once and throws if it is called a second time.
 */
package cn.caltelio.mmd.mall.component.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.caltelio.mmd.mall.R;

public class MedicalBeautyStoreDetailEnvironmentAdapter$EnvironmentViewHolder_ViewBinding implements Unbinder {
  private MedicalBeautyStoreDetailEnvironmentAdapter.EnvironmentViewHolder target;

  public MedicalBeautyStoreDetailEnvironmentAdapter$EnvironmentViewHolder_ViewBinding(MedicalBeautyStoreDetailEnvironmentAdapter.EnvironmentViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name appears only in the error raised when the id is missing or the view is
    // not an ImageView.
    target.mEnvironmentImg = Utils.findRequiredViewAsType(source, R.id.hospital_environment_img, "field 'mEnvironmentImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    MedicalBeautyStoreDetailEnvironmentAdapter.EnvironmentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEnvironmentImg = null;
  }
}
