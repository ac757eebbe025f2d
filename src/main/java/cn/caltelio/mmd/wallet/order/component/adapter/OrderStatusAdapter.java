/*
 * Feeds a ListView with order status rows from a list given at construction. getView inflates a
 * row only when none is recycled, keeps its two TextViews in a holder stored as the view's tag,
 * and fills them from the status at that position. The first row gets a different text color from
 * the others.
 */
package cn.caltelio.mmd.wallet.order.component.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.order.model.bean.OrderStatus;

import java.util.List;

public class OrderStatusAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * May be null; getCount then reports zero, so the list shows no rows.
     */
    private List<OrderStatus> statusList;

    public OrderStatusAdapter(Context context, List<OrderStatus> statusList) {
        this.mContext = context;
        this.statusList = statusList;
    }

    @Override // android.widget.Adapter
    public int getCount() {
        return this.statusList == null ? 0 : this.statusList.size();
    }

    @Override // android.widget.Adapter
    public Object getItem(int position) {
        return getStatusItem(position);
    }

    @Override // android.widget.Adapter
    public long getItemId(int position) {
        return 0;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderStatusViewHolder holder;
        // Recycled views already carry their holder as the tag, so the view lookups run only once
        // per inflated row.
        if (convertView == null) {
            convertView = View.inflate(this.mContext, R.layout.listview_item_order_status, null);
            holder = new OrderStatusViewHolder();
            holder.mOrderStatusContentTxt = (TextView) convertView.findViewById(R.id.order_status_content_txt);
            holder.mOrderStatusDateTxt = (TextView) convertView.findViewById(R.id.order_status_date_txt);
            convertView.setTag(holder);
        } else {
            holder = (OrderStatusViewHolder) convertView.getTag();
        }
        OrderStatus status = getStatusItem(position);
        // Both branches set the color because recycled views keep the color of the row they last
        // showed; without the else, a view first used at position 0 would stay title-colored when
        // reused at position 3.
        if (position == 0) {
            holder.mOrderStatusContentTxt.setTextColor(ContextCompat.getColor(this.mContext, R.color.color_dialog_title));
        } else {
            holder.mOrderStatusContentTxt.setTextColor(ContextCompat.getColor(this.mContext, R.color.color_dialog_negative));
        }
        holder.mOrderStatusContentTxt.setText(status.getStatusDesc());
        holder.mOrderStatusDateTxt.setText(status.getStatusCode());
        return convertView;
    }

    public OrderStatus getStatusItem(int position) {
        // Throws if the list is null or the position lies outside 0 to size minus one, so callers
        // rely on getCount to bound positions.
        return this.statusList.get(position);
    }

    static class OrderStatusViewHolder {
        TextView mOrderStatusContentTxt;
        TextView mOrderStatusDateTxt;

        OrderStatusViewHolder() {
        }
    }
}
