/*
 * Sets itself as the click handler for a RecyclerView row and, through the second constructor, as
 * its long-click handler too. Each event is forwarded to the matching listener along with the
 * holder's current adapter position.
 */
package cn.caltelio.antifraud;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ClickableViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,View.OnLongClickListener {

	/**
	 * 点击监听
	 */
	public BaseRecyclerAdapter.OnItemClickListener     clickListener;
	/**
	 * 长按监听
	 */
	public BaseRecyclerAdapter.OnItemLongClickListener longClickListener;

	/**
	 * 设置监听
	 * @param view     View
	 * @param listener 监听
	 */
	public ClickableViewHolder(View view, BaseRecyclerAdapter.OnItemClickListener listener) {
		super(view);
		clickListener = listener;
		// Only clicks are wired here, so long presses keep the view's default handling.
		view.setOnClickListener(this);
	}

	public ClickableViewHolder(View view, BaseRecyclerAdapter.OnItemClickListener clickListener, BaseRecyclerAdapter.OnItemLongClickListener longClickListener) {
		super(view);
		this.clickListener = clickListener;
		this.longClickListener = longClickListener;
		view.setOnClickListener(this);
		view.setOnLongClickListener(this);
	}

	@Override public void onClick(View v) {
		// The callback fires only when a listener is set and getAdapterPosition() is not negative.
		if (clickListener != null && getAdapterPosition() >= 0) {
			clickListener.onItemClick(v, getAdapterPosition());
		}
	}

	@Override public boolean onLongClick(View v) {
		if (longClickListener != null && getAdapterPosition() >= 0) {
			longClickListener.onItemLongClick(v, getAdapterPosition());
		}
		// This returns true even when no listener is set, so the long press is consumed and no
		// ordinary click follows it.
		return true;
	}
}
