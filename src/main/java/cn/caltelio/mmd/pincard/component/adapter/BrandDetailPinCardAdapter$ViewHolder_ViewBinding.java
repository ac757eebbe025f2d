/*
 * Binds the six row views of the brand detail pin card item into a holder and clears them again.
 * The constructor looks up each view by id in the inflated row and stores it on the holder. unbind
 * may then be called once, after which those holder fields are null.
 */
package cn.caltelio.mmd.pincard.component.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.caltelio.mmd.pincard.R;

public class BrandDetailPinCardAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BrandDetailPinCardAdapter.ViewHolder holder;

  public BrandDetailPinCardAdapter$ViewHolder_ViewBinding(BrandDetailPinCardAdapter.ViewHolder holder, View source) {
    this.holder = holder;

    // Each lookup throws when the id is absent or the view has another type, and the message names
    // the field.
    holder.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", ImageView.class);
    holder.nameTxt = Utils.findRequiredViewAsType(source, R.id.name_txt, "field 'nameTxt'", TextView.class);
    holder.cardDescTxt = Utils.findRequiredViewAsType(source, R.id.card_desc_txt, "field 'cardDescTxt'", TextView.class);
    holder.remainSeatTxt = Utils.findRequiredViewAsType(source, R.id.remain_seat_txt, "field 'remainSeatTxt'", TextView.class);
    holder.remainTimeTxt = Utils.findRequiredViewAsType(source, R.id.remain_time_txt, "field 'remainTimeTxt'", TextView.class);
    holder.confirmTxt = Utils.findRequiredViewAsType(source, R.id.confirm_txt, "field 'confirmTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    BrandDetailPinCardAdapter.ViewHolder holder = this.holder;
    // A second unbind throws instead of silently passing.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.headImg = null;
    holder.nameTxt = null;
    holder.cardDescTxt = null;
    holder.remainSeatTxt = null;
    holder.remainTimeTxt = null;
    holder.confirmTxt = null;
  }
}
