/*
 * Binds the doctor row's four views onto a DoctorViewHolder by looking each id up in the given
 * source view and casting it to its type. The constructor fills the holder's fields in one pass.
 * unbind may run only once, after which the holder's view fields are null again.
 */
package cn.caltelio.mmd.mall.component.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.caltelio.mmd.mall.R;

public class MedicalBeautyStoreDetailDoctorAdapter$DoctorViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled here; unbind sets this to null so that a second call can be
   * detected.
   */
  private MedicalBeautyStoreDetailDoctorAdapter.DoctorViewHolder target;

  public MedicalBeautyStoreDetailDoctorAdapter$DoctorViewHolder_ViewBinding(MedicalBeautyStoreDetailDoctorAdapter.DoctorViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name is used only in the error raised when the id is missing or the view
    // has another type.
    target.mAvatarImg = Utils.findRequiredViewAsType(source, R.id.doctor_avatar_img, "field 'mAvatarImg'", ImageView.class);
    target.mNameTxt = Utils.findRequiredViewAsType(source, R.id.doctor_name_txt, "field 'mNameTxt'", TextView.class);
    target.mLevelTxt = Utils.findRequiredViewAsType(source, R.id.doctor_level_txt, "field 'mLevelTxt'", TextView.class);
    target.mReservationCountTxt = Utils.findRequiredViewAsType(source, R.id.doctor_reservation_count_txt, "field 'mReservationCountTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    MedicalBeautyStoreDetailDoctorAdapter.DoctorViewHolder target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatarImg = null;
    target.mNameTxt = null;
    target.mLevelTxt = null;
    target.mReservationCountTxt = null;
  }
}
