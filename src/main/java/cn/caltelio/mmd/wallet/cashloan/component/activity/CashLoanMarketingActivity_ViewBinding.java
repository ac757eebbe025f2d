package cn.caltelio.mmd.wallet.cashloan.component.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.wallet.R;

/**
 * Binds the marketing page's amount, rate and slogan texts and its back, apply and help clicks.
 */
public class CashLoanMarketingActivity_ViewBinding implements Unbinder {
  private CashLoanMarketingActivity target;

  private View backView;

  private View applyView;

  private View helpView;

  public CashLoanMarketingActivity_ViewBinding(final CashLoanMarketingActivity target, View source) {
    this.target = target;
    target.mMaxAmountTxt = Utils.findRequiredViewAsType(source, R.id.marketing_max_amount_txt, "field 'mMaxAmountTxt'", TextView.class);
    target.mRateDescTxt = Utils.findRequiredViewAsType(source, R.id.marketing_rate_desc_txt, "field 'mRateDescTxt'", TextView.class);
    target.mSloganTxt = Utils.findRequiredViewAsType(source, R.id.marketing_slogan_txt, "field 'mSloganTxt'", TextView.class);
    backView = Utils.findRequiredView(source, R.id.marketing_back_img, "method 'onBackImgClick'");
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackImgClick();
      }
    });
    applyView = Utils.findRequiredView(source, R.id.marketing_apply_btn, "method 'onApplyBtnClick'");
    applyView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onApplyBtnClick();
      }
    });
    helpView = Utils.findRequiredView(source, R.id.marketing_help_notes_txt, "method 'onHelpNotesClick'");
    helpView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHelpNotesClick();
      }
    });
  }

  @Override
  public void unbind() {
    CashLoanMarketingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mMaxAmountTxt = null;
    target.mRateDescTxt = null;
    target.mSloganTxt = null;
    backView.setOnClickListener(null);
    backView = null;
    applyView.setOnClickListener(null);
    applyView = null;
    helpView.setOnClickListener(null);
    helpView = null;
  }
}
