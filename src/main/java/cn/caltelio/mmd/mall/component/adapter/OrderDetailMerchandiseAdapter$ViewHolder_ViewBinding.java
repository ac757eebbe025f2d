/*
 * Looks up the six views of a merchandise row on an order detail screen: image, name,
 * specification, quantity, price and the customer-service button. It stores them into the matching
 * ViewHolder fields. Each lookup throws if its id is missing or the view has another type, and the
 * error message names the field. unbind() lets go of the views by nulling the same six fields and
 * can succeed only once.
 */
package cn.caltelio.mmd.mall.component.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.caltelio.mmd.mall.R;

public class OrderDetailMerchandiseAdapter$ViewHolder_ViewBinding implements Unbinder {
    private OrderDetailMerchandiseAdapter.ViewHolder target;

    /**
     * target is kept only so that unbind() can reach the same holder later; every field is
     * assigned before the constructor returns.
     */
    public OrderDetailMerchandiseAdapter$ViewHolder_ViewBinding(OrderDetailMerchandiseAdapter.ViewHolder target, View source) {
        this.target = target;

        target.mMerchandiseImg = Utils.findRequiredViewAsType(source, R.id.merchandise_img, "field 'mMerchandiseImg'", ImageView.class);
        target.mMerchandiseName = Utils.findRequiredViewAsType(source, R.id.merchandise_name_txt, "field 'mMerchandiseName'", TextView.class);
        target.mMerchandisePropertiesTxt = Utils.findRequiredViewAsType(source, R.id.merchandise_properties_txt, "field 'mMerchandisePropertiesTxt'", TextView.class);
        target.mMerchandiseQuantityTxt = Utils.findRequiredViewAsType(source, R.id.merchandise_quantity_txt, "field 'mMerchandiseQuantityTxt'", TextView.class);
        target.mMerchandisePriceTxt = Utils.findRequiredViewAsType(source, R.id.merchandise_price_txt, "field 'mMerchandisePriceTxt'", TextView.class);
        target.mCustomerServiceTxt = Utils.findRequiredViewAsType(source, R.id.customer_service_txt, "field 'mCustomerServiceTxt'", TextView.class);
    }

    @Override
    public void unbind() {
        OrderDetailMerchandiseAdapter.ViewHolder target = this.target;
        // this.target is nulled first, so a repeated unbind() throws here rather than clearing the
        // fields a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMerchandiseImg = null;
        target.mMerchandiseName = null;
        target.mMerchandisePropertiesTxt = null;
        target.mMerchandiseQuantityTxt = null;
        target.mMerchandisePriceTxt = null;
        target.mCustomerServiceTxt = null;
    }
}
