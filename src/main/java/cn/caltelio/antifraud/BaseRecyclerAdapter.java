package cn.caltelio.antifraud;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base list adapter that owns the item list. Subclasses must supply view creation and binding.
 */
public class BaseRecyclerAdapter<T> extends RecyclerView.Adapter {

	private List<T>   items           = new ArrayList<>();
	public  Context             mContext;
	public  OnItemClickListener clickListener;
	public  OnItemLongClickListener longClickListener;
	public  LayoutInflater      inflater;

	/**
	 * 构造方法
	 * @param c 上下文
	 */
	public BaseRecyclerAdapter(Context c) {
		this.mContext = c;
		inflater = LayoutInflater.from(mContext);
	}

	/**
	 * Item点击监听
	 */
	public interface OnItemClickListener {

		/**
		 * Item点击回调
		 * @param view     点击项的View
		 * @param position 点击项的位置
		 */
		void onItemClick(View view, int position);
	}

	/**
	 * 设置Item点击监听
	 * @param listener 监听
	 */
	public void setOnItemClickListener(OnItemClickListener listener) {
		this.clickListener = listener;
	}

	/**
	 * Item长按监听
	 */
	public interface OnItemLongClickListener {

		/**
		 * Item长按回调
		 * @param view     点击项的View
		 * @param position 点击项的位置
		 */
		void onItemLongClick(View view, int position);
	}

	/**
	 * 设置Item长按监听
	 * @param listener 监听
	 */
	public void setOnItemLongClickListener(OnItemLongClickListener listener) {
		this.longClickListener = listener;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// This returns null, so a subclass has to override it before the adapter can show rows.
		return null;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// 由子类实现
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	/**
	 * 替换全部的数据
	 * @param items 数据
	 */
	public void replaceAll(List<? extends T> items) {
		// A null list is ignored and the current items stay as they are.
		if (items == null) {
			return;
		}
		// Elements are copied into the adapter's own list, so later changes to the argument do not
		// affect it.
		this.items.clear();
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	/**
	 * 添加多个数据到适配器
	 * @param items 数据
	 */
	public void appendAll(List<T> items) {
		// oldSize is the index of the first appended item. With 5 items and 3 appended, the new
		// ones sit at 5, 6 and 7.
		int oldSize = this.items.size();
		if (items == null) {
			return;
		}
		this.items.addAll(items);
		notifyItemRangeInserted(oldSize, items.size());
	}

	public void addAll(List<T> items) {
		if (items == null) {
			return;
		}
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	public void setItems(List<T> list) {
		if (list == null) {
			return;
		}
		// Keeps the caller's list itself rather than a copy, so both share later changes. No
		// refresh is triggered.
		items = list;
	}

	/**
	 * 移除指定位置的数据
	 * @param index 移除的位置
	 */
	public void remove(int index) {
		// An index outside 0 to size minus one is ignored instead of throwing.
		if (index < items.size() && index >= 0) {
			items.remove(index);
		}
	}

	/**
	 * 在指定位置进行插入
	 * @param index index
	 * @param item  item
	 */
	public void insert(int index, T item) {
		// Null items are skipped. The index may equal size, which appends at the end.
		if (item != null && (index >= 0 && index <= items.size())) {
			items.add(index, item);
		}
	}

	/**
	 * 清空数据
	 */
	public void clear() {
		items.clear();
	}

	/**
	 * 获取数据列表
	 * @return 数据列表
	 */
	public List<T> getItems() {
		// Returns the live list, not a copy.
		return items;
	}

	/**
	 * 获取RecyclerView的上下文
	 * @return 上下文
	 */
	public Context getContext() {
		return mContext;
	}
}
