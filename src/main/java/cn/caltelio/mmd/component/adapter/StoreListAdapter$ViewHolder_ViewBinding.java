/*
 * Connects a StoreListAdapter.ViewHolder to its store name, phone, address and phone-link views by
 * id. unbind nulls those four fields again.
 */
package cn.caltelio.mmd.component.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.caltelio.antifraud.R;

public class StoreListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StoreListAdapter.ViewHolder target;

  public StoreListAdapter$ViewHolder_ViewBinding(StoreListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.storeNameTxt = Utils.findRequiredViewAsType(source, R.id.store_name_txt, "field 'storeNameTxt'", TextView.class);
    target.storePhoneTxt = Utils.findRequiredViewAsType(source, R.id.store_phone_txt, "field 'storePhoneTxt'", TextView.class);
    target.storeAddressTxt = Utils.findRequiredViewAsType(source, R.id.store_address_txt, "field 'storeAddressTxt'", TextView.class);
    // Each lookup is required and typed. The quoted field name is used only in the error raised if
    // the id is missing or the view class differs.
    target.phoneLinkImg = Utils.findRequiredViewAsType(source, R.id.phone_link_img, "field 'phoneLinkImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    StoreListAdapter.ViewHolder target = this.target;
    // Clearing target first makes a second unbind call throw instead of repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.storeNameTxt = null;
    target.storePhoneTxt = null;
    target.storeAddressTxt = null;
    target.phoneLinkImg = null;
  }
}
