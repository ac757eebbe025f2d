/*
 * Connects WalletHirerightActivity to its inflated views. The constructor finds each view by id,
 * stores the typed view in the activity's field, and attaches focus, text and click listeners that
 * call the matching activity method. It keeps its own reference to every listened-to view and to
 * both text watchers, because unbind must detach those exact instances. Binding and unbinding each
 * happen once: after unbind the target reference is gone, and a second unbind throws.
 */
package cn.caltelio.mmd.wallet.apply.component.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.wallet.R;

public class WalletHirerightActivity_ViewBinding implements Unbinder {
  private WalletHirerightActivity target;

  private View accountEditView;

  private TextWatcher accountEditTextWatcher;

  private View pwdEditView;

  private TextWatcher pwdEditTextWatcher;

  private View accountClearImgView;

  private View pwdClearImgView;

  private View confirmBtnView;

  private View forgetPwdTxtView;

  private View skipTxtView;

  /**
   * source is the view tree searched for each id; a missing id fails here, during binding, rather
   * than later when a handler would run.
   */
  public WalletHirerightActivity_ViewBinding(final WalletHirerightActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.account_edit, "field 'mAccountEdit', method 'accountFocusChange', and method 'accountTextChanged'");
    target.mAccountEdit = Utils.castView(view, R.id.account_edit, "field 'mAccountEdit'", EditText.class);
    this.accountEditView = view;
    // A view holds a single focus listener, so this one replaces any listener set on the field
    // before binding.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.accountFocusChange(p1);
      }
    });
    // Only afterTextChanged forwards, matching the AFTER_TEXT_CHANGED callback the activity asks
    // for; the other two hooks are empty on purpose.
    this.accountEditTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.accountTextChanged();
      }
    };
    ((TextView) view).addTextChangedListener(this.accountEditTextWatcher);
    // The password field is wired the same way as the account field, with its own watcher instance
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.pwd_edit, "field 'mPwdEdit', method 'pwdFocusChange', and method 'pwdTextChanged'");
    target.mPwdEdit = Utils.castView(view, R.id.pwd_edit, "field 'mPwdEdit'", EditText.class);
    this.pwdEditView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.pwdFocusChange(p1);
      }
    });
    this.pwdEditTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.pwdTextChanged();
      }
    };
    ((TextView) view).addTextChangedListener(this.pwdEditTextWatcher);
    view = Utils.findRequiredView(source, R.id.account_clear_img, "field 'mAccountClearImg' and method 'cleanNameValue'");
    target.mAccountClearImg = Utils.castView(view, R.id.account_clear_img, "field 'mAccountClearImg'", ImageView.class);
    this.accountClearImgView = view;
    // The debouncing listener lets one click through and drops further clicks until the main
    // thread runs its reset, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cleanNameValue();
      }
    });
    view = Utils.findRequiredView(source, R.id.pwd_clear_img, "field 'mPwdClearImg' and method 'cleanPwdValue'");
    target.mPwdClearImg = Utils.castView(view, R.id.pwd_clear_img, "field 'mPwdClearImg'", ImageView.class);
    this.pwdClearImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cleanPwdValue();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'mConfirmBtn' and method 'handleSubmit'");
    target.mConfirmBtn = Utils.castView(view, R.id.confirm_btn, "field 'mConfirmBtn'", TextView.class);
    this.confirmBtnView = view;
    // Debouncing matters most here, since each accepted click on confirm makes a handleSubmit call
    // to the presenter.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleSubmit();
      }
    });
    // The forgot-password and skip texts have no field in the activity, so only their click
    // listeners are set, and the views are kept for unbind.
    view = Utils.findRequiredView(source, R.id.forget_pwd_txt, "method 'forgetPwd'");
    this.forgetPwdTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgetPwd();
      }
    });
    view = Utils.findRequiredView(source, R.id.skip_txt, "method 'skip'");
    this.skipTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skip();
      }
    });
  }

  @Override
  public void unbind() {
    WalletHirerightActivity target = this.target;
    // Clearing target before anything else makes any later unbind fail with this same exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the bound views, so its fields are null from here on.
    target.mAccountEdit = null;
    target.mPwdEdit = null;
    target.mAccountClearImg = null;
    target.mPwdClearImg = null;
    target.mConfirmBtn = null;

    // The text watchers are removed by instance, because a text view can hold several, whereas
    // clearing a single-slot listener only needs null.
    accountEditView.setOnFocusChangeListener(null);
    ((TextView) accountEditView).removeTextChangedListener(accountEditTextWatcher);
    accountEditTextWatcher = null;
    accountEditView = null;
    pwdEditView.setOnFocusChangeListener(null);
    ((TextView) pwdEditView).removeTextChangedListener(pwdEditTextWatcher);
    pwdEditTextWatcher = null;
    pwdEditView = null;
    accountClearImgView.setOnClickListener(null);
    accountClearImgView = null;
    pwdClearImgView.setOnClickListener(null);
    pwdClearImgView = null;
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
    forgetPwdTxtView.setOnClickListener(null);
    forgetPwdTxtView = null;
    skipTxtView.setOnClickListener(null);
    skipTxtView = null;
  }
}
