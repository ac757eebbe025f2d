/*
 * Shows merchandise type labels as a single-choice filter list, with the selection held as one
 * index, selectedPosition. A tap on a row sets that index, redraws every row and scrolls to it,
 * then notifies OnFilterSelectListener with the position and the item's label id.
 * setSelectedPosition does the same redraw and scroll without the callback. onBindViewHolder marks
 * only the row whose position equals the index, and the RecyclerView kept from
 * onAttachedToRecyclerView is the one that gets scrolled.
 */
package cn.caltelio.mmd.mall.component.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.caltelio.antifraud.BaseRecyclerAdapter;
import cn.caltelio.antifraud.ClickableViewHolder;
import cn.caltelio.antifraud.MerchandiseTypeNode;
import cn.caltelio.mmd.mall.R;

public class TotalMerchandiseFilterAdapter extends BaseRecyclerAdapter<MerchandiseTypeNode> {
    /**
     * Defaults to 0, so the first row shows as selected until changed; -1 matches no row.
     */
    private int selectedPosition;

    static class MerchandiseFilterViewHolder extends ClickableViewHolder {
        @BindView(cn.caltelio.mmd.R.id.merchandise_filter_txt) TextView mMerchandiseFilterTxt;
        @BindView(cn.caltelio.mmd.R.id.merchandise_filter_selection_img) ImageView mMerchandiseFilterSelectionImg;

        MerchandiseFilterViewHolder(View view, BaseRecyclerAdapter.OnItemClickListener listener) {
            super(view, listener);
            ButterKnife.bind(this, view);
        }
    }

    //**************** 监听器 ALL START *********************

    private OnFilterSelectListener selectListener;

    /**
     * Only resets the index, so rows keep their old look until something redraws them.
     */
    public void clearSelection() {
        selectedPosition = -1;
    }

    public interface OnFilterSelectListener {
        void onFilterSelected(int position, String labelId);
    }

    public void setOnItemClickListener(OnFilterSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    //**************** 监听器 ALL END *********************

    public TotalMerchandiseFilterAdapter(Context context) {
        super(context);
    }

    private RecyclerView recyclerView;

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    /**
     * Before the adapter is attached there is no RecyclerView, so only the redraw happens.
     */
    private void notifyDataSetChangedAndScrollToPosition(int position) {
        notifyDataSetChanged();
        if (recyclerView != null) {
            recyclerView.scrollToPosition(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.mall_view_total_merchandise_filter_item, parent, false);
        return new MerchandiseFilterViewHolder(view, new OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // The position passed to the holder's listener becomes the selection.
                selectedPosition = position;
                notifyDataSetChangedAndScrollToPosition(position);
                // Posting defers the callback to a later turn of the UI thread, after this click
                // and the redraw request return. The item is read from getItems() at that later
                // moment.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        if (selectListener != null) {
                            selectListener.onFilterSelected(position, getItems().get(position).getLabelId());
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MerchandiseTypeNode bean = getItems().get(position);
        MerchandiseFilterViewHolder filterViewHolder = (MerchandiseFilterViewHolder) holder;
        filterViewHolder.mMerchandiseFilterTxt.setText(bean.getLabelName());
        // For example, with selectedPosition 2 only row 2 gets selected text and a visible icon,
        // while every other row hides the icon with GONE.
        boolean selected = (selectedPosition == position);
        filterViewHolder.mMerchandiseFilterTxt.setSelected(selected);
        filterViewHolder.mMerchandiseFilterSelectionImg.setVisibility(selected ? View.VISIBLE : View.GONE);
    }

    /**
     * For selecting from code: unlike a tap, this fires no OnFilterSelectListener callback.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChangedAndScrollToPosition(selectedPosition);
    }
}
