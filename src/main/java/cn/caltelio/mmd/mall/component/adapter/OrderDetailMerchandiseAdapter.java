/*
 * Feeds an AdapterView with sub-order items for an order detail screen; each row shows image,
 * name, price, specification and quantity, and some order states add a customer-service button.
 * updateData replaces the item list and the order status together and triggers a redraw. getView
 * reuses recycled rows through a ViewHolder kept in the view tag. Whether the button shows depends
 * on the shared order status, while its text and look come from each item's own status. A tap on
 * it reports only the row position to the listener.
 */
package cn.caltelio.mmd.mall.component.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.mall.R;
import cn.caltelio.mmd.mall.model.bean.SubOrderItem;
import cn.caltelio.utillib.StringUtils;

import java.util.List;

public class OrderDetailMerchandiseAdapter extends BaseAdapter {
    private Context mContext;
    private List<SubOrderItem> mList;
    private int orderStatus;
    private OnCustomerServiceClickListener listener;

    /**
     * The list starts null, so getCount returns zero until updateData supplies one.
     */
    public OrderDetailMerchandiseAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setOnCustomerServiceClickListener(OnCustomerServiceClickListener listener) {
        this.listener = listener;
    }

    /**
     * orderStatus applies to every row, so list and status are replaced together and redrawn in a
     * single notify.
     */
    public void updateData(List<SubOrderItem> list, int orderStatus) {
        mList = list;
        this.orderStatus = orderStatus;
        notifyDataSetChanged();
    }

    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * getItem and getItemId return fixed values (null and 0); row data is reached only by position
     * inside getView.
     */
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0L;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated with no parent and its holder is stored in the tag, while a
        // recycled convertView already carries its holder; this way the id lookups run once per
        // row view.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.mall_list_item_merchandise, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SubOrderItem bean = mList.get(position);

        // One default drawable serves as placeholder during loading and as fallback when the load
        // fails.
        GlideUtil.with(mContext).load(bean.getMerchandiseImgUrl()).placeholder(R.drawable.mall_icon_mechandise_default).error(R.drawable.mall_icon_mechandise_default)
                .into(holder.mMerchandiseImg);
        holder.mMerchandiseName.setText(bean.getSubMerchandiseName());
        holder.mMerchandisePriceTxt.setText(mContext.getString(R.string.common_price, StringUtils.formatMoney(bean.getOrderAmount())));
        holder.mMerchandisePropertiesTxt.setText(bean.getSpecification());
        holder.mMerchandiseQuantityTxt.setText(mContext.getString(R.string.mall_quantity_des, bean.getQuantity()));

        // Only order statuses 3, 4, 5 and 6 show the button. Any other value hides it, and this
        // must be set each time because a recycled row may still have it visible from an earlier
        // bind.
        if (orderStatus == 3 || orderStatus == 4 || orderStatus == 5 || orderStatus == 6) {
            holder.mCustomerServiceTxt.setVisibility(View.VISIBLE);
            // Item status picks the look. -1 gives the customer-service label in dark gray. 0, 21,
            // 31, 41 and 50 give the same label in the dialog-title color. 10, 20, 30 and 40 give
            // the in-return label, and 60 gives return-success. Any other status leaves text,
            // color and background unchanged, so a recycled row keeps the previous item's look.
            switch (bean.getStatus()) {
                case -1:
                    holder.mCustomerServiceTxt.setText(R.string.mall_btn_customer_service);
                    holder.mCustomerServiceTxt.setTextColor(ContextCompat.getColor(mContext, R.color.common_gray_dark));
                    holder.mCustomerServiceTxt.setBackgroundResource(R.drawable.shape_bg_order_detail_customer_service_gray);
                    break;
                case 0:
                    holder.mCustomerServiceTxt.setText(R.string.mall_btn_customer_service);
                    holder.mCustomerServiceTxt.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_dialog_title));
                    holder.mCustomerServiceTxt.setBackgroundResource(R.drawable.shape_bg_order_detail_customer_service);
                    break;
                case 10:
                case 20:
                    holder.mCustomerServiceTxt.setText(R.string.mall_btn_in_return);
                    holder.mCustomerServiceTxt.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_dialog_title));
                    holder.mCustomerServiceTxt.setBackgroundResource(R.drawable.shape_bg_order_detail_customer_service);
                    break;
                case 21:
                case 31:
                case 41:
                case 50:
                    holder.mCustomerServiceTxt.setText(R.string.mall_btn_customer_service);
                    holder.mCustomerServiceTxt.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_dialog_title));
                    holder.mCustomerServiceTxt.setBackgroundResource(R.drawable.shape_bg_order_detail_customer_service);
                    break;
                case 30:
                    holder.mCustomerServiceTxt.setText(R.string.mall_btn_in_return);
                    holder.mCustomerServiceTxt.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_dialog_title));
                    holder.mCustomerServiceTxt.setBackgroundResource(R.drawable.shape_bg_order_detail_customer_service);
                    break;
                case 40:
                    holder.mCustomerServiceTxt.setText(R.string.mall_btn_in_return);
                    holder.mCustomerServiceTxt.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_dialog_title));
                    holder.mCustomerServiceTxt.setBackgroundResource(R.drawable.shape_bg_order_detail_customer_service);
                    break;
                case 60:
                    holder.mCustomerServiceTxt.setText(R.string.mall_btn_return_success);
                    holder.mCustomerServiceTxt.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_dialog_title));
                    holder.mCustomerServiceTxt.setBackgroundResource(R.drawable.shape_bg_order_detail_customer_service);
                    break;
                default:
                    break;
            }

            // A fresh listener is set on each bind that shows the button, capturing this position;
            // listener is read at tap time, so it may be set after rows are drawn.
            holder.mCustomerServiceTxt.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCustomerServiceClick(position);
                    }
                }
            });
        } else {
            holder.mCustomerServiceTxt.setVisibility(View.GONE);
        }
        return convertView;
    }

    public interface OnCustomerServiceClickListener {

        void onCustomerServiceClick(int position);
    }

    /**
     * A package-private holder; ButterKnife.bind fills its six fields from the row view inside the
     * constructor.
     */
    class ViewHolder {

        @BindView(cn.caltelio.mmd.R.id.merchandise_img)
        ImageView mMerchandiseImg;
        @BindView(R.id.merchandise_name_txt)
        TextView mMerchandiseName;
        @BindView(R.id.merchandise_price_txt)
        TextView mMerchandisePriceTxt;
        @BindView(R.id.merchandise_properties_txt)
        TextView mMerchandisePropertiesTxt;
        @BindView(R.id.merchandise_quantity_txt)
        TextView mMerchandiseQuantityTxt;
        @BindView(cn.caltelio.mmd.R.id.customer_service_txt)
        TextView mCustomerServiceTxt;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
