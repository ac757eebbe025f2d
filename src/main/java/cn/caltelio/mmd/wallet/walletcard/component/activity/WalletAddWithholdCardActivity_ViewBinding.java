/*
 * Connects the views of a WalletAddWithholdCardActivity, found under a source view, to the
 * activity's fields, and sends their focus, text and click events to the activity's handler
 * methods. The constructor looks up each view by resource id and casts it where a field needs it.
 * It then attaches listeners that forward to the activity, and keeps each view, plus each
 * TextWatcher, in its own field. unbind reverses all of this once. It nulls the activity's fields
 * and detaches every listener it added, and a second call throws IllegalStateException.
 */
package cn.caltelio.mmd.wallet.walletcard.component.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.common.component.widget.KeyBoardLinearLayout;
import cn.caltelio.mmd.common.component.widget.KeyBoardScrollView;
import cn.caltelio.mmd.wallet.R;

public class WalletAddWithholdCardActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives views and events; set to null by unbind, which is how a repeated
   * unbind is detected.
   */
  private WalletAddWithholdCardActivity target;

  /**
   * Kept so unbind can reach the account field again and detach the same focus listener and
   * watcher that were added here.
   */
  private View accountEditTextView;

  /**
   * Held so removeTextChangedListener gets the identical watcher instance; a new watcher object
   * would not match the registered one and would stay attached.
   */
  private TextWatcher accountTextWatcher;

  private View nameEditTextView;

  private TextWatcher nameTextWatcher;

  private View idEditTextView;

  private TextWatcher idTextWatcher;

  private View phoneEditTextView;

  private TextWatcher phoneTextWatcher;

  private View verifyCodeEditTextView;

  private TextWatcher verifyCodeTextWatcher;

  /**
   * The click-only views below are stored solely so unbind can clear their click listeners; the
   * activity gets its own typed references through its fields.
   */
  private View getVerifyCodeView;

  private View submitView;

  private View protocolView;

  private View cameraView;

  private View nameClearView;

  private View idClearView;

  private View phoneClearView;

  private View accountClearView;

  private View codeClearView;

  private View backView;

  private View rightTitleView;

  /**
   * source is the root view under which every id is looked up; a missing id makes the lookup fail
   * right away, and the description string names the field and methods involved so the failure
   * points at the binding.
   */
  public WalletAddWithholdCardActivity_ViewBinding(final WalletAddWithholdCardActivity target,
      View source) {
    this.target = target;

    // One local is reused for each lookup, because every view is needed both untyped, for
    // listeners, and cast, for the activity's field.
    View view;
    target.mTitleTxt = Utils.findRequiredViewAsType(source, R.id.toolbar_center_title_txt, "field 'mTitleTxt'", TextView.class);
    // The view is looked up once and cast separately, so the field and both listeners refer to the
    // very same EditText.
    view = Utils.findRequiredView(source, R.id.card_add_account_edittext, "field 'mCardAddAccountEditText', method 'accountOnFocusChange', and method 'accountEditTextChanged'");
    target.mCardAddAccountEditText = Utils.castView(view, R.id.card_add_account_edittext, "field 'mCardAddAccountEditText'", EditText.class);
    accountEditTextView = view;
    // The focused view and the gained/lost flag are not passed on, so accountOnFocusChange must
    // read focus state from the fields itself if it needs it.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.accountOnFocusChange();
      }
    });
    // Only afterTextChanged forwards; it runs after every change to the text, including changes
    // made from code such as clearing the field.
    accountTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.accountEditTextChanged();
      }
    };
    ((TextView) view).addTextChangedListener(accountTextWatcher);
    view = Utils.findRequiredView(source, R.id.card_add_name_edittext, "field 'mCardAddNameEditText', method 'nameOnFocusChange', and method 'nameEditTextChanged'");
    target.mCardAddNameEditText = Utils.castView(view, R.id.card_add_name_edittext, "field 'mCardAddNameEditText'", EditText.class);
    nameEditTextView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.nameOnFocusChange();
      }
    });
    nameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.nameEditTextChanged();
      }
    };
    ((TextView) view).addTextChangedListener(nameTextWatcher);
    view = Utils.findRequiredView(source, R.id.card_add_id_edittext, "field 'mCardAddIdEditText', method 'idOnFocusChange', and method 'idEditTextChanged'");
    target.mCardAddIdEditText = Utils.castView(view, R.id.card_add_id_edittext, "field 'mCardAddIdEditText'", EditText.class);
    idEditTextView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.idOnFocusChange();
      }
    });
    idTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.idEditTextChanged();
      }
    };
    ((TextView) view).addTextChangedListener(idTextWatcher);
    view = Utils.findRequiredView(source, R.id.card_add_phone_edittext, "field 'mCardAddPhoneEditText', method 'phoneOnFocusChange', and method 'phoneEditTextChanged'");
    target.mCardAddPhoneEditText = Utils.castView(view, R.id.card_add_phone_edittext, "field 'mCardAddPhoneEditText'", EditText.class);
    phoneEditTextView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.phoneOnFocusChange();
      }
    });
    phoneTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.phoneEditTextChanged();
      }
    };
    ((TextView) view).addTextChangedListener(phoneTextWatcher);
    // The id must match the layout resource name exactly as spelled; the field and handler names
    // on the activity are spelled differently and are not derived from it.
    view = Utils.findRequiredView(source, R.id.card_add_verfiy_code_edittext, "field 'mCardAddVerifyCodeEditText', method 'codeOnFocusChange', and method 'codeEditTextChanged'");
    target.mCardAddVerifyCodeEditText = Utils.castView(view, R.id.card_add_verfiy_code_edittext, "field 'mCardAddVerifyCodeEditText'", EditText.class);
    verifyCodeEditTextView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.codeOnFocusChange();
      }
    });
    verifyCodeTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.codeEditTextChanged();
      }
    };
    ((TextView) view).addTextChangedListener(verifyCodeTextWatcher);
    view = Utils.findRequiredView(source, R.id.card_add_get_verfiy_code_txt, "field 'mCardAddGetVerifyCodeTxt' and method 'handleGetCode'");
    target.mCardAddGetVerifyCodeTxt = Utils.castView(view, R.id.card_add_get_verfiy_code_txt, "field 'mCardAddGetVerifyCodeTxt'", TextView.class);
    getVerifyCodeView = view;
    // The debouncing listener drops further clicks until the pending one has been handled, so a
    // quick double tap on get-code or submit reaches the activity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleGetCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.card_add_click_btn, "field 'mCardAddClickBtn' and method 'handleSubmit'");
    target.mCardAddClickBtn = Utils.castView(view, R.id.card_add_click_btn, "field 'mCardAddClickBtn'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleSubmit();
      }
    });
    view = Utils.findRequiredView(source, R.id.auto_repay_protocol_txt, "field 'mAutoRepayProtocolTxt' and method 'clickProtocol'");
    target.mAutoRepayProtocolTxt = Utils.castView(view, R.id.auto_repay_protocol_txt, "field 'mAutoRepayProtocolTxt'", TextView.class);
    protocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickProtocol();
      }
    });
    view = Utils.findRequiredView(source, R.id.card_add_account_camera, "field 'mCardAddAccountCameraImageView' and method 'handleCameraScan'");
    target.mCardAddAccountCameraImageView = Utils.castView(view, R.id.card_add_account_camera, "field 'mCardAddAccountCameraImageView'", ImageView.class);
    cameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleCameraScan();
      }
    });
    view = Utils.findRequiredView(source, R.id.card_add_name_imageview, "field 'mCardAddNameImageView' and method 'cleanNameValue'");
    target.mCardAddNameImageView = Utils.castView(view, R.id.card_add_name_imageview, "field 'mCardAddNameImageView'", ImageView.class);
    nameClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cleanNameValue();
      }
    });
    view = Utils.findRequiredView(source, R.id.card_add_id_imageview, "field 'mCardAddIdImageView' and method 'cleanIdValue'");
    target.mCardAddIdImageView = Utils.castView(view, R.id.card_add_id_imageview, "field 'mCardAddIdImageView'", ImageView.class);
    idClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cleanIdValue();
      }
    });
    view = Utils.findRequiredView(source, R.id.card_add_phone_imageview, "field 'mCardAddPhoneImageView' and method 'cleanPhoneValue'");
    target.mCardAddPhoneImageView = Utils.castView(view, R.id.card_add_phone_imageview, "field 'mCardAddPhoneImageView'", ImageView.class);
    phoneClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cleanPhoneValue();
      }
    });
    view = Utils.findRequiredView(source, R.id.card_add_account_clear_img, "field 'mCardAddAccountClearImg' and method 'cleanAccountValue'");
    target.mCardAddAccountClearImg = Utils.castView(view, R.id.card_add_account_clear_img, "field 'mCardAddAccountClearImg'", ImageView.class);
    accountClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cleanAccountValue();
      }
    });
    view = Utils.findRequiredView(source, R.id.card_add_code_clear_img, "field 'mCardAddCodeClearImg' and method 'cleanVerifyCodeValue'");
    target.mCardAddCodeClearImg = Utils.castView(view, R.id.card_add_code_clear_img, "field 'mCardAddCodeClearImg'", ImageView.class);
    codeClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cleanVerifyCodeValue();
      }
    });
    // These two views only fill fields and get no listeners, so no reference to them is kept for
    // unbind.
    target.mWalletApplyRootViewLayout = Utils.findRequiredViewAsType(source, R.id.card_add_layout, "field 'mWalletApplyRootViewLayout'", KeyBoardLinearLayout.class);
    target.mWalletApplyScrollView = Utils.findRequiredViewAsType(source, R.id.wallet_apply_scroll_view, "field 'mWalletApplyScrollView'", KeyBoardScrollView.class);
    // The back and right-title views have handler methods but no field on the activity, so this
    // class holds the only reference used to detach them later.
    view = Utils.findRequiredView(source, R.id.toolbar_back_imgbtn, "method 'backClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_right_title_txt, "method 'supportCardHelp'");
    rightTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.supportCardHelp();
      }
    });
  }

  /**
   * Must be called at most once; after it returns, the activity's bound fields are null and no
   * listener added here can call back into it.
   */
  @Override
  public void unbind() {
    WalletAddWithholdCardActivity target = this.target;
    // Reading target into a local first lets the check and the clear work on one value; the second
    // call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the view tree, so those views are not
    // held through the activity after unbind.
    target.mTitleTxt = null;
    target.mCardAddAccountEditText = null;
    target.mCardAddNameEditText = null;
    target.mCardAddIdEditText = null;
    target.mCardAddPhoneEditText = null;
    target.mCardAddVerifyCodeEditText = null;
    target.mCardAddGetVerifyCodeTxt = null;
    target.mCardAddClickBtn = null;
    target.mAutoRepayProtocolTxt = null;
    target.mCardAddAccountCameraImageView = null;
    target.mCardAddNameImageView = null;
    target.mCardAddIdImageView = null;
    target.mCardAddPhoneImageView = null;
    target.mCardAddAccountClearImg = null;
    target.mCardAddCodeClearImg = null;
    target.mWalletApplyRootViewLayout = null;
    target.mWalletApplyScrollView = null;

    // Each edit text gets both its focus listener and its watcher removed before its reference is
    // dropped, since nulling the field alone would leave the listeners attached to the view.
    accountEditTextView.setOnFocusChangeListener(null);
    ((TextView) accountEditTextView).removeTextChangedListener(accountTextWatcher);
    accountTextWatcher = null;
    accountEditTextView = null;
    nameEditTextView.setOnFocusChangeListener(null);
    ((TextView) nameEditTextView).removeTextChangedListener(nameTextWatcher);
    nameTextWatcher = null;
    nameEditTextView = null;
    idEditTextView.setOnFocusChangeListener(null);
    ((TextView) idEditTextView).removeTextChangedListener(idTextWatcher);
    idTextWatcher = null;
    idEditTextView = null;
    phoneEditTextView.setOnFocusChangeListener(null);
    ((TextView) phoneEditTextView).removeTextChangedListener(phoneTextWatcher);
    phoneTextWatcher = null;
    phoneEditTextView = null;
    verifyCodeEditTextView.setOnFocusChangeListener(null);
    ((TextView) verifyCodeEditTextView).removeTextChangedListener(verifyCodeTextWatcher);
    verifyCodeTextWatcher = null;
    verifyCodeEditTextView = null;
    // Click-only views need just the click listener cleared; after this every view field of this
    // class is null.
    getVerifyCodeView.setOnClickListener(null);
    getVerifyCodeView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    protocolView.setOnClickListener(null);
    protocolView = null;
    cameraView.setOnClickListener(null);
    cameraView = null;
    nameClearView.setOnClickListener(null);
    nameClearView = null;
    idClearView.setOnClickListener(null);
    idClearView = null;
    phoneClearView.setOnClickListener(null);
    phoneClearView = null;
    accountClearView.setOnClickListener(null);
    accountClearView = null;
    codeClearView.setOnClickListener(null);
    codeClearView = null;
    backView.setOnClickListener(null);
    backView = null;
    rightTitleView.setOnClickListener(null);
    rightTitleView = null;
  }
}
