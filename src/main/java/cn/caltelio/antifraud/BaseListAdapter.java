/*
 * Backs a list adapter with its own ArrayList: the count, items and ids come from that list, each
 * item's id is its position, and setItems replaces the contents.
 */
package cn.caltelio.antifraud;

import android.app.Activity;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {

  protected Activity activity;

  protected ArrayList<T> items = new ArrayList<>();

  public BaseListAdapter(Activity activity) {
    this.activity = activity;
  }

  @Override
  public int getCount() {
    return this.items.size();
  }

  @Override
  public T getItem(int position) {
    return this.items.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  public void setItems(List<T> items) {
    // A null list is ignored, and the current items stay.
    if (items == null) {
      return;
    }
    this.items.clear();
    this.items.addAll(items);
  }

}
