/*
 * Looks up the monthly payment and extra hint TextViews by id in the given source view, assigns
 * them to a TermsDetailViewHolder and clears both in unbind. unbind throws IllegalStateException
 * if the bindings were already cleared.
 */
package cn.caltelio.mmd.mall.component.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.caltelio.mmd.mall.R;

public class MerchandiseTermsDetailAdapter$TermsDetailViewHolder_ViewBinding implements Unbinder {
  private MerchandiseTermsDetailAdapter.TermsDetailViewHolder target;

  public MerchandiseTermsDetailAdapter$TermsDetailViewHolder_ViewBinding(MerchandiseTermsDetailAdapter.TermsDetailViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name is used only in the error raised when that id is missing or the view
    // is not a TextView.
    target.mMonthPayTxt = Utils.findRequiredViewAsType(source, R.id.month_pay_txt, "field 'mMonthPayTxt'", TextView.class);
    target.mExtraTxt = Utils.findRequiredViewAsType(source, R.id.hint_extra, "field 'mExtraTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    MerchandiseTermsDetailAdapter.TermsDetailViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMonthPayTxt = null;
    target.mExtraTxt = null;
  }
}
