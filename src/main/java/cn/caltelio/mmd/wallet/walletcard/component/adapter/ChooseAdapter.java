package cn.caltelio.mmd.wallet.walletcard.component.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The strings ChooseActivity offers, one text row each.
 */
public class ChooseAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final List<String> items = new ArrayList<>();

    public ChooseAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /** A null list leaves the adapter empty. */
    public void setItems(List<String> values) {
        items.clear();
        if (values != null) {
            items.addAll(values);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) (convertView != null ? convertView
                : inflater.inflate(android.R.layout.simple_list_item_1, parent, false));
        view.setText(items.get(position));
        return view;
    }
}
