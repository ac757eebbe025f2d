/*
 * Binds WalletActivateResultStatusActivity's four view fields and two click handlers to the given
 * source, and clears them in unbind. The status button and the reason container get debouncing
 * listeners that call clickStatusBtn and clickReasonBtn. Only those two views are kept for
 * detaching later. A second unbind throws IllegalStateException.
 */
package cn.caltelio.mmd.wallet.activation.component.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.wallet.R;

public class WalletActivateResultStatusActivity_ViewBinding implements Unbinder {
  private WalletActivateResultStatusActivity target;

  private View clickBtnView;

  private View reasonLayoutView;

  public WalletActivateResultStatusActivity_ViewBinding(
      final WalletActivateResultStatusActivity target, View source) {
    this.target = target;

    View view;
    target.mResultStatusTxt = Utils.findRequiredViewAsType(source, R.id.result_status_textview, "field 'mResultStatusTxt'", TextView.class);
    target.mResultStatusImageView = Utils.findRequiredViewAsType(source, R.id.result_status_imageview, "field 'mResultStatusImageView'", ImageView.class);
    // One lookup serves both the mResultStatusBtn field and the clickStatusBtn handler.
    view = Utils.findRequiredView(source, R.id.result_status_click_btn, "field 'mResultStatusBtn' and method 'clickStatusBtn'");
    target.mResultStatusBtn = Utils.castView(view, R.id.result_status_click_btn, "field 'mResultStatusBtn'", TextView.class);
    clickBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickStatusBtn();
      }
    });
    target.mResultStatusReasonTxt = Utils.findRequiredViewAsType(source, R.id.result_status_reason_textview, "field 'mResultStatusReasonTxt'", TextView.class);
    // The reason container has only a click handler; the reason text view is bound separately
    // above.
    view = Utils.findRequiredView(source, R.id.result_status_reason_layout, "method 'clickReasonBtn'");
    reasonLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickReasonBtn();
      }
    });
  }

  @Override
  public void unbind() {
    WalletActivateResultStatusActivity target = this.target;
    // target is nulled first, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mResultStatusTxt = null;
    target.mResultStatusImageView = null;
    target.mResultStatusBtn = null;
    target.mResultStatusReasonTxt = null;

    // Listeners are detached before references are dropped, so the views stop calling into the
    // activity.
    clickBtnView.setOnClickListener(null);
    clickBtnView = null;
    reasonLayoutView.setOnClickListener(null);
    reasonLayoutView = null;
  }
}
