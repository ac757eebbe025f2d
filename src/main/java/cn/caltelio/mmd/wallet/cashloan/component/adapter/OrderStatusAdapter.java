/*
 * Feeds a ListView with order status entries, each row showing a description and a date text. Rows
 * are recycled through convertView. An OrderStatusViewHolder is stored as the view's tag, so the
 * two text views are looked up only once per inflated row. The first row is drawn in a different
 * color from the rest.
 */
package cn.caltelio.mmd.wallet.cashloan.component.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.cashloan.model.bean.OrderStatus;

import java.util.List;

public class OrderStatusAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<OrderStatus> items;

    public OrderStatusAdapter(Context context, List<OrderStatus> data) {
        mContext = context;
        items = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView and getItemAt are not reached for it.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int id) {
        // Every row has id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderStatusViewHolder viewHolder = null;
        // The holder is inflated and cached only when there is no view to reuse. A reused view
        // already carries its holder as its tag.
        if (null == convertView) {
            convertView = View.inflate(mContext, R.layout.listview_item_order_status, null);
            viewHolder = new OrderStatusViewHolder();
            viewHolder.mOrderStatusContentTxt = (TextView) convertView.findViewById(R.id.order_status_content_txt);
            viewHolder.mOrderStatusDateTxt = (TextView) convertView.findViewById(R.id.order_status_date_txt);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (OrderStatusViewHolder) convertView.getTag();
        }

        OrderStatus orderStatus = getItemAt(position);
        // The color is set on every row, so a recycled first row does not carry its color to
        // another position.
        viewHolder.mOrderStatusContentTxt.setTextColor(ContextCompat.getColor(mContext, (position == 0 ?
                R.color.color_dialog_title : R.color.color_dialog_negative)));
        viewHolder.mOrderStatusContentTxt.setText(orderStatus.getDesc());
        viewHolder.mOrderStatusDateTxt.setText(orderStatus.getDateText());

        return convertView;
    }

    public OrderStatus getItemAt(int position) {
        return items.get(position);
    }

    static class OrderStatusViewHolder {
        TextView mOrderStatusContentTxt;
        TextView mOrderStatusDateTxt;
    }
}
