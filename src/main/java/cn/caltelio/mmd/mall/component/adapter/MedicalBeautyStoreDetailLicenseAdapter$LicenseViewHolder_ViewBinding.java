/*
 * Finds the certificate image and name views by id in the given source view and stores them on a
 * LicenseViewHolder; unbind clears both fields. unbind may run only once: a second call throws
 * IllegalStateException because target is already null.
 */
package cn.caltelio.mmd.mall.component.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.caltelio.mmd.mall.R;

public class MedicalBeautyStoreDetailLicenseAdapter$LicenseViewHolder_ViewBinding implements Unbinder {
  private MedicalBeautyStoreDetailLicenseAdapter.LicenseViewHolder target;

  public MedicalBeautyStoreDetailLicenseAdapter$LicenseViewHolder_ViewBinding(MedicalBeautyStoreDetailLicenseAdapter.LicenseViewHolder target,
      View source) {
    this.target = target;

    // Each quoted field name is used only in the error raised when that id is missing or the view
    // has another type.
    target.mLicenseImg = Utils.findRequiredViewAsType(source, R.id.hospital_certificate_img, "field 'mLicenseImg'", ImageView.class);
    target.mNameTxt = Utils.findRequiredViewAsType(source, R.id.hospital_certificate_name_txt, "field 'mNameTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    MedicalBeautyStoreDetailLicenseAdapter.LicenseViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLicenseImg = null;
    target.mNameTxt = null;
  }
}
