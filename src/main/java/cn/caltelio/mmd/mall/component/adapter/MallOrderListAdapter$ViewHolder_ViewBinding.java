/*
 * Binds the six view fields of an order-list row holder to the image and texts of the row layout,
 * and nulls them on unbind. Each lookup is typed, so a missing id or a view of another class fails
 * in the constructor. Unbind works once and throws on a second call.
 */
package cn.caltelio.mmd.mall.component.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.caltelio.mmd.mall.R;

public class MallOrderListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind; unbind uses that null check to detect
   * a repeated call.
   */
  private MallOrderListAdapter.ViewHolder target;

  public MallOrderListAdapter$ViewHolder_ViewBinding(MallOrderListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mMerchandiseImg = Utils.findRequiredViewAsType(source, R.id.merchandise_img, "field 'mMerchandiseImg'", ImageView.class);
    target.mOrderAmountTxt = Utils.findRequiredViewAsType(source, R.id.order_amount_txt, "field 'mOrderAmountTxt'", TextView.class);
    target.mMerchandiseNameTxt = Utils.findRequiredViewAsType(source, R.id.merchandise_name_txt, "field 'mMerchandiseNameTxt'", TextView.class);
    target.mMerchantNameTxt = Utils.findRequiredViewAsType(source, R.id.merchant_name_txt, "field 'mMerchantNameTxt'", TextView.class);
    target.mOrderStatusTxt = Utils.findRequiredViewAsType(source, R.id.order_status_txt, "field 'mOrderStatusTxt'", TextView.class);
    target.mButtonTxt = Utils.findRequiredViewAsType(source, R.id.button_txt, "field 'mButtonTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    MallOrderListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMerchandiseImg = null;
    target.mOrderAmountTxt = null;
    target.mMerchandiseNameTxt = null;
    target.mMerchantNameTxt = null;
    target.mOrderStatusTxt = null;
    target.mButtonTxt = null;
  }
}
