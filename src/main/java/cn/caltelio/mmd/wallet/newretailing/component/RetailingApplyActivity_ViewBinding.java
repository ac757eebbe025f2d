/*
 * Wires RetailingApplyActivity to its layout. Six view fields are looked up, the amount field gets
 * a TextWatcher that calls checkInput after each text change, and the submit button and purpose
 * row get click listeners. The views that carry listeners are kept, so unbind can detach the
 * watcher and the listeners before dropping the views. unbind runs once and throws if called
 * again.
 */
package cn.caltelio.mmd.wallet.newretailing.component;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.wallet.R;

public class RetailingApplyActivity_ViewBinding implements Unbinder {
  private RetailingApplyActivity target;

  /**
   * Kept separately from the activity field so unbind can still remove the watcher after that
   * field is nulled.
   */
  private View consumptionEditView;

  private TextWatcher consumptionEditTextWatcher;

  private View submitView;

  private View purposeLayoutView;

  public RetailingApplyActivity_ViewBinding(RetailingApplyActivity target, View source) {
    this.target = target;

    View view;
    target.mApplyTipTxt = Utils.findRequiredViewAsType(source, R.id.apply_tip_txt, "field 'mApplyTipTxt'", TextView.class);
    // The amount field is both a bound field and the source of checkInput, so it is looked up once
    // and then cast; the cast fails if the view is not an EditText.
    view = Utils.findRequiredView(source, R.id.consumption_amount_edit, "field 'mConsumptionEdit' and method 'checkInput'");
    target.mConsumptionEdit = Utils.castView(view, R.id.consumption_amount_edit, "field 'mConsumptionEdit'", EditText.class);
    consumptionEditView = view;
    // Only afterTextChanged is used. It fires for typing and for programmatic setText alike, so
    // checkInput sees both.
    consumptionEditTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.checkInput();
      }
    };
    ((TextView) view).addTextChangedListener(consumptionEditTextWatcher);
    target.mLimitDayTxt = Utils.findRequiredViewAsType(source, R.id.limit_day_txt, "field 'mLimitDayTxt'", TextView.class);
    target.mPurposeTxt = Utils.findRequiredViewAsType(source, R.id.consumption_purpose_txt, "field 'mPurposeTxt'", TextView.class);
    target.mRepayAmountTxt = Utils.findRequiredViewAsType(source, R.id.repay_amount_txt, "field 'mRepayAmountTxt'", TextView.class);
    // Submit is also both a field and a click source, because setSubmitEnabled toggles the same
    // view that handles the tap.
    view = Utils.findRequiredView(source, R.id.new_retailing_submit_txt, "field 'mSubmitTxt' and method 'submitApplyInfo'");
    target.mSubmitTxt = Utils.castView(view, R.id.new_retailing_submit_txt, "field 'mSubmitTxt'", TextView.class);
    submitView = view;
    // The debouncing listener keeps a fast double tap from submitting the amount twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitApplyInfo();
      }
    });
    // The purpose row is needed only for its click, so it gets no field in the activity.
    view = Utils.findRequiredView(source, R.id.consumption_purpose_layout, "method 'onPurposeClick'");
    purposeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPurposeClick();
      }
    });
  }

  @Override
  public void unbind() {
    RetailingApplyActivity target = this.target;
    // A second unbind throws here, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled first. Removing the watcher below still works, because consumptionEditView
    // holds its own reference.
    target.mApplyTipTxt = null;
    target.mConsumptionEdit = null;
    target.mLimitDayTxt = null;
    target.mPurposeTxt = null;
    target.mRepayAmountTxt = null;
    target.mSubmitTxt = null;

    ((TextView) consumptionEditView).removeTextChangedListener(consumptionEditTextWatcher);
    consumptionEditTextWatcher = null;
    consumptionEditView = null;
    // Detaches both click listeners before dropping the views, so neither can call back into the
    // activity.
    submitView.setOnClickListener(null);
    submitView = null;
    purposeLayoutView.setOnClickListener(null);
    purposeLayoutView = null;
  }
}
