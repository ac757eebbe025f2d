/*
 * Binds the entry screen's image and apply text to the activity's fields and sends debounced taps
 * on the apply text and the agreement link to apply and agreement. unbind clears both fields and
 * detaches both listeners, and it throws if called a second time.
 */
package cn.caltelio.mmd.wallet.apply.component.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.wallet.R;

public class WalletEntryActivity_ViewBinding implements Unbinder {
  private WalletEntryActivity target;

  private View applyTxtView;

  private View agreementTxtView;

  public WalletEntryActivity_ViewBinding(final WalletEntryActivity target, View source) {
    this.target = target;

    View view;
    target.mApplyImg = Utils.findRequiredViewAsType(source, R.id.apply_img, "field 'mApplyImg'", ImageView.class);
    // The apply text is both a field and a click target, so one lookup serves both. The agreement
    // link is kept only so its listener can be removed.
    view = Utils.findRequiredView(source, R.id.apply_txt, "field 'mApplyTxt' and method 'apply'");
    target.mApplyTxt = Utils.castView(view, R.id.apply_txt, "field 'mApplyTxt'", TextView.class);
    applyTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.apply();
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet_agreement_txt, "method 'agreement'");
    agreementTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.agreement();
      }
    });
  }

  @Override
  public void unbind() {
    // target is nulled before anything else, so a repeated call fails at the check instead of on
    // the already-cleared views.
    WalletEntryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mApplyImg = null;
    target.mApplyTxt = null;

    applyTxtView.setOnClickListener(null);
    applyTxtView = null;
    agreementTxtView.setOnClickListener(null);
    agreementTxtView = null;
  }
}
