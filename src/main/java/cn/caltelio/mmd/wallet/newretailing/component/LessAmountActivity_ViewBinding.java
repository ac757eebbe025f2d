/*
 * Binds LessAmountActivity's description and remark TextViews from the layout and clears them
 * again on unbind. There are no click listeners to detach.
 */
package cn.caltelio.mmd.wallet.newretailing.component;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.caltelio.mmd.wallet.R;

public class LessAmountActivity_ViewBinding implements Unbinder {
  private LessAmountActivity target;

  public LessAmountActivity_ViewBinding(LessAmountActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view is not a TextView.
    target.mDescTxt = Utils.findRequiredViewAsType(source, R.id.unenough_limit_desc, "field 'mDescTxt'", TextView.class);
    target.mRemarkTxt = Utils.findRequiredViewAsType(source, R.id.unenough_limit_remark, "field 'mRemarkTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    LessAmountActivity target = this.target;
    // A second unbind throws here, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDescTxt = null;
    target.mRemarkTxt = null;
  }
}
