/*
 * Connects WalletHirerightCodeActivity to its inflated views. The constructor finds the captcha
 * field, captcha image, clear icon and confirm button by id and stores each in the activity's
 * field. It attaches a focus listener and a text watcher to the field and debounced click
 * listeners to the other three, each forwarding to one activity method. It keeps the views and the
 * watcher so that unbind can detach exactly what was attached; unbind may run only once.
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

public class WalletHirerightCodeActivity_ViewBinding implements Unbinder {
  private WalletHirerightCodeActivity target;

  private View codeEditView;

  private TextWatcher codeEditTextWatcher;

  private View codeImgView;

  private View codeClearImgView;

  private View confirmBtnView;

  /**
   * source is the tree searched for each id; any missing id makes binding fail immediately.
   */
  public WalletHirerightCodeActivity_ViewBinding(final WalletHirerightCodeActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.code_edit, "field 'mCodeEdit', method 'codeFocusChange', and method 'afterTextChanged'");
    target.mCodeEdit = Utils.castView(view, R.id.code_edit, "field 'mCodeEdit'", EditText.class);
    this.codeEditView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.codeFocusChange(p1);
      }
    });
    // Only afterTextChanged forwards, because the activity asks for the AFTER_TEXT_CHANGED
    // callback; the other hooks stay empty.
    this.codeEditTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterTextChanged();
      }
    };
    ((TextView) view).addTextChangedListener(this.codeEditTextWatcher);
    // The captcha image is both a field and a click target, so tapping it reaches handleGetCode
    // through this debounced listener.
    view = Utils.findRequiredView(source, R.id.code_img, "field 'mCodeImg' and method 'handleGetCode'");
    target.mCodeImg = Utils.castView(view, R.id.code_img, "field 'mCodeImg'", ImageView.class);
    this.codeImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleGetCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.code_clear_img, "field 'mCodeClearImg' and method 'clearCode'");
    target.mCodeClearImg = Utils.castView(view, R.id.code_clear_img, "field 'mCodeClearImg'", ImageView.class);
    this.codeClearImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'mConfirmBtn' and method 'handleSubmit'");
    target.mConfirmBtn = Utils.castView(view, R.id.confirm_btn, "field 'mConfirmBtn'", TextView.class);
    this.confirmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleSubmit();
      }
    });
  }

  @Override
  public void unbind() {
    WalletHirerightCodeActivity target = this.target;
    // A second unbind finds target already null and throws instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCodeEdit = null;
    target.mCodeImg = null;
    target.mCodeClearImg = null;
    target.mConfirmBtn = null;

    // The watcher is removed by the same instance that was added, which is why it was kept in a
    // field.
    codeEditView.setOnFocusChangeListener(null);
    ((TextView) codeEditView).removeTextChangedListener(codeEditTextWatcher);
    codeEditTextWatcher = null;
    codeEditView = null;
    codeImgView.setOnClickListener(null);
    codeImgView = null;
    codeClearImgView.setOnClickListener(null);
    codeClearImgView = null;
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
  }
}
