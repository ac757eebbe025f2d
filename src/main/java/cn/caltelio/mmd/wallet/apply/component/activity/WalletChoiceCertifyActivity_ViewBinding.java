/*
 * Wires the certify-choice screen's views to its activity. The constructor looks up each view by
 * id, stores it in the activity's fields, and attaches click, focus and text listeners that
 * forward to activity methods; unbind reverses all of that. The email, qq and bdPhone inputs each
 * get the same trio: a focus listener that passes only the has-focus flag, a watcher that calls
 * back after each edit, and a clear icon. The views with listeners, and the watchers, are kept in
 * this object's fields and used only by unbind to detach them. Binding needs the layout already
 * inflated, and unbind may run only once.
 */
package cn.caltelio.mmd.wallet.apply.component.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.common.component.widget.KeyBoardLinearLayout;
import cn.caltelio.mmd.common.component.widget.KeyBoardScrollView;
import cn.caltelio.mmd.wallet.R;

public class WalletChoiceCertifyActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private WalletChoiceCertifyActivity target;

  private View zmEditView;

  private View jdEditView;

  private View emailEditView;

  /**
   * Kept so unbind can remove this exact watcher, because removal needs the same instance that was
   * added.
   */
  private TextWatcher emailTextWatcher;

  private View emailImageView;

  private View qqEditView;

  private TextWatcher qqTextWatcher;

  private View qqImageView;

  private View bdPhoneEditView;

  private TextWatcher bdPhoneTextWatcher;

  private View bdPhoneImageView;

  private View clickBtnView;

  private View zmLayoutView;

  private View jdLayoutView;

  /**
   * source is the root that is searched. Each required lookup throws IllegalStateException when
   * the id is absent, with the field or method description string in its message. castView throws
   * the same way when the view has the wrong type. So a layout mismatch fails here at bind time
   * rather than as a later null.
   */
  public WalletChoiceCertifyActivity_ViewBinding(WalletChoiceCertifyActivity target, View source) {
    this.target = target;

    View view;
    target.mChoiceCertifySweetTipTxt = Utils.findRequiredViewAsType(source, R.id.choice_certify_sweet_tip_txt, "field 'mChoiceCertifySweetTipTxt'", TextView.class);
    target.mChoiceCertifyZmImageView = Utils.findRequiredViewAsType(source, R.id.choice_certify_zm_imageview, "field 'mChoiceCertifyZmImageView'", ImageView.class);
    target.mChoiceCertifyZmArrowImageView = Utils.findRequiredViewAsType(source, R.id.choice_certify_zm_arrow_imageview, "field 'mChoiceCertifyZmArrowImageView'", ImageView.class);
    target.mChoiceCertifyZmTxt = Utils.findRequiredViewAsType(source, R.id.choice_certify_zm_textview, "field 'mChoiceCertifyZmTxt'", TextView.class);
    // This edit text is both a field and a click target. It and the zm row bound further down both
    // call skipToZmCertifyLayout, so tapping either one runs the same handler.
    view = Utils.findRequiredView(source, R.id.choice_certify_zm_edittext, "field 'mChoiceCertifyZmEdit' and method 'skipToZmCertifyLayout'");
    target.mChoiceCertifyZmEdit = Utils.castView(view, R.id.choice_certify_zm_edittext, "field 'mChoiceCertifyZmEdit'", EditText.class);
    zmEditView = view;
    // Debounced listeners drop taps that arrive in quick succession, so a double tap does not run
    // the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skipToZmCertifyLayout();
      }
    });
    target.mChoiceCertifyJdImageView = Utils.findRequiredViewAsType(source, R.id.choice_certify_jd_imageview, "field 'mChoiceCertifyJdImageView'", ImageView.class);
    target.mChoiceCertifyJdArrowImageView = Utils.findRequiredViewAsType(source, R.id.choice_certify_jd_arrow_imageview, "field 'mChoiceCertifyJdArrowImageView'", ImageView.class);
    target.mChoiceCertifyJdTxt = Utils.findRequiredViewAsType(source, R.id.choice_certify_jd_textview, "field 'mChoiceCertifyJdTxt'", TextView.class);
    // Unlike the zm edit, this one calls skipToJdCertifyEdit, while the jd row below calls
    // skipToJdCertifyLayout. The two taps reach separate methods.
    view = Utils.findRequiredView(source, R.id.choice_certify_jd_edittext, "field 'mChoiceCertifyJdEdit' and method 'skipToJdCertifyEdit'");
    target.mChoiceCertifyJdEdit = Utils.castView(view, R.id.choice_certify_jd_edittext, "field 'mChoiceCertifyJdEdit'", EditText.class);
    jdEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skipToJdCertifyEdit();
      }
    });
    view = Utils.findRequiredView(source, R.id.choice_certify_email_edittext, "field 'mChoiceCertifyEmailEdit', method 'emailFocusChange', and method 'emailTextChanged'");
    target.mChoiceCertifyEmailEdit = Utils.castView(view, R.id.choice_certify_email_edittext, "field 'mChoiceCertifyEmailEdit'", EditText.class);
    emailEditView = view;
    // Only the has-focus flag reaches the activity. The view argument is dropped, because the
    // method name already identifies the input.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.emailFocusChange(p1);
      }
    });
    // Of the three callbacks, only afterTextChanged does any work, and it passes no text, so
    // emailTextChanged has to read the field itself. It fires for every change, including text set
    // from code.
    emailTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.emailTextChanged();
      }
    };
    ((TextView) view).addTextChangedListener(emailTextWatcher);
    // Reusing the view local here is harmless, because the edit text and its watcher are already
    // held in emailEditView and emailTextWatcher.
    view = Utils.findRequiredView(source, R.id.choice_certify_email_imageview, "field 'mChoiceCertifyEmailImageView' and method 'cleanEmailValue'");
    target.mChoiceCertifyEmailImageView = Utils.castView(view, R.id.choice_certify_email_imageview, "field 'mChoiceCertifyEmailImageView'", ImageView.class);
    emailImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cleanEmailValue();
      }
    });
    // Same pattern as the email input: a focus flag, an after-change callback and a separate clear
    // icon.
    view = Utils.findRequiredView(source, R.id.choice_certify_qq_edittext, "field 'mChoiceCertifyQqEdit', method 'qqFocusChange', and method 'qqTextChanged'");
    target.mChoiceCertifyQqEdit = Utils.castView(view, R.id.choice_certify_qq_edittext, "field 'mChoiceCertifyQqEdit'", EditText.class);
    qqEditView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.qqFocusChange(p1);
      }
    });
    qqTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.qqTextChanged();
      }
    };
    ((TextView) view).addTextChangedListener(qqTextWatcher);
    view = Utils.findRequiredView(source, R.id.choice_certify_qq_imageview, "field 'mChoiceCertifyQqImageView' and method 'cleanQqValue'");
    target.mChoiceCertifyQqImageView = Utils.castView(view, R.id.choice_certify_qq_imageview, "field 'mChoiceCertifyQqImageView'", ImageView.class);
    qqImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cleanQqValue();
      }
    });
    // This layout is bound as a field only, with no listener, so unbind just nulls it.
    target.mChoiceCertifyBdPhoneLayout = Utils.findRequiredViewAsType(source, R.id.choice_certify_bd_phone_layout, "field 'mChoiceCertifyBdPhoneLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.choice_certify_bd_phone_edittext, "field 'mChoiceCertifyBdPhoneEdit', method 'bdPhoneFocusChange', and method 'bdPhoneTextChanged'");
    target.mChoiceCertifyBdPhoneEdit = Utils.castView(view, R.id.choice_certify_bd_phone_edittext, "field 'mChoiceCertifyBdPhoneEdit'", EditText.class);
    bdPhoneEditView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.bdPhoneFocusChange(p1);
      }
    });
    bdPhoneTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.bdPhoneTextChanged();
      }
    };
    ((TextView) view).addTextChangedListener(bdPhoneTextWatcher);
    view = Utils.findRequiredView(source, R.id.choice_certify_bd_phone_imageview, "field 'mChoiceCertifyBdPhoneImageView' and method 'cleanBdPhoneValue'");
    target.mChoiceCertifyBdPhoneImageView = Utils.castView(view, R.id.choice_certify_bd_phone_imageview, "field 'mChoiceCertifyBdPhoneImageView'", ImageView.class);
    bdPhoneImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cleanBdPhoneValue();
      }
    });
    // The submit control is cast only to TextView, so any TextView subclass under this id passes
    // the cast.
    view = Utils.findRequiredView(source, R.id.choice_certify_click_btn, "field 'mChoiceCertifyClickBtn' and method 'handleSubmit'");
    target.mChoiceCertifyClickBtn = Utils.castView(view, R.id.choice_certify_click_btn, "field 'mChoiceCertifyClickBtn'", TextView.class);
    clickBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleSubmit();
      }
    });
    // These two use the keyboard-aware widget types. A plain LinearLayout or ScrollView under
    // these ids would fail the cast and throw.
    target.mRootViewLayout = Utils.findRequiredViewAsType(source, R.id.root_view_layout, "field 'mRootViewLayout'", KeyBoardLinearLayout.class);
    target.mRootScrollView = Utils.findRequiredViewAsType(source, R.id.root_scrollview, "field 'mRootScrollView'", KeyBoardScrollView.class);
    // The row has no activity field; only its listener is bound. zmLayoutView keeps the view so
    // that unbind can clear the listener.
    view = Utils.findRequiredView(source, R.id.choice_certify_zm_relativelayout, "method 'skipToZmCertifyLayout'");
    zmLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skipToZmCertifyLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.choice_certify_jd_relativelayout, "method 'skipToJdCertifyLayout'");
    jdLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skipToJdCertifyLayout();
      }
    });
  }

  /**
   * The order of steps matters. target is nulled first, so a second call throws a clear
   * IllegalStateException instead of a NullPointerException on the already-cleared view fields.
   * After that the activity's fields are nulled and every listener and watcher is detached, so the
   * views no longer reach the activity through those callbacks.
   */
  @Override
  public void unbind() {
    WalletChoiceCertifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChoiceCertifySweetTipTxt = null;
    target.mChoiceCertifyZmImageView = null;
    target.mChoiceCertifyZmArrowImageView = null;
    target.mChoiceCertifyZmTxt = null;
    target.mChoiceCertifyZmEdit = null;
    target.mChoiceCertifyJdImageView = null;
    target.mChoiceCertifyJdArrowImageView = null;
    target.mChoiceCertifyJdTxt = null;
    target.mChoiceCertifyJdEdit = null;
    target.mChoiceCertifyEmailEdit = null;
    target.mChoiceCertifyEmailImageView = null;
    target.mChoiceCertifyQqEdit = null;
    target.mChoiceCertifyQqImageView = null;
    target.mChoiceCertifyBdPhoneLayout = null;
    target.mChoiceCertifyBdPhoneEdit = null;
    target.mChoiceCertifyBdPhoneImageView = null;
    target.mChoiceCertifyClickBtn = null;
    target.mRootViewLayout = null;
    target.mRootScrollView = null;

    zmEditView.setOnClickListener(null);
    zmEditView = null;
    jdEditView.setOnClickListener(null);
    jdEditView = null;
    // The watcher must be removed before emailTextWatcher is nulled, because the removal needs
    // that reference.
    emailEditView.setOnFocusChangeListener(null);
    ((TextView) emailEditView).removeTextChangedListener(emailTextWatcher);
    emailTextWatcher = null;
    emailEditView = null;
    emailImageView.setOnClickListener(null);
    emailImageView = null;
    qqEditView.setOnFocusChangeListener(null);
    ((TextView) qqEditView).removeTextChangedListener(qqTextWatcher);
    qqTextWatcher = null;
    qqEditView = null;
    qqImageView.setOnClickListener(null);
    qqImageView = null;
    bdPhoneEditView.setOnFocusChangeListener(null);
    ((TextView) bdPhoneEditView).removeTextChangedListener(bdPhoneTextWatcher);
    bdPhoneTextWatcher = null;
    bdPhoneEditView = null;
    bdPhoneImageView.setOnClickListener(null);
    bdPhoneImageView = null;
    clickBtnView.setOnClickListener(null);
    clickBtnView = null;
    zmLayoutView.setOnClickListener(null);
    zmLayoutView = null;
    jdLayoutView.setOnClickListener(null);
    jdLayoutView = null;
  }
}
