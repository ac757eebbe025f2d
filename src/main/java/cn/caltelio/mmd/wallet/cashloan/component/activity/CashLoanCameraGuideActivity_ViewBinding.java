/*
 * Connects CashLoanCameraGuideActivity to its inflated layout, in the ButterKnife binding style.
 * The constructor finds each required view by id, fills the activity's fields, and attaches
 * listeners that forward confirm clicks, checkbox changes and protocol-text clicks to the
 * activity's annotated methods. The listener-bearing views are kept here so that unbind can detach
 * them later.
 */
package cn.caltelio.mmd.wallet.cashloan.component.activity;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.wallet.R;

public class CashLoanCameraGuideActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and checked there to reject a second call.
   */
  private CashLoanCameraGuideActivity target;

  private View guideConfirmView;

  private View protocolCheckboxView;

  private View authProtocolView;

  public CashLoanCameraGuideActivity_ViewBinding(final CashLoanCameraGuideActivity target,
      View source) {
    this.target = target;

    View view;
    target.mGuideDescTxt = Utils.findRequiredViewAsType(source, R.id.guide_desc_txt, "field 'mGuideDescTxt'", TextView.class);
    target.mGuideDescImg = Utils.findRequiredViewAsType(source, R.id.guide_desc_img, "field 'mGuideDescImg'", ImageView.class);
    target.mProtocolLayout = Utils.findRequiredViewAsType(source, R.id.protocol_check_layout, "field 'mProtocolLayout'", LinearLayout.class);
    // The confirm text is both a field and a click target, so it is found once as a View and then
    // cast, and the same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.guide_confirm_txt, "field 'mConfirmTxt' and method 'confirmClick'");
    target.mConfirmTxt = Utils.castView(view, R.id.guide_confirm_txt, "field 'mConfirmTxt'", TextView.class);
    guideConfirmView = view;
    // The debouncing listener drops a repeated click that arrives in quick succession, so
    // confirmClick does not run twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmClick();
      }
    });
    // The checkbox is held only by this binding, not by the activity. The cast below throws
    // ClassCastException if the layout puts a non-compound view under this id.
    view = Utils.findRequiredView(source, R.id.protocol_checkbox, "method 'onProtocolCheckChange'");
    protocolCheckboxView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onProtocolCheckChange(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.auth_protocol_txt, "method 'checkProtocol'");
    authProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkProtocol();
      }
    });
  }

  @Override
  public void unbind() {
    CashLoanCameraGuideActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGuideDescTxt = null;
    target.mGuideDescImg = null;
    target.mProtocolLayout = null;
    target.mConfirmTxt = null;

    // Listeners are removed so these views no longer hold callbacks into the finished activity.
    guideConfirmView.setOnClickListener(null);
    guideConfirmView = null;
    ((CompoundButton) protocolCheckboxView).setOnCheckedChangeListener(null);
    protocolCheckboxView = null;
    authProtocolView.setOnClickListener(null);
    authProtocolView = null;
  }
}
