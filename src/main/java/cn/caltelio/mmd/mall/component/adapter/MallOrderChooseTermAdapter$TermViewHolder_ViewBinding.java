/*
 * Connects the single term text field of a term-choice row holder to its view in the row layout,
 * and clears it on unbind. The lookup fails if the id is missing or the view is not a TextView,
 * and a second unbind throws because the target is already null.
 */
package cn.caltelio.mmd.mall.component.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.caltelio.mmd.mall.R;

public class MallOrderChooseTermAdapter$TermViewHolder_ViewBinding implements Unbinder {
  private MallOrderChooseTermAdapter.TermViewHolder target;

  public MallOrderChooseTermAdapter$TermViewHolder_ViewBinding(MallOrderChooseTermAdapter.TermViewHolder target,
      View source) {
    this.target = target;

    target.mTermTxt = Utils.findRequiredViewAsType(source, R.id.choose_term_txt, "field 'mTermTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    MallOrderChooseTermAdapter.TermViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTermTxt = null;
  }
}
