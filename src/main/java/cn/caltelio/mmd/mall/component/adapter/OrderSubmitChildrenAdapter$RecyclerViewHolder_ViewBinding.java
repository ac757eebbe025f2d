/*
 * Wires the five views of one order-submit merchandise row into a RecyclerViewHolder and later
 * releases them. The constructor looks up each view by id under the given source view and stores
 * it in the holder's matching field. unbind clears the same fields so the holder stops referencing
 * the views, and it may run only once per binding.
 */
package cn.caltelio.mmd.mall.component.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.caltelio.mmd.mall.R;

public class OrderSubmitChildrenAdapter$RecyclerViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being filled. unbind sets this to null, which is how a second unbind is detected.
     */
    private OrderSubmitChildrenAdapter.RecyclerViewHolder target;

    public OrderSubmitChildrenAdapter$RecyclerViewHolder_ViewBinding(OrderSubmitChildrenAdapter.RecyclerViewHolder target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a view of another type makes ButterKnife throw,
        // and the quoted field name goes into that error message.
        target.mMerchandiseImg = Utils.findRequiredViewAsType(source, R.id.merchandise_img, "field 'mMerchandiseImg'", ImageView.class);
        target.mMerchandiseNameTxt = Utils.findRequiredViewAsType(source, R.id.merchandise_name_txt, "field 'mMerchandiseNameTxt'", TextView.class);
        target.mMerchandisePropertiesTxt = Utils.findRequiredViewAsType(source, R.id.merchandise_properties_txt, "field 'mMerchandisePropertiesTxt'", TextView.class);
        target.mMerchandiseQuantityTxt = Utils.findRequiredViewAsType(source, R.id.merchandise_quantity_txt, "field 'mMerchandiseQuantityTxt'", TextView.class);
        target.mMerchandisePriceTxt = Utils.findRequiredViewAsType(source, R.id.merchandise_price_txt, "field 'mMerchandisePriceTxt'", TextView.class);
    }

    @Override
    public void unbind() {
        OrderSubmitChildrenAdapter.RecyclerViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMerchandiseImg = null;
        target.mMerchandiseNameTxt = null;
        target.mMerchandisePropertiesTxt = null;
        target.mMerchandiseQuantityTxt = null;
        target.mMerchandisePriceTxt = null;
    }
}
