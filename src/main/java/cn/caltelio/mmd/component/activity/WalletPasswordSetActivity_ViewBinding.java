/*
 * Connects WalletPasswordSetActivity to the password layout. It assigns the pay-password row and
 * the login label to the activity, and routes debounced clicks on the pay-password and
 * login-password rows to payPasswordSetLayoutClick and loginPasswordLayoutClick. A lookup throws
 * when a required view is absent from source. unbind nulls the fields, removes both listeners and
 * throws if called a second time.
 */
package cn.caltelio.mmd.component.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.antifraud.R;

public class WalletPasswordSetActivity_ViewBinding implements Unbinder {
  private WalletPasswordSetActivity target;

  private View payPasswordSetView;

  private View loginPasswordSetView;

  public WalletPasswordSetActivity_ViewBinding(final WalletPasswordSetActivity target,
      View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click listener of the pay-password row; it is cast
    // to RelativeLayout only for the field.
    view = Utils.findRequiredView(source, R.id.wallet_pay_password_set_relativelayout, "field 'mPayPasswordSetRelativeLayout' and method 'payPasswordSetLayoutClick'");
    target.mPayPasswordSetRelativeLayout = Utils.castView(view, R.id.wallet_pay_password_set_relativelayout, "field 'mPayPasswordSetRelativeLayout'", RelativeLayout.class);
    payPasswordSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.payPasswordSetLayoutClick();
      }
    });
    target.mLoginPasswordSetTxt = Utils.findRequiredViewAsType(source, R.id.wallet_login_password_set_txt, "field 'mLoginPasswordSetTxt'", TextView.class);
    // The login-password row is only a click target; its label was bound separately above.
    view = Utils.findRequiredView(source, R.id.wallet_login_password_set_relativelayout, "method 'loginPasswordLayoutClick'");
    loginPasswordSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginPasswordLayoutClick();
      }
    });
  }

  @Override
  public void unbind() {
    WalletPasswordSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPayPasswordSetRelativeLayout = null;
    target.mLoginPasswordSetTxt = null;

    payPasswordSetView.setOnClickListener(null);
    payPasswordSetView = null;
    loginPasswordSetView.setOnClickListener(null);
    loginPasswordSetView = null;
  }
}
