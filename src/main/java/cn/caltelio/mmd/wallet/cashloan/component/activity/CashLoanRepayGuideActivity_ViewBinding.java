/*
 * Wires the repay-guide screen's views and click handlers into a CashLoanRepayGuideActivity, and
 * undoes that wiring on unbind. The constructor finds each view by id in the given source view and
 * assigns the eight layout fields on the target. It also attaches debounced click listeners that
 * call netErrorClick, toOrderClick and toRepayClick. The three clickable views are also kept in
 * fields here, because unbind must reach them again to detach their listeners after the target's
 * own fields are cleared. unbind may run only once.
 */
package cn.caltelio.mmd.wallet.cashloan.component.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.wallet.R;

public class CashLoanRepayGuideActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which sets it to null and then treats that null as the already-unbound
   * marker.
   */
  private CashLoanRepayGuideActivity target;

  private View netErrorView;

  private View toOrderView;

  private View toRepayView;

  public CashLoanRepayGuideActivity_ViewBinding(final CashLoanRepayGuideActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException quoting this description if the id is absent
    // from source, so a layout without the view fails here instead of leaving a null field; one
    // lookup serves both the field and the click handler.
    view = Utils.findRequiredView(source, R.id.net_error_linearlayout, "field 'mNetErrorLinearLayout' and method 'netErrorClick'");
    target.mNetErrorLinearLayout = Utils.castView(view, R.id.net_error_linearlayout, "field 'mNetErrorLinearLayout'", LinearLayout.class);
    netErrorView = view;
    // DebouncingOnClickListener ignores a click that follows another debounced click too closely,
    // so a double tap calls netErrorClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.netErrorClick();
      }
    });
    target.mContentLinearLayout = Utils.findRequiredViewAsType(source, R.id.cash_loan_repay_guide_content_linearlayout, "field 'mContentLinearLayout'", LinearLayout.class);
    target.mSevenRepayAmountTxt = Utils.findRequiredViewAsType(source, R.id.cash_loan_repay_guide_seven_repay_amount_txt, "field 'mSevenRepayAmountTxt'", TextView.class);
    target.mThirtyRepayAmountTxt = Utils.findRequiredViewAsType(source, R.id.cash_loan_repay_guide_thirty_repay_amount_txt, "field 'mThirtyRepayAmountTxt'", TextView.class);
    target.mAllRepayAmountTxt = Utils.findRequiredViewAsType(source, R.id.cash_loan_repay_guide_all_repay_amount_txt, "field 'mAllRepayAmountTxt'", TextView.class);
    target.mSevenRepayTipTxt = Utils.findRequiredViewAsType(source, R.id.cash_loan_repay_guide_seven_repay_tip_txt, "field 'mSevenRepayTipTxt'", TextView.class);
    target.mThirtyRepayTipTxt = Utils.findRequiredViewAsType(source, R.id.cash_loan_repay_guide_thirty_repay_tip_txt, "field 'mThirtyRepayTipTxt'", TextView.class);
    target.mAllRepayTipTxt = Utils.findRequiredViewAsType(source, R.id.cash_loan_repay_guide_all_repay_tip_txt, "field 'mAllRepayTipTxt'", TextView.class);
    // Only a click handler is bound for this id, so the target gets no field for it; the view is
    // kept in toOrderView for unbind.
    view = Utils.findRequiredView(source, R.id.cash_loan_repay_guide_to_order_txt, "method 'toOrderClick'");
    toOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toOrderClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cash_loan_repay_guide_to_repay_txt, "method 'toRepayClick'");
    toRepayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRepayClick();
      }
    });
  }

  @Override
  public void unbind() {
    CashLoanRepayGuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNetErrorLinearLayout = null;
    target.mContentLinearLayout = null;
    target.mSevenRepayAmountTxt = null;
    target.mThirtyRepayAmountTxt = null;
    target.mAllRepayAmountTxt = null;
    target.mSevenRepayTipTxt = null;
    target.mThirtyRepayTipTxt = null;
    target.mAllRepayTipTxt = null;

    // The anonymous listeners hold target, so detaching them stops these views from keeping the
    // activity reachable.
    netErrorView.setOnClickListener(null);
    netErrorView = null;
    toOrderView.setOnClickListener(null);
    toOrderView = null;
    toRepayView.setOnClickListener(null);
    toRepayView = null;
  }
}
