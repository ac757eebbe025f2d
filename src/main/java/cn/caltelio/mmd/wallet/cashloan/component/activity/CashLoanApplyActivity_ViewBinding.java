/*
 * Wires CashLoanApplyActivity's annotated fields and handlers to views found under a root view.
 * The constructor looks up each required view, casts it to the field type, and attaches click,
 * focus and text listeners that call the activity's methods. Each view that has a listener is also
 * kept in a field so that unbind can detach it. unbind clears the activity's fields and removes
 * every listener, and it works only once.
 */
package cn.caltelio.mmd.wallet.cashloan.component.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.common.component.widget.CashLoanTermLayout;

public class CashLoanApplyActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target means the bindings were already cleared.
   */
  private CashLoanApplyActivity target;

  /**
   * Views with attached listeners are held here so unbind can remove those listeners without
   * another lookup.
   */
  private View netErrorView;

  private View amountDesView;

  private TextWatcher amountTextWatcher;

  private View amountEditView;

  private View toApplyView;

  private View couponLayoutView;

  private View useTypeLayoutView;

  private View menuImgView;

  private View backImgView;

  public CashLoanApplyActivity_ViewBinding(final CashLoanApplyActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and methods in the exception thrown when the view is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.net_error_linearlayout, "field 'mNetErrorLinearLayout' and method 'netErrorClick'");
    target.mNetErrorLinearLayout = Utils.castView(view, R.id.net_error_linearlayout, "field 'mNetErrorLinearLayout'", LinearLayout.class);
    netErrorView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap doesn't start two
    // retries.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.netErrorClick();
      }
    });
    target.mContentLinearLayout = Utils.findRequiredViewAsType(source, R.id.cash_loan_apply_content_linearlayout, "field 'mContentLinearLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.cash_loan_apply_amount_edit, "field 'mCashLoanApplyAmountEt', method 'inputFocusChange', and method 'afterAmountTextChanged'");
    target.mCashLoanApplyAmountEt = Utils.castView(view, R.id.cash_loan_apply_amount_edit, "field 'mCashLoanApplyAmountEt'", EditText.class);
    amountEditView = view;
    // The hasFocus flag is ignored; inputFocusChange reads the field's focus state itself when it
    // restyles the line.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.inputFocusChange();
      }
    });
    // Only afterTextChanged is forwarded, once per edit. It also fires for programmatic setText,
    // which is how the activity's setAmount leads to a debounced check.
    amountTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.afterAmountTextChanged();
      }
    };
    ((TextView) view).addTextChangedListener(amountTextWatcher);
    // No cast is needed here because the field is declared as a plain View.
    target.mEditBaseLine = Utils.findRequiredView(source, R.id.edit_line, "field 'mEditBaseLine'");
    target.mMonthRepayAmountTxt = Utils.findRequiredViewAsType(source, R.id.cash_loan_apply_month_repay_amount_txt, "field 'mMonthRepayAmountTxt'", TextView.class);
    target.mRangeTipTxt = Utils.findRequiredViewAsType(source, R.id.cash_loan_apply_amount_range_tip_txt, "field 'mRangeTipTxt'", TextView.class);
    target.mTermLayout = Utils.findRequiredViewAsType(source, R.id.cash_loan_term_layout, "field 'mTermLayout'", CashLoanTermLayout.class);
    view = Utils.findRequiredView(source, R.id.cash_loan_apply_to_apply, "field 'mToApplyTxt' and method 'toApplyClick'");
    target.mToApplyTxt = Utils.castView(view, R.id.cash_loan_apply_to_apply, "field 'mToApplyTxt'", TextView.class);
    toApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toApplyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.coupon_layout, "field 'mCouponLayout' and method 'clickCouponLayout'");
    target.mCouponLayout = Utils.castView(view, R.id.coupon_layout, "field 'mCouponLayout'", LinearLayout.class);
    couponLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCouponLayout();
      }
    });
    target.mCouponTxt = Utils.findRequiredViewAsType(source, R.id.coupon_txt, "field 'mCouponTxt'", TextView.class);
    target.mCouponLineView = Utils.findRequiredView(source, R.id.coupon_line_view, "field 'mCouponLineView'");
    view = Utils.findRequiredView(source, R.id.use_type_layout, "field 'mUseTypeLayout' and method 'clickUseTypeLayout'");
    target.mUseTypeLayout = Utils.castView(view, R.id.use_type_layout, "field 'mUseTypeLayout'", LinearLayout.class);
    useTypeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickUseTypeLayout();
      }
    });
    target.mUseTypeTxt = Utils.findRequiredViewAsType(source, R.id.use_type_txt, "field 'mUseTypeTxt'", TextView.class);
    target.mUseTypeLineView = Utils.findRequiredView(source, R.id.use_type_line_view, "field 'mUseTypeLineView'");
    // This view has no activity field, only a click handler, so only the binding keeps a reference
    // to it.
    view = Utils.findRequiredView(source, R.id.cash_loan_apply_amount_des_layout, "method 'amountDesClick'");
    amountDesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.amountDesClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_menu_img, "method 'applyHelpClick'");
    menuImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.applyHelpClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_back_imgbtn, "method 'backImgClick'");
    backImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backImgClick();
      }
    });
  }

  @Override
  public void unbind() {
    CashLoanApplyActivity target = this.target;
    // A second unbind fails fast instead of working on views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields so the binding no longer holds the
    // activity.
    this.target = null;

    // Clearing these fields releases the activity's view references; any later call that uses
    // them, such as a pending amount check, would meet null.
    target.mNetErrorLinearLayout = null;
    target.mContentLinearLayout = null;
    target.mCashLoanApplyAmountEt = null;
    target.mEditBaseLine = null;
    target.mMonthRepayAmountTxt = null;
    target.mRangeTipTxt = null;
    target.mTermLayout = null;
    target.mToApplyTxt = null;
    target.mCouponLayout = null;
    target.mCouponTxt = null;
    target.mCouponLineView = null;
    target.mUseTypeLayout = null;
    target.mUseTypeTxt = null;
    target.mUseTypeLineView = null;

    // Each listener is removed before its view reference is dropped, so the views no longer call
    // into the activity.
    netErrorView.setOnClickListener(null);
    netErrorView = null;
    // The focus listener and the text watcher are both removed from the amount field before the
    // watcher and the view are dropped.
    amountEditView.setOnFocusChangeListener(null);
    ((TextView) amountEditView).removeTextChangedListener(amountTextWatcher);
    amountTextWatcher = null;
    amountEditView = null;
    toApplyView.setOnClickListener(null);
    toApplyView = null;
    couponLayoutView.setOnClickListener(null);
    couponLayoutView = null;
    useTypeLayoutView.setOnClickListener(null);
    useTypeLayoutView = null;
    amountDesView.setOnClickListener(null);
    amountDesView = null;
    menuImgView.setOnClickListener(null);
    menuImgView = null;
    backImgView.setOnClickListener(null);
    backImgView = null;
  }
}
