/*
 * Connects a store row holder to its views. The constructor looks up five views by id in the row
 * and stores them in the holder's fields, and unbind sets those fields back to null. Each instance
 * can unbind only once: unbind drops the target, and a second call throws.
 */
package cn.caltelio.mmd.pincard.component.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.caltelio.mmd.pincard.R;

public class PinCardStoreListAdapter$StoreViewHolder_ViewBinding implements Unbinder {
  private PinCardStoreListAdapter.StoreViewHolder target;

  public PinCardStoreListAdapter$StoreViewHolder_ViewBinding(PinCardStoreListAdapter.StoreViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the message names
    // the holder field.
    target.storeNameTxt = Utils.findRequiredViewAsType(source, R.id.store_name_txt, "field 'storeNameTxt'", TextView.class);
    target.addressTxt = Utils.findRequiredViewAsType(source, R.id.address_txt, "field 'addressTxt'", TextView.class);
    target.distanceTxt = Utils.findRequiredViewAsType(source, R.id.distance_txt, "field 'distanceTxt'", TextView.class);
    target.hourTxt = Utils.findRequiredViewAsType(source, R.id.hour_txt, "field 'hourTxt'", TextView.class);
    target.locationImg = Utils.findRequiredViewAsType(source, R.id.location_img, "field 'locationImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    PinCardStoreListAdapter.StoreViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so a later unbind on this instance hits the null
    // check above and throws.
    this.target = null;

    target.storeNameTxt = null;
    target.addressTxt = null;
    target.distanceTxt = null;
    target.hourTxt = null;
    target.locationImg = null;
  }
}
