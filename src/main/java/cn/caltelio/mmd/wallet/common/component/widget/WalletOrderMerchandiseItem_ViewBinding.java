/*
 * Fills the four view fields of a WalletOrderMerchandiseItem from the views under source, and
 * clears them again on unbind. Each lookup throws if its id is missing or the view has the wrong
 * type, and names the field in the error. unbind works once; after it the target reference is
 * null, and a second call throws IllegalStateException.
 */
package cn.caltelio.mmd.wallet.common.component.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.caltelio.mmd.wallet.R;

public class WalletOrderMerchandiseItem_ViewBinding implements Unbinder {
    private WalletOrderMerchandiseItem target;

    public WalletOrderMerchandiseItem_ViewBinding(WalletOrderMerchandiseItem target, View source) {
        this.target = target;

        target.mMerchandiseImg = Utils.findRequiredViewAsType(source, R.id.merchandise_img, "field 'mMerchandiseImg'", ImageView.class);
        target.mMerchandiseNameTxt = Utils.findRequiredViewAsType(source, R.id.merchandise_name_txt, "field 'mMerchandiseNameTxt'", TextView.class);
        target.mDescriptionTxt = Utils.findRequiredViewAsType(source, R.id.merchandise_description_txt, "field 'mDescriptionTxt'", TextView.class);
        target.mAmountTxt = Utils.findRequiredViewAsType(source, R.id.merchandise_amount_txt, "field 'mAmountTxt'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local first, so its fields can still be cleared through the
        // local after this.target is reset.
        WalletOrderMerchandiseItem target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMerchandiseImg = null;
        target.mMerchandiseNameTxt = null;
        target.mDescriptionTxt = null;
        target.mAmountTxt = null;
    }
}
