/*
 * Connects TradePasswordSetActivity's annotated fields and handlers to views inside the given
 * source, and undoes this in unbind. The constructor looks up each required view by id and casts
 * it into the target's field. It attaches debouncing click listeners and a text watcher that call
 * the activity's handlers. The views carrying listeners are kept so unbind can detach them; a
 * second unbind throws.
 */
package cn.caltelio.mmd.wallet.activation.component.activity;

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
import cn.caltelio.mmd.component.widget.PwdCheckBox;
import cn.caltelio.mmd.wallet.R;

public class TradePasswordSetActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is the guard against unbinding twice.
   */
  private TradePasswordSetActivity target;

  private View editTextView;

  private TextWatcher editTextWatcher;

  private View editLayoutView;

  private View confirmView;

  private View clearView;

  public TradePasswordSetActivity_ViewBinding(final TradePasswordSetActivity target,
      View source) {
    this.target = target;

    View view;
    // One lookup serves three bindings: the field, the inputPwd click and the tradePwdChanged
    // watcher. The description string is used in the error raised if the id is missing.
    view = Utils.findRequiredView(source, R.id.trade_password_edit_text, "field 'mTradePasswordEdit', method 'inputPwd', and method 'tradePwdChanged'");
    target.mTradePasswordEdit = Utils.castView(view, R.id.trade_password_edit_text, "field 'mTradePasswordEdit'", EditText.class);
    editTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inputPwd();
      }
    });
    // Only onTextChanged forwards to the activity, so tradePwdChanged runs on each edit, including
    // setText("") from clearTradePwd.
    editTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.tradePwdChanged();
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(editTextWatcher);
    // Views with no handler are only assigned and not kept, because nothing must be detached from
    // them later.
    target.mTradePasswordStatusCb = Utils.findRequiredViewAsType(source, R.id.trade_password_status_check, "field 'mTradePasswordStatusCb'", PwdCheckBox.class);
    view = Utils.findRequiredView(source, R.id.trade_password_confirm, "field 'mConfirmTxt' and method 'confirmTradePwd'");
    target.mConfirmTxt = Utils.castView(view, R.id.trade_password_confirm, "field 'mConfirmTxt'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmTradePwd();
      }
    });
    view = Utils.findRequiredView(source, R.id.trade_password_clear, "field 'mClearImg' and method 'clearTradePwd'");
    target.mClearImg = Utils.castView(view, R.id.trade_password_clear, "field 'mClearImg'", ImageView.class);
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearTradePwd();
      }
    });
    target.mRootViewLayout = Utils.findRequiredViewAsType(source, R.id.root_view_layout, "field 'mRootViewLayout'", KeyBoardLinearLayout.class);
    target.mRootScrollView = Utils.findRequiredViewAsType(source, R.id.root_scrollview, "field 'mRootScrollView'", KeyBoardScrollView.class);
    // The container carries only the inputPwd click, so no target field is assigned.
    view = Utils.findRequiredView(source, R.id.trade_password_edit_layout, "method 'inputPwd'");
    editLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inputPwd();
      }
    });
  }

  @Override
  public void unbind() {
    TradePasswordSetActivity target = this.target;
    // Clearing target before anything else makes a repeated call fail with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTradePasswordEdit = null;
    target.mTradePasswordStatusCb = null;
    target.mConfirmTxt = null;
    target.mClearImg = null;
    target.mRootViewLayout = null;
    target.mRootScrollView = null;

    // Listeners are removed before references are dropped, so these views stop calling into the
    // activity.
    editTextView.setOnClickListener(null);
    ((TextView) editTextView).removeTextChangedListener(editTextWatcher);
    editTextWatcher = null;
    editTextView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    clearView.setOnClickListener(null);
    clearView = null;
    editLayoutView.setOnClickListener(null);
    editLayoutView = null;
  }
}
