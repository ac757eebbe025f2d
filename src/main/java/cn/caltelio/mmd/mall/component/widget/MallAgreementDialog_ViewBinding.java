/*
 * Assigns MallAgreementDialog's exit icon and list view from the source view, throwing if either
 * id is missing or of another type. unbind nulls both fields, and a second unbind throws
 * IllegalStateException.
 */
package cn.caltelio.mmd.mall.component.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.caltelio.mmd.mall.R;

public class MallAgreementDialog_ViewBinding implements Unbinder {
  private MallAgreementDialog target;

  public MallAgreementDialog_ViewBinding(MallAgreementDialog target, View source) {
    this.target = target;

    target.mExitImg = Utils.findRequiredViewAsType(source, R.id.dialog_exit_img, "field 'mExitImg'", ImageView.class);
    target.mAgreementListView = Utils.findRequiredViewAsType(source, R.id.agreement_list_view, "field 'mAgreementListView'", ListView.class);
  }

  @Override
  public void unbind() {
    MallAgreementDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes the binding single-use.
    this.target = null;

    target.mExitImg = null;
    target.mAgreementListView = null;
  }
}
