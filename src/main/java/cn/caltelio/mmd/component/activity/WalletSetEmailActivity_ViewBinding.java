/*
 * Binds the email screen's edit field, delete icon and confirm text by id, and routes taps on the
 * latter two to deleteEmail and confirmEmail through debouncing listeners. unbind clears these
 * fields, removes both listeners and throws IllegalStateException if called a second time.
 */
package cn.caltelio.mmd.component.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.antifraud.R;

public class WalletSetEmailActivity_ViewBinding implements Unbinder {
  private WalletSetEmailActivity target;

  /**
   * Kept only so unbind can detach the click listener from the same view; confirmTxtView plays the
   * same role.
   */
  private View deleteImgView;

  private View confirmTxtView;

  public WalletSetEmailActivity_ViewBinding(WalletSetEmailActivity target, View source) {
    this.target = target;

    View view;
    // An absent id or wrong view type makes the lookup throw, naming the quoted field.
    target.mEmailEdit = Utils.findRequiredViewAsType(source, R.id.wallet_email_edit, "field 'mEmailEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.email_delete_img, "field 'mDeleteImg' and method 'deleteEmail'");
    target.mDeleteImg = Utils.castView(view, R.id.email_delete_img, "field 'mDeleteImg'", ImageView.class);
    deleteImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deleteEmail();
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet_set_email_save_Txt, "field 'mEmailConfirmTxt' and method 'confirmEmail'");
    target.mEmailConfirmTxt = Utils.castView(view, R.id.wallet_set_email_save_Txt, "field 'mEmailConfirmTxt'", TextView.class);
    confirmTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirmEmail();
      }
    });
  }

  @Override
  public void unbind() {
    WalletSetEmailActivity target = this.target;
    // target is null only after an earlier unbind, so a second call fails here instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmailEdit = null;
    target.mDeleteImg = null;
    target.mEmailConfirmTxt = null;

    deleteImgView.setOnClickListener(null);
    deleteImgView = null;
    confirmTxtView.setOnClickListener(null);
    confirmTxtView = null;
  }
}
