/*
 * Connects the fragment's bound fields and click methods to the views of its layout. The
 * constructor looks up each view by id, requires it to exist with the expected type, and writes it
 * into the fragment's matching field. It wires click listeners on the six clickable views to the
 * corresponding fragment methods. Those six views are also kept here so unbind can detach their
 * listeners; unbind nulls every bound field and may run only once.
 */
package cn.caltelio.mmd.component.fragment.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.antifraud.R;

public class WalletForgetPwdFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private WalletForgetPwdFragment target;

  /**
   * Clickable views are held only so unbind can remove their listeners.
   */
  private View closeImgView;

  private View codeTxtView;

  private View confirmTxtView;

  private View phoneDeleteImgView;

  private View codeDeleteImgView;

  private View pwdDeleteImgView;

  public WalletForgetPwdFragment_ViewBinding(final WalletForgetPwdFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id. The description string names the
    // field and method for that error message.
    view = Utils.findRequiredView(source, R.id.forget_pwd_back_img, "field 'mCloseImg' and method 'closePage'");
    target.mCloseImg = Utils.castView(view, R.id.forget_pwd_back_img, "field 'mCloseImg'", ImageView.class);
    closeImgView = view;
    // DebouncingOnClickListener suppresses repeated clicks delivered in quick succession, so a
    // rapid double tap reaches closePage once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closePage();
      }
    });
    // Views without click handlers use findRequiredViewAsType, which finds and casts in one step
    // because nothing else needs the raw View.
    target.mPhoneLineImg = Utils.findRequiredViewAsType(source, R.id.forget_pwd_phone_line_img, "field 'mPhoneLineImg'", ImageView.class);
    target.mCodeLineImg = Utils.findRequiredViewAsType(source, R.id.forget_pwd_code_line_img, "field 'mCodeLineImg'", ImageView.class);
    target.mPwdLineImg = Utils.findRequiredViewAsType(source, R.id.forget_pwd_pwd_line_img, "field 'mPwdLineImg'", ImageView.class);
    target.mPhoneEdit = Utils.findRequiredViewAsType(source, R.id.forget_pwd_phone_edit, "field 'mPhoneEdit'", EditText.class);
    target.mCodeEdit = Utils.findRequiredViewAsType(source, R.id.forget_pwd_code_edit, "field 'mCodeEdit'", EditText.class);
    target.mPwdEdit = Utils.findRequiredViewAsType(source, R.id.forget_pwd_pwd_edit, "field 'mPwdEdit'", EditText.class);
    // The local view is reused for each clickable lookup. It is copied into its own field before
    // the next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.forget_pwd_code_txt, "field 'mCodeTxt' and method 'handleCode'");
    target.mCodeTxt = Utils.castView(view, R.id.forget_pwd_code_txt, "field 'mCodeTxt'", TextView.class);
    codeTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_pwd_click_btn, "field 'mConfirmTxt' and method 'handleLoginSubmit'");
    target.mConfirmTxt = Utils.castView(view, R.id.forget_pwd_click_btn, "field 'mConfirmTxt'", TextView.class);
    confirmTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleLoginSubmit();
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_pwd_phone_delete_img, "field 'mPhoneDeleteImg' and method 'deletePhoneValue'");
    target.mPhoneDeleteImg = Utils.castView(view, R.id.forget_pwd_phone_delete_img, "field 'mPhoneDeleteImg'", ImageView.class);
    phoneDeleteImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deletePhoneValue();
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_pwd_code_delete_img, "field 'mCodeDeleteImg' and method 'deleteCodeValue'");
    target.mCodeDeleteImg = Utils.castView(view, R.id.forget_pwd_code_delete_img, "field 'mCodeDeleteImg'", ImageView.class);
    codeDeleteImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deleteCodeValue();
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_pwd_pwd_delete_img, "field 'mPwdDeleteImg' and method 'deletePwdValue'");
    target.mPwdDeleteImg = Utils.castView(view, R.id.forget_pwd_pwd_delete_img, "field 'mPwdDeleteImg'", ImageView.class);
    pwdDeleteImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deletePwdValue();
      }
    });
  }

  @Override
  public void unbind() {
    WalletForgetPwdFragment target = this.target;
    // A second call throws here. The fragment avoids this by setting its Unbinder to null right
    // after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, every view field in the fragment is null until it binds again.
    target.mCloseImg = null;
    target.mPhoneLineImg = null;
    target.mCodeLineImg = null;
    target.mPwdLineImg = null;
    target.mPhoneEdit = null;
    target.mCodeEdit = null;
    target.mPwdEdit = null;
    target.mCodeTxt = null;
    target.mConfirmTxt = null;
    target.mPhoneDeleteImg = null;
    target.mCodeDeleteImg = null;
    target.mPwdDeleteImg = null;

    // Removing the listeners stops these views from keeping references back to the fragment
    // through the click callbacks.
    closeImgView.setOnClickListener(null);
    closeImgView = null;
    codeTxtView.setOnClickListener(null);
    codeTxtView = null;
    confirmTxtView.setOnClickListener(null);
    confirmTxtView = null;
    phoneDeleteImgView.setOnClickListener(null);
    phoneDeleteImgView = null;
    codeDeleteImgView.setOnClickListener(null);
    codeDeleteImgView = null;
    pwdDeleteImgView.setOnClickListener(null);
    pwdDeleteImgView = null;
  }
}
