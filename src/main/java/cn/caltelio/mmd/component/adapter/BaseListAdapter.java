/*
 * Generic base for list adapters that keeps items in an ArrayList and answers getCount, getItem
 * and getItemId from it, leaving getView to subclasses.
 */
package cn.caltelio.mmd.component.adapter;

import android.app.Activity;
import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected ArrayList<T> items = new ArrayList<>();

    protected Activity activity;
    protected Context mContext;

    /**
     * Each constructor sets only one of activity and mContext; the other stays null.
     */
    public BaseListAdapter(Activity activity) {
        this.activity = activity;
    }

    public BaseListAdapter(Context context) {
        mContext = context;
    }

    /**
     * Neither addAll nor clear calls notifyDataSetChanged, so the caller must do so after changing
     * items.
     */
    public void addAll(List<T> items) {
        if (items == null) {
            return;
        }
        this.items.addAll(items);
    }

    public void clear() {
        this.items.clear();
    }

    /**
     * Returns the live backing list, not a copy.
     */
    public ArrayList<T> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(final int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }
}
