/*
 * Assigns AbroadMerchantDialog's annotated fields from views found under the source view and
 * routes clicks on four views to the dialog's handler methods; unbind reverses all of it. Each
 * required lookup throws if the id is missing or the view has another type, and the description
 * string names the field or method in that error. Every clickable view is also kept in a field
 * here, so unbind can detach its listener.
 */
package cn.caltelio.mmd.mall.component.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.mall.R;

public class AbroadMerchantDialog_ViewBinding implements Unbinder {
  private AbroadMerchantDialog target;

  /**
   * Kept so unbind can clear the click listeners. closeView has no field on the dialog, so this is
   * its only reference.
   */
  private View nameDeleteView;
  private View idNoDeleteView;
  private View confirmView;
  private View closeView;

  public AbroadMerchantDialog_ViewBinding(final AbroadMerchantDialog target, View source) {
    this.target = target;

    target.mNameEdit = Utils.findRequiredViewAsType(source, R.id.name_edit, "field 'mNameEdit'", EditText.class);
    target.mIdNoEdit = Utils.findRequiredViewAsType(source, R.id.id_no_edit, "field 'mIdNoEdit'", EditText.class);

    View view;
    view = Utils.findRequiredView(source, R.id.name_delete_img, "field 'mNameDelImg' and method 'onDelNameClick'");
    target.mNameDelImg = Utils.castView(view, R.id.name_delete_img, "field 'mNameDelImg'", ImageView.class);
    nameDeleteView = view;
    // DebouncingOnClickListener forwards the click through doClick to the dialog's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDelNameClick();
      }
    });

    view = Utils.findRequiredView(source, R.id.id_no_delete_img, "field 'mIdNoDelImg' and method 'onDelIdNoClick'");
    target.mIdNoDelImg = Utils.castView(view, R.id.id_no_delete_img, "field 'mIdNoDelImg'", ImageView.class);
    idNoDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDelIdNoClick();
      }
    });

    view = Utils.findRequiredView(source, R.id.confirm_txt, "field 'mConfirmTxt' and method 'onConfirmClick'");
    target.mConfirmTxt = Utils.castView(view, R.id.confirm_txt, "field 'mConfirmTxt'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClick();
      }
    });

    // Only a click method is bound to close_img, so the view is found but never cast or assigned
    // to the dialog.
    view = Utils.findRequiredView(source, R.id.close_img, "method 'dialogCloseImgClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dialogCloseImgClick();
      }
    });
  }

  @Override
  public void unbind() {
    AbroadMerchantDialog target = this.target;
    // The target is cleared before anything else, so a second unbind fails here instead of
    // touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameEdit = null;
    target.mIdNoEdit = null;
    target.mNameDelImg = null;
    target.mIdNoDelImg = null;
    target.mConfirmTxt = null;

    // Detaching the listeners stops the views from calling back into a dialog whose fields are now
    // null.
    nameDeleteView.setOnClickListener(null);
    nameDeleteView = null;
    idNoDeleteView.setOnClickListener(null);
    idNoDeleteView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
