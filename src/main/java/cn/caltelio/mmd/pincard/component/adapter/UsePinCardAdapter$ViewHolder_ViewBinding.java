/*
 * Connects a usable-card row holder to its views. The constructor looks up five views by id in the
 * row and stores them in the holder's fields, and unbind sets the fields back to null. unbind
 * works once per instance: it drops the target, so a second call throws.
 */
package cn.caltelio.mmd.pincard.component.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.caltelio.mmd.pincard.R;

public class UsePinCardAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UsePinCardAdapter.ViewHolder target;

  public UsePinCardAdapter$ViewHolder_ViewBinding(UsePinCardAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the message names
    // the holder field.
    target.cardImg = Utils.findRequiredViewAsType(source, R.id.card_img, "field 'cardImg'", ImageView.class);
    target.cardDescTxt = Utils.findRequiredViewAsType(source, R.id.card_desc_txt, "field 'cardDescTxt'", TextView.class);
    target.cardMoneyTxt = Utils.findRequiredViewAsType(source, R.id.card_money_txt, "field 'cardMoneyTxt'", TextView.class);
    target.limitMoneyTxt = Utils.findRequiredViewAsType(source, R.id.limit_money_txt, "field 'limitMoneyTxt'", TextView.class);
    target.selectImg = Utils.findRequiredViewAsType(source, R.id.select_img, "field 'selectImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    UsePinCardAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so a later unbind on this instance throws.
    this.target = null;

    target.cardImg = null;
    target.cardDescTxt = null;
    target.cardMoneyTxt = null;
    target.limitMoneyTxt = null;
    target.selectImg = null;
  }
}
