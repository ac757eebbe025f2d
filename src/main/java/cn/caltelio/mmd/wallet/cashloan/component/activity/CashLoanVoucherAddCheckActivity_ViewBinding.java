/*
 * Attaches the voucher screen's six view fields and its focus, text and click handlers to a
 * CashLoanVoucherAddCheckActivity, and detaches them on unbind. The amount field carries a focus
 * listener and a text watcher calling onFouchsChnage and onTextChange. The submit view carries a
 * debounced click listener calling onSubmitClick. The views and the watcher are kept in fields
 * because unbind needs those same instances to remove them.
 */
package cn.caltelio.mmd.wallet.cashloan.component.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.wallet.R;

public class CashLoanVoucherAddCheckActivity_ViewBinding implements Unbinder {
  private CashLoanVoucherAddCheckActivity target;

  private View amountInputView;

  private TextWatcher amountInputTextWatcher;

  private View submitView;

  public CashLoanVoucherAddCheckActivity_ViewBinding(final CashLoanVoucherAddCheckActivity target,
      View source) {
    this.target = target;

    View view;
    target.mInputAmountHintTxt = Utils.findRequiredViewAsType(source, R.id.voucher_amount_input_hint_tip, "field 'mInputAmountHintTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.voucher_amount_input_edit, "field 'mAmountInputEdit', method 'onFouchsChnage', and method 'onTextChange'");
    target.mAmountInputEdit = Utils.castView(view, R.id.voucher_amount_input_edit, "field 'mAmountInputEdit'", EditText.class);
    amountInputView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        // The focus flag p1 is dropped; onFouchsChnage reads hasFocus from the field itself.
        target.onFouchsChnage();
      }
    });
    // Only onTextChanged forwards to the target, once per edit, while the other two callbacks are
    // empty. The watcher is stored because removeTextChangedListener needs this very instance.
    amountInputTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChange();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(amountInputTextWatcher);
    target.mAmountTipTxt = Utils.findRequiredViewAsType(source, R.id.voucher_amount_input_tip, "field 'mAmountTipTxt'", TextView.class);
    target.mPicUploadTipTxt = Utils.findRequiredViewAsType(source, R.id.pic_upload_tip_txt, "field 'mPicUploadTipTxt'", TextView.class);
    target.mPicRecyclerView = Utils.findRequiredViewAsType(source, R.id.pic_list_view, "field 'mPicRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.voucher_pic_submit_txt, "field 'mSubmitTxt' and method 'onSubmitClick'");
    target.mSubmitTxt = Utils.castView(view, R.id.voucher_pic_submit_txt, "field 'mSubmitTxt'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick();
      }
    });
  }

  @Override
  public void unbind() {
    CashLoanVoucherAddCheckActivity target = this.target;
    // A second unbind throws, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInputAmountHintTxt = null;
    target.mAmountInputEdit = null;
    target.mAmountTipTxt = null;
    target.mPicUploadTipTxt = null;
    target.mPicRecyclerView = null;
    target.mSubmitTxt = null;

    // The listeners hold target, so they are removed from the views before those views are
    // dropped, leaving nothing here that points at the activity.
    amountInputView.setOnFocusChangeListener(null);
    ((TextView) amountInputView).removeTextChangedListener(amountInputTextWatcher);
    amountInputTextWatcher = null;
    amountInputView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
