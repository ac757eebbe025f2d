package cn.caltelio.mmd.mall.component.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.caltelio.mmd.mall.R;
import cn.caltelio.mmd.mall.model.bean.OrderStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * The progress of a mall order in its detail page: one row a status, its text and its hint.
 */
public class MallOrderStatusAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private List<OrderStatus> statuses = new ArrayList<>();

    public MallOrderStatusAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public void setData(List<OrderStatus> statuses) {
        this.statuses = statuses == null ? new ArrayList<OrderStatus>() : statuses;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return statuses.size();
    }

    @Override
    public OrderStatus getItem(int position) {
        return statuses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mall_item_order_status, parent, false);
        }
        OrderStatus status = getItem(position);
        ((TextView) convertView.findViewById(R.id.order_status_desc_txt)).setText(status.getStatusDesc());
        ((TextView) convertView.findViewById(R.id.order_status_hint_txt)).setText(status.getStatusHint());
        return convertView;
    }
}
