/*
 * Binds the result screen's image, description and next button to a CashLoanResultActivity and
 * clears them on unbind. The next button's view is kept here so unbind can detach the debounced
 * click listener that calls onNextClick.
 */
package cn.caltelio.mmd.wallet.cashloan.component.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.wallet.R;

public class CashLoanResultActivity_ViewBinding implements Unbinder {
  private CashLoanResultActivity target;

  private View nextButtonView;

  public CashLoanResultActivity_ViewBinding(final CashLoanResultActivity target, View source) {
    this.target = target;

    View view;
    target.mResultImg = Utils.findRequiredViewAsType(source, R.id.result_img, "field 'mResultImg'", ImageView.class);
    target.mResultDesc = Utils.findRequiredViewAsType(source, R.id.result_desc, "field 'mResultDesc'", TextView.class);
    // The next button is looked up once and used both as the click source and, after a checked
    // cast to TextView, as mNextTxt.
    view = Utils.findRequiredView(source, R.id.result_next_btn, "field 'mNextTxt' and method 'onNextClick'");
    target.mNextTxt = Utils.castView(view, R.id.result_next_btn, "field 'mNextTxt'", TextView.class);
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
  }

  @Override
  public void unbind() {
    CashLoanResultActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mResultImg = null;
    target.mResultDesc = null;
    target.mNextTxt = null;

    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
  }
}
